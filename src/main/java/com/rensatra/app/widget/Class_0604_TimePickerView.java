/*
 * Builds five wheels from the inflated layout, each preset to the current date and time, and keeps
 * the day wheel's range matched to the chosen year and month. Wheel positions are zero-based
 * indexes, so reported values are derived: year is START_YEAR plus the index, month and day are
 * the index plus one, and hour and minute equal their index.
 */
package com.rensatra.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.rjeye.R;
import com.rensatra.app.widget.wheelview.WheelView;

import java.util.Calendar;

import app.alarm.DatePickerDialog2;
import app.wheel.NumericWheelAdapter;
import app.wheel.OnWheelChangedListener;
import app.wheel.WheelAdapter;

// 页内时间选择面板: 年月日时分五个滚轮, 点确定回调 mCallBack(月份从1开始), 确定或取消后隐藏
public class Class_0604_TimePickerView extends LinearLayout implements View.OnClickListener {
    /**
     * Year index 0 is 2000. The adapter spans 2000 to 2100, which is 101 items, so year 2024 is
     * index 24.
     */
    private static final int START_YEAR = 2000;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private DatePickerDialog2.OnDateSetListener mCallBack;

    public Class_0604_TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.aa_layout_0604_time_layout, this, true);
        Calendar c = Calendar.getInstance();
        yearWheel = initWheel(R.id.id_0604_year, new NumericWheelAdapter(START_YEAR, 2100), c.get(Calendar.YEAR) - START_YEAR);
        // Calendar.MONTH is already zero-based, so it is the index as it stands: March is 2 and is
        // shown as 3.
        monthWheel = initWheel(R.id.id_0604_month, new NumericWheelAdapter(1, 12), c.get(Calendar.MONTH));
        // The first day range is the current month's length, and day 15 is index 14.
        dayWheel = initWheel(R.id.id_0604_day, new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)), c.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel = initWheel(R.id.id_0604_hour, new NumericWheelAdapter(0, 23), c.get(Calendar.HOUR_OF_DAY));
        // Minutes are zero-padded, e.g. 5 is shown as 05.
        minuteWheel = initWheel(R.id.id_0604_mins, new NumericWheelAdapter(0, 59, "%02d"), c.get(Calendar.MINUTE));
        OnWheelChangedListener dayRange = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A cleared calendar set to day 1 of the chosen month makes getActualMaximum
                // return that month's length, e.g. 29 for February 2024.
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
                // setAdapter clamps a day past the new end: index 30 (day 31) becomes 28 (day 29)
                // for that February.
                dayWheel.setAdapter(new NumericWheelAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        };
        // Added only after the initial positions are set, so the constructor does not trigger a
        // rebuild. WheelView updates the index before notifying, so the listener reads the new
        // year or month.
        yearWheel.addChangedListener(dayRange);
        monthWheel.addChangedListener(dayRange);
        findViewById(R.id.id_0604_btn_sure).setOnClickListener(this);
        findViewById(R.id.id_0604_btn_cancel).setOnClickListener(this);
    }

    /**
     * Order matters: the adapter comes first so setCurrentItem knows the item count, and cyclic
     * comes next so the index wraps instead of being clamped.
     */
    private WheelView initWheel(int id, WheelAdapter adapter, int current) {
        WheelView wheel = findViewById(id);
        // getDimension returns pixels, which the wheel passes straight to Paint.
        wheel.textSize = (int) getResources().getDimension(R.dimen.dimen_0604_dimen_txt_size_14);
        wheel.setAdapter(adapter);
        wheel.setCyclic(true);
        wheel.setCurrentItem(current);
        return wheel;
    }

    public void setmCallBack(DatePickerDialog2.OnDateSetListener mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_0604_btn_sure && mCallBack != null) {
            mCallBack.onDateSet(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1,
                    dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
        }
        // Hides the panel on either button, including OK when no callback is set.
        setVisibility(GONE);
    }
}
