/*
 * Tests adding a device by building each add screen in Robolectric, typing into its fields,
 * clicking its buttons and passing intents and activity results between the screens by hand. Each
 * add is then checked by building a new home screen and reading its device list. listed builds
 * that screen again on every call and waits for an exact row count, so it checks that an add did
 * happen and also that one did not. The LAN search reads HsProtocol.lan, which a test fills with
 * TSearchDev entries before the search screen opens.
 */
package com.rensatra.app.ui.rjdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.Player.Source.TSearchDev;
import com.app.rjeye.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.ui.Activity_0604_CustomCaptureActivity;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;
import com.stream.HsProtocol;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.alarm.view.DeviceListFragment;

/** J18-J21: choosing how to add, adding by UMID or by address, filling the form from a scanned code or a LAN search. */
public class AddDeviceTest extends DeviceTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The cloud's list as the device list loads it. */
    private List<Class_0604_PlayNode> listed(int count) {
        // A fresh home screen on each call loads the list again; its device-list fragment is found
        // by using the tab's label as the fragment tag.
        Activity_0604_MainHomeActivity home = Robolectric.buildActivity(Activity_0604_MainHomeActivity.class).setup().get();
        DeviceListFragment list = (DeviceListFragment) home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.tab_string_dev));
        // Waits for exactly count rows, so listed(0) also confirms that nothing was added.
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == count));
        return list.nodeAdapter.getNodes();
    }

    @Test
    public void addingByUmidFromTheListPutsTheDeviceInTheList() throws Exception {
        logIn();
        // The new account's list starts empty.
        List<Class_0604_PlayNode> before = listed(0);
        Activity_0604_MainHomeActivity home = Robolectric.buildActivity(Activity_0604_MainHomeActivity.class).setup().get();
        click(home.findViewById(R.id.id_0604_btn_add));
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity_0604_ChooseAddDevActivity choose = Robolectric.buildActivity(Activity_0604_ChooseAddDevActivity.class, next).setup().get();
        click(choose.findViewById(R.id.id_0604_add_unline_dev));
        // The offline option only starts its own screen; the online option's intent is the one
        // built into the add form.
        assertEquals(Activity_0604_ChooseAddUnLineDevActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        click(choose.findViewById(R.id.id_0604_add_line_dev));
        Activity_0604_AddDeviceActivity add = Robolectric.buildActivity(Activity_0604_AddDeviceActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        type(add, R.id.id_0604_et_dev_name, "Porch");
        type(add, R.id.id_0604_et_umid, "famabc123");
        type(add, R.id.id_0604_et_uname, "admin");
        type(add, R.id.id_0604_et_pwd, "1234");
        click(add.findViewById(R.id.id_0604_channel_4));
        // Channel buttons act as a single choice: tapping 4 activates it and leaves 1 inactive.
        assertTrue(add.findViewById(R.id.id_0604_channel_4).isActivated());
        assertFalse(add.findViewById(R.id.id_0604_channel_1).isActivated());
        click(add.findViewById(R.id.id_0604_tv_stream));
        AlertDialog streams = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) streams.findViewById(R.id.id_0604_radio_group)).getChildAt(0).performClick();
        streams.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Main stream", text(add, R.id.id_0604_tv_stream));
        click(add.findViewById(R.id.id_0604_bt_add));
        // The add finishes the screen only after the reply arrives, so this polls; the success
        // toast and the restarted home screen follow.
        assertTrue(waitFor(add::isFinishing));
        assertEquals(add.getString(R.string.add_string_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity_0604_MainHomeActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        List<Class_0604_PlayNode> nodes = listed(1);
        Class_0604_PlayNode porch = nodes.get(0);
        assertEquals("Porch", porch.getName());
        assertEquals("famabc123", porch.getUmid());
        assertEquals("admin", porch.getDev_user());
        assertEquals("1234", porch.getDev_passaword());
        assertEquals(0, porch.getDev_stream_no());
        assertEquals(4, porch.getDev_ch_num());
    }

    @Test
    public void addingByAddressKeepsTheAddressAndPort() throws Exception {
        logIn();
        Activity_0604_AddDeviceActivity add = Robolectric.buildActivity(Activity_0604_AddDeviceActivity.class).setup().get();
        click(add.findViewById(R.id.id_0604_rb_ip_address));
        // Address mode hides the UMID row and the scan button and shows the address and port
        // fields.
        assertEquals(View.GONE, add.findViewById(R.id.id_0604_ll_umid).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.id_0604_ll_ip_port).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.id_0604_bt_scan).getVisibility());
        type(add, R.id.id_0604_et_dev_name, "Shop");
        type(add, R.id.id_0604_et_ip_address, "192.168.1.9");
        type(add, R.id.id_0604_et_port, "34567");
        click(add.findViewById(R.id.id_0604_bt_add));
        assertTrue(waitFor(add::isFinishing));
        assertEquals(add.getString(R.string.add_string_success), ShadowToast.getTextOfLatestToast());
        Class_0604_PlayNode shop = listed(1).get(0);
        assertEquals("Shop", shop.getName());
        assertEquals("192.168.1.9", shop.getIp());
        assertEquals(34567, shop.getPort());
        assertEquals(0, shop.getConnMode());
    }

    @Test
    public void aUmidLongerThanTheClientAllowsIsRefused() throws Exception {
        logIn();
        Activity_0604_AddDeviceActivity add = Robolectric.buildActivity(Activity_0604_AddDeviceActivity.class).setup().get();
        type(add, R.id.id_0604_et_dev_name, "Porch");
        // A 34-character UMID, "fam" followed by 31 digits.
        type(add, R.id.id_0604_et_umid, "fam0123456789012345678901234567890");
        click(add.findViewById(R.id.id_0604_bt_add));
        // Polls for any toast before reading its text, since the failure comes back
        // asynchronously.
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(add.getString(R.string.add_string_failed), ShadowToast.getTextOfLatestToast());
        // On failure the form stays open, and listed(0) confirms that the cloud's list is still
        // empty.
        assertFalse(add.isFinishing());
        listed(0);
    }

    @Test
    public void aScannedCodeFillsTheFormAndTheDeviceAdds() throws Exception {
        logIn();
        Activity_0604_AddDeviceActivity add = Robolectric.buildActivity(Activity_0604_AddDeviceActivity.class).setup().get();
        click(add.findViewById(R.id.id_0604_bt_scan));
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        // The scan button starts the capture screen for a result, under IntentIntegrator's request
        // code.
        assertEquals(IntentIntegrator.REQUEST_CODE, started.requestCode);
        Intent scan = started.intent;
        assertEquals(Activity_0604_CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // a code that is not the device's JSON is taken as its UMID
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, scan(Activity_0604_CustomCaptureActivity.class, scan, "famplain01"));
        assertEquals("famplain01", text(add, R.id.id_0604_et_umid));
        assertEquals("famplain01", text(add, R.id.id_0604_et_dev_name));
        // Device JSON fills the UMID, user, password and channel count, 8 here; the name field
        // takes the UMID.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, scan(Activity_0604_CustomCaptureActivity.class, scan,
                "{\"devUmid\":\"famqr0001\",\"devUser\":\"admin\",\"devPasswd\":\"9876\",\"devChNum\":8}"));
        assertEquals("famqr0001", text(add, R.id.id_0604_et_umid));
        assertEquals("famqr0001", text(add, R.id.id_0604_et_dev_name));
        assertEquals("admin", text(add, R.id.id_0604_et_uname));
        assertEquals("9876", text(add, R.id.id_0604_et_pwd));
        assertTrue(add.findViewById(R.id.id_0604_channel_8).isActivated());
        // The form filled from the scan adds like one typed in, keeping the password and the 8
        // channels.
        click(add.findViewById(R.id.id_0604_bt_add));
        assertTrue(waitFor(add::isFinishing));
        Class_0604_PlayNode added = listed(1).get(0);
        assertEquals("famqr0001", added.getUmid());
        assertEquals("9876", added.getDev_passaword());
        assertEquals(8, added.getDev_ch_num());
    }

    /**
     * Every entry gets port 5800 and 4 channels; only the id, the model and the address differ.
     */
    private static TSearchDev onLan(String id, String model, String ip) {
        TSearchDev dev = new TSearchDev();
        dev.sDevId = id;
        dev.sDevModel = model;
        dev.sIpaddr_1 = ip;
        dev.iDevPort = 5800;
        dev.usChNum = 4;
        return dev;
    }

    private static RecyclerView laidOut(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.id_0604_rv_dev);
        // The rows are measured and laid out at 480×800 so that getChildAt returns the row views.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    @Test
    public void lanSearchListsTheCamerasFoundAndOneFillsTheForm() throws Exception {
        logIn();
        // famold01 is already on the account; the LAN list then holds it and one new camera.
        addByUmid("Old", "famold01", R.id.id_0604_channel_1);
        listed(1);
        HsProtocol.lan.add(onLan("famold01", "N1", "192.168.1.41"));
        HsProtocol.lan.add(onLan("famnew03", "N4", "192.168.1.42"));
        Activity_0604_AddDeviceActivity add = Robolectric.buildActivity(Activity_0604_AddDeviceActivity.class).setup().get();
        click(add.findViewById(R.id.id_0604_bt_local_search));
        Intent search = shadowOf(add).getNextStartedActivity();
        Activity_0604_SearchLocalDevActivity found = Robolectric.buildActivity(Activity_0604_SearchLocalDevActivity.class, search).setup().get();
        RecyclerView rows = found.findViewById(R.id.id_0604_rv_dev);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
        laidOut(found);
        assertEquals("famold01", text(rows.getChildAt(0), R.id.id_0604_tv_uid));
        // The row for a device already on the account shows the "already added" mark and hides its
        // add button.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.id_0604_tv_already_add).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.id_0604_ib_add).getVisibility());
        assertEquals("192.168.1.42", text(rows.getChildAt(1), R.id.id_0604_tv_ip));
        // Tapping add on the new row finishes the search screen with a result, which the test
        // passes back to the form together with the search intent.
        rows.getChildAt(1).findViewById(R.id.id_0604_ib_add).performClick();
        assertTrue(found.isFinishing());
        shadowOf(add).receiveResult(search, shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());
        assertEquals("famnew03", text(add, R.id.id_0604_et_umid));
        // The name takes the model "N4"; the port appears as the text "5800", and 4 channels are
        // activated.
        assertEquals("N4", text(add, R.id.id_0604_et_dev_name));
        assertEquals("192.168.1.42", text(add, R.id.id_0604_et_ip_address));
        assertEquals("5800", text(add, R.id.id_0604_et_port));
        assertTrue(add.findViewById(R.id.id_0604_channel_4).isActivated());
    }

    @Test
    public void lanSearchFindingNothingShowsTheEmptyView() throws Exception {
        logIn();
        Activity_0604_SearchLocalDevActivity found = Robolectric.buildActivity(Activity_0604_SearchLocalDevActivity.class).setup().get();
        RecyclerView rows = found.findViewById(R.id.id_0604_rv_dev);
        // With nothing found, the adapter holds one row, the empty view reading "No data", and the
        // refresh indicator has stopped.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1));
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) found.findViewById(R.id.id_0604_srl)).isRefreshing());
        assertEquals("No data", ((TextView) laidOut(found).getChildAt(0)).getText().toString());
    }

    private static String text(View row, int id) {
        // Reads a field inside one list row, as text(Activity, int) does for a screen.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
