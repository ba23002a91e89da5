/*
 * ListView with a pull-to-refresh header that is measured once, added at position 0 and hidden by
 * a top padding equal to minus its height. Touch moves while the list sits at its top drive a
 * state machine (initial, pull, release, refreshing), and the header padding follows one third of
 * the finger travel. updateHeaderState redraws the arrow, spinner and tip text for each state.
 * Releasing past the header height enters refreshing and calls the registered OnRefreshListener,
 * and the caller must later call onRefreshComplete to hide the header and stamp the update time.
 */
package com.rensatra.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.rjeye.R;

import java.util.Date;

public class Class_0604_PullListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * STATE_INITIAL shares the value 3 with STATE_DONE, so both name the same switch case; the
     * touch code skips moves while in STATE_REFRESHING or STATE_RESERVED.
     */
    private static final int STATE_RELEASE_TO_REFRESH = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;
    private static final int STATE_RESERVED = 4;
    private static final int STATE_INITIAL = 3;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    private LayoutInflater inflater;
    private LinearLayout headerView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView lastUpdatedTextView;
    private TextView tipsTextView;

    /**
     * Set when the drag crosses into release state, so the next return to pull state plays the
     * reverse arrow rotation once; it is cleared on up and cancel.
     */
    private boolean arrowFlipPending;
    /**
     * True once a start point for the current gesture has been recorded; a down event may arrive
     * while pulling is disabled, so a move can record the start point instead.
     */
    private boolean touchStarted;
    /**
     * Pulling only reacts when this is true, which onScroll keeps in step with whether item 0 (the
     * header) is the first visible row.
     */
    private boolean canPullDown;

    /**
     * Measured header height in pixels, used both to hide the header and as the drag threshold in
     * one-third units.
     */
    private int headerHeight;
    private int startY;
    private int state;
    public Context context;
    private OnRefreshListener refreshListener;

    public Class_0604_PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Class_0604_PullListView(Context context) {
        super(context);
        initView(context);
    }
    private void updateHeaderState() {
        switch (this.state) {
            case STATE_INITIAL:					//复位状态

                // A negative top padding of the full height slides the header fully out of view.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.image_normal_arrow);
                tipsTextView.setText(context.getString(R.string.pull_down_string_fresh));
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case STATE_RELEASE_TO_REFRESH:		//释放刷新状态
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipUpAnimation);
                tipsTextView.setText(context.getString(R.string.smooth_string_fresh));
                break;
            case STATE_PULL_TO_REFRESH:			//下拉状态
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                // 是由RELEASE_To_REFRESH状态转变来的
                if (arrowFlipPending) {
                    arrowFlipPending = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(flipDownAnimation);
                    tipsTextView.setText(context.getString(R.string.pull_down_string_fresh));
                }
                else {
                    tipsTextView.setText(context.getString(R.string.pull_down_string_fresh));
                }
                break;
            case STATE_REFRESHING:				//正在刷新状态
                // Zero padding shows the whole header while the refresh runs.
                headerView.setPadding( 0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText(context.getString(R.string.freshingstring_));
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView(Context context) {
        //头部刷新提示控件
        this.setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
        this.context=context;
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.aa_layout_0604_lv_header, null);
        tipsTextView = (TextView) headerView.findViewById(R.id.id_0604_lvHeaderTipsTv);
        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.id_0604_lvHeaderLastUpdatedTv);
        arrowImageView = (ImageView) headerView.findViewById(R.id.id_0604_lvHeaderArrowIv);

        arrowImageView.setMinimumWidth(70);	//设置下拉图标的大小
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView.findViewById(R.id.id_0604_lvHeaderProgressBar);//进度条
        // Measured by hand because the header is not laid out yet, and its height is needed now to
        // hide it.
        measureHeaderView(headerView);
        headerHeight = headerView.getMeasuredHeight();//刷新控件得高度
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        // The header is added as not selectable and with no data, so it occupies position 0 before
        // any adapter rows.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);

        // Turns the arrow half a turn about its centre in 250 ms; fill-after keeps it turned when
        // the animation ends.
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());//插值器
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);


        state = STATE_INITIAL; //状态为正常
        canPullDown=false;
    }

    private void measureHeaderView(View header){
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if(params==null){
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }

        // With a zero unspecified parent spec and the default match-parent width, the width is
        // left unconstrained; the height is exact only when the params give a positive size,
        // otherwise unspecified, so the header takes its content height.
        int childMeasureWidth = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height=params.height;
        int childMeasureHeight;
        if (height > 0) {
            childMeasureHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            childMeasureHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        header.measure(childMeasureWidth, childMeasureHeight);
    }


    /**
     * Must be called after the listener's work finishes: until then the state stays refreshing and
     * move events are ignored.
     */
    public void onRefreshComplete() {
        state = STATE_INITIAL;
        lastUpdatedTextView.setText(context.getString(R.string.last_freshstring_) + new Date().toLocaleString());
        updateHeaderState();

    }


    private void notifyRefreshListener(){
        if(refreshListener!=null){
            refreshListener.onRefresh();
        }
    }


    /**
     * firstVisibleItem counts the header, so pulling is enabled only while the header row is the
     * first visible row.
     */
    @Override
    public void onScroll(AbsListView paramAbsListView, int firstVisibleItem,
                         int paramInt2, int paramInt3) {
        //当滚动条在最顶部时才开启Pull功能
        if (firstVisibleItem==0) {
            canPullDown = true;
        } else {
            canPullDown = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {

        // When pulling is disabled, every event goes straight to the ListView, so scrolling is
        // unaffected.
        if (canPullDown) {
            switch (paramMotionEvent.getAction()) {
                // 手指触碰屏幕
                case MotionEvent.ACTION_DOWN:
                    if (!touchStarted) {
                        touchStarted = true;
                        startY = (int) paramMotionEvent.getY();
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    int temY = (int) paramMotionEvent.getY();
                    if (!touchStarted) {
                        touchStarted = true;
                        startY = temY;
                    }

                    // The blocks run in this order so one move can chain transitions: release can
                    // fall to pull, then pull re-checks its own thresholds, then initial can move
                    // to pull; the padding updates at the end use whatever state results.
                    if (state != STATE_REFRESHING && touchStarted && state != STATE_RESERVED) {

                        //MoveToUp_Or_MoveToDown
                        if (state == STATE_RELEASE_TO_REFRESH) {
                            // Keeps the list pinned at its top while the header is being dragged.
                            setSelection(0);
                            // Travel is divided by 3: with a 60 px header, backing up to under 180
                            // px of travel returns to pull, and travel of zero or less goes back
                            // to initial.
                            if(((temY - startY) / 3 < headerHeight)&&(temY - startY) > 0){
                                state = STATE_PULL_TO_REFRESH;
                                updateHeaderState();
                            }else if(temY - startY <= 0){
                                state = STATE_INITIAL;
                                updateHeaderState();
                            }
                        }
                        //MoveDown_Or_MoveToUp
                        if (state == STATE_PULL_TO_REFRESH) {
                            setSelection(0);
                            // Example: with headerHeight 60, 180 px of travel gives 60, which
                            // crosses into release state.
                            if((temY - startY) / 3 >= headerHeight){
                                state = STATE_RELEASE_TO_REFRESH;
                                arrowFlipPending = true;
                                updateHeaderState();
                            }else if(temY - startY <= 0){
                                state = STATE_INITIAL;
                                updateHeaderState();
                            }
                        }
                        //lastMoveDown_Or_lastMoveToDown
                        if (state == STATE_INITIAL) {
                            if (temY - startY > 0) {
                                state = STATE_PULL_TO_REFRESH;
                                updateHeaderState();
                            }
                        }

                        //pullMove
                        if (state == STATE_PULL_TO_REFRESH) {
                            // Padding tracks one third of the travel: with height 60 and 90 px of
                            // travel, padding is -60 + 30 = -30, so half the header shows.
                            headerView.setPadding(0, -1 * headerHeight + (temY - startY) / 3, 0, 0);
                        }
                        //releaseMove
                        if (state == STATE_RELEASE_TO_REFRESH) {
                            // Same formula as the pull case; past the threshold the padding turns
                            // positive and opens a gap above the header.
                            headerView.setPadding(0,  (temY - startY) / 3- headerHeight, 0, 0);
                        }

                    }

                    break;

                // 指松开屏幕
                case MotionEvent.ACTION_UP:

                    // Releasing in pull state just hides the header, while releasing in release
                    // state starts the refresh and calls the listener once.
                    if ((state != STATE_REFRESHING) && (state != STATE_RESERVED)) {
                        if (state == STATE_PULL_TO_REFRESH) {
                            state = STATE_INITIAL;
                            updateHeaderState();

                        }
                        if (state == STATE_RELEASE_TO_REFRESH) {
                            state = STATE_REFRESHING;
                            updateHeaderState();
                            notifyRefreshListener();

                        }
                    }
                    // Reset so the next gesture records a fresh start point.
                    touchStarted = false;
                    arrowFlipPending = false;//旋转箭头复位
                    break;

                // A cancelled gesture never triggers a refresh; any unfinished pull is rolled back
                // to the hidden header.
                case MotionEvent.ACTION_CANCEL:
                    if ((state != STATE_REFRESHING) && (state != STATE_RESERVED)) {
                        state = STATE_INITIAL;
                        updateHeaderState();
                    }
                    touchStarted = false;
                    arrowFlipPending = false;
                    break;

                default:
                    break;
            }
        }
        // The event is always passed on so the list still scrolls and handles taps; the return
        // value comes from the ListView.
        return super.onTouchEvent(paramMotionEvent);
    }






    /**
     * Required by OnScrollListener; pull gating relies only on onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    /**
     * This overload stamps the last-updated text before delegating, and it is chosen only when the
     * argument's static type is BaseAdapter or a subclass of it.
     */
    public void setAdapter(BaseAdapter adapter) {
        lastUpdatedTextView.setText(context.getString(R.string.last_freshstring_) + new Date().toLocaleString());
        super.setAdapter(adapter);
    }





    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Enables pulling at once, before any onScroll callback has set the flag.
        canPullDown=true;
    }

    /**
     * 刷新监听回调
     */
    public interface OnRefreshListener{
        /**
         * Called from touch handling on a release past the threshold; the header stays in
         * refreshing state until onRefreshComplete.
         */
        public void onRefresh();
    }

}
