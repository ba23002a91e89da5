/*
 * Drives the home list and the DVR menu, password, time and information screens under Robolectric
 * against a device held in HsProtocol.devices. The device's values map supplies what the screens
 * read and records what they write back. dvr adds the account entry, registers the device under
 * the same UMID and calls showList, which builds the home activity. rowButton, menu and open each
 * take the next started Intent, check its target class and build that activity from it, so every
 * step depends on the screen before it having been set up. Tests then assert on field texts,
 * toasts, Intent extras and the device's values or password.
 */
package com.rensatra.app.ui.rjdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Player.Source.DevInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;
import com.stream.HsProtocol;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.alarm.view.DeviceListFragment;

/** J24-J28: editing a DVR entry, and the DVR menu with its password, time and information screens on the device. */
public class DvrSetTest extends DeviceTest {
    /**
     * Fragment of the latest home built by showList; each showList call replaces it, so rows read
     * after a re-show come from the new home.
     */
    private DeviceListFragment list;
    private Activity_0604_MainHomeActivity home;

    /** The DVR "Yard" (4 channels) on the account, and the device itself answering with the given firmware version. */
    private HsProtocol.Device dvr(int version) throws Exception {
        // Order matters: log in, add the account entry with the four-channel option, then register
        // a device under the same UMID "famdvr01" so the screens' requests for that id find it.
        logIn();
        addByUmid("Yard", "famdvr01", R.id.id_0604_channel_4);
        HsProtocol.Device device = new HsProtocol.Device();
        DevInfo info = new DevInfo();
        // The menu reads this version to decide the isOldDev extra, so tests pass 600 for a new
        // device and later set 534 for an old one.
        info.usDevVerNo = version;
        // Stored under the "DevInfo" key; clearing the values map later makes the version read
        // fail.
        device.values.put("DevInfo", info);
        HsProtocol.devices.put("famdvr01", device);
        // Runs last so the home list is built only after the device exists.
        showList(1);
        return device;
    }

    private void showList(int rows) {
        // setup() takes the activity through create, start and resume; the list fragment is then
        // found by the tag equal to the device tab string.
        home = Robolectric.buildActivity(Activity_0604_MainHomeActivity.class).setup().get();
        list = (DeviceListFragment) home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.tab_string_dev));
        // waitFor polls until the adapter holds the expected number of rows; assertTrue fails the
        // test if that never happens.
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == rows));
    }

    /** Taps a button of the DVR's row and opens the screen it starts. */
    private <T extends Activity> T rowButton(int id, Class<T> type) {
        ListView listView = home.findViewById(R.id.id_0604_lvLive);
        // getView builds a fresh row view for position 0; clicking its button runs the adapter's
        // listener, which starts the next screen from home.
        click(list.nodeAdapter.getView(0, null, listView).findViewById(id));
        // Pops the next recorded start from home's shadow; the class check fails early if the row
        // started the wrong screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity_0604_DvrSetActivity menu() {
        // Callers rely on the version having been read once this returns, because the menu decides
        // the information screen's isOldDev extra from it.
        Activity_0604_DvrSetActivity menu = rowButton(R.id.id_0604_item_set, Activity_0604_DvrSetActivity.class);
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing())); // the firmware version is read
        return menu;
    }

    /**
     * Same follow-the-Intent pattern as rowButton, but started from any given screen rather than
     * the home row.
     */
    private static <T extends Activity> T open(Activity menu, int row, Class<T> type) {
        click(menu.findViewById(row));
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editingTheDvrRenamesItInTheList() throws Exception {
        // Version 600 is at or above the 535 threshold, so the menu treats this DVR as a new
        // device.
        dvr(600);
        Activity_0604_ModifyDeviceActivity edit = rowButton(R.id.id_0604_item_edit, Activity_0604_ModifyDeviceActivity.class);
        assertEquals("Yard", text(edit, R.id.id_0604_et_dev_name));
        assertEquals("famdvr01", text(edit, R.id.id_0604_et_umid));
        // The activated four-channel option shows the channel count chosen at add time is carried
        // into the edit form.
        assertTrue(edit.findViewById(R.id.id_0604_channel_4).isActivated());
        ((EditText) edit.findViewById(R.id.id_0604_et_dev_name)).setText("Back yard");
        ((EditText) edit.findViewById(R.id.id_0604_et_uname)).setText("admin");
        // The list may update after the edit screen finishes, so the renamed row is awaited
        // separately from the finish and the toast.
        click(edit.findViewById(R.id.id_0604_bt_save));
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(edit.getString(R.string.modify_string_success), ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> "Back yard".equals(list.nodeAdapter.getNodes().get(0).getName())));
        assertEquals("admin", list.nodeAdapter.getNodes().get(0).getDev_user());
        assertEquals(1, list.nodeAdapter.getNodes().get(0).getDev_stream_no()); // the sub stream it was added with
    }

    @Test
    public void dvrMenuOpensEachSettingOfThisDevice() throws Exception {
        dvr(600);
        // Captured before the menu opens so its connection parameters and node id can be compared
        // with the password screen's extras.
        Class_0604_PlayNode node = list.nodeAdapter.getNodes().get(0);
        Activity_0604_DvrSetActivity menu = menu();
        assertEquals("Yard", text(menu, R.id.id_0604_title));
        click(menu.findViewById(R.id.id_0604_ll_pwd_manager));
        Intent pwd = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_0604_AcDevSetPassword.class.getName(), pwd.getComponent().getClassName());
        // "currentId" carries the node's getConnParams value and "nodeId" its getNodeId value.
        assertEquals(node.getConnParams(), pwd.getStringExtra("currentId"));
        assertEquals(node.getNodeId(), pwd.getStringExtra("nodeId"));
        click(menu.findViewById(R.id.id_0604_ll_time_set));
        assertEquals(Activity_0604_AcDevTimeNew.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        click(menu.findViewById(R.id.id_0604_ll_dev_info));
        Intent info = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_0604_AcDevInfoNew.class.getName(), info.getComponent().getClassName());
        // The default of true means this passes only if the extra is present and false.
        assertFalse(info.getBooleanExtra("isOldDev", true));
        // firmware below 535 is an old device
        ((DevInfo) HsProtocol.devices.get("famdvr01").values.get("DevInfo")).usDevVerNo = 534;
        // A fresh menu reads version 534 again; the earlier menu's reading is not reused.
        Activity_0604_DvrSetActivity old = menu();
        click(old.findViewById(R.id.id_0604_ll_dev_info));
        // Here the default of false means only a present true extra passes.
        assertTrue(shadowOf(old).getNextStartedActivity().getBooleanExtra("isOldDev", false));
    }

    @Test
    public void devicePasswordChangesOnTheDeviceAndOnTheAccount() throws Exception {
        HsProtocol.Device device = dvr(600);
        // menu() has already waited for the version read before the password row is tapped.
        Activity_0604_AcDevSetPassword pwd = open(menu(), R.id.id_0604_ll_pwd_manager, Activity_0604_AcDevSetPassword.class);
        ((EditText) pwd.findViewById(R.id.id_0604_new_password)).setText("abc123");
        ((EditText) pwd.findViewById(R.id.id_0604_again_password)).setText("abc12");
        // "abc123" against "abc12" differ, so only the mismatch toast appears and nothing reaches
        // the device.
        click(pwd.findViewById(R.id.id_0604_btnSave));
        assertEquals(pwd.getString(R.string.pwd_not_same_string_error), ShadowToast.getTextOfLatestToast());
        // dvr never set a password, so null shows no password change was sent.
        assertNull(device.password);
        ((EditText) pwd.findViewById(R.id.id_0604_again_password)).setText("abc123");
        click(pwd.findViewById(R.id.id_0604_btnSave));
        assertTrue(waitFor(pwd::isFinishing));
        assertEquals(pwd.getString(R.string.modify_string_success), ShadowToast.getTextOfLatestToast());
        // RESULT_OK is what the starting menu receives for a successful change.
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        assertEquals("abc123", device.password);
        // Rebuilding home reloads the row from the account, showing the new password was stored on
        // the entry as well as on the device.
        showList(1);
        assertEquals("abc123", list.nodeAdapter.getNodes().get(0).getDev_passaword());

        // the old password must be the device's
        Activity_0604_AcDevSetPassword again = open(menu(), R.id.id_0604_ll_pwd_manager, Activity_0604_AcDevSetPassword.class);
        ((EditText) again.findViewById(R.id.id_0604_old_password)).setText("wrong");
        ((EditText) again.findViewById(R.id.id_0604_new_password)).setText("xyz789");
        ((EditText) again.findViewById(R.id.id_0604_again_password)).setText("xyz789");
        // Cleared so the wait below cannot match the earlier success toast.
        ShadowToast.reset();
        click(again.findViewById(R.id.id_0604_btnSave));
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        // The device rejects the wrong old password: its password stays "abc123" and the screen
        // stays open for another try.
        assertEquals(again.getString(R.string.string_NPC_D_MPI_MON_ERROR_REJECT_ACCESS), ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", device.password);
        assertFalse(again.isFinishing());
    }

    /** Taps a row that opens a picker for a result, picks its entry at position and hands the answer back. */
    private static void pick(Activity from, int row, Class<? extends Activity> type, int position) {
        // Starts the picker for a result, builds it from the recorded Intent, taps a row and feeds
        // its answer back to the caller.
        click(from.findViewById(row));
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(type, started.intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.id_0604_recycler);
        // The RecyclerView creates child views only after measure and layout; a 480 by 4000 pixel
        // box is enough to lay out rows 0 and 1, so getChildAt(position) does not return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        rows.getChildAt(position).performClick();
        // A picker must finish after a tap; otherwise the result below would be empty.
        assertTrue(picker.isFinishing());
        // receiveResult delivers the picker's result code and Intent to the caller's
        // onActivityResult, as the system would.
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void timeSettingsAreReadFromTheDeviceAndWrittenBack() throws Exception {
        HsProtocol.Device device = dvr(600);
        // Time settings live under the "Operation 12" key; with time_type 2 the screen shows "NTP
        // server" and the first srv_list entry.
        device.values.put("Operation 12", JSON.parseObject("{\"time_zone\":\"GMT+08:00\",\"time_stamp\":\"1700000000\",\"time_type\":2,"
                + "\"srv_list\":[{\"srv_addr\":\"pool.ntp.org\",\"srv_port\":123},{\"srv_addr\":\"time.nist.gov\",\"srv_port\":123}]}"));
        Activity_0604_AcDevTimeNew time = open(menu(), R.id.id_0604_ll_time_set, Activity_0604_AcDevTimeNew.class);
        // The settings arrive after setup, so the time zone text is awaited before the other
        // fields are checked.
        assertTrue(waitFor(() -> "GMT+08:00".equals(text(time, R.id.id_0604_tv_time_zone))));
        assertEquals("NTP server", text(time, R.id.id_0604_tv_check_time_type));
        assertEquals("pool.ntp.org:123", text(time, R.id.id_0604_tv_NTP_server));
        assertEquals(View.VISIBLE, time.findViewById(R.id.id_0604_ll_NTP_server).getVisibility());
        // In NTP mode the server row shows and the device time row is hidden.
        assertEquals(View.GONE, time.findViewById(R.id.id_0604_ll_device_time).getVisibility());

        // Position 1 of the zone list is "GMT-11:00".
        pick(time, R.id.id_0604_ll_time_zone, Activity_0604_SelectTimeZoneActivity.class, 1);
        assertEquals("GMT-11:00", text(time, R.id.id_0604_tv_time_zone));
        // Position 0 of the type list is "Manual", which swaps the two rows' visibility.
        pick(time, R.id.id_0604_ll_check_time_type, Activity_0604_SelectCheckTimeTypesActivity.class, 0);
        assertEquals("Manual", text(time, R.id.id_0604_tv_check_time_type));
        assertEquals(View.GONE, time.findViewById(R.id.id_0604_ll_NTP_server).getVisibility());
        assertEquals(View.VISIBLE, time.findViewById(R.id.id_0604_ll_device_time).getVisibility());
        // In manual mode tapping the device time row reveals the in-page time picker.
        click(time.findViewById(R.id.id_0604_ll_device_time));
        assertEquals(View.VISIBLE, time.findViewById(R.id.id_0604_time_picker).getVisibility());
        // The mode goes back to position 1 first, because the server row is shown only in NTP
        // mode; server position 1 is time.nist.gov.
        pick(time, R.id.id_0604_ll_check_time_type, Activity_0604_SelectCheckTimeTypesActivity.class, 1);
        pick(time, R.id.id_0604_ll_NTP_server, Activity_0604_SelectNTPServerActivity.class, 1);
        assertEquals("time.nist.gov:123", text(time, R.id.id_0604_tv_NTP_server));

        click(time.findViewById(R.id.id_0604_menu_btn1));
        assertTrue(waitFor(time::isFinishing));
        assertEquals(time.getString(R.string.modify_string_success), ShadowToast.getTextOfLatestToast());
        // The save replaces the stored object. Type position 1 is written as time_type 2, the
        // server is written as a flat srv_addr and time_stamp keeps the value that was read.
        JSONObject set = (JSONObject) device.values.get("Operation 12");
        assertEquals("GMT-11:00", set.getString("time_zone"));
        assertEquals(2, set.getIntValue("time_type"));
        assertEquals("time.nist.gov", set.getString("srv_addr"));
        assertEquals("1700000000", set.getString("time_stamp"));
        // the device gives back what was set
        Activity_0604_AcDevTimeNew reopened = Robolectric.buildActivity(Activity_0604_AcDevTimeNew.class, time.getIntent()).setup().get();
        assertTrue(waitFor(() -> "GMT-11:00".equals(text(reopened, R.id.id_0604_tv_time_zone))));
        assertEquals("NTP server", text(reopened, R.id.id_0604_tv_check_time_type));
    }

    @Test
    public void deviceInformationIsShownAndTheDeviceReboots() throws Exception {
        HsProtocol.Device device = dvr(600);
        // Device information lives under the "Operation 7" key.
        device.values.put("Operation 7", JSON.parseObject("{\"Dev_Name\":\"Yard NVR\",\"Dev_Model\":\"N4\",\"SYS_Version\":\"V1.2\","
                + "\"Extern_Version\":\"E3\",\"Publish_Date\":\"2023-01-01\",\"HDChannel_num\":4,\"P2P_Version\":\"P5\","
                + "\"P2p_Serial\":\"famdvr01\",\"Dev_Serial\":\"SN123\",\"Cloud_State\":1,\"Cloud_Fail\":0}"));
        Activity_0604_AcDevInfoNew info = open(menu(), R.id.id_0604_ll_dev_info, Activity_0604_AcDevInfoNew.class);
        assertTrue(waitFor(() -> "Yard NVR".equals(text(info, R.id.id_0604_tv_ch1))));
        // Nine rows in order; the P2p_Serial row gains a "(tap for QR code)" suffix, and with
        // Cloud_State 1 and Cloud_Fail 0 the ninth row reads "On:None".
        String[] shown = {"Yard NVR", "N4", "V1.2", "E3", "2023-01-01", "4", "P5", "famdvr01 (tap for QR code)", "On:None"};
        int[] rows = {R.id.id_0604_tv_ch1, R.id.id_0604_tv_ch2, R.id.id_0604_tv_ch3, R.id.id_0604_tv_ch4, R.id.id_0604_tv_ch5,
                R.id.id_0604_tv_ch6, R.id.id_0604_tv_ch7, R.id.id_0604_tv_ch8, R.id.id_0604_tv_ch9};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], text(info, rows[i]));
        }
        // Tapping the UMID row's layout opens an AlertDialog titled with the Cloud ID string.
        click(info.findViewById(R.id.id_0604_layout_m_code_8));
        AlertDialog qr = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertEquals(info.getString(R.string.device_string_Cloud_ID), shadowOf(qr).getTitle().toString());
        // Dismissed before the reboot button is tapped.
        qr.dismiss();
        click(info.findViewById(R.id.id_0604_btn_reboot));
        assertTrue(waitFor(info::isFinishing));
        assertEquals(info.getString(R.string.device_reboot_sstring_), ShadowToast.getTextOfLatestToast());
        // Reboot writes an "Operation 11" request with Child set to 1, then the screen finishes
        // with the reboot toast.
        assertEquals(1, ((JSONObject) device.values.get("Operation 11")).getIntValue("Child"));
    }

    @Test
    public void aDeviceThatDoesNotAnswerIsReportedOnEachScreen() throws Exception {
        dvr(600);
        HsProtocol.devices.get("famdvr01").values.clear(); // no version, time or information to give
        // Calls rowButton directly rather than menu(), so the failure toast is the point the test
        // waits on.
        Activity_0604_DvrSetActivity menu = rowButton(R.id.id_0604_item_set, Activity_0604_DvrSetActivity.class);
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(menu.getString(R.string.get_dev_versionstring__failed), ShadowToast.getTextOfLatestToast());
        // Cleared so each screen's failure toast is checked on its own.
        ShadowToast.reset();
        Activity_0604_AcDevTimeNew time = open(menu, R.id.id_0604_ll_time_set, Activity_0604_AcDevTimeNew.class);
        // The time screen closes itself when it cannot read its settings; the information screen
        // below does the same.
        assertTrue(waitFor(time::isFinishing));
        assertEquals(menu.getString(R.string.string_get_failed), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Activity_0604_AcDevInfoNew info = open(menu, R.id.id_0604_ll_dev_info, Activity_0604_AcDevInfoNew.class);
        assertTrue(waitFor(info::isFinishing));
        assertEquals(menu.getString(R.string.string_get_failed), ShadowToast.getTextOfLatestToast());
    }
}
