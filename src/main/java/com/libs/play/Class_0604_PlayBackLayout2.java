/*
 * Hosts up to four playback windows and lays them out either as the selected window alone or as a
 * 2x2 grid. Per-window data lives in arrays indexed like players (time range, search result, last
 * polled state, paused flags), and currentIndex decides which window the seek bar, title, audio
 * and the play, record and snapshot commands act on. Moving to several new nodes goes through
 * pending fields: windows with a source are stopped asynchronously, the caller reports each
 * finished close through onPlayResult, and the last report runs startPending. A main-looper
 * handler runs this class once per second to refresh status text and the seek bar.
 */
package com.libs.play;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Player.Source.TDateTime;
import com.app.rjeye.R;

import app.nodes.ToastUtil;
import media.player.widget.PlayCallback;
import media.player.widget.PlayEvent;
import media.player.widget.PlayStateListener;
import media.player.widget.SnapshotListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// 回放窗口: 最多四个 PlayEvent 窗口, 单画面或 2x2 显示, 各自从起始时间按时间回放一个设备的录像; 时间条显示并跳转选中窗口
public class Class_0604_PlayBackLayout2 extends RelativeLayout implements Runnable, Class_0604_SeekTimeBar.OnSeekListener {
    public static final int MAX_WINDOWS = 4;
    /**
     * Polled state that counts as playing: run shows play info for it and reports the moment the
     * selected window reaches it.
     */
    private static final int STATE_PLAYING = 2;
    /**
     * Two clicks on the same window closer together than this many milliseconds count as a double
     * click.
     */
    private static final long DOUBLE_CLICK_MILLIS = 300;

    /**
     * Empty until createWindows runs from init or startPending, so methods that read
     * players[currentIndex] need init to have run first.
     */
    public PlayEvent[] players = {};
    public int currentIndex = 0;
    /**
     * 1 shows only the selected window at full size; any other value shows the 2x2 grid of all
     * windows.
     */
    public int onePageNums = MAX_WINDOWS;
    private Activity activity;
    private boolean hardwareDecode;
    private boolean audio;
    private TextView titleView;
    private Class_0604_SeekTimeBar seekTimeBar;
    private PlayStateListener stateChangeListener;
    private OnDoubleClickListener onDoubleClickListener;
    /**
     * These arrays share the index of players; bindPlayback fills the times and the result, and
     * selectWindow passes them to the seek bar.
     */
    private final TDateTime[] startTimes = new TDateTime[MAX_WINDOWS];
    private final TDateTime[] endTimes = new TDateTime[MAX_WINDOWS];
    private final VideoListResult[] results = new VideoListResult[MAX_WINDOWS];
    private final int[] states = new int[MAX_WINDOWS];
    private final boolean[] paused = new boolean[MAX_WINDOWS];
    /**
     * Marks windows that pauseTask stopped, so that resumePlay restarts only those.
     */
    private final boolean[] stoppedByPause = new boolean[MAX_WINDOWS];
    /**
     * Arguments of the last playMultiNodes call, held until every running window has closed.
     */
    private List<Class_0604_PlayNode> pendingNodes;
    private List<VideoListResult> pendingResults;
    private TDateTime pendingStart, pendingEnd;
    /**
     * Number of windows still closing; startPending runs when onPlayResult brings it to zero.
     */
    private int closingCount;
    private int lastClickIndex = -1;
    private long lastClickTime;
    /**
     * Bound to the main looper, so the poller, pauseTask and onPlayResult's decrement all run on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 界面暂停一段时间后停掉回放, 记下停在哪里, resumePlay 从那里接着放 */
    private final Runnable pauseTask = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < players.length; i++) {
                if (players[i].isPlaying() || players[i].isOpening()) {
                    // The resume point is the bound start time plus the stream offset that
                    // currentMillis adds, so the later startPlayback continues near where the
                    // picture stopped.
                    players[i].playbackTime = toDateTime(currentMillis(i));
                    players[i].stopPlay();
                    stoppedByPause[i] = true;
                }
            }
        }
    };

    public interface OnDoubleClickListener {
        void onDoubleClick(boolean isSingleView);
    }

    public Class_0604_PlayBackLayout2(Context context) {
        super(context);
    }

    public Class_0604_PlayBackLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the four windows, binds up to MAX_WINDOWS nodes without a time range, lays them out
     * and starts the poller. Nodes past the fourth are ignored, and an empty list leaves every
     * window unbound.
     */
    public void init(Activity activity, List<Class_0604_PlayNode> nodes, boolean hardwareDecode) {
        this.activity = activity;
        this.hardwareDecode = hardwareDecode;
        createWindows();
        for (int i = 0; i < nodes.size() && i < MAX_WINDOWS; i++) {
            bindNode(i, nodes.get(i));
        }
        layoutWindows();
        // run reschedules itself every second until onDetachedFromWindow removes it.
        handler.post(this);
    }

    private void createWindows() {
        // Replaces every window with a new PlayEvent, so earlier bindings are dropped. It also
        // resets the state and pause flags, but not the time ranges or results.
        players = new PlayEvent[MAX_WINDOWS];
        for (int i = 0; i < MAX_WINDOWS; i++) {
            // Copied to a final local so that each lambda keeps its own window number.
            final int index = i;
            players[i] = new PlayEvent(0, 0, activity, hardwareDecode);
            // A tap on the view selects the window and checks for a double click; a tap on
            // clickView also starts that window's playback.
            players[i].getView().setOnClickListener(v -> onWindowClick(index));
            players[i].clickView.setOnClickListener(v -> {
                selectWindow(index);
                startPlayback();
            });
            // New windows are shown as stopped; run updates this from the polled state once a
            // window has a source.
            players[i].setStopped(true);
            states[i] = 0;
            paused[i] = false;
            stoppedByPause[i] = false;
        }
    }

    private void bindNode(int index, Class_0604_PlayNode node) {
        players[index].bind(node.getName(), node.getConnParams(), node.getRoute(), false, -1, node, null);
    }

    private void bindPlayback(int index, Class_0604_PlayNode node, TDateTime start, TDateTime end, VideoListResult result) {
        bindNode(index, node);
        // The start time becomes the position that startPlayback plays from; onSeek and pauseTask
        // later move it.
        players[index].playbackTime = start;
        startTimes[index] = start;
        endTimes[index] = end;
        results[index] = result;
        // A rebound window starts unpaused; stoppedByPause is left as it was.
        paused[index] = false;
    }

    private void setSeekTimeBar(Class_0604_SeekTimeBar seekTimeBar) {
        this.seekTimeBar = seekTimeBar;
        // The layout registers itself here, so releasing a drag on the bar calls onSeek for the
        // selected window.
        seekTimeBar.setOnSeekListener(this);
    }

    public void playSingleNode(Class_0604_PlayNode node, TDateTime start, TDateTime end, Class_0604_SeekTimeBar seekTimeBar,
                               VideoListResult result) {
        setSeekTimeBar(seekTimeBar);
        // The selected window's stream is closed first if it is playing or opening, then the
        // window is rebound. Playback does not start here; it waits for startPlayback, a clickView
        // tap or a seek.
        if (players[currentIndex].isPlaying() || players[currentIndex].isOpening()) {
            players[currentIndex].closeStream();
        }
        bindPlayback(currentIndex, node, start, end, result);
        selectWindow(currentIndex);
    }

    /** 先关掉正在放的窗口(每关完一个调用方回调 onPlayResult), 全部关完后按新设备重建窗口回放 */
    public void playMultiNodes(List<Class_0604_PlayNode> nodes, TDateTime start, TDateTime end, Class_0604_SeekTimeBar seekTimeBar,
                               List<VideoListResult> results, PlayCallback callback) {
        setSeekTimeBar(seekTimeBar);
        // The node list is copied, but results is kept as passed and must hold an entry for each
        // bound node index, up to four.
        pendingNodes = new ArrayList<>(nodes);
        pendingResults = results;
        pendingStart = start;
        pendingEnd = end;
        // When called on the main thread, onPlayResult's posted decrement runs only after this
        // loop ends, so the count is complete first.
        closingCount = 0;
        for (PlayEvent player : players) {
            if (player.hasSource()) {
                closingCount++;
                player.stopAsync(callback);
            }
        }
        // With no window holding a source nothing will call back, so the new set starts at once.
        if (closingCount == 0) {
            startPending();
        }
    }

    /**
     * Each call accounts for one window that playMultiNodes asked to stop. Example: three windows
     * with sources set the count to 3, and the third call starts the new set; if a call never
     * comes, the new set never starts.
     */
    public void onPlayResult() {
        handler.post(() -> {
            if (--closingCount == 0) {
                startPending();
            }
        });
    }

    private void startPending() {
        createWindows();
        // Pending nodes fill windows from index 0 and each starts at once; windows past the node
        // count stay unbound. Example: two nodes fill windows 0 and 1, and windows 2 and 3 show
        // nothing.
        for (int i = 0; i < pendingNodes.size() && i < MAX_WINDOWS; i++) {
            bindPlayback(i, pendingNodes.get(i), pendingStart, pendingEnd, pendingResults.get(i));
            players[i].startPlayback();
        }
        // Selection returns to the first window so that the seek bar shows its range.
        currentIndex = 0;
        layoutWindows();
        selectWindow(0);
    }

    public void startPlayback() {
        PlayEvent player = players[currentIndex];
        // Ignored on an unbound window or one that is already playing or opening, so repeated taps
        // do not reopen the stream.
        if (player.hasSource() && !player.isPlaying() && !player.isOpening()) {
            paused[currentIndex] = false;
            player.startPlayback();
        }
    }

    public void togglePlay() {
        PlayEvent player = players[currentIndex];
        if (!player.hasSource()) {
            return;
        }
        // Three cases: a paused window resumes, a playing one pauses, and any other state starts
        // playback from its playbackTime. The listener then receives the new paused flag.
        if (paused[currentIndex]) {
            player.resume();
            paused[currentIndex] = false;
        } else if (player.isPlaying()) {
            player.pause();
            paused[currentIndex] = true;
        } else {
            startPlayback();
        }
        if (stateChangeListener != null) {
            stateChangeListener.onVideoChanged(currentIndex, paused[currentIndex]);
        }
    }

    public boolean toggleRecord() {
        PlayEvent player = players[currentIndex];
        // Starting a recording needs a playing window, but an active recording can always be
        // ended. The status read back after startRecord is what gets reported and returned.
        if (!player.getRecordStatus() && !player.isPlaying()) {
            ToastUtil.show(getContext(), R.string.string_only_play_record);
            return false;
        }
        player.startRecord();
        boolean recording = player.getRecordStatus();
        if (stateChangeListener != null) {
            stateChangeListener.onRecordChanged(currentIndex, recording);
        }
        return recording;
    }

    public void snapshot() {
        PlayEvent player = players[currentIndex];
        // Snapshots need a playing window; otherwise a toast explains and nothing is saved.
        if (!player.isPlaying()) {
            ToastUtil.show(getContext(), R.string.string_only_play_snap);
            return;
        }
        player.saveSnapshot(player.captureSource, new SnapshotListener() {
            @Override
            public void onSaved(String savePath) {
                ToastUtil.show(getContext(), getContext().getString(R.string.image_string_save_in) + savePath);
            }

            @Override
            public void onFailed(Integer error) {
                ToastUtil.show(getContext(), error);
            }
        });
    }

    /** 只有选中的窗口出声音 */
    public void setIsAudio(boolean audio) {
        this.audio = audio;
        for (int i = 0; i < players.length; i++) {
            if (players[i].hasSource()) {
                // Windows without a source are skipped. The audio field keeps the user's choice so
                // that selectWindow can apply it again when the selection moves.
                players[i].setAudio(audio && i == currentIndex);
            }
        }
        if (stateChangeListener != null) {
            stateChangeListener.onAudioChanged(currentIndex, audio);
        }
    }

    public boolean getAudio() {
        return audio;
    }

    public void setPaused(boolean paused, int delayMillis) {
        // Any earlier scheduled stop is cancelled first: false just cancels, and a second true
        // restarts the delay instead of stopping twice.
        handler.removeCallbacks(pauseTask);
        if (paused) {
            handler.postDelayed(pauseTask, delayMillis);
        }
    }

    public void resumePlay() {
        for (int i = 0; i < players.length; i++) {
            if (stoppedByPause[i]) {
                // The flag is cleared before restarting, so a second resumePlay does not start the
                // window again.
                stoppedByPause[i] = false;
                players[i].startPlayback();
            }
        }
    }

    public void setLand(boolean land) {
        // The layout is posted so that it runs after the view has its new size.
        post(this::layoutWindows);
    }

    public void setOnePageNum(int onePageNums) {
        this.onePageNums = onePageNums;
        layoutWindows();
    }

    public void switchSplitMode() {
        // Toggles between one full-size window and the grid; any count other than 1 switches to
        // single view.
        setOnePageNum(onePageNums == 1 ? MAX_WINDOWS : 1);
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setStateChangeListener(PlayStateListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    private void onWindowClick(int index) {
        long now = System.currentTimeMillis();
        // Example: clicks on window 2 at 1000 ms and 1250 ms make a double click (250 < 300); a
        // click on window 3 at 1250 ms would not, because the index differs.
        boolean doubleClick = index == lastClickIndex && now - lastClickTime < DOUBLE_CLICK_MILLIS;
        lastClickIndex = index;
        // Resetting the time to 0 after a double click makes a third quick click start a new pair
        // instead of toggling again.
        lastClickTime = doubleClick ? 0 : now;
        selectWindow(index);
        if (doubleClick) {
            switchSplitMode();
            if (onDoubleClickListener != null) {
                // Reports the mode after the switch: true when only one window is now shown.
                onDoubleClickListener.onDoubleClick(onePageNums == 1);
            }
        }
    }

    private void selectWindow(int index) {
        currentIndex = index;
        for (int i = 0; i < players.length; i++) {
            // Focus is marked only in the grid; in single view no window is marked.
            players[i].setFocused(onePageNums > 1 && i == index);
        }
        PlayEvent player = players[index];
        if (titleView != null && player.hasSource()) {
            titleView.setText(player.deviceName);
        }
        // Windows bound only by init have no start time and leave the bar unchanged. Otherwise the
        // bar takes this window's range and files, and its cursor returns to the range start until
        // the next poll.
        if (seekTimeBar != null && startTimes[index] != null) {
            seekTimeBar.setFiles(toMillis(startTimes[index]), toMillis(endTimes[index]),
                    results[index] == null ? null : results[index].multiData);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onVideoChanged(index, paused[index]);
            stateChangeListener.onRecordChanged(index, player.getRecordStatus());
        }
        // Applied again so that sound follows the newly selected window.
        setIsAudio(audio);
    }

    private void layoutWindows() {
        if (players.length == 0) {
            return;
        }
        removeAllViews();
        // The current size is used; onSizeChanged posts a new layout whenever the size changes.
        int width = getWidth();
        int height = getHeight();
        if (onePageNums == 1) {
            players[currentIndex].setPosition(0, 0);
            players[currentIndex].setSize(width, height);
            addView(players[currentIndex].getView());
        } else {
            for (int i = 0; i < players.length; i++) {
                // Windows 0 and 1 form the top row and windows 2 and 3 the bottom row. Example: in
                // an 800x600 view, window 3 goes to (400, 300) with size 400x300.
                players[i].setPosition(i % 2 * width / 2, i / 2 * height / 2);
                players[i].setSize(width / 2, height / 2);
                addView(players[i].getView());
            }
        }
        for (int i = 0; i < players.length; i++) {
            players[i].setFocused(onePageNums > 1 && i == currentIndex);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::layoutWindows);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the once-per-second poller.
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    /** 每秒刷新窗口状态文字和时间条位置 */
    @Override
    public void run() {
        for (int i = 0; i < players.length; i++) {
            PlayEvent player = players[i];
            if (!player.hasSource()) {
                continue;
            }
            int state = player.getState();
            // A playing window shows its play info; any other state shows a text from
            // getStateText.
            player.setStatusText(state == STATE_PLAYING ? player.getPlayInfo() : getStateText(state));
            // States 0 (ready text) and 4 (stop text) mark the window as stopped.
            player.setStopped(state == 0 || state == 4);
            // Because states keeps the previous poll, the listener hears about each move into
            // playing on the selected window only once.
            if (state != states[i] && state == STATE_PLAYING && i == currentIndex && stateChangeListener != null) {
                stateChangeListener.onVideoChanged(i, paused[i]);
            }
            states[i] = state;
        }
        if (seekTimeBar != null && players.length > 0 && players[currentIndex].playbackTime != null) {
            // The cursor follows the selected window, using the time computed by currentMillis.
            seekTimeBar.setCurrentTime(currentMillis(currentIndex));
        }
        handler.postDelayed(this, 1000);
    }

    private String getStateText(int state) {
        // Polled codes 4 and 7 share the stop text; any code not listed shows the connect-failure
        // text.
        switch (state) {
            case 0:
                return getContext().getString(R.string.rstring_eady);
            case 1:
                return getContext().getString(R.string.string_connecting);
            case 4:
            case 7:
                return getContext().getString(R.string.string_stop);
            case 6:
                return getContext().getString(R.string.string_pause);
            case 10:
                return getContext().getString(R.string.string_buffering);
            default:
                return getContext().getString(R.string.string_connect_fail);
        }
    }

    /** 时间条拖动后从该时间重新回放选中窗口 */
    @Override
    public void onSeek(long timeMillis) {
        PlayEvent player = players[currentIndex];
        if (!player.hasSource()) {
            return;
        }
        if (player.isPlaying() || player.isOpening()) {
            // An open stream is closed before the new start time is set, then playback reopens
            // from the dropped position; a seek also clears the paused flag.
            player.closeStream();
        }
        player.playbackTime = toDateTime(timeMillis);
        paused[currentIndex] = false;
        player.startPlayback();
    }

    private long currentMillis(int index) {
        // streamInfo is scaled by 1000 and so is treated as seconds. Example: a playbackTime of
        // 10:00:00 with streamInfo 90 gives 10:01:30.
        return toMillis(players[index].playbackTime) + players[index].streamInfo * 1000L;
    }

    private static long toMillis(TDateTime time) {
        // Converts through SeekTimeBar so that the players and the bar share one local-time base.
        return Class_0604_SeekTimeBar.toMillis(time.iYear, time.iMonth, time.iDay, time.iHour, time.iMinute, time.iSecond);
    }

    private static TDateTime toDateTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        TDateTime time = new TDateTime();
        time.iYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0 and TDateTime months at 1, hence the +1, which
        // SeekTimeBar.toMillis undoes. Milliseconds are dropped, so a seek lands on a whole
        // second.
        time.iMonth = calendar.get(Calendar.MONTH) + 1;
        time.iDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.iHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.iMinute = calendar.get(Calendar.MINUTE);
        time.iSecond = calendar.get(Calendar.SECOND);
        return time;
    }
}
