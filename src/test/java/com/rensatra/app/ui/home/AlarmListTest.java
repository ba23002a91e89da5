/*
 * Hosts the alarm message list fragment in a bare FragmentActivity and drives its rows against
 * alarms seeded on the test server. openList signs in with one camera and seeds a given number of
 * alarms. The first alarm is type 2, shown as Motion detection, and each later one is type 30,
 * shown as Person alert, each on its own day. rows renders the adapter's messages as sorted
 * strings so assertions do not depend on load order. Because the fragment loads asynchronously,
 * every check waits through waitFor, and confirm answers the latest dialog after checking its
 * title.
 */
package com.rensatra.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MessageInfo;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.ui.play.Activity_0604_PlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.alarm.view.AlarmEventFragment;

/** J51: the alarm message list (no screen of the app shows it yet): loads the cloud's alarms, marks read, deletes, opens live view. */
public class AlarmListTest extends SignedInTest {

    /** Signs in with the camera Garage and shows the list in a screen of its own once the cloud holds the given alarm events. */
    private AlarmEventFragment openList(String account, int alarms) throws Exception {
        // The server stores each account by name, so each test passes a different name.
        signIn(account);
        addDevice("Garage", "UMIDGARAGE01");
        openHome();
        for (int i = 0; i < alarms; i++) {
            // Worked through for two alarms: i=0 gives type 2 on day 01 and i=1 gives type 30 on
            // day 02, the two rows asserted in the first test.
            server.addAlarm(node("Garage").getDevId(), i == 0 ? 2 : 30, "2024-05-0" + (i + 1) + " 10:00:00");
        }
        AlarmEventFragment list = new AlarmEventFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view and load start before the method
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    private static List<String> rows(AlarmEventFragment list) {
        List<String> rows = new ArrayList<>();
        for (Class_0604_MessageInfo message : list.adapter.getMessages()) {
            // Each message becomes "name message time", with " new" appended while it is unread.
            rows.add(message.getName() + " " + message.getMessage() + " " + message.getTime() + (message.isNew() ? " new" : ""));
        }
        // Sorting by natural order makes the comparison independent of the order in which the
        // adapter holds the messages.
        rows.sort(null);
        return rows;
    }

    /** The row view of a message (the list's first child is its pull header). */
    private static View row(AlarmEventFragment list, int position) {
        // The condition is already true, so nothing is waited on; the call is made only for what
        // waitFor runs before it checks, ahead of reading child views.
        waitFor(() -> true);
        // Position 0 maps to child 1, because child 0 is the pull header.
        return list.listView.getChildAt(position + 1);
    }

    private static AlertDialog confirm(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // Pressing the positive button carries out the deletion the dialog asked about.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void alarmsAreListedAndATapMarksOneRead() throws Exception {
        AlarmEventFragment list = openList("alarmreader", 2);
        assertTrue(waitFor(() -> rows(list).size() == 2));
        // Both alarms start unread, which is why each row ends in " new".
        assertEquals(List.of("Garage Motion detection 2024-05-01 10:00:00 new", "Garage Person alert 2024-05-02 10:00:00 new"), rows(list));
        View first = row(list, 0);
        String time = ((TextView) first.findViewById(R.id.id_0604_show_time)).getText().toString();
        // Item position 1 is the first message, since position 0 is the header.
        list.listView.performItemClick(first, 1, 1);
        waitFor(() -> true);
        for (Class_0604_MessageInfo message : list.adapter.getMessages()) {
            // The time is the failure message. Every message other than the tapped one must still
            // be new, and the tapped one must not be.
            assertEquals(message.getTime(), !message.getTime().equals(time), message.isNew());
        }
        // The row's new badge is hidden once the message is read.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.id_0604_item_new).getVisibility());
    }

    @Test
    public void playButtonOpensLiveViewOfTheAlarmsCamera() throws Exception {
        AlarmEventFragment list = openList("alarmplayer", 1);
        assertTrue(waitFor(() -> rows(list).size() == 1));
        click(row(list, 0).findViewById(R.id.id_0604_item_play));
        Intent live = lastStarted();
        assertEquals(Activity_0604_PlayActivity.class.getName(), live.getComponent().getClassName());
        // The live view receives the alarm's camera as the first node in its "nodes" list.
        assertEquals(node("Garage").getDevId(), ((List<Class_0604_PlayNode>) live.getSerializableExtra("nodes")).get(0).getDevId());
    }

    @Test
    public void longPressDeletesOneAlarmAndDeleteAllEmptiesTheList() throws Exception {
        AlarmEventFragment list = openList("alarmdeleter", 2);
        assertTrue(waitFor(() -> rows(list).size() == 2));
        // Message 1 is the one expected to survive, since the long press below is on row 0.
        String kept = list.adapter.getMessages().get(1).getTime();
        row(list, 0).performLongClick();
        confirm(app.getString(R.string.deletestring_));
        assertTrue(waitFor(() -> list.adapter.getMessages().size() == 1));
        assertEquals(kept, list.adapter.getMessages().get(0).getTime());
        // The success toast appears only after the list has shrunk.
        assertEquals(app.getString(R.string.delete_string_success), ShadowToast.getTextOfLatestToast());
        AlarmEventFragment.refreshAlarms(list);
        // After refreshAlarms, the list must still hold just the kept alarm.
        assertTrue(waitFor(() -> rows(list).size() == 1 && list.adapter.getMessages().get(0).getTime().equals(kept)));

        // The dialog this opens is checked below by its delete-all title.
        list.confirmDelete("");
        confirm(app.getString(R.string.confirm_string_delete_all));
        assertTrue(waitFor(() -> list.getView().findViewById(R.id.id_0604_layout_empty_view).getVisibility() == View.VISIBLE));
        // The shared message store on the fragment's app field is emptied along with the view.
        assertEquals(0, list.app.getMessageInfos().size());
        // Clearing earlier toasts means showedToast below can match only a toast from this
        // refresh.
        ShadowToast.reset();
        AlarmEventFragment.refreshAlarms(list);
        assertTrue(waitFor(() -> ShadowToast.showedToast(app.getString(R.string.string_no_data1))));
    }

    @Test
    public void aFailedDeleteKeepsTheAlarm() throws Exception {
        AlarmEventFragment list = openList("alarmkeeper", 1);
        assertTrue(waitFor(() -> rows(list).size() == 1));
        // With the server stopped, the delete request cannot succeed.
        server.stop();
        row(list, 0).performLongClick();
        confirm(app.getString(R.string.deletestring_));
        assertTrue(waitFor(() -> ShadowToast.showedToast(app.getString(R.string.delete_string_failed))));
        // The alarm stays in the adapter after the failed delete.
        assertEquals(1, list.adapter.getMessages().size());
    }
}
