package com.rensatra.app.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.AppTest;
import com.rensatra.app.StartApp;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.account.AccountHelper;
import app.account.DeviceAdder;
import app.account.Notifier;
import app.device.Config;
import app.nodes.DeviceConfig;

/** Start of the tab tests: the app started and agreed to, an account registered and signed in, devices added, the home screen. */
public abstract class SignedInTest extends AppTest {
    protected static final String PASSWORD = "secret12";
    protected Activity_0604_MainHomeActivity home;
    private int devices;

    protected void signIn(String account) throws Exception {
        // as on a device, the app's external files (album, logs) lie inside external storage, where its FileProvider shares
        // from; the folder holding every test's files, since FileProvider keeps the root it first saw
        ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("java.io.tmpdir")).toPath());
        StartApp.run("agree");
        Integer[] result = {null};
        AccountHelper.registerBasic(account, PASSWORD, "", callback(result));
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(result[0])));
        logIn(account);
    }

    /** What the login screen does with a right account and password. */
    protected void logIn(String account) {
        Integer[] result = {null};
        AccountHelper.login(app, AccountHelper.LOGIN_TYPE_ACCOUNT, account, PASSWORD, "", true, Config.serverHost, callback(result));
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(result[0])));
    }

    protected void addDevice(String name, String umid) {
        DeviceConfig config = new DeviceConfig();
        config.initNodeUmid(name, "admin", "", umid, 1, 1, 0);
        Integer[] result = {null};
        DeviceAdder.add(config, callback(result));
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(result[0])));
        devices++;
    }

    /** Opens the home screen and waits for its device list to load the devices added to the account. */
    protected void openHome() {
        home = Robolectric.buildActivity(Activity_0604_MainHomeActivity.class).setup().get();
        assertTrue(waitFor(() -> devices == 0 || !((Activity_0604_MyApplication) app).getPlayNodes().isEmpty()));
    }

    /** Selects a tab of the home screen as a tap on it does (Robolectric's TabHost keeps no tab views); answers its page. */
    protected Fragment tab(int tab) {
        home.m0604_mMyFragmentTabLayout.getFragmentTabHost().setCurrentTab(tab);
        waitFor(() -> true);
        return home.getSupportFragmentManager().findFragmentByTag(home.m0604_mMyFragmentTabLayout.getFragmentTabHost().getCurrentTabTag());
    }

    /** A tap, then the time a person takes before the next one (ButterKnife's clicks are debounced until the looper runs). */
    protected static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** The screen or chooser the app started last. */
    protected Intent lastStarted() {
        Intent last = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    /** Writes a file where snapshot and record put them: the folder, the route of the camera Garage 1, a name starting with the date. */
    protected static String save(String folder, String name) throws Exception {
        File file = new File(folder + "Garage/Garage 1/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getAbsolutePath();
    }

    protected Class_0604_PlayNode node(String name) {
        for (Class_0604_PlayNode node : ((Activity_0604_MyApplication) app).getPlayNodes()) {
            if (node.getName().equals(name)) {
                return node;
            }
        }
        return null;
    }

    private static Notifier.ResultCallback<Integer, Integer> callback(Integer[] result) {
        return new Notifier.ResultCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer code) {
                result[0] = 0;
            }

            @Override
            public void onFailure(Integer code) {
                result[0] = code;
            }
        };
    }
}
