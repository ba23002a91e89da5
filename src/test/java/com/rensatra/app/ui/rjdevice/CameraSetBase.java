package com.rensatra.app.ui.rjdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Player.Source.DevInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.alibaba.fastjson.JSON;
import com.libs.play.Class_0604_MenuBean;
import com.libs.play.Class_0604_MenuBean.MenuType;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.AppTest;
import com.rensatra.app.StartApp;
import com.rensatra.app.ui.play.Activity_0604_PlayActivity;
import com.stream.HsProtocol;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountHelper;
import app.account.DeviceAdder;
import app.account.Notifier;
import app.client.core.ClientCore;
import app.device.Config;
import app.device.PlayNodeUtils;
import app.nodes.DeviceConfig;

/** Shared steps of the per-camera screens: log in, add cameras as the add screen does, load them as the device list does. */
public abstract class CameraSetBase extends AppTest {
    protected static final String ACCOUNT = "tester01";
    protected static final String PASSWORD = "secret123";

    @Before
    public void forgetDevices() {
        HsProtocol.devices.clear();
    }

    /** Runs what the last click posted, such as butterknife's re-enabling of clicks, before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers of a Notifier.ResultCallback: the string id it got, positive on success, negative on failure. */
    protected static class Answer implements Notifier.ResultCallback<Integer, Integer> {
        public Integer code;

        @Override
        public void onSuccess(Integer result) {
            code = result;
        }

        @Override
        public void onFailure(Integer result) {
            code = -result;
        }
    }

    /** Launch (finds the cloud stand-in), register and log in as the account screens do. */
    protected void login() throws Exception {
        StartApp.run("agree");
        Answer register = new Answer();
        AccountHelper.registerAccount(ACCOUNT, PASSWORD, ACCOUNT, "", "", "", register);
        assertTrue(waitFor(() -> register.code != null));
        Answer login = new Answer();
        AccountHelper.login(app, 2, ACCOUNT, PASSWORD, "", true, Config.serverHost, login);
        assertTrue(waitFor(() -> login.code != null));
        assertTrue("login " + login.code, login.code > 0);
    }

    /** Adds a device by UMID as the add screen does (name, admin, channels), then reloads the list; returns its first channel. */
    protected Class_0604_PlayNode addDevice(String name, String umid, int channels) {
        DeviceConfig config = new DeviceConfig();
        config.initNodeUmid(name, "admin", "", umid, channels, channels, 1);
        Answer added = new Answer();
        DeviceAdder.add(config, added);
        assertTrue(waitFor(() -> added.code != null));
        assertTrue(added.code > 0);
        for (Class_0604_PlayNode node : loadNodes()) {
            if (node.isCamera() && umid.equals(node.getUmid())) {
                return node;
            }
        }
        throw new AssertionError("no channel of " + umid);
    }

    /** The account's nodes as the device list builds them from the server's reply (and keeps them in the application). */
    protected List<Class_0604_PlayNode> loadNodes() {
        List<Class_0604_PlayNode> nodes = new ArrayList<>();
        boolean[] done = {false};
        ClientCore.getInstance().queryDeviceListByType("", 0, 0, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ResponseDevList list = (ResponseDevList) msg.obj;
                for (DevItemInfo item : list.b.nodes) {
                    nodes.add(Class_0604_PlayNode.ChangeData(item));
                }
                done[0] = true;
            }
        });
        assertTrue(waitFor(() -> done[0]));
        PlayNodeUtils.buildRoutes(nodes);
        ((Activity_0604_MyApplication) app).setPlayNodes(nodes);
        return nodes;
    }

    /** The device stand-in's state for a UMID (what the camera itself holds). */
    protected static HsProtocol.Device device(String umid) {
        synchronized (HsProtocol.devices) {
            return HsProtocol.devices.computeIfAbsent(umid, k -> new HsProtocol.Device());
        }
    }

    /** A camera whose firmware reports the version and (from 535 on) the picture-control ability. */
    protected static void firmware(String umid, int version, int pictureCtrl) {
        DevInfo info = new DevInfo();
        info.usDevVerNo = version;
        device(umid).values.put("DevInfo", info);
        device(umid).values.put("Operation 109", JSON.parseObject("{\"Picture_Ctrl\":" + pictureCtrl + "}"));
    }

    /** Opens the camera's settings through live view's setting button. */
    protected Activity_0604_CameraSetActivity openCameraSet(Activity_0604_PlayActivity play) {
        play.btnSetting.performClick();
        Activity_0604_CameraSetActivity set = start(play, Activity_0604_CameraSetActivity.class);
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing())); // version check done
        return set;
    }

    protected Activity_0604_PlayActivity openPlay(Class_0604_PlayNode camera) {
        ArrayList<Class_0604_PlayNode> nodes = new ArrayList<>();
        nodes.add(camera);
        Intent intent = new Intent(app, Activity_0604_PlayActivity.class).putExtra("nodes", nodes);
        return Robolectric.buildActivity(Activity_0604_PlayActivity.class, intent).setup().get();
    }

    /** Builds the screen the activity started last, which must be of the given class. */
    protected static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Gives the caller the result the started screen finished with, as the system does. */
    protected static void deliver(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the live-view menu entry of that type. */
    protected static void tapMenu(Activity_0604_PlayActivity play, MenuType type) {
        List<Class_0604_MenuBean> items = play.menuAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).menuType == type) {
                row(play.layoutMenu2, i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + type);
    }

    /** A row of a list as shown on screen (laid out first). */
    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected int colour(int id) {
        return app.getResources().getColor(id);
    }

    protected String text(int id) {
        return app.getString(id);
    }
}
