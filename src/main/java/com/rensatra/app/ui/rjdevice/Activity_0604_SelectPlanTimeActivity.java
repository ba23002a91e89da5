/*
 * Lets the user pick a start and an end time of day for a recording plan entry and returns both to
 * the caller. The caller starts it through launch with a request code and a position.
 * onCreateContent binds the two 24-hour pickers, whose listeners keep startSeconds and endSeconds
 * in step with the user's choice. It then presets the defaults. The save button returns both
 * values, counted in seconds since midnight, together with the original position.
 */
package com.rensatra.app.ui.rjdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.device.DateUtils;

/**
 * 在修改录像计划时，选择开始时间和结束时间
 *
 */
public class Activity_0604_SelectPlanTimeActivity extends Activity_0604_WithBackActivity {

    /**
     * 启动一个选择录像计划时间的控件
     *
     * @param activity    用当前的某个activity启动
     * @param requestCode 辨认请求码
     * @param position    传入的外部值
     */
    public static void launch(Activity activity, int requestCode, int position) {
        Intent intent = new Intent(activity, Activity_0604_SelectPlanTimeActivity.class);
        // The position is not used here; it is only sent back unchanged on save, so the caller can
        // tell which entry the chosen times belong to.
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    private int position;// 进来时，外部传入的值

    private TimePicker startPicker;

    private TimePicker endPicker;

    private int startSeconds;// 用户选择的开始时间 单位秒

    private int endSeconds;// 用户选择的结束时间 单位秒

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // 获取外部传入的值
        position = getIntent().getIntExtra("position", 0);

        bindViews();
        // Must run after bindViews, because setDefaultTimes writes to the picker fields that
        // bindViews assigns.
        setDefaultTimes();
    }

    /**
     * 设置默认的时间
     */
    @Override
    public void setDefaultTimes() {
        // setHour, setMinute, getHour and getMinute exist only from API 23. On older devices the
        // pickers are left as they are, and both start and end are set from the current clock
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startPicker.setHour(0);
            startPicker.setMinute(0);
            this.startSeconds = startPicker.getHour() * 3600 + startPicker.getMinute() * 60;
            endPicker.setHour(23);
            endPicker.setMinute(59);
            // With the defaults 23:59 this gives 23*3600 + 59*60 = 86340, so seconds are never
            // counted in.
            this.endSeconds = endPicker.getHour() * 3600 + endPicker.getMinute() * 60;
        } else {
            this.startSeconds = DateUtils.getCurrentHour() * 3600 + DateUtils.getCurrentMinute() * 60;
            this.endSeconds = DateUtils.getCurrentHour() * 3600 + DateUtils.getCurrentMinute() * 60;
        }
    }

    private void bindViews() {
        // 开始时间
        startPicker = findViewById(R.id.id_0604_tp_start);
        startPicker.setIs24HourView(true);
        startPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                // i is the hour and i1 the minute, so 08:30 stores 8*3600 + 30*60 = 30600.
                startSeconds = i * 3600 + i1 * 60;
            }
        });
        // 结束时间
        endPicker = findViewById(R.id.id_0604_tp_end);
        endPicker.setIs24HourView(true);
        endPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                endSeconds = i * 3600 + i1 * 60;
            }
        });
        // 保存按钮
        findViewById(R.id.id_0604_menu_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The values are sent exactly as chosen; an end time earlier than the start is not
                // rejected here.
                intent.putExtra("startTime", startSeconds);
                intent.putExtra("endTime", endSeconds);
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aa_layout_0604_activity_select_plan_time;
    }
}
