/*
 * Shows a set of video channels as the pages of a ViewPager, each page a RelativeLayout holding a
 * grid of PlayEvent views, and drives their playback, split changes and touch gestures. The
 * players, actionStates and lastActionTimes arrays run in parallel and are indexed by global
 * channel number. init must run first to size them, and rebuildPages regrows them and rebuilds
 * every page whenever the channels-per-page count changes. A background thread started by
 * startRefreshThread polls the state of each channel on the current page and hands it to
 * messageHandler, which updates the retry bookkeeping, the player's status text and, for the
 * selected channel, the StateChangeListener. Page swipes, taps, double taps, pinches and
 * one-finger swipes arrive through PageChangeListener and PlayTouchHandler and end in starting or
 * stopping channels, switching the split, or sending camera control commands.
 */
package com.libs.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Source.TDateTime;

import com.app.rjeye.R;
import app.device.NetworkUtil;
import media.player.widget.ChannelTouchListener;
import app.nodes.ViewPagerAdapter;
import media.player.widget.PlayCallback;
import media.player.widget.PlayEvent;
import media.player.widget.SelectChangeListener;
import media.player.widget.SnapshotListener;
import media.player.widget.StateChangeListener;
import app.nodes.ToastUtil;

import java.util.List;

/**
 * The HandlerLeak suppression covers the anonymous Handler subclass held in messageHandler. The
 * class implements Runnable only so that clickHandler can post this object to reset the double-tap
 * counter.
 */
@SuppressLint("HandlerLeak")
public class Class_0604_PlayLayout extends Class_0604_CustomViewPager implements Runnable {

    /**
     * Split sizes are channels per page. addPlayersToRow uses the integer square root of the split
     * as the number of cells per row, so 4, 9, 16 and 25 give full square grids.
     */
    public static final int SPLIT_1 = 1;
    public static final int SPLIT_4 = 4;
    public final static int SPLIT_8 = 8;
    public static final int SPLIT_9 = 9;
    public final static int SPLIT_12 = 12;
    public static final int SPLIT_16 = 16;
    public final static int SPLIT_25 = 25;

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final byte GESTURE_NONE = 0;
    public static final byte GESTURE_TAP = 1;
    public static final byte GESTURE_DOUBLE_TAP = 2;
    public static final byte GESTURE_LONG_PRESS = 4;
    public static final byte GESTURE_DRAG = 3;
    public static final byte GESTURE_SWIPE_ALT = 12;
    /**
     * Error states a player can report; updateState stores the two credential errors in
     * actionStates, and getConnectStateText maps all three to their own messages.
     */
    private static final int ERROR_USERNAME = -101;
    private static final int ERROR_PASSWORD = -102;
    private static final int ERROR_ACCESS_DENIED = -111;
    /**
     * getStreamType falls back to STREAM_MAIN when the selected slot holds no player.
     */
    public static final int STREAM_MAIN = 1;

    public static final int STREAM_SUB = 2;
    public static final byte ACTION_NONE = 0;

    /** Finger swipe gesture to the left */
    public final static byte SWIPE_LEFT = 11;

    /** Finger swipe gesture to the right */
    public final static byte SWIPE_RIGHT = 12;

    /** Finger swipe gesture upward */
    public final static byte SWIPE_UP = 9;

    /** Finger swipe gesture downward */
    public final static byte SWIPE_DOWN = 10;

    /** Swipe up and to the left */
    public final static byte PINCH_IN = 35;

    /** Swipe up and to the right */
    public final static byte PINCH_OUT = 36;

    /** Swipe down and to the left */
    public static final byte PINCH_UP = 37;

    /** Swipe down and to the right */
    public static final byte PINCH_DOWN = 38;

    public final static byte ACTION_ZOOM_IN = 6;

    public final static byte ACTION_ZOOM_OUT = 5;

    public final static byte ACTION_PTZ_LEFT = 7;

    public final static byte ACTION_PTZ_RIGHT = 8;

    public static final byte ACTION_PTZ_UP = 13;
    public static final byte ACTION_PTZ_DOWN = 14;
    public static final int MODE_LAST = 39;
    public static final int SPLIT_15 = 15;
    public static final int SPLIT_16_ALT = 16;
    public static final int CODE_102 = 102;

    /**
     * 上一次双指间距
     */
    private float lastPinchDistance;
    /**
     * 当前双指间距
     */
    private float currentPinchDistance;

    public SnapCallListener snapCallListener;
    private PlayTouchListener touchListener;
    private Class_0604_SeekTimeBar seekTimeBar;
    /**
     * One RelativeLayout per pager page, length pageCount; setOnePageNum and setOnePageOneNum
     * replace the array before rebuildPages fills it.
     */
    public RelativeLayout[] pageLayouts;
    private Context context;
    private Application application;
    private List<Class_0604_PlayNode> nodes;
    public int pendingCount;
    public int layoutMode;
    public PlayShowListener showListener;
    public StateChangeListener stateChangeListener;
    /**
     * Per channel, the time a failure state was first seen; zero means no retry is pending.
     * updateState reconnects once this is more than 6 seconds old.
     */
    public long[] lastActionTimes;
    /**
     * Per channel, the state the layout last asked for. The value 4 is written when a channel is
     * stopped on purpose, and updateState then ignores every poll for that channel.
     */
    public int[] actionStates;
    public Handler refreshListHandler;
    public Class_0604_PageIndicatorView pageIndicatorView;
    public PageSelectListener pageChangeListener;
    public SelectNumListener selectNumListener;
    private SelectChangeListener selectChangeListener;
    private ChannelTouchListener channelTouchListener;
    public ViewPagerAdapter adapter;
    private boolean hardwareDecode;
    /**
     * Distance in pixels a finger must move along an axis before PlayTouchHandler treats the move
     * as a swipe.
     */
    public final int swipeThreshold = 120;
    public int pageCount = 0;
    /**
     * Channels shown per page, 4 unless init finds exactly one node. pageCount is always
     * recomputed as ((totalCount - 1) / onePageNums) + 1; for example, 9 channels at 4 per page
     * give 3 pages.
     */
    public int onePageNums = SPLIT_4;
    public int currentPage = 0;
    /**
     * Sized pageCount * onePageNums, so it can be longer than totalCount; the extra slots hold
     * players with no bound node, and the start loops skip them by checking totalCount.
     */
    public PlayEvent[] players = {};
    /**
     * Guards startRefreshThread against a second thread and is also the loop condition of the
     * polling thread, so setting it false ends polling.
     */
    private boolean refreshRunning = false;
    /**
     * Global index of the selected channel across all pages, not a position within the current
     * page.
     */
    public int currentIndex = 0;
    private int clickCount = 0;
    private long lastClickTime = 0;
    /**
     * lastTouchX and lastTouchY are not written anywhere in this class; swipe detection uses
     * PlayTouchHandler's own start coordinates.
     */
    public float lastTouchX = 0;
    public float lastTouchY = 0;
    public boolean fullScreenFlag = false;
    public boolean singleMode = false;
    public boolean landscape = false;
    public boolean flagA = false;
    public boolean flagB = false;
    /**
     * pageHandler runs scrollTask when scheduleRefresh asks for it; clickHandler runs this
     * layout's run() to end a double-tap window.
     */
    public Handler pageHandler = new Handler();
    public PageScrollTask scrollTask = new PageScrollTask();
    public Handler clickHandler = new Handler();
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int modeType = 0;
    public int totalCount = 0;
    public boolean flagL = false;
    /**
     * The first portrait height measured by updateLayoutSize, reused on later portrait passes so
     * that coming back from landscape restores the same portrait height.
     */
    public int savedHeight = 0;
    public boolean heightLocked = false;
    /**
     * Runs on the main thread. Message 0 carries a channel index in arg1 and a polled state in
     * arg2; message 1 asks for the lamp state of the selected channel to be reported.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // the refresh thread's state reports: the state arrays are only written on this thread
                    updateState(msg.arg1, msg.arg2);
                    // A rebuild can replace players with a shorter array after the polling thread
                    // queued this message, so an index past the end is dropped.
                    if (msg.arg1 >= players.length) {
                        return;
                    }
                    // State 1 leaves the stopped flag as it is, 0 and 4 mark the player stopped,
                    // and every other state clears the flag.
                    switch (msg.arg2) {
                        case 1:
                            break;
                        case 4:
                        case 0:
                            players[msg.arg1].setStopped(true);
                            break;
                        default:
                            players[msg.arg1]
                                    .setStopped(false);

                    }
                    // Status text is the state's label followed by a space, plus the play info
                    // only for state 2; state 3, for example, becomes the connect-fail text with a
                    // trailing space.
                    players[msg.arg1]
                            .setStatusText(
                                    (getConnectStateText(msg.arg2))
                                            + " "
                                            + (msg.arg2 == 2 ? players[msg.arg1]
                                            .getPlayInfo()
                                            : ""));
                    // Polls for other channels update only their own overlay; the listener hears
                    // only about the selected channel.
                    if (currentIndex == msg.arg1) {
                        notifyStateChanged(msg.arg1, msg.arg2);
                    }
                    break;
                case 1:
                    // Reports the lamp as on only when the config's Lamp_Light value is 1 and
                    // getDevLight returns non-null; any missing config or value reports false.
                    if (stateChangeListener != null)
                        stateChangeListener
                                .onLightChanged(
                                        currentIndex, players[currentIndex]
                                                .getDeviceConfig() != null
                                                && players[currentIndex]
                                                .getDeviceConfig()
                                                .getValue() != null
                                                && players[currentIndex]
                                                .getDeviceConfig()
                                                .getValue()
                                                .getLamp_Light() == 1 ? players[currentIndex]
                                                .getDevLight() != null : false);
                    break;
            }

        }

        ;
    };
    /**
     * Split size saved by setOnePageOneNum so a double tap in single-channel mode can return to
     * it; it starts at 1.
     */
    private int previousOnePageNums = 1;
    /**
     * 双指滑动状态
     */
    public int pinchState = -1;
    /**
     * 标志页面是否正在滑动
     */
    public boolean pageScrolling = false;

    /**
     * Both constructors install PageChangeListener, which starts and stops channels as pages are
     * swiped.
     */
    public Class_0604_PlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new PageChangeListener());
    }

    public Class_0604_PlayLayout(Context context) {
        super(context);
        setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Brings the three parallel arrays to onePageNums * pageCount slots, keeping entries by index
     * and creating placeholders for new slots, then builds one page layout per page and installs a
     * new adapter. pageLayouts must already hold pageCount entries. With refresh true it also
     * starts the current page's channels and stops playing channels on other pages; init passes
     * false so it starts nothing.
     */
    private void rebuildPages(final boolean refresh) {
        if (pageLayouts != null) {
            for (int i = 0; i < pageLayouts.length; i++) {
                if (pageLayouts[i] != null)
                    pageLayouts[i].removeAllViews();
            }
        }
        // When the new size is smaller, entries past it are left out of the new arrays.
        PlayEvent[] old_players = new PlayEvent[onePageNums * pageCount];
        int[] oldState = new int[onePageNums * pageCount];
        long[] oldLastActionTime = new long[onePageNums * pageCount];
        for (int i = 0; i < old_players.length; i++) {
            if (i < players.length) {
                old_players[i] = players[i];
                oldState[i] = actionStates[i];
                oldLastActionTime[i] = lastActionTimes[i];
            } else {
                // New slots get a zero-sized player and a click listener bound to their own index,
                // so a tap on an empty cell still selects that slot.
                old_players[i] = new PlayEvent(0, 0, context,
                        hardwareDecode);

                oldState[i] = 0;
                oldLastActionTime[i] = 0;
                final int index = i;
                old_players[i].clickView.setOnClickListener(new PageClickListener(
                        index));

            }

        }
        actionStates = oldState;
        lastActionTimes = oldLastActionTime;
        players = old_players;
        for (int i = 0; i < players.length; i++) {
            int pageIndex = i / onePageNums;

            // A page is built when i reaches the first slot of a page; with 4 per page, i = 8
            // builds page 2 holding slots 8 to 11.
            if (i % onePageNums == 0) {

                RelativeLayout pageLayout = new RelativeLayout(context);
                addPlayersToRow(pageLayout, pageIndex, onePageNums);
                pageLayout.setOnTouchListener(new PlayTouchHandler());
                pageLayouts[pageIndex] = pageLayout;

            }
        }

        // A new adapter is needed because the number of pages may have changed.
        adapter = new ViewPagerAdapter(pageLayouts);
        setAdapter(adapter);
        // The page is derived from the selected channel so the selection stays visible; channel 5
        // at 4 per page lands on page 1.
        currentPage = currentIndex / onePageNums;
        if (refresh) {
            for (int i = 0; i < players.length; i++) {// 释放资源
                // Only slots below totalCount take part, so placeholders are never started or
                // stopped here.
                if (i < totalCount) {
                    if (i >= (currentPage * onePageNums) && i < (currentPage
                            * onePageNums + onePageNums)) {
                        // Channels already playing, in state 10 (the buffering label) or without a
                        // source are left alone, and suspended players are not started.
                        if (!players[i].isPlaying()
                                && players[i]
                                .getState() != 10
                                && players[i].hasSource()) {
                            if (!players[i].suspended) {
                                actionStates[i] = 1;
                                players[i].startPlay();
                            }

                        }
                    } else if (players[i].isPlaying()) {
                        try {
                            // Paging stops clear the manual-stop flag, unlike toggleCurrentPlay,
                            // which sets it after a stop made by the user.
                            players[i].setManualStop(false);
                            players[i].stopPlay();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }

        }
        // Moves the pager to the selected channel's page and refreshes the page indicator with the
        // new page count.
        setCurrentItem(currentPage);
        if (pageIndicatorView != null)
            pageIndicatorView.updateIndicator(currentPage, pageCount);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int s) {

            // Set on every scroll state change, including the return to idle; only onPageSelected
            // clears it.
            pageScrolling = true;
        }

        @Override
        public void onPageSelected(int page) {
            pageScrolling = false;
            currentPage = page;
            // Channels on the new page are started if they have a source, are not playing and are
            // not suspended; every other channel that is playing or still opening is stopped.
            for (int i = 0; i < players.length; i++) {// 释放资源
                if (i >= (currentPage * onePageNums)
                        && i < (currentPage * onePageNums + onePageNums)) {
                    if (i < totalCount
                            && !players[i].isPlaying()
                            && players[i]
                            .hasSource()) {
                        if (!players[i].suspended) {
                            actionStates[i] = 1;
                            players[i].startPlay();
                        }
                    }
                } else {
                    if (players[i].isPlaying()
                            || players[i].isOpening()) {
                        try {
                            players[i].setManualStop(false);
                            players[i].stopPlay();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

            }
            // The first channel of the new page becomes selected; page 2 at 4 per page selects
            // channel 8, and pageChangeListener receives that same index.
            selectPage(currentPage * onePageNums);
            if (pageChangeListener != null)
                pageChangeListener.onPageSelected(currentPage * onePageNums);
            if (pageIndicatorView != null)
                pageIndicatorView.updateIndicator(currentPage, pageCount);
            // In single-channel mode selectPage has just moved currentIndex to the shown channel,
            // so its zoom is reset when it comes into view.
            if (onePageNums == 1) {// 单通道模式
                players[currentIndex].zoomHelper
                        .restore();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

    }

    /**
     * Attached to each player's clickView; pageIndex holds that slot's global channel index, and a
     * click only selects it.
     */
    public class PageClickListener implements OnClickListener {
        public int pageIndex = 0;

        public PageClickListener(int index) {
            this.pageIndex = index;
        }

        @Override
        public void onClick(View v) {
            selectPage(pageIndex);
            Activity contx = (Activity) getContextOf(Class_0604_PlayLayout.this);
        }

    }

    public interface PageSelectListener {
        public void onPageSelected(int postion);
    }

    public interface PlayTouchListener {
        public void onTouchStart();
    }

    /**
     * Places the view and records its rectangle in page-layout coordinates; hitTest compares
     * touches against these bounds, with both edges inclusive.
     */
    private PlayEvent layoutPlayer(PlayEvent player, int x, int y, int w, int h) {
        player.setPosition(x, y);
        player.setSize(w, h);
        player.bounds.left = (x);
        player.bounds.right = (x + w);
        player.bounds.top = (y);
        player.bounds.bottom = (y + h);
        return player;
    }

    /**
     * Lays out the slots of one page in a grid whose cells are the view size divided by the
     * integer square root of perPage in each direction. The row wrap tests (i + 1) % rows on the
     * global index, which lines up because rowStart is a multiple of rows when perPage is a
     * perfect square. For example, a 1080x810 view at 4 per page gives 540x405 cells, and page 1
     * places slots 4, 5, 6 and 7 at columns 0, 1, 0, 1 and rows 0, 0, 1, 1.
     */
    public void addPlayersToRow(RelativeLayout rl, int pageIndex, int perPage) {
        int width = viewWidth;
        int height = viewHeight;
        int rowStart = pageIndex * perPage;
        int rows = 0;

        // Both branches compute the same cell size.
        if (landscape) {
            rows = (int) Math.sqrt(perPage);

            height = height / rows;
            width = width / rows;

            String str = "land , w:" + viewWidth + ",h" + viewHeight + ",rows:" + rows;

        } else {
            rows = (int) Math.sqrt(perPage);

            width = width / rows;

            height = height / rows;

            String str = "potrat , w:" + viewWidth + ",h" + viewHeight + ",rows:"
                    + rows;

        }

        for (int i = rowStart, row = 0, col = 0; i < rowStart + perPage; i++) {

            // Filling stops at the first slot that is past the array or empty.
            if (i < players.length && players[i] != null) {

                rl.addView(layoutPlayer(players[i], col * width, row * height,
                        width, height).getView());
            } else {
                break;
            }
            col++;
            if ((i + 1) % rows == 0) {
                col = 0;
                row++;

            }
        }
    }

    /**
     * Sizes this view to the display width and chooses its height, writing viewWidth and
     * viewHeight for addPlayersToRow, so it must run before a rebuild. The cast assumes the parent
     * is a FrameLayout.
     */
    @SuppressWarnings("deprecation")
    public void updateLayoutSize() {

        int screenHeight = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();

        int screenWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.topMargin = 0;
        params.rightMargin = 0;

        // Landscape takes the full display height. Portrait caches the first non-zero measured
        // height in savedHeight and reuses it; if heightLocked is set while nothing is cached, the
        // current height is used uncached.
        if (landscape) {
            params.height = screenHeight;
            viewHeight = params.height;
        } else {
            // 竖向布局下，播放区域高度
            if (savedHeight == 0 && !heightLocked) {
                params.height = getHeight();
                viewHeight = params.height;
                heightLocked = false;
                savedHeight = getHeight();

            } else {
                if (savedHeight != 0) {
                    params.height = savedHeight;
                    viewHeight = params.height;

                } else {
                    params.height = getHeight();
                    viewHeight = params.height;
                }

            }
        }
        viewWidth = screenWidth;

        params.width = screenWidth;

        String str = landscape + "/" + params.width
                + "-" + params.height;

        params.gravity = Gravity.CENTER_VERTICAL;

        setLayoutParams(params);
    }

    /**
     * Delegates to stopPlayer, which starts the selected channel again and makes sure the polling
     * thread is running.
     */
    public void pauseCurrent() {
        if (players[currentIndex].hasSource()) {
            stopPlayer(currentIndex);
        }
    }

    /**
     * Undoes the MATRIX scale type that a two-finger touch sets in single mode. Since isMultiTouch
     * reads that scale type, swipes send camera commands again afterwards.
     */
    public void resetScaleCurrent() {
        if (players[currentIndex].imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
            players[currentIndex].imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        players[currentIndex].zoomHelper.scale = 1;
    }

    /**
     * Clears the manual-stop flag, marks the channel as requested to play, clears its retry
     * timestamp and starts playback; startRefreshThread returns at once if polling is already
     * running.
     */
    public void stopPlayer(int index) {
        players[index].setManualStop(false);
        actionStates[index] = 1;
        lastActionTimes[index] = 0;
        players[index].startPlay();
        startRefreshThread();
    }

    /**
     * State 6, the state togglePauseCurrent resumes from, is resumed in place. Any other state
     * gets a full reconnect with playStatus set to 1 and statusTime set to now.
     */
    public void reconnectPlayer(int index) {
        if (players[index].getState() == 6) {
            players[index].resume();
        } else {
            players[index].setManualStop(false);
            players[index].playStatus = 1;
            players[index].statusTime = System.currentTimeMillis();
            players[index].reconnect();
        }
    }

    /**
     * Resumes a state-6 channel through reconnectPlayer and pauses a state-2 channel; other states
     * are left unchanged.
     */
    public void togglePauseCurrent() {
        if (players[currentIndex].getState() == 6) {
            if (players[currentIndex].hasSource()) {
                reconnectPlayer(currentIndex);
            }
        } else if (players[currentIndex].getState() == 2) {
            try {
                players[currentIndex].pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true after starting a channel in state 4 or 0 and false after stopping it. On the
     * stop path actionStates is set to 4 first, so polls that arrive during the stop are already
     * ignored by updateState.
     */
    public boolean toggleCurrentPlay() {
        if (players[currentIndex]
                .getState() == 4
                || players[currentIndex]
                .getState() == 0) {
            stopPlayer(currentIndex);
            if (selectNumListener != null) {
                selectNumListener.onSelectNumClicked();
            }
            return true;
        }
        try {
            actionStates[currentIndex] = 4;
            players[currentIndex].stopPlay();
            players[currentIndex].setManualStop(true);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as setLayoutMode; viewCount is the mode.
     */
    public void reflowLayout(int viewCount) {

        setLayoutMode(viewCount);
    }

    /**
     * Maps a channel count to modeType and totalCount. Values without a case change only
     * layoutMode, so totalCount keeps what init set; for example, mode 9 gives modeType 3 and
     * totalCount 9. Only mode 1 sets singleMode. Every call also queues a relayout through setLand
     * and cancels any pending scrollTask.
     */
    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
        switch (mode) {
            case 1:
                modeType = 1;
                totalCount = 1;
                singleMode = true;
                break;
            case 4:
                modeType = 2;
                totalCount = 4;
                break;
            case 8:
                modeType = 2;
                totalCount = 8;
                break;
            case 9:
                modeType = 3;
                totalCount = 9;
                break;
            case 12:
                modeType = 3;
                totalCount = 12;
                break;
            case 16:
                modeType = 4;
                totalCount = 16;
                break;
        }
        setLand(landscape);
        scheduleRefresh(false, 0);
    }

    /**
     * The size fields are zeroed, and the posted rebuild uses refresh true, so after the layout
     * pass the current page's channels start and the selected channel is selected again. init
     * relies on this posted rebuild to start playback.
     */
    public void setLand(boolean isLand) {
        landscape = isLand;
        viewHeight = 0;
        viewWidth = 0;
        // 等布局完成后再按新的尺寸重建页面
        post(new Runnable() {
            @Override
            public void run() {
                updateLayoutSize();
                rebuildPagesFor(Class_0604_PlayLayout.this, true);
                selectPage(currentIndex);
            }
        });
    }

    /**
     * Switches to pageNums channels per page, resetting the selected player's zoom first; the same
     * split returns early. For example, 9 channels at pageNums 4 give 3 pages, and at pageNums 9
     * give 1. stateChangeListener must be set, because onPtzChanged is called on it without a null
     * check to turn camera-control mode off.
     */
    public void setOnePageNum(int pageNums) {
        int findex = currentIndex;
        players[findex].zoomHelper
                .restore();
        if ((pageNums == onePageNums)) {
            return;

        } else {

            singleMode = false;
            if (selectNumListener != null) {
                selectNumListener.onPageNumChanged(pageNums);
            }
            onePageNums = pageNums;

            pageCount = ((totalCount - 1) / pageNums) + 1;

            flagB = false;
            stateChangeListener.onPtzChanged(findex,
                    false);
            // The old page views are emptied before the array is replaced, so player views can be
            // added to the new pages.
            for (int i = 0; i < pageLayouts.length; i++) {
                pageLayouts[i].removeAllViews();
            }
            pageLayouts = new RelativeLayout[pageCount];

            rebuildPages(true);
            // Keeps the selection on a real channel; with 9 channels an index of 11 becomes 8.
            int tempIndex = findex > (totalCount - 1) ? (totalCount - 1) : findex;

            currentIndex = tempIndex;
            selectPage(tempIndex);
        }

    }

    /**
     * Enters one-channel-per-page mode on position, saving the old split for a later double tap.
     * Pages multiply by the old split rather than being recomputed from totalCount; for example, 3
     * pages of 4 become 12 pages of 1, the last three of them placeholders. The refresh rebuild
     * then plays only the chosen channel and stops the rest.
     */
    public void setOnePageOneNum(int position) {
        singleMode = true;
        int oldOnePageNums = onePageNums;
        previousOnePageNums = oldOnePageNums;
        onePageNums = 1;
        pageCount = pageCount * oldOnePageNums;
        currentIndex = position;

        for (int i = 0; i < pageLayouts.length; i++) {
            pageLayouts[i].removeAllViews();
        }
        pageLayouts = new RelativeLayout[pageCount];

        rebuildPages(true);
        String str = "canvas length=" + players.length + ",onePageNums="
                + onePageNums + ",pageNums=" + pageCount + ",currentPage="
                + currentPage + ",index=" + position;

        selectPage(position);

    }

    /**
     * Bookkeeping for one polled state, called from messageHandler. Deliberately stopped channels
     * (4) are ignored, credential errors are stored and end the call, and any negative state or
     * state 3 starts a retry timestamp the first time it is seen.
     */
    private void updateState(int cameraIndex, int state) {
        if (cameraIndex >= actionStates.length) {
            return;

        }
        if (actionStates[cameraIndex] == 4) {
            return;
        }

        switch (state) {
            case ERROR_USERNAME:
            case ERROR_PASSWORD:
                actionStates[cameraIndex] = state;
                return;
            default:
                break;
        }

        // A channel whose requested state is 12 gets a reconnect posted on every poll.
        if (actionStates[cameraIndex] == 12) {
            messageHandler.post(new PageRefreshTask(cameraIndex));
        }
        long tick = System.currentTimeMillis();
        if (state < 0 || state == 3) {
            if (lastActionTimes[cameraIndex] == 0) {
                lastActionTimes[cameraIndex] = tick;
            }
        }
        // The timeout is checked on every poll whatever the current state. A timestamp set at t =
        // 0 triggers on the first poll after 6 seconds, which clears it, posts a reconnect and
        // marks the channel as requested to play. stopPlayer and the reconnect task also clear the
        // timestamp.
        if (tick - lastActionTimes[cameraIndex] > 6 * 1000
                && lastActionTimes[cameraIndex] != 0) {
            lastActionTimes[cameraIndex] = 0;
            messageHandler.post(new PageRefreshTask(cameraIndex));
            actionStates[cameraIndex] = 1;
        }

    }

    /**
     * Works on slots 0 to onePageNums - 1 whatever the current page; each slot below totalCount
     * that has a source is stopped asynchronously and restarted when the stop finishes.
     */
    public void notifyPlayers() {
        for (int i = 0; i < onePageNums; i++) {
            if (i < totalCount && players[i].hasSource()) {
                players[i].stopAsync(new SnapCompleteCallback(
                        i));
            }
        }
    }

    /**
     * Restarts its channel through stopPlayer once the asynchronous stop reports completion,
     * posting to the view's UI thread first.
     */
    public class SnapCompleteCallback implements PlayCallback

    {
        public int pageIndex = 0;

        public SnapCompleteCallback(int index) {
            this.pageIndex = index;
        }

        @Override
        public void onFinished(PlayEvent arg0) {
            post(new Runnable() {
                @Override
                public void run() {
                    stopPlayer(pageIndex);
                }
            });
        }

    }

    /**
     * Must run before any other method, since it builds the parallel arrays. A null list finishes
     * the activity; an empty list becomes 16 unbound slots; exactly one node selects the single
     * split. Six nodes at the default 4 per page, for example, give 2 pages and 8 slots, of which
     * 6 are bound. refreshListHandler and snapCallListener are read here, so they must be set
     * beforehand. No playback starts until the rebuild that setLayoutMode posts.
     */
    public void init(final Activity context, List<Class_0604_PlayNode> nodes,
                     final int defalutMode, boolean hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
        this.context = context;
        this.application = context.getApplication();
        if (nodes == null) {
            context.finish();
            return;
        }
        this.nodes = nodes;
        totalCount = nodes.size();
        if (totalCount == 1) {
            onePageNums = SPLIT_1;
        } else if (totalCount == 0) {
            totalCount = SPLIT_16;
        }
        pageCount = ((totalCount - 1) / onePageNums) + 1;
        currentPage = 0;
        currentIndex = 0;
        pageLayouts = new RelativeLayout[pageCount];
        players = new PlayEvent[pageCount * onePageNums];
        actionStates = new int[pageCount * onePageNums];
        lastActionTimes = new long[pageCount * onePageNums];

        for (int i = 0; i < pageCount * onePageNums; i++) {

            // Every slot, bound or not, reports state to messageHandler and selects itself when
            // its clickView is clicked.
            players[i] = new PlayEvent(0, 0, context, hardwareDecode);
            players[i].setRefreshHandler(refreshListHandler);
            final int index = i;

            players[i].clickView.setOnClickListener(new PageClickListener(index));
            players[i].setStateHandler(messageHandler);
        }
        for (int i = 0; i < nodes.size(); i++) {

            Class_0604_PlayNode node = nodes.get(i);

            // Null entries leave their slot unbound, so that slot never gets a source.
            if (node != null) {

                players[i].setParentNodeId(node.node.dwParentNodeId);

                players[i].bind(node.getName(),
                        node.getConnParams(),
                        node.getRoute(), true, defalutMode,
                        node, snapCallListener);
            }

        }

        setLayoutMode(totalCount);
        rebuildPages(false);
    }

    /**
     * Returns true only for a second tap on the already selected channel while clickCount is still
     * 1. The first tap schedules run() after 200 ms to reset the count, so in practice the second
     * tap must come within 200 ms, well inside the 500 ms check. For example, taps at 0 and 150 ms
     * give true, while a tap at 250 ms counts as a new first tap. A true result does not reset the
     * count.
     */
    public boolean detectDoubleClick(int index, int previousOnePageNums) {

        if (clickCount == 0 && currentIndex == index) {
            clickCount++;
            lastClickTime = System.currentTimeMillis();
            clickHandler.postDelayed(this, 200);

        } else if (clickCount == 1 && currentIndex == index) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastClickTime < 500) {
                String strLog = "click~~~~~~!!!count is " + clickCount;
                return true;
            } else {
                clickCount = 0;
            }
        }
        return false;
    }

    /**
     * Closes the double-tap window that detectDoubleClick opened.
     */
    public void run() {
        clickCount = 0;

    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * isActive here, and hasSource below, are the same player checks that the talk-state methods
     * and the play guards use.
     */
    public boolean isCurrentActive() {
        return players[currentIndex].isActive();
    }

    /**
     * Reports isPlaying of the selected player, whatever the method name says.
     */
    public boolean isCurrentRecording() {
        return players[currentIndex].isPlaying();
    }

    /**
     * Reports whether the selected player has a source, not whether it is playing.
     */
    public boolean isCurrentPlaying() {
        return players[currentIndex].hasSource();
    }

    public boolean isUpdating() {
        return refreshRunning;
    }

    public void resumeCurrent() {
        if (players[currentIndex].hasSource()) {
            players[currentIndex].resume();

        }
    }

    /**
     * Recording starts only while the selected channel plays; otherwise a message is shown and
     * false is returned.
     */
    public boolean recordCurrent() throws Exception {
        if (players[currentIndex].hasSource()) {
            if (players[currentIndex].isPlaying()) {
                players[currentIndex].startRecord();
                return true;
            } else {
                ToastUtil.showRes(context,
                        R.string.string_only_play_record);
            }
        }
        return false;
    }

    /**
     * Resumes every slot that has a source, on every page.
     */
    public void resumeAll() {

        for (int k = 0; k < players.length; k++) {
            if (players[k].hasSource()) {
                players[k].resume();

            }
        }
    }

    /**
     * Applies the same start and stop rule as rebuildPages with refresh true, without rebuilding
     * the pages.
     */
    public void refreshCurrentPage() {
        for (int i = 0; i < players.length; i++) {
            if (i < totalCount) {
                if (i >= (currentPage * onePageNums)
                        && i < (currentPage * onePageNums + onePageNums)) {
                    if (!players[i].isPlaying()
                            && players[i].getState() != 10
                            && players[i].hasSource()) {
                        if (!players[i].suspended) {
                            actionStates[i] = 1;
                            players[i].startPlay();
                        }
                    }
                } else if (players[i].isPlaying()) {
                    try {
                        players[i].setManualStop(false);
                        players[i].stopPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts every current-page channel below totalCount without checking whether it already
     * plays, and clears the manual-stop flag on every slot. startRefreshThread is called on each
     * pass, but only the first call can start the thread.
     */
    public void startCurrentPage() {
        for (int i = 0; i < players.length; i++) {
            if (i >= (currentPage * onePageNums)
                    && i < (currentPage * onePageNums + onePageNums)
                    && i < totalCount) {
                actionStates[i] = 1;
                players[i].startPlay();
            }
            players[i].setManualStop(false);
            startRefreshThread();
        }
    }

    /**
     * Sends a camera control command only while the selected channel has a source and plays.
     */
    public void controlPtz(int protocol, int value) {
        if (players[currentIndex].hasSource()
                && players[currentIndex].isPlaying()) {
            players[currentIndex].control(protocol, value);

        }
    }

    /**
     * Turns talk off on every channel except the selected one, which gets the opposite of its
     * isActive result; updatePptStates below does the same.
     */
    public void updateStopStates() {
        for (int i = 0; i < players.length; i++) {
            if (currentIndex != i) {
                players[i].setTalk(false);
                String strLog = "stop i " + i;

            } else {
                if (players[i].isActive()) {
                    players[i].setTalk(false);

                    String strLog = "stop i " + i;
                } else {
                    players[i].setTalk(true);

                    String strLog = "start i " + i;
                }
            }
        }

    }

    /**
     * Like updateStopStates, except that an inactive selected channel is switched into PTZ mode
     * with the given protocols instead of talk.
     */
    public void updateZoomStates(int leftRightProtocol, int upDownProtocol) {
        for (int i = 0; i < players.length; i++) {
            if (currentIndex != i) {
                players[i].setTalk(false);

            } else {
                if (players[i].isActive()) {
                    players[i].setTalk(false);

                } else {
                    players[i].setPtz(true, leftRightProtocol,
                            upDownProtocol);

                }
            }
        }

    }

    public void updatePptStates() {
        for (int i = 0; i < players.length; i++) {
            if (currentIndex != i) {
                players[i].setTalk(false);

            } else {
                if (players[i].isActive()) {
                    players[i].setTalk(false);

                } else {
                    players[i].setTalk(true);

                }
            }
        }

    }

    /**
     * Audio goes off on all other channels; the selected one gets audio exactly when isSilent is
     * false.
     */
    public void updateMuteStates() {
        for (int i = 0; i < players.length; i++) {
            if (currentIndex != i) {
                players[i].setAudio(false);

            } else {
                if (players[i].isSilent()) {
                    players[i].setAudio(false);

                } else {
                    players[i].setAudio(true);

                }
            }
        }
    }

    public void setCurrentListen(boolean enable) {
        if (players[currentIndex].hasSource()) {
            players[currentIndex].setAudio(enable);
        }
    }

    /**
     * Toast duration 0 is Toast.LENGTH_SHORT; the message is shown only when the channel has a
     * source but is not playing.
     */
    public void captureCurrentSnapshot() throws Exception {
        if (players[currentIndex].hasSource()) {
            if (players[currentIndex].isPlaying()) {
                players[currentIndex].snapshot();
            } else {
                Toast.makeText(context,
                        R.string.string_only_play_snap,
                        0).show();

            }
        }

    }

    /**
     * Saves the selected channel's captureSource through the listener; saveCurrentSnapshot below
     * runs the same steps.
     */
    public void captureSnapshot(SnapshotListener snapshotListener)
            throws Exception {
        if (players[currentIndex].hasSource()) {
            if (players[currentIndex].isPlaying()) {
                players[currentIndex].saveSnapshot(
                        players[currentIndex].captureSource,
                        snapshotListener);
            } else {
                Toast.makeText(context,
                        R.string.string_only_play_snap,
                        0).show();
            }
        }
    }

    public void saveCurrentSnapshot(SnapshotListener snapshotListener)
            throws Exception {
        if (players[currentIndex].hasSource()) {
            if (players[currentIndex].isPlaying()) {
                players[currentIndex].saveSnapshot(
                        players[currentIndex].captureSource,
                        snapshotListener);
            } else {
                Toast.makeText(context,
                        R.string.string_only_play_snap,
                        0).show();
            }
        }
    }

    /**
     * Each channel with a source is marked 4 so its polls are ignored, then stopped. The closing
     * empty message carries arg1 0 and arg2 0, so messageHandler treats it as channel 0 reporting
     * state 0: it marks player 0 stopped and sets its text to the ready label.
     */
    public void stopAllPlayers() {
        for (int i = 0; i < players.length; i++) {
            if (players[i].hasSource()) {
                try {
                    actionStates[i] = 4;
                    players[i].setManualStop(false);
                    players[i].stopPlay();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
        messageHandler.sendEmptyMessage(0);

    }

    /**
     * Closes every stream on a new thread with the manual-stop flag set, then sends message 0 to
     * the caller's handler, so completion is signalled on the caller's handler and not on
     * messageHandler.
     */
    public void stopAllAsync(final Handler handler) {
        new Thread() {
            public void run() {

                for (int i = 0; i < players.length; i++) {
                    if (players[i].hasSource()) {
                        try {
                            actionStates[i] = 4;
                            players[i].setManualStop(true);
                            players[i].closeStream();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
                handler.sendEmptyMessage(0);

            }
        }.start();

    }

    /**
     * Applies closePlayerAt to each slot of the current page.
     */
    public void stopPage() {
        for (int i = currentPage * onePageNums; i < (currentPage * onePageNums + onePageNums); i++) {
            closePlayerAt(i);

        }

    }

    /**
     * Skips channels without a source or in state 1 (the connecting label); others have their
     * stream closed and are then started again through stopPlayer.
     */
    public void closePlayerAt(int index) {
        if (players[index].hasSource()
                && players[index].getState() != 1) {
            try {
                if (players[index].hasSource()) {
                    players[index].closeStream();

                    stopPlayer(index);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * The swipe gesture sends its direction with action 3, then 0 and 0 one second later; nothing
     * is sent unless the selected channel plays.
     */
    public void sendControl(int control_type, int action_type) {
        if (players[currentIndex].isPlaying()) {
            players[currentIndex].session.sendControl(
                    control_type, action_type);

        }
    }

    public void deactivatePlayers() {

        for (int i = 0; i < players.length; i++) {
            if (players[i] != null)
                players[i].setFocused(false);
        }

    }

    /**
     * Maps an action state to a message; unlisted values, 4 among them, keep the stop message, and
     * 1 gives an empty string.
     */
    public static String getStatusText(Context context, int actionState) {
        String msg = context.getString(R.string.string_stop);
        switch (actionState) {
            case 0:
                msg = context.getString(R.string.rstring_eady);
                break;
            case 1:
                msg = "";
                break;
            case -9:

                msg = context.getString(R.string.string_net_error);

                break;
            case -11:

                msg = context
                        .getString(R.string.string_exception_error);
                break;
            case -13:

                msg = context
                        .getString(R.string.string_max_channel);
                break;
            case 2:
                msg = context.getString(R.string.string_stop);
                break;
            case 3:

                msg = context
                        .getString(R.string.string_connect_fail);
                break;
            case -10:

                msg = context
                        .getString(R.string.string_no_data);
                break;
            case -12:

                msg = context
                        .getString(R.string.string_unsupport_device);
                break;

        }
        return msg;

    }

    /**
     * Maps a polled player state to the status label; 2 gives an empty label so messageHandler can
     * append the play info, and unknown states read as connect fail.
     */
    public String getConnectStateText(final int m) {
        String msg;
        if (m == 1) {
            msg = context.getString(R.string.string_connecting);
        } else if (m == 2) {
            msg = "";
        } else if (m == 3) {
            msg = context
                    .getString(R.string.string_connect_fail);
        } else if (m == 4) {
            msg = context
                    .getString(R.string.string_stop);
        } else if (m == ERROR_PASSWORD) {
            msg = context.getString(
                    R.string.string_passworderro);
        } else if (m == ERROR_USERNAME) {
            msg = context.getString(R.string.string_usererro);
        } else if (m == ERROR_ACCESS_DENIED) {
            msg = context.getString(R.string.string_NPC_D_MPI_MON_ERROR_REJECT_ACCESS);
        } else if (m == 0) {
            msg = context.getString(R.string.rstring_eady);
        } else if (m == 10) {
            msg = context.getString(R.string.string_buffering);
        } else if (m == 7) {
            msg = context.getString(R.string.string_stop);
        } else {
            msg = context
                    .getString(R.string.string_connect_fail);
        }
        return msg;
    }

    /**
     * Task posted by updateState that reconnects a channel with a source after resetting its
     * requested state and retry timestamp.
     */
    public class PageRefreshTask implements Runnable {
        public int pageIndex = 0;

        public PageRefreshTask(int index) {
            this.pageIndex = index;
        }

        public synchronized void refreshPage(int index) {
            if (players[index].hasSource()) {
                actionStates[index] = 1;
                lastActionTimes[index] = 0;
                players[index].reconnect();
            }
        }

        @Override
        public void run() {
            refreshPage(pageIndex);
        }

    }

    /**
     * Starts the single polling thread. While refreshRunning holds and the network is up, it walks
     * the current page's slots, sleeping 500 ms per slot in single mode and 100 ms otherwise, and
     * posts each state to messageHandler. With 4 per page each channel is polled about every 400
     * ms. currentPage and onePageNums are read again on each round, so page changes take effect on
     * the next pass.
     */
    public void startRefreshThread() {
        if (refreshRunning) {
            return;
        }
        refreshRunning = true;
        new Thread() {

            public void run() {

                try {
                    // The lock is on the array object that players refers to when the thread
                    // starts, and it is held for the whole loop.
                    synchronized (players) {
                        while (isRunning(Class_0604_PlayLayout.this)) {

                            if (NetworkUtil.isAvailable(getApplicationOf(Class_0604_PlayLayout.this))) {

                                if (players == null) {
                                    continue;
                                }
                                for (int i = currentPage * onePageNums, start = i; i < start
                                        + onePageNums; i++) {
                                    if (onePageNums == 1) {
                                        sleep(500);
                                    } else if (onePageNums == 4) {
                                        sleep(100);
                                    } else {
                                        sleep(100);
                                    }
                                    if (i >= players.length
                                            && i >= totalCount
                                            || players[i] == null) {
                                        break;
                                    }

                                    int state = players[i].getState();

                                    // arg1:index
                                    // arg2:state
                                    Message msg = new Message();
                                    msg.what = 0;

                                    msg.arg1 = i;
                                    msg.arg2 = state;
                                    messageHandler.sendMessage(msg);
                                }

                            }

                        }

                    }
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Marks the channel stopped at once, stops it on a background thread and notifies the listener
     * right away with state 4, without waiting for the stop to finish.
     */
    public void refreshPlayer(final int index) {
        actionStates[index] = 4;

        new Thread() {
            public void run() {
                if (players[index].hasSource()) {
                    try {
                        players[index].stopPlay();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

            }
        }.start();

        notifyStateChanged(index, actionStates[index]);

    }

    public void refreshCurrent() {
        refreshPlayer(currentIndex);

    }

    /**
     * Returns the global index of the current-page slot whose bounds contain the point, or -1.
     * Bounds are in page-layout coordinates, matching the page's touch listener; with 540x405
     * cells on page 1 of a 4 split, (600, 100) returns 5.
     */
    public int hitTest(float x, float y) {
        String strLog = "currentPage:" + currentPage + ",pageNums:"
                + pageCount + ",currentPage * pageNums=" + (currentPage
                * pageCount + onePageNums);

        for (int i = 0; i < players.length; i++) {

            if (i >= (currentPage * onePageNums)
                    && i < (currentPage * onePageNums + onePageNums)) {
                if ((x >= players[i].bounds.left && x <= players[i].bounds.right)
                        && y >= players[i].bounds.top && y <= players[i].bounds.bottom) {
                    return i;
                }
            }

        }

        return -1;
    }

    /**
     * With b true it ends the polling loop and runs scrollTask after frequency milliseconds, which
     * stops every channel; with b false it only cancels a pending run.
     */
    public void scheduleRefresh(boolean b, int frequency) {
        flagL = b;
        pageHandler.removeCallbacks(scrollTask);
        if (b) {
            refreshRunning = false;
            pageHandler.postDelayed(scrollTask, frequency);
        }
    }

    public static Application getApplicationOf(Class_0604_PlayLayout class_0604_PlayLayout) {

        return class_0604_PlayLayout.application;
    }

    /**
     * Distance between the first two pointers, so the event must hold at least two; pointers 3 and
     * 4 pixels apart on the two axes give 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Reports state 4 to stateChangeListener for each channel with a source, then stops it; a
     * failure clears refreshRunning and the loop goes on.
     */
    public class PageScrollTask implements Runnable {

        public void run() {
            for (int i = 0; i < players.length; i++) {
                if (players[i].hasSource()) {
                    try {
                        stateChangeListener.onStateChanged(
                                i,
                                4,
                                "",
                                players[i].deviceName,
                                onePageNums);
                        players[i].stopPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshRunning = false;
                    }

                }
            }

        }
    }

    public interface PlayShowListener {
        public void onVisibilityChanged(boolean visible);

        public void onModeChanged(boolean isBigMode);

        public void onAudioChanged(boolean volume);
    }

    /**
     * Returns null unless the selected channel has a source and plays.
     */
    public int[] getPlayRate() {
        if (players[currentIndex].hasSource()
                && players[currentIndex].isPlaying()) {
            return players[currentIndex].getPlayRate();
        }
        return null;

    }

    public void setShowListener(PlayShowListener listener) {
        showListener = listener;
    }

    public PlayShowListener getShowListener() {
        return showListener;
    }

    /**
     * The zoom is reset before the stream changes so the new stream is not shown scaled.
     */
    public void setMediaStreamType(int streamType) {
        if (players[currentIndex] != null) {
            players[currentIndex].zoomHelper.restore();
            players[currentIndex].setStreamType(
                    streamType);

        }
    }

    public int getStreamType() {
        if (players[currentIndex] != null) {
            return (players[currentIndex].getStreamType());
        }
        return STREAM_MAIN;
    }

    public int getIndex() {
        return currentIndex;
    }

    public StateChangeListener getStateChangeListener() {
        return stateChangeListener;
    }

    public PlayTouchListener getTouchListener() {
        return touchListener;
    }

    public void setTouchListener(PlayTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setStateChangeListener(StateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * Sends the whole status of one channel to stateChangeListener, which must be set. State 2 is
     * reported as running, with the play info as text.
     */
    public void notifyStateChanged(int index, int state) {

        String strLog = (index + "画面" + players[index].deviceName)
                + "状态是：" + state;

        stateChangeListener
                .onStateChanged(
                        index,
                        state,
                        state == 2 ? players[index]
                                .getPlayInfo() : "",
                        players[index].deviceName, onePageNums);
        stateChangeListener.onPptChanged(index,
                players[index].isActive());
        stateChangeListener.onRunningChanged(index,
                state == 2);

        stateChangeListener
                .onRecordChanged(index, players[index].getRecordStatus());
        stateChangeListener
                .onMuteChanged(index, players[index].isSilent());
        stateChangeListener.onTimeChanged(index,
                players[index].streamInfo);

    }

    /**
     * false ends the polling loop; true only marks it running, after which startRefreshThread
     * returns without starting a thread.
     */
    public void setRun(boolean flag) {
        this.refreshRunning = flag;

    }

    public int getOnePageNums() {
        return onePageNums;
    }

    /**
     * Switches a channel with a source to playback from tempTime, closing its live stream first if
     * it is playing; an empty players array returns at once.
     */
    public synchronized void seekPlayerTo(int index, TDateTime tempTime) {
        if (players.length == 0) {
            return;

        }
        if (players[index].hasSource()) {
            players[index].suspended = false;
            if (players[index].isPlaying()) {
                players[index].closeStream();

            }
            players[index].playStatus = 1;
            players[index].statusTime = 0;
            players[index].playbackTime = tempTime;
            players[index].startPlayback();

        }

    }

    /**
     * Year, month and day joined with hyphens, without zero padding.
     */
    public String formatDateTime(TDateTime time) {
        return time.iYear + "-" + time.iMonth + "-" + time.iDay;

    }

    /**
     * Touch handler set on every page layout. action keeps the last swipe direction found during
     * moves until the finger lifts; -1 means none.
     */
    public class PlayTouchHandler implements OnTouchListener {

        private float touchStartX;
        private float touchStartY;
        private byte action = -1;

        public boolean onTouch(View arg0, MotionEvent event) {

            int pageNums = onePageNums;
            // onTouchStart fires on every first-finger down, before hit testing.
            if (getTouchListenerOf(Class_0604_PlayLayout.this) != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                getTouchListenerOf(Class_0604_PlayLayout.this).onTouchStart();
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    touchStartY = event.getY();
                    int index = hitTest(touchStartX, touchStartY);
                    // A touch outside every cell is consumed and not passed to the zoom helper.
                    if (index == -1) {
                        return true;
                    }
                    if (getChannelTouchListenerOf(Class_0604_PlayLayout.this) != null) {
                        getChannelTouchListenerOf(Class_0604_PlayLayout.this)
                                .onChannelTouch(index);
                    }
                    // A double tap resets an active zoom in single mode; otherwise it toggles
                    // between single-channel mode on the tapped channel and the split saved in
                    // previousOnePageNums.
                    if (detectDoubleClick(
                            index,
                            getPreviousOnePageNums(Class_0604_PlayLayout.this))) {

                        if (onePageNums == 1
                                && players[currentIndex].zoomHelper
                                .isZoomed()) {

                            players[currentIndex].zoomHelper
                                    .restore();

                        } else {

                            if (!singleMode) {
                                setOnePageOneNum(index);
                                singleMode = true;
                            } else {
                                singleMode = false;

                                setOnePageNum(getPreviousOnePageNums(Class_0604_PlayLayout.this));

                            }

                        }
                    }

                    // player选择
                    if (currentIndex != index) {
                        selectPage(index);
                    } else {
                        if (onePageNums == 1) {
                            if (flagB) {
                                flagB = false;
                            } else {
                                flagB = true;
                            }
                            stateChangeListener.onPtzChanged(
                                    index, flagB);
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // 如果正在双指触摸中，放大或者缩小播放窗口
                    if (isMultiTouch()) {
                        // Each pinch is compared with the spacing recorded when the second finger
                        // went down, with a 100-pixel threshold. Spreading goes 4 to 1, 16 to 9
                        // and 9 to 4; pinching goes 4 to 9 and 9 to 16. For example, 200 growing
                        // to 320 is a spread. pinchState becomes -1 after a step, so each gesture
                        // changes the split at most once.
                        if (pinchState == 1) {
                            // 正在拖动中，判断放大还是缩小
                            if (event.getPointerCount() > 1) {

                                currentPinchDistance = getPinchSpacing(Class_0604_PlayLayout.this, event);

                                if (currentPinchDistance > getLastPinchDistance(Class_0604_PlayLayout.this)
                                        && currentPinchDistance
                                        - getLastPinchDistance(Class_0604_PlayLayout.this) > 100) {
                                    if (onePageNums == SPLIT_4) {
                                        setOnePageOneNum(currentIndex);
                                    } else if (onePageNums == SPLIT_16) {
                                        singleMode = false;
                                        setOnePageNum(SPLIT_9);
                                    } else if (onePageNums == SPLIT_9) {
                                        singleMode = false;
                                        setOnePageNum(SPLIT_4);
                                    }
                                    pinchState = -1;
                                } else if (currentPinchDistance < getLastPinchDistance(Class_0604_PlayLayout.this)
                                        && getLastPinchDistance(Class_0604_PlayLayout.this) - currentPinchDistance > 100) {
                                    if (onePageNums == SPLIT_4) {
                                        singleMode = false;
                                        setOnePageNum(SPLIT_9);
                                    } else if (onePageNums == SPLIT_9) {
                                        singleMode = false;
                                        setOnePageNum(SPLIT_16);
                                    }
                                    pinchState = -1;
                                }
                            }
                        } else {
                            pinchState = -1;
                        }
                    } else {

                        // Vertical movement is tested first, then horizontal, each against 120
                        // pixels; a start of (100, 100) moved to (300, 300) gives PINCH_DOWN. Any
                        // swipe clears the double-tap count, and a move below the threshold keeps
                        // the previous direction.
                        float moveX = event.getX();
                        float moveY = event.getY();
                        if (moveY - touchStartY > swipeThreshold) {
                            setClickCountOf(Class_0604_PlayLayout.this, 0);
                            if (moveX - touchStartX > swipeThreshold) {
                                action = PINCH_DOWN;

                            } else if (touchStartX - moveX > swipeThreshold) {
                                action = PINCH_UP;

                            } else {
                                action = SWIPE_DOWN;

                            }

                        } else if (touchStartY - moveY > swipeThreshold) {
                            setClickCountOf(Class_0604_PlayLayout.this, 0);
                            if (moveX - touchStartX > swipeThreshold) {
                                action = PINCH_OUT;

                            } else if (touchStartX - moveX > swipeThreshold) {
                                action = PINCH_IN;

                            } else {
                                action = SWIPE_UP;

                            }

                        } else {
                            if (moveX - touchStartX > swipeThreshold) {
                                setClickCountOf(Class_0604_PlayLayout.this, 0);
                                action = SWIPE_RIGHT;
                            } else if (touchStartX - moveX > swipeThreshold) {
                                setClickCountOf(Class_0604_PlayLayout.this, 0);
                                action = SWIPE_LEFT;
                            }

                        }

                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Records the starting finger spacing. When the second finger lands on the
                    // selected channel, which is in state 2 in single mode, the scale type becomes
                    // MATRIX, which turns isMultiTouch on for the following moves.
                    if (event.getPointerCount() > 1) {// 双指触摸，显示处于拉伸状态的player
                        lastPinchDistance = getPinchSpacing(Class_0604_PlayLayout.this, event);
                        pinchState = 1;

                        int tempIndex = hitTest(event.getX(1),
                                event.getY(1));
                        if (tempIndex == currentIndex) {
                            if (players[currentIndex]
                                    .getState() == 2) {
                                if (onePageNums == 1) {
                                    players[currentIndex].imageView
                                            .setScaleType(ImageView.ScaleType.MATRIX);
                                }
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_POINTER_UP:

                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A swipe shows a direction toast anchored to this view's rectangle on screen,
                    // sends the direction with action 3, and sends 0, 0 a second later; the
                    // direction is then cleared.
                    if (action == -1) {
                        break;
                    }
                    int[] locations = new int[2];
                    getLocationOnScreen(locations);
                    Rect mAnchorRect = new Rect(
                            locations[0],
                            locations[1],
                            locations[0] + getWidth(),
                            locations[1] + getHeight());

                    ToastUtil.showDirection(
                            getContextOf(Class_0604_PlayLayout.this),
                            mAnchorRect, action, landscape);

                    sendControl(action, 3);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            sendControl(0, 0);
                        }
                    }, 1000);

                    action = -1;

                    break;

            }
            // The selected player's zoom helper sees every event that reaches here, and the zoom
            // is reset when it returns true.
            if (players[currentIndex].zoomHelper.onTouch(
                    players[currentIndex].imageView, event,
                    Class_0604_PlayLayout.this)) {
                players[currentIndex].zoomHelper
                        .restore();
            }

            return true;
        }
    };



    /**
     * Changes the selection and informs selectChangeListener only when position differs, but
     * always reports the lamp state, moves focus to this player alone and brings its view to the
     * front. currentPage is read back from the pager, not computed from position.
     */
    public void selectPage(int position) {
        if (currentIndex != position) {
            currentIndex = position;
            if (selectChangeListener != null)

                selectChangeListener.onSelectChanged(position);
        }
        if (stateChangeListener != null) {

            stateChangeListener
                    .onLightChanged(
                            position,
                            players[position].getDeviceConfig() != null
                                    && players[position]
                                    .getDeviceConfig()
                                    .getValue() != null
                                    && players[position]
                                    .getDeviceConfig()
                                    .getValue()
                                    .getLamp_Light() == 1);
        }
        currentPage = getCurrentItem();
        deactivatePlayers();
        players[position].setFocused(true);
        players[position].getView().bringToFront();

    }

    /**
     * totalCount bounds which slots the start loops treat as real channels; settotal does not
     * resize the arrays.
     */
    public int gettotal() {
        return totalCount;
    }

    public void settotal(int total) {
        this.totalCount = total;
    }

    public void setIndex(int index) {
        currentIndex = index;
    }

    /**
     * Reads the node and session of the selected slot; these assume init has bound a node to it.
     */
    public Class_0604_PlayNode getCurrentNode() {
        return players[currentIndex].node;
    }

    public long getCurrentCamrea() {
        return players[currentIndex].session.getSessionTime();
    }

    public long getDataCount() {
        return players[currentIndex].getDataCount();
    }

    public void setOnSelectNumListener(SelectNumListener selectNumListener) {
        this.selectNumListener = selectNumListener;
    }

    public void setScreenScale(boolean isFitScale) {

        players[currentIndex].setScreenScale(isFitScale);
    }

    public interface SelectNumListener {
        public void onSelectNumClicked();

        public void onPageNumChanged(int onePageNums);
    }

    public Handler getRefreshListhandler() {
        return refreshListHandler;
    }

    public void setRefreshListhandler(Handler refreshListhandler) {
        this.refreshListHandler = refreshListhandler;
    }

    /**
     * Talk is switched only on a selected channel that has a source.
     */
    public void setPPT(boolean enable) {

        if (players[currentIndex].hasSource()) {
            players[currentIndex].setTalk(enable);
        }
    }

    /** 当前窗口的对讲已开 */
    public void setCurrentActivated(boolean activated) {
        if (players[currentIndex].hasSource()) {
            players[currentIndex].session.pptActive = activated;
        }
    }

    /** 双指进入缩放（画面为 MATRIX）时不按滑动发云台命令 */
    public boolean isMultiTouch() {
        return players[currentIndex].imageView.getScaleType() == ImageView.ScaleType.MATRIX;
    }

    /**
     * Audio follows isAudio on the selected channel and is turned off everywhere else.
     */
    public void setIsAudio(boolean isAudio) {
        for (int i = 0; i < players.length; i++) {
            if (currentIndex != i) {
                players[i].setAudio(false);
            } else {
                players[i].setAudio(isAudio);
            }

        }

    }

    /**
     * True only when the selected channel has a source and its session is not muted.
     */
    public boolean getAudio() {

        if (players[currentIndex].hasSource()) {
            return (!(players[currentIndex].session.isMuted()));
        }
        return false;
    }

    /**
     * These static helpers read or write private fields and call private methods of the given
     * layout; PlayTouchHandler, the polling thread and setLand go through them.
     */
    public static float getLastPinchDistance(
            Class_0604_PlayLayout class_0604_PlayLayout) {

        return class_0604_PlayLayout.lastPinchDistance;
    }

    public static float getCurrentPinchDistance(
            Class_0604_PlayLayout class_0604_PlayLayout) {

        return class_0604_PlayLayout.currentPinchDistance;
    }

    public static float setCurrentPinchDistance(
            Class_0604_PlayLayout class_0604_PlayLayout,
            float currentPinchDistance) {

        return class_0604_PlayLayout.currentPinchDistance = currentPinchDistance;
    }

    public static boolean isRunning(Class_0604_PlayLayout class_0604_PlayLayout) {

        return class_0604_PlayLayout.refreshRunning;
    }

    public static float getPinchSpacing(
            Class_0604_PlayLayout class_0604_PlayLayout, MotionEvent event) {

        return class_0604_PlayLayout.spacing(event);
    }

    public static boolean setRunning(Class_0604_PlayLayout class_0604_PlayLayout,
                                     boolean b) {

        return class_0604_PlayLayout.refreshRunning = b;
    }

    public static void updateStateOf(
            Class_0604_PlayLayout class_0604_PlayLayout, int i, int state) {
        class_0604_PlayLayout.updateState(i, state);
    }

    /**
     * Used by setLand's posted task to run the private rebuildPages.
     */
    public static void rebuildPagesFor(
            Class_0604_PlayLayout class_0604_PlayLayout, boolean b) {
        class_0604_PlayLayout.rebuildPages(b);
    }

    public static int setClickCountOf(
            Class_0604_PlayLayout class_0604_PlayLayout, int i) {

        return class_0604_PlayLayout.clickCount = i;
    }

    public static PlayTouchListener getTouchListenerOf(
            Class_0604_PlayLayout class_0604_PlayLayout) {

        return class_0604_PlayLayout.touchListener;
    }

    public static ChannelTouchListener getChannelTouchListenerOf(
            Class_0604_PlayLayout class_0604_PlayLayout) {

        return class_0604_PlayLayout.channelTouchListener;
    }

    public static int getPreviousOnePageNums(
            Class_0604_PlayLayout class_0604_PlayLayout) {

        return class_0604_PlayLayout.previousOnePageNums;
    }

    public static Context getContextOf(
            Class_0604_PlayLayout class_0604_PlayLayout) {

        return class_0604_PlayLayout.context;
    }

    public ChannelTouchListener getChannelTouchListener() {
        return channelTouchListener;
    }

    public void setChannelTouchListener(ChannelTouchListener channelTouchListener) {
        this.channelTouchListener = channelTouchListener;
    }

    public Class_0604_PageIndicatorView getPageIndicatorView() {
        return pageIndicatorView;
    }

    public void setPageIndicatorView(
            Class_0604_PageIndicatorView pageIndicatorView) {
        this.pageIndicatorView = pageIndicatorView;
    }

    public void setPageChangeListener(PageSelectListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    public void setSnapCallListner(SnapCallListener snapCallListener2) {
        this.snapCallListener = snapCallListener2;
    }

    public List<Class_0604_PlayNode> getCurrentNodeList() {
        return nodes;
    }

    /**
     * Passed to every bound player in init, so it must be set before init.
     */
    public interface SnapCallListener {
        public void onSnapResult(long time, UserImgCompareInfo comparePro,
                                 String localPath);
    }

}
