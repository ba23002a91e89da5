/*
 * Plays back recordings of a camera scripted under UMID, reached from live view's Playback menu,
 * and searches them through the add-to-play picker. openPlayback logs in, adds the camera,
 * optionally fills its records list with TVideoFile entries from recording, and opens
 * Activity_0604_AcRemotePlay2. played reads the camera's sent command list to show which files
 * were asked for, and bars draws the seek bar onto a Canvas that captures each rectangle's colour.
 * seek and chooseDay drive the time bar and the wheel pickers by touch and click, as a person
 * would.
 */
package com.rensatra.app.ui.rjdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.Player.Source.TVideoFile;
import com.app.rjeye.R;
import com.libs.play.Class_0604_MenuBean.MenuType;
import com.libs.play.Class_0604_PlayBackLayout2;
import com.libs.play.Class_0604_PlayNode;
import com.libs.play.Class_0604_SeekTimeBar;
import com.libs.play.VideoListResult;
import com.rensatra.app.ui.play.Activity_0604_AcRemotePlay2;
import com.rensatra.app.ui.play.Activity_0604_PlayActivity;
import com.rensatra.app.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import media.player.widget.PlayEvent;

/** J41 play back what the camera recorded today, J42 pick cameras and a time range for playback. */
public class RemotePlayTest extends CameraSetBase {
    /**
     * The id the camera is added and scripted under; played, openPlayback and the device lookups
     * all use it.
     */
    private static final String UMID = "fam000000004";

    @Test
    public void playbackPlaysTheCamerasRecordingsAndTheTimeBarMovesIt() throws Exception {
        Activity_0604_AcRemotePlay2 remote = openPlayback(true);
        assertEquals("Yard 1", ((TextView) remote.findViewById(R.id.id_0604_tv_title)).getText().toString());
        // One bar for each of today's two recordings: red for the 10:00 alarm one, green for the
        // 14:00 plain one; yesterday's is not drawn.
        assertEquals(Arrays.asList(colour(R.color.c0604_color_red), colour(R.color.c0604_color_green)), bars(remote));
        // the window asks the camera to play from the day's start: the first recording plays
        assertTrue(waitFor(() -> played().equals(Arrays.asList("rec0-10"))));
        // The first playback window of the layout, whose state the test follows.
        PlayEvent window = ((Class_0604_PlayBackLayout2) remote.findViewById(R.id.id_0604_play_layout)).players[0];
        frame(window);
        TextView status = remote.findViewById(R.id.id_0604_tv_play_status);
        assertEquals(text(R.string.playstring_), status.getText().toString());
        // Tapping play changes the window's state and turns the status text from the play label to
        // the pause label.
        remote.findViewById(R.id.id_0604_btn_play).performClick();
        assertEquals(6, window.getState());
        assertEquals(text(R.string.string_pause), status.getText().toString());

        // dragged to 14:10 the camera plays the second recording; dragged past the last one, it has nothing to play
        seek(remote, 14, 10);
        // A second request for rec0-14 shows the drag reached the 14:00 recording.
        assertTrue(waitFor(() -> played().equals(Arrays.asList("rec0-10", "rec0-14"))));
        // 20:00 is past the last recording's 14:20 end, so the window goes to state 0 and no new
        // file is requested.
        seek(remote, 20, 0);
        assertTrue(waitFor(() -> window.getState() == 0));
        assertEquals(Arrays.asList("rec0-10", "rec0-14"), played());
    }

    @Test
    public void dayWithoutRecordingsIsShownAsSuch() throws Exception {
        Activity_0604_AcRemotePlay2 remote = openPlayback(false);
        // With no records there is a no-video toast, no bars and no playback request.
        assertEquals(text(R.string.no_video_string_file), ShadowToast.getTextOfLatestToast());
        assertEquals(new ArrayList<Integer>(), bars(remote));
        assertEquals(new ArrayList<String>(), played());
    }

    @Test
    public void chosenDayAndCameraAreSearchedAndPlayed() throws Exception {
        Activity_0604_AcRemotePlay2 remote = openPlayback(true);
        Activity_0604_AcAddToPlay add = openAddToPlay(remote);
        ListView list = add.findViewById(R.id.id_0604_lvLive);
        // Tapping a device row lists its channels beneath it: Yard's single channel makes 2 rows.
        // In the next test, with Shed also added, there are 3, and Shed's five channels make 8.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        list.getAdapter().getView(1, null, list).findViewById(R.id.id_0604_item_select).performClick();
        // Yesterday 08:00-20:00 covers only the 12:00 recording made with day -1.
        chooseDay(add, -1);
        add.findViewById(R.id.id_0604_start_liveview).performClick();
        assertTrue(waitFor(add::isFinishing));

        // The picker returns its choice under the extra keys "playNode" and "vedioList", as
        // spelled.
        List<Class_0604_PlayNode> nodes = (List<Class_0604_PlayNode>) shadowOf(add).getResultIntent().getSerializableExtra("playNode");
        List<VideoListResult> found = (List<VideoListResult>) shadowOf(add).getResultIntent().getSerializableExtra("vedioList");
        assertEquals("Yard 1", nodes.get(0).getName());
        assertEquals(1, found.get(0).multiData.size());
        // Only yesterday's recording falls in the range, so the first result holds one entry
        // starting at hour 12.
        assertEquals(12, found.get(0).multiData.get(0).shour);
        // Hands the picker's result to the playback screen, which then redraws the bar and
        // requests the found file.
        deliver(remote, add);
        assertEquals("4", ((TextView) remote.findViewById(R.id.id_0604_tv_frame_transfer)).getText().toString());
        assertTrue(waitFor(() -> bars(remote).equals(Arrays.asList(colour(R.color.c0604_color_green)))));
        // The name built for day -1 and hour 12 is "rec-1-12", requested after the first
        // "rec0-10".
        assertTrue(waitFor(() -> played().equals(Arrays.asList("rec0-10", "rec-1-12"))));
    }

    @Test
    public void emptyChosenDayIsSaidAndMoreThanFourCamerasAreRefused() throws Exception {
        Activity_0604_AcRemotePlay2 remote = openPlayback(true);
        addDevice("Shed", "fam000000005", 5);
        Activity_0604_AcAddToPlay add = openAddToPlay(remote);
        ListView list = add.findViewById(R.id.id_0604_lvLive);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
        list.getAdapter().getView(1, null, list).findViewById(R.id.id_0604_item_select).performClick();
        // Two days back has no recordings, so the picker shows no-data and stays open.
        chooseDay(add, -2);
        add.findViewById(R.id.id_0604_start_liveview).performClick();
        assertTrue(waitFor(() -> text(R.string.string_no_data).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(add.isFinishing());

        ShadowToast.reset();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 8));
        // Ticking Shed's row while Yard's channel is still ticked is refused on start with the
        // Maximum_Support toast.
        list.getAdapter().getView(2, null, list).findViewById(R.id.id_0604_item_select).performClick();
        add.findViewById(R.id.id_0604_start_liveview).performClick();
        assertEquals(text(R.string.Maximum_Support), ShadowToast.getTextOfLatestToast());
    }

    /** The recordings the camera was asked to play back, in order. */
    private static List<String> played() {
        List<String> files = new ArrayList<>();
        // Locks on the device object while it walks the sent list, so appends made under the same
        // lock cannot interleave with the loop.
        synchronized (device(UMID)) {
            for (String command : device(UMID).sent) {
                if (command.startsWith("getRecordByTime ")) {
                    // For "getRecordByTime" commands the third space-separated word is the file
                    // name.
                    files.add(command.split(" ")[2]);
                }
            }
        }
        return files;
    }

    /** Drags the time bar to the time of the day searched, as a person does, and lets go. */
    private static void seek(Activity_0604_AcRemotePlay2 remote, int hour, int minute) {
        Class_0604_SeekTimeBar bar = remote.findViewById(R.id.id_0604_seekbar);
        // A 1440-pixel-wide layout gives one pixel per minute of the day: 14:10 becomes x = 850.
        bar.layout(0, 0, 1440, 40);
        float x = hour * 60 + minute;
        // A down and an up at the same x, with no move between, as a single tap on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 20, 0));
    }

    /** Logs in, adds a camera (with recordings today 10:00-10:20 (alarm) and 14:00-14:20, and yesterday 12:00-12:20, if asked) and opens playback from live view. */
    private Activity_0604_AcRemotePlay2 openPlayback(boolean withRecordings) throws Exception {
        login();
        Class_0604_PlayNode camera = addDevice("Yard", UMID, 1);
        if (withRecordings) {
            device(UMID).records.add(recording(0, 10, 1));
            device(UMID).records.add(recording(0, 14, 0));
            device(UMID).records.add(recording(-1, 12, 0));
        }
        Activity_0604_PlayActivity play = openPlay(camera);
        tapMenu(play, MenuType.Playback);
        Activity_0604_AcRemotePlay2 remote = start(play, Activity_0604_AcRemotePlay2.class);
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        return remote;
    }

    private Activity_0604_AcAddToPlay openAddToPlay(Activity_0604_AcRemotePlay2 remote) {
        remote.btn_id_0604_menu_btn1.performClick();
        Activity_0604_AcAddToPlay add = start(remote, Activity_0604_AcAddToPlay.class);
        ListView list = add.findViewById(R.id.id_0604_lvLive);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        return add;
    }

    /** A 20-minute recording on a day relative to today, starting at the hour; alarm or plain. */
    private static TVideoFile recording(int day, int hour, int alarm) {
        Calendar c = Calendar.getInstance();
        // Negative days go back from today; -1 is yesterday.
        c.add(Calendar.DAY_OF_MONTH, day);
        TVideoFile file = new TVideoFile();
        // For example day -1 and hour 12 give "rec-1-12", which played reports.
        file.FileName = "rec" + day + "-" + hour;
        file.iAlarmEvent = alarm;
        file.syear = file.eyear = (short) c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added for the file's month.
        file.smonth = file.emonth = (short) (c.get(Calendar.MONTH) + 1);
        file.sday = file.eday = (byte) c.get(Calendar.DAY_OF_MONTH);
        file.shour = file.ehour = (byte) hour;
        // sminute is left at its default, so with eminute 20 every recording spans the first 20
        // minutes of its hour.
        file.eminute = 20;
        return file;
    }

    /** Picks 08:00 to 20:00 of a day relative to today with the in-page time picker, as a person does. */
    private static void chooseDay(Activity_0604_AcAddToPlay add, int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        // The start box is set to 08:00 and the end box to 20:00, one pass each.
        int[][] times = {{R.id.id_0604_cbox_time_start, 8}, {R.id.id_0604_cbox_time_end, 20}};
        for (int[] time : times) {
            add.findViewById(time[0]).performClick();
            // Ticking a box opens the wheels for it; the assertion confirms the tap took effect.
            assertTrue(((CheckBox) add.findViewById(time[0])).isChecked());
            ((WheelView) add.findViewById(R.id.id_0604_year)).setCurrentItem(c.get(Calendar.YEAR) - 2000);
            ((WheelView) add.findViewById(R.id.id_0604_month)).setCurrentItem(c.get(Calendar.MONTH));
            ((WheelView) add.findViewById(R.id.id_0604_day)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
            ((WheelView) add.findViewById(R.id.id_0604_hour)).setCurrentItem(time[1]);
            ((WheelView) add.findViewById(R.id.id_0604_mins)).setCurrentItem(0);
            // Confirms the wheels for the ticked box. The year wheel index is year minus 2000
            // (2024 is item 24), month and hour indexes are taken as is, and the day index is day
            // of month minus 1.
            add.findViewById(R.id.id_0604_btn_sure).performClick();
        }
    }

    /** Colours of the recordings the time bar draws. */
    private static List<Integer> bars(Activity_0604_AcRemotePlay2 remote) {
        List<Integer> colours = new ArrayList<>();
        Class_0604_SeekTimeBar bar = remote.findViewById(R.id.id_0604_seekbar);
        // Only drawRect with float corners is overridden, so it records each bar's paint colour
        // and ignores any other drawing.
        bar.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }
}
