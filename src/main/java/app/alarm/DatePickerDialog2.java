/*
 * Shows a dialog anchored to the bottom of the screen with three wheels for year, month and day;
 * the confirm button reports the picked date to a listener. The constructor inflates the layout,
 * fills the wheels, starts them at today's date, and adds listeners that rebuild the day wheel
 * with 31, 30, 29 or 28 entries when the year or month turns. Wheel positions are zero-based: the
 * year index plus startYear gives the year, and the month and day indexes plus one give the
 * 1-based month and day. onCreate installs the inflated view and positions the window.
 */
package app.alarm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.rjeye.R;
import com.rensatra.app.widget.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.wheel.ArrayWheelAdapter;
import app.wheel.NumericWheelAdapter;
import app.wheel.OnWheelChangedListener;

/**
 * <h2>Android date picker dialog</h2>
 */
public class DatePickerDialog2 extends Dialog implements View.OnClickListener {

	/*** Dialog's content view */
	public View contentView = null;


	/** WheelView插件的View */
	public WheelView yearWheel;
	public WheelView monthWheel;
	public WheelView dayWheel;

/** 最小的年份 */
	public int startYear = 2000;
	/** 最大的年份 */
	public int endYear = 2100;

	/**
	 * Receives the date on confirm; it may be null, in which case confirm only dismisses the
	 * dialog.
	 */
	private final OnDateSetListener listener;
	private final Calendar calendar;
	/**
	 * Filled by submitDate from the wheel positions just before the listener is called.
	 */
	private int year;
	private int month;
	private int day;
	private int yearOffset;
	private int monthOffset;

	public int styleRes;
	public int themeRes;
	public  int selectedIndex;

	/**大月份 31天*/
	public String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };
	/** 小月份 30天*/
	public String[] shortMonths = { "4", "6", "9", "11" };
	/**
	 * Fixed-size list views over longMonths and shortMonths; month numbers are looked up as
	 * strings, such as "3", which is why the code below builds "" + number.
	 */
	public final List<String> longMonthList;
	public final List<String> shortMonthList;
	
	public Context context;
	public LayoutInflater inflater;

	/**
	 * The listener interface for receiving onDateSet events. When the date is
	 * confirmed in the dialog, the listener's onDateSet method is invoked.
	 */
	public static interface OnDateSetListener {

		/**
		 * Called when a date has been set on the date picker dialog
		 *
		 * @param year
		 * @param month
		 * @param day
		 * @param hour
		 * @param minut
		 */
		void onDateSet(int year, int month, int day, int hour, int minut);

	}

	/**
	 * Instantiates a new date picker dialog.
	 *
	 * @param context
	 *            the context
	 * @param theme
	 *            the dialog theme
	 * @param startYear
	 *            the first selectable year
	 * @param endYear
	 *            the last selectable year
	 * @param selectedDate
	 *            the title text
	 * @param l
	 *            the call back
	 */
	public DatePickerDialog2(Context context, 
			int theme,
			int startYear,
			int endYear, 
			String selectedDate,
			final OnDateSetListener l) {
		super(context, theme);
		this.context = context;
		this.startYear = startYear;
		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based (0 for January), which matches the month wheel's index
		// directly.
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		this.endYear = endYear;
		listener = l;
		longMonthList = Arrays.asList(longMonths);
		shortMonthList = Arrays.asList(shortMonths);
		
		setTitle("日期选择");
		LayoutInflater inflater =	(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.aa_layout_0604_time_layout, null);

		// Must come after contentView is inflated, because setTitleText looks up the title view
		// inside it.
		setTitleText(selectedDate);
		
		Button btn_sure = (Button) contentView.findViewById(R.id.id_0604_btn_sure);
		Button btn_cancel = (Button) contentView.findViewById(R.id.id_0604_btn_cancel);
		
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// getDimension returns a pixel value; the cast drops any fraction.
		final int textSize = (int) context.getResources().getDimension(R.dimen.dimen_0604_wheel_text_size1);
		
		// 创建年的WheelView
		yearWheel = (WheelView) contentView.findViewById(R.id.id_0604_year);
		// The year wheel has endYear - startYear + 1 entries; for example, 2000 to 2100 gives 101.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this.startYear, this.endYear);
		yearWheel.setAdapter(yearAdapter);// 设置"年"的显示
		yearWheel.setCyclic(true);
		yearWheel.setLabel(context.getString(R.string.year));
		// The index is the offset from startYear; with startYear 2000, the year 2024 is item 24.
		yearWheel.setCurrentItem(currentYear - this.startYear);

		monthWheel = (WheelView) contentView.findViewById(R.id.id_0604_month);
		final String[] monthsArr = context.getResources().getStringArray(R.array.month);
		ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(monthsArr);
		monthWheel.setAdapter(monthAdapter);// 设置"月"的显示
		monthWheel.setCyclic(true);
		monthWheel.setLabel(context.getString(R.string.month));
		monthWheel.setCurrentItem(currentMonth);

		dayWheel = (WheelView) contentView.findViewById(R.id.id_0604_day);
		dayWheel.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (longMonthList.contains("" + (currentMonth + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonthList.contains("" + (currentMonth + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((currentYear % 4 == 0 && currentYear % 100 != 0)
					|| currentYear % 400 == 0) {
				// Leap-year rule: divisible by 4 but not by 100, or divisible by 400; 2024 and
				// 2000 get 29 days, while 1900 and 2023 get 28.
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		dayWheel.setLabel(context.getString(R.string.day));
		// The day wheel is zero-based, so day 15 is item 14.
		dayWheel.setCurrentItem(currentDay - 1);

		// 添加"年"监听
		OnWheelChangedListener yearListen = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only February's length depends on the year, yet the day adapter is rebuilt on
				// every year change whatever the month.
				int year_num = newValue + startYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (longMonthList.contains("" + (monthWheel.getCurrentItem() + 1))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (shortMonthList.contains(""
						+ (monthWheel.getCurrentItem() + 1))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0) {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}

			}
		};
		// 添加"月"监听
		OnWheelChangedListener monthListen = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The month wheel index is zero-based, so item 1 is February and becomes 2 here.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (longMonthList.contains(""+ month_num)) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (shortMonthList.contains("" + month_num)) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// The year comes from the year wheel's current position; a month change to
					// February in 2024 gives 29 days.
					if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
							.getCurrentItem() + startYear) % 100 != 0)
							|| (yearWheel.getCurrentItem() + startYear) % 400 == 0) {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
			}
		};
		// The listeners are attached after the initial setCurrentItem calls, so those starting
		// positions are not reported to them.
		yearWheel.addChangedListener(yearListen);
		monthWheel.addChangedListener(monthListen);
		
		dayWheel.textSize = textSize;
		monthWheel.textSize = textSize;
		yearWheel.textSize = textSize;
	}
	
	/**
	 * Converts wheel positions to 1-based values; year item 24, month item 1 and day item 28 give
	 * 2024, 2, 29. Hour and minute are always passed as 0.
	 */
	public void submitDate(){
		year = yearWheel.getCurrentItem() + startYear;
		month = monthWheel.getCurrentItem() + 1;
		day = dayWheel.getCurrentItem() + 1;
		if (listener != null) {
			listener.onDateSet(year, month, day, 0, 0);
		}
	}

	/**
	 * 设置标题文字
	 *
	 */
	public void setTitleText(final String title) {
		TextView tv_title = (TextView) contentView.findViewById(R.id.id_0604_title);
		tv_title.setText(title);
	}
	

	@Override
	public void onClick(View v) {
		// Only the confirm button reports the date; any click, including cancel, dismisses the
		// dialog.
		if (v.getId() == R.id.id_0604_btn_sure) {
			submitDate();
		} 
		this.dismiss();
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// contentView is inflated in the constructor, so it is normally set by the time this runs.
		if (contentView != null) {
			this.setContentView(contentView);
			// 获得窗口对象
			Window dialogWindow = this.getWindow();
			// 设置dialog的位置
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// 窗口位于屏幕底部
			lp.x = 0;
			lp.y = -1000;
			// Bottom gravity anchors the dialog to the bottom edge of the screen; lp.x of 0 leaves
			// it unshifted horizontally.
			lp.gravity = Gravity.BOTTOM;
			// Applies the changed attributes to the dialog's window.
			onWindowAttributesChanged(lp);
			// 设置点击外围可取消
			setCanceledOnTouchOutside(true);
		}
	}
}
