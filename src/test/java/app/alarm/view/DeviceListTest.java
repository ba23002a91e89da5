/*
 * Robolectric tests of the home screen's device tab: four tabs, a list loaded from the cloud, a
 * multi-channel device expanding into its channels, per-device online icons, a refused login,
 * pull-to-refresh, removal after confirmation and the header scan button. Each test logs in
 * through the DeviceTest base, adds devices by UMID, opens the home activity and uses waitFor
 * until the adapter matches. Devices are also added straight through ClientCore, which shows that
 * the list reloads only on a pull or a scan result.
 */
package app.alarm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;
import com.rensatra.app.ui.ScanQRCodeActivity;
import com.rensatra.app.ui.home.Activity_0604_AlbumFragment;
import com.rensatra.app.ui.rjdevice.Activity_0604_AcAddToPlay;
import com.rensatra.app.ui.home.Activity_0604_CloudFragment;
import com.rensatra.app.ui.home.Activity_0604_MineFragment;
import com.rensatra.app.ui.rjdevice.DeviceTest;
import com.rensatra.app.widget.tabHost.Class_0604_MyFragmentTabLayout;
import com.stream.HsProtocol;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.client.core.ClientCore;
import app.dialog2.MessageDialog;

/** J14-J17: the four-tab home, the device list from the cloud, removing a device and the header scan. */
public class DeviceListTest extends DeviceTest {

    private Activity_0604_MainHomeActivity home;

    /**
     * Builds the home activity through setup() and keeps it in home for later view lookups; the
     * device fragment is found using the tab label string as its tag.
     */
    private DeviceListFragment openHome() {
        home = Robolectric.buildActivity(Activity_0604_MainHomeActivity.class).setup().get();
        DeviceListFragment list = (DeviceListFragment) home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.tab_string_dev));
        assertNotNull(list);
        return list;
    }

    /**
     * Joins row names in adapter order with commas, for example "Porch,Porch 1"; it returns an
     * empty string when there are no rows.
     */
    private static String rows(DeviceListFragment list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.nodeAdapter.getCount(); i++) {
            names.append(names.length() == 0 ? "" : ",").append(list.nodeAdapter.getNodes().get(i).getName());
        }
        return names.toString();
    }

    /** A device added to the account from elsewhere (another phone): nothing tells this list. */
    private static void addedElsewhere(String name, String umid) {
        // Waits for the Handler reply on the main looper; the callback only marks completion and
        // does not check for success.
        AtomicBoolean done = new AtomicBoolean();
        ClientCore.getInstance().addNode(name, "", 1, 2, 1009, umid, "", 0, "", "", 1, 1, 1, 0, 0, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done.set(true);
            }
        });
        assertTrue(waitFor(done::get));
    }

    @Test
    public void homeHasFourTabsAndOpensOnTheDeviceList() throws Exception {
        logIn();
        openHome();
        Class_0604_MyFragmentTabLayout layout = home.m0604_mMyFragmentTabLayout;
        Class_0604_MyFragmentTabLayout.TabAdapter adapter = Class_0604_MyFragmentTabLayout.adapterOf(layout);
        assertEquals(4, adapter.getCount());
        // The titles are compared as displayed text, and each title is also used as the tag of its
        // tab's fragment.
        String[] titles = {"Devices", "Cloud", "Album", "Me"};
        Class<?>[] pages = {DeviceListFragment.class, Activity_0604_CloudFragment.class, Activity_0604_AlbumFragment.class, Activity_0604_MineFragment.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) adapter.getTabView(i).findViewById(R.id.id_0604_tab_text)).getText().toString());
            layout.getFragmentTabHost().setCurrentTab(i);
            // The tab change commits a fragment transaction on the main looper, so the looper is
            // drained before the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].isInstance(home.getSupportFragmentManager().findFragmentByTag(titles[i])));
        }
    }

    @Test
    public void listComesFromTheCloudAndADvrExpandsToItsChannels() throws Exception {
        logIn();
        // Added with the four-channel choice, so one tap later shows the device plus four channel
        // rows: 1 + 4 = 5.
        addByUmid("Porch", "famabc123", R.id.id_0604_channel_4);
        DeviceListFragment list = openHome();
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == 1));
        assertEquals("Porch", rows(list));
        // the state poll runs 100 ms after the load and its reply comes back to the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After the first poll has run, statePoller is queued again, which shows that polling
        // repeats.
        assertTrue(waitFor(() -> list.pollHandler.hasCallbacks(list.statePoller)));
        ListView listView = home.findViewById(R.id.id_0604_lvLive);
        shadowOf(listView).performItemClick(0);
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == 5));
        assertEquals("Porch,Porch 1,Porch 2,Porch 3,Porch 4", rows(list));
        // The expansion reached the device layer, which now has an entry for this UMID.
        assertTrue(HsProtocol.devices.containsKey("famabc123"));
        // A second tap on the parent row collapses it back to one row.
        shadowOf(listView).performItemClick(0);
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == 1));
    }

    @Test
    public void eachDeviceShowsTheStateItReported() throws Exception {
        logIn();
        addByUmid("Porch", "famabc123", R.id.id_0604_channel_4);
        addByUmid("Shed", "famshed01", R.id.id_0604_channel_4);
        // Only Porch reports state 1, so Shed keeps the offline icon.
        server.reportState("famabc123", 1);
        DeviceListFragment list = openHome();
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == 2));
        ListView rows = home.findViewById(R.id.id_0604_lvLive);
        assertTrue(waitFor(() -> states(rows).equals("Porch online, Shed offline")));
        // The add-to-play screen lists the same devices with the same icons.
        Activity_0604_AcAddToPlay add = Robolectric.buildActivity(Activity_0604_AcAddToPlay.class).setup().get();
        ListView choices = add.findViewById(R.id.id_0604_lvLive);
        assertTrue(waitFor(() -> states(choices).equals("Porch online, Shed offline")));
    }

    /** Each row's name and whether its icon is the online one, in the list's order. */
    private static String states(ListView rows) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            int icon = shadowOf(((ImageView) row.findViewById(R.id.id_0604_item_img)).getDrawable()).getCreatedFromResId();
            shown.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.id_0604_show_name)).getText())
                    .append(icon == R.drawable.image_normal_list_equipment ? " online" : " offline");
        }
        return shown.toString();
    }

    @Test
    public void aDvrThatRefusesTheLoginStaysCollapsed() throws Exception {
        logIn();
        addByUmid("Porch", "famabc123", R.id.id_0604_channel_4);
        HsProtocol.Device dvr = new HsProtocol.Device();
        // A password different from the one the node stores makes the expansion login fail.
        dvr.password = "changed";
        HsProtocol.devices.put("famabc123", dvr);
        DeviceListFragment list = openHome();
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == 1));
        ListView rows = home.findViewById(R.id.id_0604_lvLive);
        shadowOf(rows).performItemClick(0);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog));
        assertEquals(home.getString(R.string.password_string_error3),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_0604_message)).getText().toString());
        // After the error dialog, the row stays collapsed.
        assertEquals(1, list.nodeAdapter.getCount());
        // with the password the list holds the next tap connects and opens the channels
        dvr.password = list.nodeAdapter.getNodes().get(0).getDev_passaword();
        shadowOf(rows).performItemClick(0);
        // With matching passwords, the same tap expands to the parent plus four channels.
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == 5));
    }

    @Test
    public void pullingTheListDownShowsWhatTheCloudHoldsNow() throws Exception {
        logIn();
        DeviceListFragment list = openHome();
        // Waits for the initial load to finish so that it cannot race the counts checked below.
        assertTrue(waitFor(() -> !DeviceListFragment.getSwipeLayout(list).isRefreshing()));
        assertEquals(0, list.nodeAdapter.getCount());
        addedElsewhere("Garage", "famgarage1");
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the looper shows that nothing pushes the new device into the list.
        assertEquals(0, list.nodeAdapter.getCount());
        list.onRefresh();
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == 1));
        assertEquals("Garage", rows(list));
        // With the server down, a refresh must still clear the spinner, which is turned on by hand
        // first.
        server.stop(); // a pull that finds no cloud ends too
        DeviceListFragment.getSwipeLayout(list).setRefreshing(true);
        list.onRefresh();
        assertTrue(waitFor(() -> !DeviceListFragment.getSwipeLayout(list).isRefreshing()));
    }

    @Test
    public void removingAsksFirstThenTheListNoLongerHoldsTheDevice() throws Exception {
        logIn();
        addByUmid("Porch", "famabc123", R.id.id_0604_channel_1);
        addByUmid("Garage", "famgarage1", R.id.id_0604_channel_1);
        DeviceListFragment list = openHome();
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == 2));
        ListView listView = home.findViewById(R.id.id_0604_lvLive);
        // Calls the long-press listener directly for row 0, which is Porch.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.unbind_and_string_delete_device), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button cancels: the count stays at 2 and the dialog closes.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.nodeAdapter.getCount());
        assertFalse(ask.isShowing());

        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(home.getString(R.string.delete_string_success), ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == 1));
        assertEquals("Garage", rows(list));
    }

    @Test
    public void headerScanOpensTheScannerAndItsResultReloadsTheList() throws Exception {
        logIn();
        DeviceListFragment list = openHome();
        assertTrue(waitFor(() -> !DeviceListFragment.getSwipeLayout(list).isRefreshing()));
        // The scan button must start the scanner for a result with
        // ScanQRCodeActivity.REQUEST_CODE.
        click(home.findViewById(R.id.id_0604_ib_scan_pwd));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScanQRCodeActivity.REQUEST_CODE, started.requestCode);
        Intent scan = started.intent;
        assertEquals(ScanQRCodeActivity.class.getName(), scan.getComponent().getClassName());
        addedElsewhere("Garage", "famgarage1");
        shadowOf(Looper.getMainLooper()).idle();
        // Garage was added elsewhere, so the list stays empty until the scan result arrives.
        assertEquals(0, list.nodeAdapter.getCount());
        // An OK result built by the base's scan helper for that UMID makes the list reload and
        // show Garage.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, scan(ScanQRCodeActivity.class, scan, "famgarage1"));
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() == 1));
    }
}
