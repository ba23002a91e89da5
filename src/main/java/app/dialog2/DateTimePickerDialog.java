/*
 * Builds an AlertDialog with five cyclic wheels for year, month, day, hour and minute, starting at
 * the current date and time. Each wheel shows a numeric range and its current item is an index
 * into that range, so values are turned into indices from Calendar and back again on confirm.
 * Changing the year or month rebuilds the day wheel's range from the month length and the
 * leap-year rule. Confirming passes the chosen values to the listener.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.wheel.NumericWheelAdapter;
import app.wheel.OnWheelChangedListener;
import com.app.rjeye.R;
import com.rensatra.app.widget.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    /**
     * Static, and overwritten by every constructor call, so the two-argument constructor uses the
     * range of the most recently built dialog; the defaults are 2000 to 2100.
     */
    public static int maxYear;
    public static int minYear;
    public final WheelView dayWheel;
    public final WheelView hourWheel;
    public final WheelView minuteWheel;
    public final WheelView monthWheel;
    public final WheelView yearWheel;
    public final List<String> longMonthList;
    public final List<String> shortMonthList;
    private final Calendar calendar;
    private final OnDateTimeSetListener listener;
    private final int firstYear;

    static {
        minYear = 2000;
        maxYear = 2100;
    }

    private int selectedMinute;
    private int selectedYear;

    private int selectedHour;

    public String[] longMonths;

    public String[] shortMonths;
    private int selectedDay;
    private int selectedMonth;

    public DateTimePickerDialog(Context context, OnDateTimeSetListener listener) {
        this(context, minYear, maxYear, listener);
    }

    public DateTimePickerDialog(Context context, int minYear, int maxYear, OnDateTimeSetListener listener) {
        super(context);
        // Months with 31 and 30 days, stored as strings and matched against String.valueOf of the
        // 1-based month; February is the one in neither list.
        this.longMonths = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        this.shortMonths = new String[]{"4", "6", "9", "11"};
        this.minYear = minYear;
        this.firstYear = minYear;
        calendar = Calendar.getInstance();
        // Calendar field numbers: 1 YEAR, 2 MONTH (0-based, January is 0), 5 DAY_OF_MONTH, 11
        // HOUR_OF_DAY, 12 MINUTE.
        final int year = calendar.get(1);
        int month = calendar.get(2);
        final int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        this.maxYear = maxYear;
        this.listener = listener;
        longMonthList = Arrays.asList(longMonths);
        shortMonthList = Arrays.asList(shortMonths);

        setButton(context.getText(R.string.confirmstring_), this);
        // With a null listener the cancel button just closes the dialog, with no callback.
        setButton2(context.getText(R.string.stringstring__cancel), (OnClickListener) null);
        setTitle("日期时间选择");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timePickerView = inflater.inflate(R.layout.aa_layout_0604_time_layout, null);
        // 根据尺寸资源设置字体大小
        int textSize = (int) context.getResources().getDimension(R.dimen.dimen_0604_dimen_txt_size_14);
        // 年
        yearWheel = timePickerView.findViewById(R.id.id_0604_year);
        WheelView wheelView = yearWheel;
        NumericWheelAdapter adapter = new NumericWheelAdapter(minYear, maxYear);
        wheelView.setAdapter(adapter);// 设置"年"的显示数据
        wheelView.setCyclic(true);// 可循环滚动
        wheelView.setLabel("年");// 添加文字
        // The item index is the offset from minYear: 2024 with minYear 2000 selects item 24.
        wheelView.setCurrentItem(year - minYear);// 初始化时显示的数据

        // 月
        monthWheel = timePickerView.findViewById(R.id.id_0604_month);
        wheelView = monthWheel;
        adapter = new NumericWheelAdapter(1, 12);
        wheelView.setAdapter(adapter);
        wheelView.setCyclic(true);
        wheelView.setLabel("月");
        // The month is already 0-based from Calendar, which matches an adapter that starts at 1.
        wheelView.setCurrentItem(month);

        // 日
        dayWheel = timePickerView.findViewById(R.id.id_0604_day);
        wheelView = dayWheel;
        wheelView.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (longMonthList.contains(String.valueOf(month + 1))) {
            wheelView.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonthList.contains(String.valueOf(month + 1))) {
            wheelView.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wheelView.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wheelView.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wheelView.setLabel("日");
        // Day 1 is item 0.
        wheelView.setCurrentItem(day - 1);

        // 时
        hourWheel = timePickerView.findViewById(R.id.id_0604_hour);
        wheelView = hourWheel;
        adapter = new NumericWheelAdapter(0, 23);
        wheelView.setAdapter(adapter);
        wheelView.setCyclic(true);
        wheelView.setLabel("时");
        wheelView.setCurrentItem(hour);
        // 分
        minuteWheel = timePickerView.findViewById(R.id.id_0604_mins);
        wheelView = minuteWheel;
        adapter = new NumericWheelAdapter(0, 59, "%02d");
        wheelView.setAdapter(adapter);
        wheelView.setCyclic(true);
        wheelView.setLabel("分");
        wheelView.setCurrentItem(minute);

        // 添加监听
        OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the year wheel's new index, so adding minYear gives the year; the
                // month is read from the month wheel as it stands.
                int n_year = newValue + minYear;// 年份
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (longMonthList.contains(String
                        .valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (shortMonthList.contains(String.valueOf(monthWheel
                        .getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((n_year % 4 == 0 && n_year % 100 != 0)
                            || n_year % 400 == 0)
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };

        OnWheelChangedListener monthWheelChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the 0-based month index; the year for the leap test is read from the
                // year wheel.
                if (longMonthList.contains(String.valueOf(newValue + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (shortMonthList
                        .contains(String.valueOf(newValue + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel
                            .getCurrentItem() + minYear) % 100 != 0)
                            || (yearWheel.getCurrentItem() + minYear) % 400 == 0)
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // 添加"年"监听
        yearWheel.addChangedListener(wheelChangedListener);
        // 添加"月"监听
        monthWheel.addChangedListener(monthWheelChangedListener);

        // Each wheel's text size is set straight from the dimension resource.
        dayWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        minuteWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;

        setView(timePickerView);
    }

    /**
     * Maps screen width in pixels to a size by threshold: 240 or less gives 10, up to 320 gives
     * 12, up to 480 gives 22, up to 540 gives 24, up to 800 gives 28, and wider gives 30, so a
     * 720-pixel screen gets 28.
     */
    public static int getTextSizeForScreen(WindowManager wm) {
        // 获取屏幕宽度
        int screenWidth = wm.getDefaultDisplay().getWidth();
        if (screenWidth <= 240) {
            return 10;
        } else if (screenWidth <= 320) {
            return 12;
        } else if (screenWidth <= 480) {
            return 22;
        } else if (screenWidth <= 540) {
            return 24;
        } else if (screenWidth <= 800) {
            return 28;
        } else {
            return 30;
        }
    }

    /**
     * Runs only for the confirm button, the only one registered with this listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Turns indices back into values: year adds firstYear, month and day add 1, and the hour and
        // minute indices equal their values because those ranges start at 0.
        selectedYear = (yearWheel.getCurrentItem() + firstYear);
        selectedMonth = (monthWheel.getCurrentItem() + 1);
        selectedDay = (1 + dayWheel.getCurrentItem());
        selectedHour = (hourWheel.getCurrentItem());
        selectedMinute = (minuteWheel.getCurrentItem());
        if (listener != null)
            listener.onDateTimeSet(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(int year, int month, int monthDay, int hourOfDay, int minute);
    }
}
