/*
 * Drives a camera's alarm settings screen along three paths: reading the values the camera holds,
 * saving changes that a fresh screen then reads back, and saves the camera refuses. Each test gets
 * its screen from openAlert, which logs in and adds one single-channel camera with firmware 540.
 * If asked, it also seeds the camera's alarm values, then opens the screen from the camera
 * settings menu. The screens talk to the camera asynchronously, so every check on a loaded or
 * saved value polls with waitFor or reads the latest toast.
 */
package com.rensatra.app.ui.rjdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.Player.Source.TAlarmMotionDetect;
import com.alibaba.fastjson.JSON;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J40: a camera's alarm settings (motion detection and its sensitivity, video hidden, video lost) read, changed, saved, read back. */
public class AlertSettingsTest extends CameraSetBase {
    /**
     * UMID of the one camera each test adds; device(UMID) is the state that camera holds, so
     * writing to it changes what the screen reads and what its saves meet.
     */
    private static final String UMID = "fam000000003";

    @Test
    public void alarmSettingsAreReadChangedSavedAndReadBack() throws Exception {
        Activity_0604_AcAlertSettings alert = openAlert(true);
        assertEquals("Gate 1", ((TextView) alert.findViewById(R.id.id_0604_tv_name)).getText().toString());
        assertEquals("Lower", alert.sensorText.getText().toString());
        assertTrue(alert.actionSwitch.isChecked());
        assertFalse(toggle(alert, R.id.id_0604_toggle_video_hide_switch).isChecked());
        assertTrue(toggle(alert, R.id.id_0604_toggle_video_lose_switch).isChecked());

        // Tapping the sensitivity row starts the level picker, and its choice reaches the alert
        // screen only through deliver, which hands over the picker's result as the system would.
        alert.findViewById(R.id.id_0604_rl_sensor_level).performClick();
        Activity_0604_AcAlarmMotionDetect level = start(alert, Activity_0604_AcAlarmMotionDetect.class);
        ListView list = level.findViewById(R.id.id_0604_list);
        // Row 3 is clicked with position and id both 3; the seeded level 2 showed as "Lower", and
        // this pick shows as "High".
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        deliver(alert, level);
        assertEquals("High", alert.sensorText.getText().toString());
        // Each switch tap saves at once; the success toast is cleared before the next tap so that
        // the following wait cannot pass on the earlier toast.
        alert.actionSwitch.performClick();
        assertTrue(waitFor(() -> text(R.string.modify_string_success).equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        toggle(alert, R.id.id_0604_toggle_video_hide_switch).performClick();
        assertTrue(waitFor(() -> text(R.string.modify_string_success).equals(ShadowToast.getTextOfLatestToast())));

        // A second screen built from the same intent reads everything from the camera again, so
        // its values show the saves arrived: level High, hidden on, motion detection off after one
        // tap, lost unchanged.
        Activity_0604_AcAlertSettings again = Robolectric.buildActivity(Activity_0604_AcAlertSettings.class, alert.getIntent()).setup().get();
        assertTrue(waitFor(() -> "High".equals(again.sensorText.getText().toString()) && toggle(again, R.id.id_0604_toggle_video_hide_switch).isChecked()));
        assertFalse(again.actionSwitch.isChecked());
        assertTrue(toggle(again, R.id.id_0604_toggle_video_lose_switch).isChecked());
    }

    @Test
    public void cameraWithoutAlarmSettingsHidesMotionRowsAndSaysSo() throws Exception {
        Activity_0604_AcAlertSettings alert = openAlert(false);
        // With no seeded values both motion rows go GONE, and the hidden and lost reads each show
        // their own failure toast.
        assertTrue(waitFor(() -> alert.findViewById(R.id.id_0604_rl_action_toggle).getVisibility() == View.GONE));
        assertEquals(View.GONE, alert.findViewById(R.id.id_0604_rl_sensor_level).getVisibility());
        assertTrue(ShadowToast.showedToast(text(R.string.get_video_lose_alarm_fail)));
        assertTrue(ShadowToast.showedToast(text(R.string.get_hide_alarm_fail)));
    }

    @Test
    public void changeTheCameraRefusesIsUndone() throws Exception {
        Activity_0604_AcAlertSettings alert = openAlert(true);
        // The camera's password no longer matches the empty one it was added with, so each save
        // below fails.
        device(UMID).password = "changed on the camera";
        alert.actionSwitch.performClick();
        assertTrue(waitFor(() -> text(R.string.modify_string_failed).equals(ShadowToast.getTextOfLatestToast())));
        // After a refused save the switch is back to its previous state, checked, rather than
        // showing a value the camera never took.
        assertTrue(alert.actionSwitch.isChecked());
        ShadowToast.reset();
        toggle(alert, R.id.id_0604_toggle_video_lose_switch).performClick();
        assertTrue(waitFor(() -> text(R.string.modify_string_failed).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(toggle(alert, R.id.id_0604_toggle_video_lose_switch).isChecked());
    }

    /** Logs in, adds a camera (holding motion detection level 2 on, video hidden off, video lost on, if asked) and opens its alarm settings. */
    private Activity_0604_AcAlertSettings openAlert(boolean withSettings) throws Exception {
        login();
        // addDevice returns channel 1 of the camera named "Gate", so the screen's title reads
        // "Gate 1".
        Class_0604_PlayNode camera = addDevice("Gate", UMID, 1);
        // Version 540 with picture control 1 lets the settings screen's version check succeed.
        firmware(UMID, 540, 1);
        if (withSettings) {
            // Motion detection is enabled at level 2, which the screen shows as "Lower"; the two
            // operation entries give channel 0's Enable flags that the hidden and lost switches
            // show.
            TAlarmMotionDetect motion = new TAlarmMotionDetect();
            motion.iLevel = 2;
            motion.bIfEnable = 1;
            device(UMID).values.put("TAlarmMotionDetect", motion);
            device(UMID).values.put("Operation 107", JSON.parseArray("[{\"Channel\":0,\"Enable\":0}]"));
            device(UMID).values.put("Operation 108", JSON.parseArray("[{\"Channel\":0,\"Enable\":1}]"));
        }
        Activity_0604_CameraSetActivity set = openCameraSet(openPlay(camera));
        set.findViewById(R.id.id_0604_ll_common_alarm).performClick();
        Activity_0604_AcAlertSettings alert = start(set, Activity_0604_AcAlertSettings.class);
        // Without seeded values nothing loads, so the wait is done only when settings were given.
        if (withSettings) {
            assertTrue(waitFor(() -> "Lower".equals(alert.sensorText.getText().toString())
                    && toggle(alert, R.id.id_0604_toggle_video_lose_switch).isChecked()));
        }
        return alert;
    }

    private static ToggleButton toggle(Activity_0604_AcAlertSettings alert, int id) {
        return alert.findViewById(id);
    }
}
