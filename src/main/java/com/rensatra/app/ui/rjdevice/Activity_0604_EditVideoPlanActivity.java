/*
 * Edits one device's recording plan. The plan arrives in the launching intent, fills the
 * per-stream record-mode radios and a per-day schedule list, and every user edit is written back
 * into that same object. Child screens for choosing a day, copying a day to other days and picking
 * a time range report back through onActivityResult, which updates the plan and redraws through
 * initListener. Saving copies the checked radios into the switch entries and serializes the whole
 * plan with Gson on a background thread. It then sends the plan to the device and posts the parsed
 * outcome to messageHandler, which closes the screen with RESULT_OK on success.
 */
package com.rensatra.app.ui.rjdevice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.rjeye.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.bean.Class_0604_MultipleSelectBean;
import com.rensatra.app.bean.Class_0604_SingleSelectBean;
import com.rensatra.app.json.VideoPlanInfo;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.player.DeviceClient;
import app.nodes.ToastUtil;
import app.adapter.ScheduleAdapter;
import app.player.command.CommandCodes;
import ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class Activity_0604_EditVideoPlanActivity extends Activity_0604_WithBackActivity implements View.OnClickListener {

    /**
     * Request codes for the three child screens; onActivityResult dispatches on them.
     */
    public static final int REQUEST_SELECT_WEEK = 101;
    public static final int REQUEST_COPY_WEEKS = 102;
    public static final int REQUEST_SELECT_TIME = 103;

    /**
     * Message codes the save thread posts to messageHandler.
     */
    private static final int MSG_SAVE_SUCCESS = 0;
    private static final int MSG_SAVE_FAILURE = 1;

    private Activity_0604_MyApplication application;
    private String[] weekNames;

    private ProgressDialog progressDialog;
    private String currentId;

    /**
     * The plan being edited. All edits change this object in place, and savePlan sends it whole.
     */
    private VideoPlanInfo.ValueBean planValue;
    private ScheduleAdapter planAdapter;

    /**
     * Used both as an index into weekNames and as the value matched against each week section's
     * getWeek(); starts at 0.
     */
    private int selectedWeek = 0;

    /**
     * Position in these arrays equals the record_state value, so the order built in initViews
     * fixes the mapping used by both initListener and savePlan.
     */
    private RadioButton[] mainStreamRadios;
    private RadioButton[] subStreamRadios;

    private TextView weekTextView;
    private LinearLayout mainStreamLayout, subStreamLayout;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the switch so the dialog closes on both success and failure.
            progressDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SAVE_SUCCESS:
                    ToastUtil.show(Activity_0604_EditVideoPlanActivity.this,
                            R.string.modify_string_success);
                    // Only a device-confirmed save returns RESULT_OK to the launcher; on failure
                    // the screen stays open and the user can save again.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case MSG_SAVE_FAILURE:
                    ToastUtil.show(Activity_0604_EditVideoPlanActivity.this,
                            R.string.modify_string_failed);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_edit_video_plan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        application = (Activity_0604_MyApplication) getApplicationContext();
        progressDialog = new ProgressDialog(this);
        weekNames = getResources().getStringArray(R.array.weeks);
        // Both extras are set by start4. planValue must be non-null because initListener and
        // savePlan dereference it without checks.
        planValue = getIntent().getParcelableExtra("VIDEO_PLAN_VALUE");
        currentId = getIntent().getStringExtra("currentId");
        initViews();
    }

    private void initViews() {
        weekTextView = findViewById(R.id.id_0604_tv_week);
        mainStreamLayout = findViewById(R.id.id_0604_ll_main_stream_configuration);
        subStreamLayout = findViewById(R.id.id_0604_ll_sub_stream_configuration);

        RadioButton mainRb0 = (RadioButton) findViewById(R.id.id_0604_rb_close_main);
        RadioButton subRb0 = (RadioButton) findViewById(R.id.id_0604_rb_close_sub);
        RadioButton mainRb1 = (RadioButton) findViewById(R.id.id_0604_rb_manual_video_main);
        RadioButton subRb1 = (RadioButton) findViewById(R.id.id_0604_rb_manual_video_sub);
        RadioButton mainRb2 = (RadioButton) findViewById(R.id.id_0604_rb_configure_video_main);
        RadioButton subRb2 = (RadioButton) findViewById(R.id.id_0604_rb_configure_video_sub);

        // Index 0 is the close radio, 1 manual video and 2 configured video, for each stream.
        mainStreamRadios = new RadioButton[]{mainRb0, mainRb1, mainRb2};
        subStreamRadios = new RadioButton[]{subRb0, subRb1, subRb2};

        RecyclerView rv = findViewById(R.id.id_0604_recycler);
        rv.setLayoutManager(new LinearLayoutManager(this));

        planAdapter = new ScheduleAdapter(R.layout.aa_layout_0604_item_video_plan);
        planAdapter.bindToRecyclerView(rv);
        // Checkbox toggles write 1 or 0 straight into the schedule entry at that row; nothing
        // reaches the device until savePlan.
        planAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.id_0604_cb_alarm:
                        planAdapter.getData().get(position).setEna_inputalarm(((CheckBox) view).isChecked() ? 1 : 0);
                        break;
                    case R.id.id_0604_cb_motion:
                        planAdapter.getData().get(position).setEna_motion(((CheckBox) view).isChecked() ? 1 : 0);
                        break;
                    case R.id.id_0604_cb_analy:
                        planAdapter.getData().get(position).setEna_analyalarm(((CheckBox) view).isChecked() ? 1 : 0);
                        break;
                    case R.id.id_0604_cb_general:
                        planAdapter.getData().get(position).setEna_general(((CheckBox) view).isChecked() ? 1 : 0);
                        break;
                    case R.id.id_0604_ll_time:
                        // The row position goes to the time picker, which hands it back in the
                        // "position" extra.
                        Activity_0604_SelectPlanTimeActivity.launch(Activity_0604_EditVideoPlanActivity.this, REQUEST_SELECT_TIME, position);
                        break;
                }
            }
        });

        findViewById(R.id.id_0604_menu_btn1).setOnClickListener(this);
        findViewById(R.id.id_0604_ll_week).setOnClickListener(this);
        findViewById(R.id.id_0604_ll_copy).setOnClickListener(this);
    }

    /**
     * Launches for a result; the caller receives RESULT_OK only after the device accepts the plan.
     */
    public static void start4(Activity activity, int reqCode, VideoPlanInfo.ValueBean videoPlanValue, String currentId) {
        Intent intent = new Intent(activity, Activity_0604_EditVideoPlanActivity.class);
        intent.putExtra("VIDEO_PLAN_VALUE", videoPlanValue);
        intent.putExtra("currentId", currentId);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; on RESULT_OK the data intent is assumed non-null.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_WEEK) {
                Class_0604_SingleSelectBean singleSelectBean = data.getParcelableExtra("SelectWeek");
                // initListener is re-run so the day label and the listed schedule follow the new
                // day.
                selectedWeek = singleSelectBean.getIndex();
                initListener();
            } else if (requestCode == REQUEST_COPY_WEEKS) {
                ArrayList<Class_0604_MultipleSelectBean> selectWeeks = data.getParcelableArrayListExtra("SelectWeeks");
                for (int i = 0; i < selectWeeks.size(); i++) {
                    int week = selectWeeks.get(i).getIndex();
                    // Each chosen day's section, looked up by list index, gets its own copy of the
                    // schedule list of the current day's section. For example, current day 0 with
                    // selections 2 and 4 gives sections 2 and 4 the schedule of section 0.
                    Gson gson = new Gson();
                    List<VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> copy = gson.fromJson(
                            gson.toJson(planValue.getPlan().getWeek_sect().get(selectedWeek).getSchedule()),
                            new TypeToken<List<VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean>>() {}.getType());
                    planValue.getPlan().getWeek_sect().get(week).setSchedule(copy);
                }
                ToastUtil.show(this, R.string.cstring_opy_succeed);
            } else if (requestCode == REQUEST_SELECT_TIME) {
                // Missing extras fall back to 0, so a reply without a position edits the first
                // row.
                int startTime = data.getIntExtra("startTime", 0);
                int endTime = data.getIntExtra("endTime", 0);
                int position = data.getIntExtra("position", 0);
                VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean scheduleBean = planValue.getPlan()
                        .getWeek_sect().get(selectedWeek).getSchedule().get(position);
                scheduleBean.setStart_time(startTime);
                scheduleBean.setEnd_time(endTime);
                initListener();
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // selectedWeek must stay within the bounds of weekNames.
        weekTextView.setText(weekNames[selectedWeek]);
        List<VideoPlanInfo.ValueBean.SwtichBean> swtchBeans = planValue.getSwtich();
        if (swtchBeans != null && swtchBeans.size() != 0) {
            for (VideoPlanInfo.ValueBean.SwtichBean swtichBean : swtchBeans) {
                // Stream 0 drives the main-stream block and stream 1 the sub-stream block. Each
                // block is made visible only here, when a matching switch entry exists.
                if (swtichBean.getStream() == 0) {
                    mainStreamLayout.setVisibility(View.VISIBLE);
                    try {
                        // record_state is used directly as an index. A value outside 0..2 throws,
                        // is caught and logged, and this call then checks no radio.
                        mainStreamRadios[swtichBean.getRecord_state()].setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (swtichBean.getStream() == 1) {
                    subStreamLayout.setVisibility(View.VISIBLE);
                    try {
                        subStreamRadios[swtichBean.getRecord_state()].setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        List<VideoPlanInfo.ValueBean.PlanBean.WeekSectBean> weekSectBeans = planValue.getPlan().getWeek_sect();
        // Every section whose week field equals selectedWeek is passed to planAdapter.replaceData, in
        // list order.
        for (VideoPlanInfo.ValueBean.PlanBean.WeekSectBean weekSectBean : weekSectBeans) {
            if (weekSectBean.getWeek() == selectedWeek) {
                planAdapter.replaceData(weekSectBean.getSchedule());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_0604_back_btn:
                finish();
                break;
            case R.id.id_0604_menu_btn1:
                savePlan();
                break;
            case R.id.id_0604_ll_week:
                Activity_0604_SelectWeekActivity.launch(this, REQUEST_SELECT_WEEK);
                break;
            case R.id.id_0604_ll_copy:
                Activity_0604_SelectWeeksActivity.launch(this, REQUEST_COPY_WEEKS);
                break;
        }
    }

    private void savePlan() {
        // Shown before any work and closed only by messageHandler.
        progressDialog.show();
        // The index of the checked main radio becomes the record_state of every stream 0 entry;
        // for example, the manual video radio at index 1 gives record_state 1. If no radio is
        // checked, the entries keep their old value.
        for (int i = 0; i < mainStreamRadios.length; i++) {
            if (mainStreamRadios[i].isChecked()) {
                List<VideoPlanInfo.ValueBean.SwtichBean> swtichBeans = planValue.getSwtich();
                if (swtichBeans != null && swtichBeans.size() != 0) {
                    for (VideoPlanInfo.ValueBean.SwtichBean swtichBean : swtichBeans) {
                        if (swtichBean.getStream() == 0) {
                            swtichBean.setRecord_state(i);
                        }
                    }
                }
            }
        }
        // Same mapping for the sub-stream radios and stream 1 entries.
        for (int i = 0; i < subStreamRadios.length; i++) {
            if (subStreamRadios[i].isChecked()) {
                List<VideoPlanInfo.ValueBean.SwtichBean> swtichBeans = planValue.getSwtich();
                if (swtichBeans != null && swtichBeans.size() != 0) {
                    for (VideoPlanInfo.ValueBean.SwtichBean swtichBean : swtichBeans) {
                        if (swtichBean.getStream() == 1) {
                            swtichBean.setRecord_state(i);
                        }
                    }
                }
            }
        }
        // The device call runs off the UI thread because sendFileData returns the reply bytes
        // directly and so waits for the device.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // With an empty currentId nothing is sent and no message is posted.
                if (!TextUtils.isEmpty(currentId)) {
                    DeviceClient deviceClient = application.getSdkInstance();
                    String input;
                    byte[] output;
                    VideoPlanInfo info;

                    // The request wraps the whole plan with a fixed operation and request type,
                    // not just the changed fields.
                    info = new VideoPlanInfo();
                    info.setOperation(0x6a);
                    info.setRequest_Type(1);
                    info.setValue(planValue);
                    input = new Gson().toJson(info);
                    String inputText = "inputJson:" + input;
                    output = deviceClient.sendFileData(currentId,
                            CommandCodes.CUSTOM_FUNC_CMD,
                            input.getBytes());
                    if (output != null) {
                        // The reply is trimmed before the fastjson parse. Only result == 1 counts
                        // as success; a null reply, a null parse or any other result posts
                        // failure.
                        String result = new String(output).trim();
                        String resultText = "CallCustomFunc:" + result;
                        try {
                            info = JSON.parseObject(result, VideoPlanInfo.class);
                        } catch (Exception e) {
                            info = null;
                        }
                        if (info != null && info.getResult() == 1) {
                            String infoText = "" + info.toString();
                            messageHandler.sendEmptyMessage(MSG_SAVE_SUCCESS);
                        } else {
                            messageHandler.sendEmptyMessage(MSG_SAVE_FAILURE);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(MSG_SAVE_FAILURE);
                    }
                }
                super.run();
            }
        };
        thread.start();
    }
}
