// Stand-in for material-calendarview 1.4.x (com.prolificinteractive.materialcalendarview): a month calendar (the platform CalendarView) that reports the picked day.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

public class MaterialCalendarView extends FrameLayout {
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CalendarView calendarView = new CalendarView(context);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    // Selected is always true here; the library also reports deselections, with
                    // false.
                    listener.onDateSelected(MaterialCalendarView.this, new CalendarDay(year, month, dayOfMonth), true);
                }
            }
        });
        addView(calendarView);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
