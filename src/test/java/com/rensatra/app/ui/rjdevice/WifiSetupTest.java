/*
 * Drives the flows that add a camera that is not yet online, screen by screen under Robolectric. A
 * choose screen leads to a Wi-Fi form and a prepare screen. From there the flow goes either
 * through the access-point steps (send the Wi-Fi to the camera, then wait) or through a QR code
 * screen. Both branches end in a LAN search that opens the add-device screen with the found id
 * filled in. Each step is reached by clicking a button and then taking the intent the previous
 * activity started, so the helpers must be called in the order the screens start. HsProtocol.lan
 * is filled with what the search should hear, and HsProtocol.devices is read for what a camera was
 * sent.
 */
package com.rensatra.app.ui.rjdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TSearchDev;
import com.alibaba.fastjson.JSONObject;
import com.app.rjeye.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;
import com.stream.HsProtocol;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import app.wifi.util.WifiHelper;

/** J22-J23: a new camera joins the Wi-Fi through its access point (AP) or by reading a QR code, then is added. */
public class WifiSetupTest extends DeviceTest {

    /** The phone is on "home" and sees "home" and "neighbour" (WifiHelper keeps the first screen's context: start it afresh). */
    @Before
    public void phoneWifi() throws Exception {
        // The singleton field is private and static, so reflection is needed and set takes a null
        // receiver; with it cleared, the next screen that asks for the helper builds a new one
        // around its own context.
        java.lang.reflect.Field helper = WifiHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // "neighbour" is listed first on purpose: wifiForm expects "home" at position 0, so the
        // form must put the connected network first rather than keep scan order.
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("neighbour", "00:11:22:33:44:55", "", -60, 2412),
                ShadowScanResult.newInstance("home", "00:11:22:33:44:66", "", -40, 2437)));
        // The connected SSID set here is what APSet2 shows as "Current Wi-Fi: home" and what the
        // Wi-Fi form puts first.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Builds a device the way the LAN search is expected to report it, with both address fields
     * equal, one channel and port 5800, the same port the access-point step is given in the port
     * test.
     */
    private static TSearchDev onLan(String id, String ip) {
        TSearchDev dev = new TSearchDev();
        dev.sDevId = id;
        dev.sIpaddr_1 = ip;
        dev.sIpaddr_2 = ip;
        dev.iDevPort = 5800;
        dev.usChNum = 1;
        return dev;
    }

    /**
     * getNextStartedActivity consumes the pending intent, so each call needs a fresh start from
     * the screen before. The target is built with that same intent, so extras such as the SSID and
     * password carry on to it. setup runs create, start and resume.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The controller is dropped, so the screen returned here is never destroyed by the test.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    /** The search screen as the flow opens it; it is closed at the end (its 120 s countdown would hold up later tasks). */
    private static Activity_0604_AddDeviceActivity searchLeadsToAdd(Activity from) {
        ActivityController<Activity_0604_QRSet3Activity> search = open(from, Activity_0604_QRSet3Activity.class);
        // peek leaves the intent queued, so next can still consume it on the following line;
        // waitFor polls because the search reports asynchronously.
        assertTrue(waitFor(() -> shadowOf(search.get()).peekNextStartedActivity() != null));
        Activity_0604_AddDeviceActivity add = next(search.get(), Activity_0604_AddDeviceActivity.class);
        search.destroy();
        return add;
    }

    /** The Wi-Fi screen: the phone's network comes first; Next with a password goes to the prepare screen. */
    private static Activity_0604_DevPrepareActivity wifiForm(Activity_0604_InPutWiFiActivity form) {
        Spinner ssids = form.findViewById(R.id.id_0604_sp_wifiname);
        // Two entries: one per scan result, both with distinct names.
        assertEquals(2, ssids.getCount());
        assertEquals("home", ssids.getItemAtPosition(0));
        ((EditText) form.findViewById(R.id.id_0604_et_pwd)).setText("pass1234");
        click(form.findViewById(R.id.id_0604_next));
        Activity_0604_DevPrepareActivity prepare = next(form, Activity_0604_DevPrepareActivity.class);
        // This click on the prepare screen starts the mode-specific next screen, which the caller
        // takes with next(prepare, ...).
        click(prepare.findViewById(R.id.id_0604_tv_next));
        return prepare;
    }

    @Test
    public void apModeGivesTheCameraTheWifiThenAddsTheCameraFoundOnTheLan() throws Exception {
        logIn();
        Activity_0604_ChooseAddUnLineDevActivity choose = Robolectric.buildActivity(Activity_0604_ChooseAddUnLineDevActivity.class).setup().get();
        click(choose.findViewById(R.id.id_0604_AP_connect));
        // APSet1 is the Wi-Fi form for the access-point branch.
        Activity_0604_DevPrepareActivity prepare = wifiForm(next(choose, Activity_0604_APSet1Activity.class));
        Activity_0604_APSet2Activity set2 = next(prepare, Activity_0604_APSet2Activity.class);
        assertEquals("Current Wi-Fi: home", ((TextView) set2.findViewById(R.id.id_0604_tv_current_wifi)).getText().toString());
        click(set2.findViewById(R.id.id_0604_bt_set_wifi));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main thread by the dialog click, without which APSet3 would not
        // have been started yet.
        shadowOf(Looper.getMainLooper()).idle();
        Activity_0604_APSet3Activity set3 = next(set2, Activity_0604_APSet3Activity.class);
        // the screen first sends the phone to the system Wi-Fi settings to join the camera's access point
        assertEquals("com.android.settings.wifi.WifiSettings", shadowOf(set3).getNextStartedActivity().getComponent().getClassName());
        ((EditText) set3.findViewById(R.id.id_0604_ed_wifi_enter_user)).setText("admin");
        click(set3.findViewById(R.id.id_0604_bt_confirm));
        // The send to the camera is asynchronous, so the test polls for the success toast rather
        // than checking right after the click.
        assertTrue(waitFor(() -> "RESTART success1".equals(ShadowToast.getTextOfLatestToast())));
        TDevWifiInfor told = (TDevWifiInfor) HsProtocol.devices.get("172.20.120.1").values.get("TDevWifiInfor");
        assertEquals("home", told.d);
        assertEquals("pass1234", told.e);
        assertEquals(1, ((JSONObject) HsProtocol.devices.get("172.20.120.1").values.get("Operation 11")).getIntValue("Child")); // the restart
        Activity_0604_APSetWaitActivity wait = next(set3, Activity_0604_APSetWaitActivity.class);
        // The camera must be on the LAN list before the success click, since the search that click
        // starts reads it.
        HsProtocol.lan.add(onLan("famnew01", "192.168.1.50"));
        click(wait.findViewById(R.id.id_0604_bt_AP_set_succeed));
        Activity_0604_AddDeviceActivity add = searchLeadsToAdd(wait);
        assertEquals("famnew01", ((EditText) add.findViewById(R.id.id_0604_et_umid)).getText().toString());
    }

    @Test
    public void qrModeShowsTheWifiAsAQrCodeThenAddsTheNewCameraFoundOnTheLan() throws Exception {
        logIn();
        // Adds famold01 first so that the search later has an already-added camera to skip.
        addByUmid("Old", "famold01", R.id.id_0604_channel_1);
        Robolectric.buildActivity(Activity_0604_MainHomeActivity.class).setup();
        // Building the home screen loads the saved devices; the wait is needed because they arrive
        // asynchronously.
        assertTrue(waitFor(() -> ((Activity_0604_MyApplication) app).getPlayNodes().size() == 2)); // the device and its channel
        Activity_0604_ChooseAddUnLineDevActivity choose = Robolectric.buildActivity(Activity_0604_ChooseAddUnLineDevActivity.class).setup().get();
        click(choose.findViewById(R.id.id_0604_qr_set_net));
        Activity_0604_DevPrepareActivity prepare = wifiForm(next(choose, Activity_0604_QRSet1Activity.class));
        Activity_0604_QRSet2Activity show = next(prepare, Activity_0604_QRSet2Activity.class);
        // The QR image holds Base64 text whose decoded form is exactly this JSON, with pwd before
        // ssid.
        assertEquals("{\"pwd\":\"pass1234\",\"ssid\":\"home\"}", new String(Base64.getDecoder().decode(readQr(show.findViewById(R.id.id_0604_iv_qrcode)))));
        // what the camera hears once it has joined: a device of another make, the one already added, and the new one
        HsProtocol.lan.addAll(Arrays.asList(onLan("abc00001", "192.168.1.40"), onLan("famold01", "192.168.1.41"), onLan("famnew02", "192.168.1.42")));
        click(show.findViewById(R.id.id_0604_heard_bi_btn));
        Activity_0604_AddDeviceActivity add = searchLeadsToAdd(show);
        // Of the three cameras heard, only famnew02 is both of this make and not yet added, so it
        // is the one put in the form.
        assertEquals("famnew02", ((EditText) add.findViewById(R.id.id_0604_et_umid)).getText().toString());
    }

    @Test
    public void wifiFormNeedsANetworkAndAPassword() throws Exception {
        logIn();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("home", "00:11:22:33:44:66", "", -40, 2437),
                ShadowScanResult.newInstance("", "00:11:22:33:44:77", "", -50, 2462)));
        Activity_0604_QRSet1Activity form = Robolectric.buildActivity(Activity_0604_QRSet1Activity.class).setup().get();
        // With the password still empty, the first Next must stop at the password toast.
        click(form.findViewById(R.id.id_0604_next));
        assertEquals(form.getString(R.string.input_wifi_string_pwd), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.id_0604_et_pwd)).setText("pass1234");
        ((Spinner) form.findViewById(R.id.id_0604_sp_wifiname)).setSelection(1); // a hidden network: no name
        // Lets the spinner's selection listener run before the next click reads the choice.
        shadowOf(Looper.getMainLooper()).idle();
        click(form.findViewById(R.id.id_0604_next));
        assertEquals(form.getString(R.string.input_wifi_string_ssid), ShadowToast.getTextOfLatestToast());
        // Neither failed check may start the next screen.
        assertNull(shadowOf(form).getNextStartedActivity());

        shadowOf(wifi).setScanResults(Collections.emptyList());
        // With nothing scanned, APSet1 reports the failure as soon as it is created, with no click
        // needed.
        Robolectric.buildActivity(Activity_0604_APSet1Activity.class).setup();
        assertEquals(form.getString(R.string.get_wifi_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apStepNeedsPortAndUserAndReportsACameraThatRefusesTheLogin() throws Exception {
        logIn();
        HsProtocol.Device camera = new HsProtocol.Device();
        camera.password = "secret";
        // The camera at the access-point address accepts only "secret", so the "wrong" password
        // below must be refused.
        HsProtocol.devices.put("172.20.120.1", camera);
        // The extras stand for what APSet2 would pass, so this screen can be opened on its own.
        Intent intent = new Intent(app, Activity_0604_APSet3Activity.class).putExtra("wifiSSid", "home").putExtra("wifiPwd", "pass1234");
        Activity_0604_APSet3Activity set3 = Robolectric.buildActivity(Activity_0604_APSet3Activity.class, intent).setup().get();
        ((EditText) set3.findViewById(R.id.id_0604_ed_wifi_enter_port)).setText("");
        click(set3.findViewById(R.id.id_0604_bt_confirm));
        // The port is checked before the user name: with both empty, only the port toast shows.
        assertEquals("port can not be null", ShadowToast.getTextOfLatestToast());
        ((EditText) set3.findViewById(R.id.id_0604_ed_wifi_enter_port)).setText("5800");
        click(set3.findViewById(R.id.id_0604_bt_confirm));
        assertEquals("please input the user name of your dev", ShadowToast.getTextOfLatestToast());
        ((EditText) set3.findViewById(R.id.id_0604_ed_wifi_enter_user)).setText("admin");
        ((EditText) set3.findViewById(R.id.id_0604_ed_wifi_enter_userpass)).setText("wrong");
        click(set3.findViewById(R.id.id_0604_bt_confirm));
        assertTrue(waitFor(() -> set3.getString(R.string.wifi_set_failstring_).equals(ShadowToast.getTextOfLatestToast())));
        // A refused login must leave the camera without any Wi-Fi settings sent to it.
        assertNull(camera.values.get("TDevWifiInfor"));
    }

    @Test
    public void searchThatFindsNoNewCameraSaysSo() throws Exception {
        logIn();
        // The only device heard is of another make, so the search must find nothing to add.
        HsProtocol.lan.add(onLan("abc00001", "192.168.1.40"));
        ActivityController<Activity_0604_QRSet3Activity> search = Robolectric.buildActivity(Activity_0604_QRSet3Activity.class,
                new Intent(app, Activity_0604_QRSet3Activity.class).putExtra("umid", "")).setup();
        // The search result arrives asynchronously, so the test polls until some toast appears
        // before checking which one it is.
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.no_search_string_device), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search.get()).getNextStartedActivity());
        // Destroying stops the search screen's countdown so that it does not run into later tests.
        search.destroy();
    }

    /**
     * Reads the drawable back into ARGB pixels and decodes it with ZXing. PURE_BARCODE lets the
     * reader treat the image as a clean, unrotated code without searching for it. An unreadable
     * image throws rather than returning null.
     */
    private static String readQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
