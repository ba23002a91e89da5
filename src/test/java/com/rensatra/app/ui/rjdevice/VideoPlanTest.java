/*
 * Covers the recording schedule screens for a two-channel camera scripted under UMID. openPlan
 * sets its firmware and, if asked, a week schedule under "Operation 106", then goes from camera
 * settings to Activity_0604_VideoPlanActivity. Edits go through picker screens opened with start
 * and answered with deliver; the editor's save writes "Operation 106" back to the camera and the
 * plan screen redraws. bars draws one day's view onto a capturing Canvas, and the main Looper is
 * idled after the editor opens and after a day is chosen, so posted UI work runs before rows are
 * read.
 */
package com.rensatra.app.ui.rjdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.widget.Class_0604_VideoPlanTimeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J37 view the recording schedule (with the channel picker), J38 edit it (day, slot types, time, copy to days, stream mode). */
public class VideoPlanTest extends CameraSetBase {
    private static final String UMID = "fam000000002";

    @Test
    public void scheduleIsReadFromTheCameraAndShownPerDayAndChannel() throws Exception {
        Activity_0604_VideoPlanActivity plan = openPlan(true);
        // Monday's motion slot draws one orange bar; Sunday's all-day general recording draws one
        // green bar.
        assertEquals(Arrays.asList(colour(R.color.c0604_color_orange)), bars(plan, 1));
        assertEquals(Arrays.asList(colour(R.color.c0604_color_green)), bars(plan, 0));

        plan.findViewById(R.id.id_0604_ll_channel).performClick();
        Activity_0604_SelectChannelActivity channels = start(plan, Activity_0604_SelectChannelActivity.class);
        // Row 1 is labelled with the channel string plus 2, while the request sent for it below
        // uses channel 1.
        assertEquals(text(R.string.channelstring_) + 2, rowText(channels, 1, R.id.id_0604_textView));
        row(channels, 1).performClick();
        deliver(plan, channels);
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(text(R.string.channelstring_) + 2, ((TextView) plan.findViewById(R.id.id_0604_tv_channel)).getText().toString());
        List<String> sent = device(UMID).sent;
        // The last command sent must ask for "Operation 106" for channel 1; on failure the message
        // shows that command.
        assertTrue(sent.get(sent.size() - 1), sent.get(sent.size() - 1).contains("\"Operation\":106,\"Request_Type\":0,\"Value\":{\"channel\":1"));
    }

    @Test
    public void cameraWithoutScheduleIsReportedAndCannotBeEdited() throws Exception {
        Activity_0604_VideoPlanActivity plan = openPlan(false);
        // Without a schedule the read fails, and the edit button repeats the failure toast without
        // starting the editor.
        assertEquals(text(R.string.string_get_failed), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        plan.findViewById(R.id.id_0604_menu_btn1).performClick();
        assertEquals(text(R.string.string_get_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plan).getNextStartedActivity());
    }

    @Test
    public void editedDayIsSavedToTheCameraAndReadBack() throws Exception {
        Activity_0604_VideoPlanActivity plan = openPlan(true);
        Activity_0604_EditVideoPlanActivity edit = openEdit(plan);
        // The camera's record_state 2 for stream 0 shows as the configure radio; picking the
        // manual radio below saves 1.
        assertTrue(((RadioButton) edit.findViewById(R.id.id_0604_rb_configure_video_main)).isChecked());
        chooseMonday(edit);
        assertEquals("Monday", ((TextView) edit.findViewById(R.id.id_0604_tv_week)).getText().toString());
        // Monday's first slot starts at 08:00, from schedule.
        assertTrue(rowText(edit, 0, R.id.id_0604_tv_time).startsWith("08:00"));

        // Ticking alarm on Monday's slot adds the red bar checked after the save.
        row(edit, 0).findViewById(R.id.id_0604_cb_alarm).performClick();
        row(edit, 0).findViewById(R.id.id_0604_ll_time).performClick();
        Activity_0604_SelectPlanTimeActivity time = start(edit, Activity_0604_SelectPlanTimeActivity.class);
        setTime(time, R.id.id_0604_tp_start, 9, 30);
        setTime(time, R.id.id_0604_tp_end, 18, 0);
        time.findViewById(R.id.id_0604_menu_btn1).performClick();
        deliver(edit, time);
        assertTrue(rowText(edit, 0, R.id.id_0604_tv_time).startsWith("09:30"));
        edit.findViewById(R.id.id_0604_rb_manual_video_main).performClick();

        edit.findViewById(R.id.id_0604_menu_btn1).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(text(R.string.modify_string_success), ShadowToast.getTextOfLatestToast());
        deliver(plan, edit);
        // The plan screen reads the schedule again after the editor's result, so the second bar is
        // awaited.
        assertTrue(waitFor(() -> bars(plan, 1).size() == 2));
        assertEquals(Arrays.asList(colour(R.color.c0604_color_orange), colour(R.color.c0604_color_red)), bars(plan, 1));
        JSONObject saved = (JSONObject) device(UMID).values.get("Operation 106");
        JSONObject monday = saved.getJSONObject("plan").getJSONArray("week_sect").getJSONObject(1).getJSONArray("schedule").getJSONObject(0);
        // Times are saved in seconds since midnight: 09:30 is 34200 and 18:00 is 64800. Index 1 of
        // week_sect is Monday.
        assertEquals(9 * 3600 + 30 * 60, monday.getIntValue("start_time"));
        assertEquals(18 * 3600, monday.getIntValue("end_time"));
        assertEquals(1, saved.getJSONArray("swtich").getJSONObject(0).getIntValue("record_state"));
    }

    @Test
    public void dayIsCopiedOnlyToTickedDays() throws Exception {
        Activity_0604_VideoPlanActivity plan = openPlan(true);
        Activity_0604_EditVideoPlanActivity edit = openEdit(plan);
        chooseMonday(edit);
        edit.findViewById(R.id.id_0604_ll_copy).performClick();
        Activity_0604_SelectWeeksActivity weeks = start(edit, Activity_0604_SelectWeeksActivity.class);
        // Saving with no day ticked gives the no-date toast and keeps the screen open.
        weeks.findViewById(R.id.id_0604_menu_btn1).performClick();
        assertEquals(text(R.string.nstring_o_date_selected), ShadowToast.getTextOfLatestToast());
        assertFalse(weeks.isFinishing());
        // Row 3 is Wednesday, which bars(plan, 3) later checks.
        row(weeks, 3).findViewById(R.id.id_0604_checkBox).performClick();
        weeks.findViewById(R.id.id_0604_menu_btn1).performClick();
        deliver(edit, weeks);
        assertEquals(text(R.string.cstring_opy_succeed), ShadowToast.getTextOfLatestToast());
        row(edit, 0).findViewById(R.id.id_0604_cb_alarm).performClick(); // Monday changes after the copy, Wednesday doesn't

        edit.findViewById(R.id.id_0604_menu_btn1).performClick();
        assertTrue(waitFor(edit::isFinishing));
        deliver(plan, edit);
        assertTrue(waitFor(() -> bars(plan, 3).equals(Arrays.asList(colour(R.color.c0604_color_orange)))));
        assertEquals(Arrays.asList(colour(R.color.c0604_color_orange), colour(R.color.c0604_color_red)), bars(plan, 1));
        // Tuesday was not ticked and keeps its green general bar.
        assertEquals(Arrays.asList(colour(R.color.c0604_color_green)), bars(plan, 2));
    }

    @Test
    public void saveTheCameraRefusesKeepsTheEditorOpen() throws Exception {
        Activity_0604_VideoPlanActivity plan = openPlan(true);
        Activity_0604_EditVideoPlanActivity edit = openEdit(plan);
        // Changing the camera's password makes the save fail, so the editor shows the failure
        // toast and stays open.
        device(UMID).password = "changed on the camera";
        edit.findViewById(R.id.id_0604_menu_btn1).performClick();
        assertTrue(waitFor(() -> text(R.string.modify_string_failed).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(edit.isFinishing());
    }

    /** Logs in, adds a two-channel camera (with a week schedule on the camera if asked) and opens its schedule from the settings. */
    private Activity_0604_VideoPlanActivity openPlan(boolean withSchedule) throws Exception {
        login();
        Class_0604_PlayNode camera = addDevice("Hall", UMID, 2);
        firmware(UMID, 540, 1);
        if (withSchedule) {
            schedule();
        }
        Activity_0604_CameraSetActivity set = openCameraSet(openPlay(camera));
        set.findViewById(R.id.id_0604_ll_video_plan).performClick();
        Activity_0604_VideoPlanActivity plan = start(set, Activity_0604_VideoPlanActivity.class);
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        return plan;
    }

    /** On the camera: every day general recording all day, except Monday: motion recording 08:00-12:00; main stream on schedule. */
    private static void schedule() {
        JSONArray week = new JSONArray();
        for (int day = 0; day < 7; day++) {
            // Flag 1 only for day 1: Monday gets motion from 28800 s (08:00) to 43200 s (12:00),
            // and every other day gets general from 0 to 86340 s (23:59).
            int monday = day == 1 ? 1 : 0;
            week.add(JSON.parseObject("{\"week\":" + day + ",\"schedule\":[{\"ena_general\":" + (1 - monday) + ",\"ena_motion\":" + monday
                    + ",\"ena_inputalarm\":0,\"ena_analyalarm\":0,\"start_time\":" + monday * 8 * 3600 + ",\"end_time\":" + (monday == 1 ? 12 * 3600 : 86340) + "}]}"));
        }
        // The "swtich" key, as spelled, sets stream 0 to record_state 2 and stream 1 to 0; the
        // plan is stored for channel 0.
        device(UMID).values.put("Operation 106", new JSONObject().fluentPut("channel", 0)
                .fluentPut("plan", new JSONObject().fluentPut("packet_time", 10).fluentPut("week_sect", week))
                .fluentPut("swtich", JSON.parseArray("[{\"stream\":0,\"record_state\":2},{\"stream\":1,\"record_state\":0}]")));
    }

    private Activity_0604_EditVideoPlanActivity openEdit(Activity_0604_VideoPlanActivity plan) {
        plan.findViewById(R.id.id_0604_menu_btn1).performClick();
        Activity_0604_EditVideoPlanActivity edit = start(plan, Activity_0604_EditVideoPlanActivity.class);
        // Runs tasks queued on the main Looper so the editor's rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    private void chooseMonday(Activity_0604_EditVideoPlanActivity edit) {
        edit.findViewById(R.id.id_0604_ll_week).performClick();
        Activity_0604_SelectWeekActivity week = start(edit, Activity_0604_SelectWeekActivity.class);
        row(week, 1).performClick();
        deliver(edit, week);
        // Idles again so the editor shows Monday's slots after the chosen day is delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setTime(Activity_0604_SelectPlanTimeActivity screen, int picker, int hour, int minute) {
        TimePicker timePicker = screen.findViewById(picker);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    private static View row(Activity screen, int position) {
        // Hands the screen's RecyclerView to the inherited row helper, which returns the view at
        // that position.
        return row((RecyclerView) screen.findViewById(R.id.id_0604_recycler), position);
    }

    private static String rowText(Activity screen, int position, int id) {
        return ((TextView) row(screen, position).findViewById(id)).getText().toString();
    }

    /** Colours of the bars a day's view draws (day 0 is Sunday, shown in the seventh view). */
    private static List<Integer> bars(Activity_0604_VideoPlanActivity plan, int day) {
        // Maps a day to its view: day 0 (Sunday) uses view 7 and day n uses view n.
        int[] views = {R.id.id_0604_videoPlanTimeView_7, R.id.id_0604_videoPlanTimeView_1, R.id.id_0604_videoPlanTimeView_2,
                R.id.id_0604_videoPlanTimeView_3, R.id.id_0604_videoPlanTimeView_4, R.id.id_0604_videoPlanTimeView_5,
                R.id.id_0604_videoPlanTimeView_6};
        List<Integer> colours = new ArrayList<>();
        ((Class_0604_VideoPlanTimeView) plan.findViewById(views[day])).onDraw(new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }
}
