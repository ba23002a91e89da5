/*
 * Shows the recording plan of one channel of a device as seven per-day time views and lets the
 * user change channel or open the plan editor. onCreateContent resolves the device id and play
 * node from the Intent, binds the views and loads channel 0. loadPlan sends a JSON request on a
 * worker thread, and uiHandler applies the reply on the main thread. A successful reply sets
 * currentPlan and fills the day views. A returning channel pick or edit triggers loadPlan again,
 * so the screen always asks the device afresh.
 */
package com.rensatra.app.ui.rjdevice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.bean.Class_0604_SingleSelectBean;
import com.rensatra.app.json.Class_0604_ChannelInfoReq;
import com.rensatra.app.json.VideoPlanInfo;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;
import com.rensatra.app.widget.Class_0604_VideoPlanTimeView;

import app.player.DeviceClient;
import app.nodes.ToastUtil;
import app.device.PlayNodeUtils;
import app.player.command.CommandCodes;
import ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单设备录像计划查询，选择某一个设备进入这个页面
 *
 */
public class Activity_0604_VideoPlanActivity extends Activity_0604_WithBackActivity implements View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell a returning channel picker from a returning
     * plan editor.
     */
    public static final int REQUEST_SELECT_CHANNEL = 101;
    public static final int REQUEST_EDIT_PLAN = 102;

    private Activity_0604_MyApplication app;

    private int channelIndex = 0;//选中的通道号 从0开始

    private TextView channelText;//显示通道号的文字组件

    private ProgressDialog loadingDialog;

    private String deviceId;//设备id

    private Class_0604_PlayNode devNode;

    /**
     * Message codes from the loader thread to uiHandler. The success message carries the plan's
     * value bean in obj.
     */
    private final int loadSuccessWhat = 1;
    private final int loadFailWhat = 2;

    /**
     * 当前的录像计划
     */
    private VideoPlanInfo.ValueBean currentPlan;

    /**
     * Slots are indexed by the week number from the reply, 0 to 6. A week value outside that range
     * throws ArrayIndexOutOfBoundsException in fillWeekViews.
     */
    private Class_0604_VideoPlanTimeView[] timeViews = new Class_0604_VideoPlanTimeView[7];

    @Override
    public int getLayoutResId() {
        return R.layout.aa_layout_0604_activity_video_plan;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        app = (Activity_0604_MyApplication) getApplicationContext();
        loadingDialog = new ProgressDialog(this);
        deviceId = getIntent().getStringExtra("currentId");
        String nodeId = getIntent().getStringExtra("dwNodeId");
        // Null when no play node matches nodeId, and then openChannelSelect does nothing.
        devNode = PlayNodeUtils.findNodeByNodeId(app.getPlayNodes(), nodeId);
        bindViews();
        // bindViews must come first, because loadPlan writes into channelText right away.
        loadPlan();
    }

    private void bindViews() {
        findViewById(R.id.id_0604_menu_btn1).setOnClickListener(this);
        findViewById(R.id.id_0604_ll_channel).setOnClickListener(this);
        channelText = findViewById(R.id.id_0604_tv_channel);

        // 查找所有时间段显示
        timeViews[1] = findViewById(R.id.id_0604_videoPlanTimeView_1);
        timeViews[2] = findViewById(R.id.id_0604_videoPlanTimeView_2);
        timeViews[3] = findViewById(R.id.id_0604_videoPlanTimeView_3);
        timeViews[4] = findViewById(R.id.id_0604_videoPlanTimeView_4);
        timeViews[5] = findViewById(R.id.id_0604_videoPlanTimeView_5);
        timeViews[6] = findViewById(R.id.id_0604_videoPlanTimeView_6);
        // Week value 0 is shown in the seventh layout view, while 1 to 6 go to views 1 to 6.
        timeViews[0] = findViewById(R.id.id_0604_videoPlanTimeView_7);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_0604_back_btn:
                finish();
                break;
            case R.id.id_0604_ll_channel:
                openChannelSelect();
                break;
            case R.id.id_0604_menu_btn1:// 编辑录像计划
                openEditPlan();
                break;
        }
    }

    /**
     * 打开 编辑录像计划 界面
     */
    private void openEditPlan() {
        // currentPlan stays null until a load succeeds. A later failure does not clear it, so the
        // editor may open with the plan from the last successful load.
        if (currentPlan == null) {
            ToastUtil.showToast(this, R.string.string_get_failed);
            return;
        }
        Activity_0604_EditVideoPlanActivity.start4(this, REQUEST_EDIT_PLAN, currentPlan, deviceId);
    }

    private void openChannelSelect() {
        if (devNode != null) {
            ArrayList<Integer> list = new ArrayList<>();
            // Offers channel indices 0 to dev_ch_num - 1; a device with 4 channels gives 0, 1, 2,
            // 3.
            for (int i = 0; i < devNode.dev_ch_num; i++) {
                list.add(i);
            }
            Activity_0604_SelectChannelActivity.launchForResult(this, REQUEST_SELECT_CHANNEL, list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers send no RESULT_OK, so channel and plan stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_CHANNEL) {//选择通道
                Class_0604_SingleSelectBean channel = data.getParcelableExtra("SelectChannel");
                // The picker sends back a bean under "SelectChannel"; its index becomes the
                // zero-based channel that loadPlan requests.
                channelIndex = channel.getIndex();
                loadPlan();
            } else if (requestCode == REQUEST_EDIT_PLAN) {// 从编辑计划页面返回回来的，其实就是重新调用 loadPlan
                loadPlan();
            }

        }
    }

    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                case loadSuccessWhat:
                    currentPlan = (VideoPlanInfo.ValueBean) msg.obj;
                    // Day views not in the reply keep whatever schedule they showed before, since
                    // fillWeekViews only sets the days it receives.
                    fillWeekViews(currentPlan);
                    break;
                case loadFailWhat:
                    ToastUtil.showToast(Activity_0604_VideoPlanActivity.this, R.string.string_get_failed);
                    break;
            }
        }
    };

    /**
     * 请求数据 根据通道
     */
    private void loadPlan() {
        // The label is one-based: channelIndex 0 shows as channel 1.
        channelText.setText(getString(R.string.channelstring_) + (channelIndex + 1));
        loadingDialog.show();

        new Thread() {
            @Override
            public void run() {
                // With no device id the thread ends without sending a message, so nothing
                // dismisses the loading dialog.
                if (TextUtils.isEmpty(deviceId)) {
                    super.run();
                    return;
                }

                DeviceClient deviceClient = app.getSdkInstance();

                Class_0604_ChannelInfoReq req = new Class_0604_ChannelInfoReq();
                req.setOperation(106);//获取录像计划信息
                req.setRequest_Type(0);
                Class_0604_ChannelInfoReq.ValueBean reqValueBean = new Class_0604_ChannelInfoReq.ValueBean();
                reqValueBean.setChannel(channelIndex);
                req.setValue(reqValueBean);

                // The request is serialized with Gson, while the reply below is parsed with
                // fastjson.
                String jsonString = new com.google.gson.Gson().toJson(req);
                String msg = "inputJson:" + jsonString;

                // This call sends the request and waits for the device's reply, which is why
                // loadPlan runs it on its own thread. A null result counts as a failure.
                byte[] bytesOut = deviceClient.sendFileData(deviceId, CommandCodes.CUSTOM_FUNC_CMD, jsonString.getBytes());
                if (bytesOut != null) {
                    // trim drops padding around the reply text before parsing.
                    String cmd = new String(bytesOut).trim();
                    msg = "CallCustomFunc:" + cmd;
                    VideoPlanInfo info = null;
                    try {
                        info = JSON.parseObject(cmd, VideoPlanInfo.class);
                    } catch (JSONException e) {
                        // A malformed reply is treated like a missing one and goes down the
                        // failure path.
                        info = null;
                    }
                    // Only a parsed reply whose result is 1 counts as success; any other value
                    // posts loadFailWhat.
                    if (info != null && info.getResult() == 1) {
                        msg = "" + info.toString();
                        uiHandler.sendMessage(Message.obtain(uiHandler, loadSuccessWhat, info.getValue()));
                    } else {
                        uiHandler.sendEmptyMessage(loadFailWhat);
                    }
                } else {
                    uiHandler.sendEmptyMessage(loadFailWhat);
                }
                super.run();
            }
        }.start();
    }

    /**
     * 根据数据填充时间段view的显示
     */
    private void fillWeekViews(VideoPlanInfo.ValueBean value) {
        List<VideoPlanInfo.ValueBean.PlanBean.WeekSectBean> weekSectBeans = value.getPlan().getWeek_sect();
        for (VideoPlanInfo.ValueBean.PlanBean.WeekSectBean w : weekSectBeans) {
            // Each entry replaces the schedule of the view slot matching its week number, so two
            // entries for one day leave the later one shown.
            timeViews[w.getWeek()].setSchedules(w.getSchedule());
        }
    }


}
