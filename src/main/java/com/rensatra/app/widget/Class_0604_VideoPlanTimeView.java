/*
 * Draws a day-long recording schedule as a vertical strip. The view's height stands for 24 hours
 * from top to bottom, and its width is split into four equal columns, one per recording kind.
 * setSchedules stores the list and asks for a redraw. onDraw then paints twelve horizontal grid
 * lines and, for each entry, a filled rectangle in every column whose enable flag is 1.
 * onSizeChanged supplies the width and height that all positions scale against, and one Paint and
 * one RectF are shared and reset by each draw helper.
 */
package com.rensatra.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.rjeye.R;
import com.rensatra.app.json.VideoPlanInfo;

import app.bubble.DisplayUtils;

import java.util.List;

public class Class_0604_VideoPlanTimeView extends View {
    private Paint paint;  //画笔
    /**
     * Entries whose start and end times are seconds into the day, mapped onto the height; while
     * this is null only the grid is drawn.
     */
    private List<VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> schedules;
    private RectF rect;  //矩形
    private float lineWidth;
    /**
     * Line spacing is the height divided by this, so 12 gives bands of two hours each.
     */
    private int gridCount = 12;  //网格数
    /**
     * Both stay zero until onSizeChanged runs, so anything drawn before the first layout collapses
     * to zero size.
     */
    private float viewHeight;
    private float viewWidth;

    private int greenColorRes = R.color.c0604_color_green;
    private int orangeColorRes = R.color.c0604_color_orange;
    private int redColorRes = R.color.c0604_color_red;
    private int purpleColorRes = R.color.c0604_color_purple;
    /**
     * A time t is placed at t / 86400 * viewHeight, so 21600 on a 1200 px tall view lands at 300
     * px.
     */
    private int secondsPerDay = 24 * 60 * 60;

    public Class_0604_VideoPlanTimeView(Context context) {
        super(context);
        this.initPaint();
    }

    public Class_0604_VideoPlanTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    public Class_0604_VideoPlanTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();
    }

    /**
     * Rightmost quarter, from 3/4 of the width to the full width, in purple; the color is set on
     * every call because the paint is shared with the grid and the other columns.
     */
    private void drawAnalyAlarm(int start, int end, Canvas canvas) {
        paint.setColor(getResources().getColor(purpleColorRes));
        rect.set(viewWidth * 3 / 4, ((float) start / (float) secondsPerDay) * viewHeight, viewWidth, ((float) end / (float) secondsPerDay) * viewHeight);
        canvas.drawRect(rect, paint);
    }

    /**
     * Leftmost quarter, from 0 to 1/4 of the width, in green, spanning from the scaled start to
     * the scaled end.
     */
    private void drawGeneralBar(int start, int end, Canvas canvas) {
        paint.setColor(getResources().getColor(greenColorRes));
        rect.set(0, ((float) start / (float) secondsPerDay) * viewHeight, viewWidth / 4, ((float) end / (float) secondsPerDay) * viewHeight);
        canvas.drawRect(rect, paint);
    }

    /**
     * Third quarter, from 1/2 to 3/4 of the width, in red.
     */
    private void drawInputAlarm(int start, int end, Canvas canvas) {
        paint.setColor(getResources().getColor(redColorRes));
        rect.set(viewWidth / 2, ((float) start / (float) secondsPerDay) * viewHeight, viewWidth * 3 / 4, ((float) end / (float) secondsPerDay) * viewHeight);
        canvas.drawRect(rect, paint);
    }

    /**
     * Second quarter, from 1/4 to 1/2 of the width, in orange.
     */
    private void drawMotionBar(int start, int end, Canvas canvas) {
        paint.setColor(getResources().getColor(orangeColorRes));
        rect.set(viewWidth / 4, ((float) start / (float) secondsPerDay) * viewHeight, viewWidth / 2, ((float) end / (float) secondsPerDay) * viewHeight);
        canvas.drawRect(rect, paint);
    }


    /**
     * Runs from every constructor, so paint and rect exist before any draw; lineWidth is 1 dp
     * converted to pixels.
     */
    private void initPaint() {
        lineWidth = DisplayUtils.dpToPx(getContext(), 1.0F);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        rect = new RectF();
    }


    public void setSchedules(List<VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> schedules) {
        this.schedules = schedules;
        // The list is kept by reference and only read in onDraw, so later changes to it show on
        // the next redraw.
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0, 0);
        // 画网格
        paint.setColor(getResources().getColor(R.color.c0604_color_color_white));
        paint.setStrokeWidth(lineWidth);
        // Lines sit at 0, h/12, up to 11h/12, so none is drawn on the bottom edge.
        float nineth = viewHeight / gridCount;
        for (int i = 0; i < gridCount; i++) {
            canvas.drawLine(0, i * nineth, viewWidth, i * nineth, paint);
        }

        if (schedules != null) {
            // Any exception while reading or drawing an entry ends the loop and is only printed,
            // so the grid and the entries already drawn stay on screen.
            try {
                for (VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean schedule : schedules) {
                    // The flags are tested independently, so one entry with several flags set
                    // fills several columns over the same time span.
                    if (schedule.getEna_general() == 1) {  //一般录像
                        drawGeneralBar(schedule.getStart_time(), schedule.getEnd_time(), canvas);
                    }
                    if (schedule.getEna_motion() == 1) {  //移动侦测
                        drawMotionBar(schedule.getStart_time(), schedule.getEnd_time(), canvas);
                    }
                    if (schedule.getEna_inputalarm() == 1) {  //传感器录像
                        drawInputAlarm(schedule.getStart_time(), schedule.getEnd_time(), canvas);
                    }
                    if (schedule.getEna_analyalarm() == 1) {  //分析报警
                        drawAnalyAlarm(schedule.getStart_time(), schedule.getEnd_time(), canvas);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

}
