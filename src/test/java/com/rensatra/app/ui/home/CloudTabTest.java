/*
 * Runs the cloud tab against alarms seeded on the test server for an account with two cameras.
 * shown renders the adapter's rows as sorted "name type time" strings. pick opens a filter label's
 * popup and taps the row with the given name, failing if there is none. The device filter and the
 * type filter combine, and setting both back to their "all" rows restores the full list. A tapped
 * alarm with no cloud clip starts live view for that alarm's own camera.
 */
package com.rensatra.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.bean.Class_0604_AlarmBean;
import com.rensatra.app.ui.play.Activity_0604_PlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.AlarmAdapter;
import app.adapter.NodeNameAdapter;

/** J45: the cloud tab lists the cloud's alarm events for the account's devices, filters them and opens live view. */
public class CloudTabTest extends SignedInTest {

    private Activity_0604_CloudFragment openCloud() {
        // Index 1 is the cloud tab; the list loads after this returns, so callers wait on shown.
        return (Activity_0604_CloudFragment) tab(1);
    }

    private List<String> shown(Activity_0604_CloudFragment cloud) {
        List<String> rows = new ArrayList<>();
        for (Class_0604_AlarmBean bean : ((AlarmAdapter) cloud.m0604_recyclerView.getAdapter()).getData()) {
            rows.add(bean.getName() + " " + bean.getAlarmType() + " " + bean.getAlarmInfo().alarm_time);
        }
        // Sorted so that assertions compare content, not the order the adapter received it in.
        Collections.sort(rows);
        return rows;
    }

    /** Taps a row of the filter popup that a filter label opened. */
    private void pick(View label, String row) {
        click(label);
        // The popup is found as the application's latest popup window, the one the label click
        // just opened.
        RecyclerView rows = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id_0604_recycler);
        NodeNameAdapter adapter = (NodeNameAdapter) rows.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getName().equals(row)) {
                // The view holder is taken by adapter position, so the wanted row must be laid
                // out.
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // Fails the test when no popup row carries the requested name.
        throw new AssertionError("no row " + row);
    }

    @Test
    public void alarmsOfTheAccountsDevicesAreListedAndFiltered() throws Exception {
        signIn("cloudowner");
        addDevice("Garage", "UMIDGARAGE01");
        addDevice("Porch", "UMIDPORCH001");
        openHome();
        // The types used here, 2, 3 and 30, appear as Motion detection, Video cover and Person
        // alert in the assertion below.
        server.addAlarm(node("Garage").getDevId(), 2, "2024-05-01 10:00:00");
        server.addAlarm(node("Garage").getDevId(), 3, "2024-05-02 11:00:00");
        server.addAlarm(node("Porch").getDevId(), 30, "2024-05-02 12:00:00");
        Activity_0604_CloudFragment cloud = openCloud();
        assertTrue(waitFor(() -> shown(cloud).size() == 3));
        assertEquals(List.of("Garage Motion detection 2024-05-01 10:00:00", "Garage Video cover 2024-05-02 11:00:00",
                "Porch Person alert 2024-05-02 12:00:00"), shown(cloud));

        pick(cloud.m0604_tv_filte_device, "Garage");
        // Only the two Garage alarms remain.
        assertEquals(2, shown(cloud).size());
        pick(cloud.m0604_tv_filte_alarm, app.getString(R.string.string_alarminfo_video_cover));
        // The type filter narrows the device-filtered list further, so both filters apply
        // together.
        assertEquals(List.of("Garage Video cover 2024-05-02 11:00:00"), shown(cloud));
        pick(cloud.m0604_tv_filte_device, app.getString(R.string.all_string_devices));
        pick(cloud.m0604_tv_filte_alarm, app.getString(R.string.all_string_types));
        // Both filters set back to their "all" rows brings back every alarm.
        assertEquals(3, shown(cloud).size());
    }

    @Test
    public void tappingAnAlarmWithoutCloudClipOpensLiveViewOfItsDevice() throws Exception {
        signIn("cloudviewer");
        addDevice("Garage", "UMIDGARAGE01");
        addDevice("Porch", "UMIDPORCH001");
        openHome();
        // The alarm belongs to the second camera, so opening the first camera's live view would
        // fail the check below.
        server.addAlarm(node("Porch").getDevId(), 2, "2024-05-01 10:00:00");
        Activity_0604_CloudFragment cloud = openCloud();
        assertTrue(waitFor(() -> shown(cloud).size() == 1));
        lastStarted();
        // Child 0 is the only row on the list.
        cloud.m0604_recyclerView.getChildAt(0).performClick();
        // A one-element array lets the lambda store the Intent, since a lambda can only capture
        // effectively final locals.
        Intent[] live = {null};
        assertTrue(waitFor(() -> (live[0] = lastStarted()) != null));
        assertEquals(Activity_0604_PlayActivity.class.getName(), live[0].getComponent().getClassName());
        // The live view's node list must start with the alarm's own camera.
        assertEquals(node("Porch").getDevId(), ((List<Class_0604_PlayNode>) live[0].getSerializableExtra("nodes")).get(0).getDevId());
    }
}
