/*
 * Maps a time range onto the view's width. setFiles stores the range and the recording list and
 * moves the cursor to the start, setCurrentTime moves the cursor while no drag is active, and
 * onDraw paints the file blocks, the cursor line and its clock text. A touch turns the finger's x
 * back into a time, and the drag flag blocks outside updates until release, when the listener
 * receives the chosen time. A zero or reversed range turns off the cursor and touch handling.
 */
package com.libs.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.Player.Source.TVideoFile;
import com.app.rjeye.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 回放时间条: 搜索的时间段从左到右, 录像文件画成色块(报警录像红色), 竖线是播放位置; 拖动竖线松手即跳到该时间
public class Class_0604_SeekTimeBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Formats in the default time zone, matching toMillis, which builds times with the default
     * Calendar.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private long startMillis;
    private long endMillis;
    private long currentMillis;
    private List<TVideoFile> files;
    private boolean dragging;
    private OnSeekListener onSeekListener;

    public interface OnSeekListener {
        void onSeek(long timeMillis);
    }

    public Class_0604_SeekTimeBar(Context context) {
        super(context);
    }

    public Class_0604_SeekTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static long toMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds first, so equal inputs always give the same value.
        // Months are 1-based here, and the lenient Calendar rolls values over, so month 13 becomes
        // January of the next year.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    public void setFiles(long startMillis, long endMillis, List<TVideoFile> files) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.currentMillis = startMillis;
        this.files = files;
        invalidate();
    }

    public void setCurrentTime(long timeMillis) {
        if (!dragging) {
            currentMillis = timeMillis;
            invalidate();
        }
    }

    private float toX(long millis) {
        if (endMillis <= startMillis) {
            return 0;
        }
        // Times outside the range are clamped to the edges. Example: a range from 10:00 to 12:00
        // on a 600 px view puts 11:00 at x = 300 and 13:00 at x = 600.
        return getWidth() * (float) (Math.min(Math.max(millis, startMillis), endMillis) - startMillis) / (endMillis - startMillis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        canvas.drawColor(Color.DKGRAY);
        if (files != null) {
            for (TVideoFile file : files) {
                // Blocks fill the lower two thirds of the bar; a file with a non-zero iAlarmEvent
                // is red and others are green.
                paint.setColor(getResources().getColor(file.iAlarmEvent != 0 ? R.color.c0604_color_red : R.color.c0604_color_green));
                canvas.drawRect(toX(toMillis(file.syear, file.smonth, file.sday, file.shour, file.sminute, file.ssecond)), height / 3,
                        toX(toMillis(file.eyear, file.emonth, file.eday, file.ehour, file.eminute, file.esecond)), height, paint);
            }
        }
        // Files are drawn even with an empty range, all at x 0, but the cursor and text need a
        // valid range.
        if (endMillis <= startMillis) {
            return;
        }
        float x = toX(currentMillis);
        paint.setColor(Color.WHITE);
        paint.setTextSize(height / 4);
        canvas.drawLine(x, 0, x, height, paint);
        String text = timeFormat.format(new Date(currentMillis));
        // The text starts at the cursor but shifts left so that it never runs past the right edge.
        canvas.drawText(text, Math.min(x, getWidth() - paint.measureText(text)), height / 4, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (endMillis <= startMillis) {
            return false;
        }
        // Runs for every action, moves included, so the cursor tracks the finger. Example: on a
        // 600 px bar covering 10:00 to 12:00, x = 150 is 0.25 of the width and gives 10:30.
        currentMillis = startMillis + (long) ((endMillis - startMillis) * Math.min(Math.max(event.getX() / getWidth(), 0f), 1f));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // The seek fires only on release; a move just redraws, and a cancel ends the drag
                // without seeking.
                if (onSeekListener != null) {
                    onSeekListener.onSeek(currentMillis);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        invalidate();
        // Returning true for the down event keeps the following move and up events coming to this
        // view.
        return true;
    }
}
