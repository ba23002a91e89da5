/*
 * Tests live view by creating an account, its devices and its camera nodes through the app's own
 * register, login, add and device-list code. It then opens the live-view screen from the intent
 * the launch helper starts and works its windows and buttons. HsProtocol.devices, keyed by UMID,
 * is the state the tests share with the app: tests preset a device's values (firmware, operation
 * replies) before live view opens, and afterwards read the commands the app sent to it. result
 * carries each asynchronous reply from a callback to await. screen holds the open live view so the
 * @After step can stop talk and tear the screen down.
 */
package com.rensatra.app.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Player.Source.DevInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.AppTest;
import com.rensatra.app.StartApp;
import com.rensatra.app.ui.account.Activity_0604_UserLoginActivity;
import com.stream.HsProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.account.AccountHelper;
import app.account.DeviceAdder;
import app.account.Notifier;
import app.client.core.ClientCore;
import app.device.Config;
import app.device.PlayNodeUtils;
import app.nodes.DeviceConfig;
import app.video.frame.DataThread;
import media.player.widget.PlayEvent;

/**
 * J29-J34: live view of an account's cameras (one window per camera, connected to the device stand-in) and what the
 * window's buttons do. With no stream from the stand-in a window stays "buffering"; the tests that need a playing window
 * deliver one video frame through the SDK's data callback, as a camera would (the native decoder paints no picture here).
 */
public class PlayTest extends AppTest {
    /**
     * Set by liveView and kept so closeLiveView can pause, stop and destroy the screen; it stays
     * null when a test ends before liveView runs.
     */
    private ActivityController<Activity_0604_PlayActivity> screen;
    /**
     * Written by reply's callbacks and by the device-list handler in cameras; await clears it
     * after reading, so each await sees only the reply that came after it.
     */
    private Integer result;

    @Before
    public void noDevicesAndAQuietMicrophone() {
        // HsProtocol.devices is static and outlives each test, so it is emptied first; otherwise
        // preset values or sent commands from an earlier test would show up in this one.
        HsProtocol.devices.clear();
        // the microphone talk records: silence, at the pace a real one delivers it
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each read takes 20 ms and reports a full buffer, so talk's recording loop gets
                // data at a steady pace instead of spinning.
                SystemClock.sleep(20);
                return size;
            }
        });
    }

    @After
    public void closeLiveView() {
        if (screen != null) {
            for (PlayEvent window : screen.get().playLayout.players) {
                // Talk is switched off in every window before the lifecycle teardown, so no
                // recording is still running when the activity is destroyed.
                window.setTalk(false);
            }
            screen.pause().stop().destroy();
            // Runs whatever the teardown posted to the main looper before the test ends.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tappingACameraOpensItsWindowConnectedToTheDeviceAndBuffering() throws Exception {
        Class_0604_PlayNode door = cameras("Door").get(0);
        Activity_0604_PlayActivity play = liveView(door);

        PlayEvent window = play.playLayout.players[0];
        assertEquals(1, play.playLayout.players.length);
        assertEquals(door.getName(), play.title.getText().toString());
        assertEquals(door.getConnParams(), window.deviceId);
        // status is the first TextView child of the window's view, trimmed, or null when there is
        // none; waitFor polls until it reads the buffering string.
        assertTrue(waitFor(() -> play.getString(R.string.string_buffering).equals(status(window))));
        // cameras gives each device a UMID equal to its name in capitals, so "Door" appears here
        // as "DOOR".
        assertTrue(HsProtocol.devices.containsKey("DOOR"));
    }

    @Test
    public void severalCamerasOpenOneWindowEachAndPagingMovesBetweenThem() throws Exception {
        ArrayList<Class_0604_PlayNode> cameras = cameras("Door", "Yard");
        Activity_0604_PlayActivity play = liveView(cameras.toArray(new Class_0604_PlayNode[0]));

        // Two cameras still get one page of 4 windows, so windows 2 and 3 are left without a
        // source.
        assertEquals(4, play.playLayout.getOnePageNums());
        assertEquals(cameras.get(0).getConnParams(), play.playLayout.players[0].deviceId);
        assertEquals(cameras.get(1).getConnParams(), play.playLayout.players[1].deviceId);
        assertFalse(play.playLayout.players[2].hasSource());
        assertTrue(waitFor(() -> HsProtocol.devices.containsKey("DOOR") && HsProtocol.devices.containsKey("YARD")));

        // Switching to one window per page turns the two cameras into 2 pages; moving to page 1
        // makes window index 1 current, and the title follows that window's camera.
        menu(play, R.string.screen1string_);
        assertEquals(2, play.playLayout.pageCount);
        play.playLayout.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, play.playLayout.currentIndex);
        assertEquals(cameras.get(1).getName(), play.title.getText().toString());
    }

    @Test
    public void aBufferingWindowRefusesSnapshotRecordTalkAndPtz() throws Exception {
        Class_0604_PlayNode door = cameras("Door").get(0);
        Activity_0604_PlayActivity play = liveView(door);

        // Only the latest toast is kept, so each refusal is checked right after its own tap.
        tap(play.btnSnap);
        assertEquals(play.getString(R.string.string_only_play_snap), ShadowToast.getTextOfLatestToast());
        tap(play.btnRecord);
        assertEquals(play.getString(R.string.string_only_play_record), ShadowToast.getTextOfLatestToast());
        tap(play.btnTalk);
        assertEquals(play.getString(R.string.only_play_string_speak), ShadowToast.getTextOfLatestToast());
        menu(play, R.string.cloud_string_ctrl);
        hold(play.findViewById(R.id.id_0604_ptz_up));
        // Holding PTZ up while the window is buffering puts nothing in the device's sent list.
        assertTrue(sent("DOOR").isEmpty());
        // The album folder the snapshot test later finds a file in, snap path plus "Door/" plus
        // the camera's name, was never created.
        assertFalse(new File(PlayNodeUtils.getSnapPath() + "Door/" + door.getName()).exists());
    }

    @Test
    public void snapshotWithoutStoragePermissionFails() throws Exception {
        Activity_0604_PlayActivity play = liveView(cameras("Door").get(0));
        // Permission is denied after liveView, so the denial applies to the request the snapshot
        // tap makes.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        tap(play.btnSnap);
        ShadowActivity.PermissionsRequest request = shadowOf(play).getLastRequestedPermission();
        // Robolectric only records the permission request; the test answers it itself, with a
        // denial for the same request code.
        play.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(play.getString(R.string.screen_string_shot_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void snapshotOfThePictureGoesToTheCamerasAlbumFolder() throws Exception {
        Class_0604_PlayNode door = cameras("Door").get(0);
        Activity_0604_PlayActivity play = liveView(door);
        PlayEvent window = play.playLayout.players[0];
        frame(window);

        tap(play.btnSnap);
        // Right after the frame, a snapshot shows the failure toast; only once the ImageView holds
        // a bitmap does a later tap save a file.
        assertEquals(play.getString(R.string.screen_string_shot_failed), ShadowToast.getTextOfLatestToast());
        // what the decoder would paint: the decoding thread has given up (no native decoder) and cleared the window
        assertTrue(waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DataThread)));
        shadowOf(Looper.getMainLooper()).idle();
        // Any bitmap will do; 64×36 ARGB_8888 is enough to give the window a picture to save.
        window.imageView.setImageBitmap(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        tap(play.btnSnap);
        File[] saved = new File(PlayNodeUtils.getSnapPath() + "Door/" + door.getName()).listFiles();
        // Exactly one file, so the failed first tap wrote nothing into the folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        assertEquals(play.getString(R.string.image_string_save_in) + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordingAPlayingWindowUsesTheCamerasAlbumVideoFolder() throws Exception {
        Class_0604_PlayNode door = cameras("Door").get(0);
        Activity_0604_PlayActivity play = liveView(door);
        PlayEvent window = play.playLayout.players[0];
        frame(window);

        tap(play.btnRecord);
        assertTrue(window.getRecordStatus());
        // Recording status and the video folder (video path plus "Door/" plus the name) are set at
        // once, but the button icon changes later, so the icon is polled.
        assertTrue(new File(PlayNodeUtils.getVideoPath() + "Door/" + door.getName()).isDirectory());
        // icon reads the resource id Robolectric recorded when the drawable was created, which
        // identifies the image the button shows.
        assertTrue(waitFor(() -> icon(play.btnRecord) == R.drawable.image_normal_btn_recording));
        tap(play.btnRecord);
        assertFalse(window.getRecordStatus());
        assertTrue(waitFor(() -> icon(play.btnRecord) == R.drawable.image_normal_btn_record_new));
    }

    @Test
    public void ptzButtonsMoveTheCameraWhileHeld() throws Exception {
        Activity_0604_PlayActivity play = liveView(cameras("Door").get(0));
        frame(play.playLayout.players[0]);

        menu(play, R.string.cloud_string_ctrl);
        // Opening PTZ swaps the menu row for the PTZ panel; closing it below swaps them back.
        assertEquals(View.VISIBLE, play.layoutPtz.getVisibility());
        assertEquals(View.GONE, play.layoutMenu2.getVisibility());
        hold(play.findViewById(R.id.id_0604_ptz_up));
        hold(play.findViewById(R.id.id_0604_ptz_add_zoom));
        // Each press and release sends two setDevCmd commands in order: one whose first number
        // depends on the button, then one whose first number is 0. Up and then zoom-in give these
        // four.
        assertEquals(List.of("setDevCmd 9 6", "setDevCmd 0 6", "setDevCmd 6 6", "setDevCmd 0 6"), commands("DOOR", "setDevCmd"));
        tap(play.findViewById(R.id.id_0604_iv_close));
        assertEquals(View.GONE, play.layoutPtz.getVisibility());
        assertEquals(View.VISIBLE, play.layoutMenu2.getVisibility());
    }

    @Test
    public void talkOnOldFirmwareSendsTheMicrophoneUntilTappedAgain() throws Exception {
        // firmware stores a DevInfo with usDevVerNo 500 under "DevInfo" before live view opens; at
        // 500, tapping talk starts sending straight away, with no choice dialog.
        firmware("DOOR", 500);
        Activity_0604_PlayActivity play = liveView(cameras("Door").get(0));
        PlayEvent window = play.playLayout.players[0];
        frame(window);

        tap(play.btnTalk);
        // "data" commands reaching the device show that the microphone is being sent.
        assertTrue(waitFor(() -> !commands("DOOR", "data").isEmpty()));
        assertEquals(R.drawable.image_normal_talk_select, icon(play.btnTalk));
        tap(play.btnTalk);
        // The second tap stops talk: the window is no longer active and the icon returns to
        // unselected.
        assertFalse(window.isActive());
        assertEquals(R.drawable.image_normal_talk_unselect, icon(play.btnTalk));
    }

    @Test
    public void talkOnNewFirmwareOffersTheChannelsTalkKinds() throws Exception {
        firmware("DOOR", 536);
        // At version 536, with this Operation 109 reply, tapping talk opens a dialog of talk kinds
        // instead of starting; here it lists a single entry, dev_talk.
        device("DOOR").values.put("Operation 109", JSON.parseObject("{\"Talk_Local\":[1],\"Talk_Radio\":[0]}"));
        Activity_0604_PlayActivity play = liveView(cameras("Door").get(0));
        frame(play.playLayout.players[0]);

        tap(play.btnTalk);
        // The dialog appears only after the firmware read, so it is polled for.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog kinds = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, kinds.getListView().getAdapter().getCount());
        assertEquals(play.getString(R.string.dev_talk), kinds.getListView().getAdapter().getItem(0));
        // Choosing the only entry starts talk, as the data commands show.
        shadowOf(kinds.getListView()).performItemClick(0);
        assertTrue(waitFor(() -> !commands("DOOR", "data").isEmpty()));
        assertEquals(R.drawable.image_normal_talk_select, icon(play.btnTalk));
        tap(play.btnTalk);
        assertFalse(play.playLayout.players[0].isActive());
    }

    @Test
    public void talkStopsWhenTheFirmwareCannotBeRead() throws Exception {
        // No DevInfo is preset for DOOR, so reading the firmware fails; talk shows the failure
        // toast and sends no data.
        Activity_0604_PlayActivity play = liveView(cameras("Door").get(0));
        frame(play.playLayout.players[0]);

        tap(play.btnTalk);
        assertTrue(waitFor(() -> play.getString(R.string.get_dev_versionstring__failed).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(commands("DOOR", "data").isEmpty());
    }

    @Test
    public void aCameraWithALightGetsTheLightPanelAndSendsTheChosenMode() throws Exception {
        // Lamp_Light in the Operation 109 reply makes the light menu appear. The light operation's
        // reply fills the panel: LightModel 2 checks the third radio button and OpenTime 30 shows
        // as "30s".
        device("DOOR").values.put("Operation 109", JSON.parseObject("{\"Lamp_Light\":1}"));
        device("DOOR").values.put("Operation " + PlayEvent.OPERATION_LIGHT, JSON.parseObject("{\"LightModel\":2,\"OpenTime\":30}"));
        Activity_0604_PlayActivity play = liveView(cameras("Door").get(0));
        frame(play.playLayout.players[0]);

        assertTrue(waitFor(() -> hasMenu(play, R.string.light_lampstring_)));
        assertEquals(R.id.id_0604_rb_light3, play.rg_light.getCheckedRadioButtonId());
        assertEquals("30s", play.tv_light_time.getText().toString());
        menu(play, R.string.light_lampstring_);
        assertEquals(View.VISIBLE, play.layout_light_lamp.getVisibility());
        tap(play.findViewById(R.id.id_0604_rb_light1));
        // Three 66051 commands are expected by now; the third is the one sent by the tap.
        assertTrue(waitFor(() -> commands("DOOR", "66051").size() == 3));
        // substring(6) strips the "66051 " prefix, five digits and a space, and leaves the JSON
        // body.
        JSONObject light = JSON.parseObject(commands("DOOR", "66051").get(2).substring(6));
        assertEquals(PlayEvent.OPERATION_LIGHT, light.getIntValue("Operation"));
        assertEquals(1, light.getIntValue("Request_Type"));
        // The first radio button sends LightModel 0 and keeps the OpenTime of 30 read from the
        // device.
        assertEquals(0, light.getJSONObject("Value").getIntValue("LightModel"));
        assertEquals(30, light.getJSONObject("Value").getIntValue("OpenTime"));
    }

    @Test
    public void aCameraWithoutALightHasNoLightMenu() throws Exception {
        Activity_0604_PlayActivity play = liveView(cameras("Door").get(0));
        frame(play.playLayout.players[0]);

        // Waiting for the window's device config, then idling, lets the menu be rebuilt from it;
        // without that wait, a missing light item would prove nothing.
        assertTrue(waitFor(() -> play.playLayout.players[0].getDeviceConfig() != null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hasMenu(play, R.string.light_lampstring_));
    }

    /** A new account, logged in, with these devices (one camera each, UMID = name in capitals) added as the add screen adds them; the cameras of its list as the device list builds them, ticked. */
    private ArrayList<Class_0604_PlayNode> cameras(String... names) throws Exception {
        // StartApp.run returns the class name of the screen it ends on; a fresh start with
        // agreement must end on the login screen.
        assertEquals(Activity_0604_UserLoginActivity.class.getName(), StartApp.run("agree"));
        // reply() clears result before each call, so await cannot pick up an earlier reply;
        // success and failure both store a string resource id, which the asserts compare.
        AccountHelper.registerAccount("viewer", "secret1", "viewer", "", "", "", reply());
        assertEquals(Integer.valueOf(R.string.register_string_success), await());
        AccountHelper.login(app, AccountHelper.LOGIN_TYPE_EMAIL, "viewer", "secret1", "", true, Config.serverHost, reply());
        assertEquals(Integer.valueOf(R.string.login_string_success), await());
        for (String name : names) {
            DeviceConfig config = new DeviceConfig();
            config.initNodeUmid(name, "admin", "", name.toUpperCase(), 1, 1, 0);
            DeviceAdder.add(config, reply());
            assertEquals(Integer.valueOf(R.string.add_string_success), await());
        }
        List<Class_0604_PlayNode> nodes = new ArrayList<>();
        // The handler runs on the main looper: it turns each listed item into a node, builds
        // routes over the whole list, then sets result to 0 so await returns.
        ClientCore.getInstance().queryDeviceListByType("", 0, 0, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                for (DevItemInfo item : ((ResponseDevList) msg.obj).b.nodes) {
                    nodes.add(Class_0604_PlayNode.ChangeData(item));
                }
                PlayNodeUtils.buildRoutes(nodes);
                result = 0;
            }
        });
        await();
        ArrayList<Class_0604_PlayNode> cameras = new ArrayList<>();
        for (Class_0604_PlayNode node : nodes) {
            // Only camera nodes are kept and ticked with selectState 1; the count check makes sure
            // each named device gave exactly one camera.
            if (node.isCamera()) {
                node.selectState = 1;
                cameras.add(node);
            }
        }
        assertEquals(names.length, cameras.size());
        return cameras;
    }

    /** Opens live view of the cameras as the device list does (row tap or "start live view") and waits for the first window to connect. */
    private Activity_0604_PlayActivity liveView(Class_0604_PlayNode... cameras) {
        // A plain Activity is enough to call launch from; the intent it starts is read back from
        // its shadow and must name the live-view screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Activity_0604_PlayActivity.launch(list, new ArrayList<>(List.of(cameras)));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_0604_PlayActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(Activity_0604_PlayActivity.class, intent).setup();
        Activity_0604_PlayActivity play = screen.get();
        // Waits until the first window reports state 10 before any test acts on it.
        assertTrue(waitFor(() -> play.playLayout.players[0].getState() == 10));
        return play;
    }

    private static HsProtocol.Device device(String umid) {
        synchronized (HsProtocol.devices) {
            // Looks up or creates the entry under the map's lock, so a test can preset values for
            // a UMID before the app has connected to it.
            return HsProtocol.devices.computeIfAbsent(umid, k -> new HsProtocol.Device());
        }
    }

    private static void firmware(String umid, int version) {
        DevInfo info = new DevInfo();
        info.usDevVerNo = version;
        device(umid).values.put("DevInfo", info);
    }

    private static List<String> sent(String umid) {
        HsProtocol.Device device = device(umid);
        // The sent list is copied under the device's lock, so callers iterate a fixed copy while
        // new commands keep arriving.
        synchronized (device) {
            return new ArrayList<>(device.sent);
        }
    }

    private static List<String> commands(String umid, String kind) {
        List<String> commands = new ArrayList<>();
        for (String command : sent(umid)) {
            // Matching kind plus a space keeps only commands whose first word is exactly kind, not
            // a kind that merely starts with it.
            if (command.startsWith(kind + " ")) {
                commands.add(command);
            }
        }
        return commands;
    }

    private static String status(PlayEvent window) {
        ViewGroup view = (ViewGroup) window.getView();
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof TextView) {
                return ((TextView) view.getChildAt(i)).getText().toString().trim();
            }
        }
        return null;
    }

    private static int icon(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static boolean hasMenu(Activity_0604_PlayActivity play, int label) {
        // Menu items are compared by their label text, resolved with getString, not by resource
        // id.
        return play.menuAdapter.getData().stream().anyMatch(item -> play.getString(label).equals(item.label));
    }

    /** Taps the live-view menu item with this label. */
    private static void menu(Activity_0604_PlayActivity play, int label) {
        for (int i = 0; i < play.menuAdapter.getData().size(); i++) {
            if (play.getString(label).equals(play.menuAdapter.getData().get(i).label)) {
                // findViewByPosition returns only views the RecyclerView has laid out; an item
                // with no view fails assertNotNull instead of being skipped.
                View item = play.layoutMenu2.getLayoutManager().findViewByPosition(i);
                assertNotNull(item);
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no menu item carries the label.
        throw new AssertionError("no menu item " + play.getString(label));
    }

    private static void tap(View button) {
        button.performClick();
        // Idling runs the work the click posted to the main looper before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and releases a button. */
    private static void hold(View button) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Both events share the same downTime; the up is stamped 300 ms later so it reads as a
        // held press, though no real time passes and the looper is not idled.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private Notifier.ResultCallback<Integer, Integer> reply() {
        result = null;
        return new Notifier.ResultCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer message) {
                result = message;
            }

            @Override
            public void onFailure(Integer message) {
                result = message;
            }
        };
    }

    /**
     * Fails the test if no reply arrives; otherwise hands over the reply and clears result for the
     * next one.
     */
    private Integer await() {
        assertTrue(waitFor(() -> result != null));
        Integer reply = result;
        result = null;
        return reply;
    }
}
