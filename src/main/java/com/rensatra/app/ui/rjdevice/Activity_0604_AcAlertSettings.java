/*
 * Shows and edits the alarm settings of one device channel: push-notification arming, motion
 * detection with its sensitivity level, and two channel alarm switches carried as custom-function
 * JSON requests with operations 107 and 108. onInit reads the intent extras, resolves the play
 * node, wires the click listeners, then starts the server alarm query and the two channel loads.
 * Background threads and the server callback report each outcome to the shared handler as an
 * integer code. The handler updates the views on the main thread, reverts a switch when a write
 * fails, and dismisses the loading dialog after every message. alarmSetInfo and motionDetect are
 * filled by the queries and then changed in place by clicks before they are written back.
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
import android.widget.ToggleButton;

import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmSetInfor;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.json.Class_0604_ChannelInfoRep;
import com.rensatra.app.json.Class_0604_ChannelInfoReq;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.device.AppHelper;
import app.device.PlayNodeUtils;
import app.nodes.ToastUtil;
import app.player.DeviceClient;
import app.player.PlayerController;
import app.client.core.ClientCore;
import app.account.AlarmSettingsHelper;
import app.alarm.ArmingRequest;
import app.alarm.DisarmDeviceTask;
import app.player.command.CommandCodes;
import com.google.gson.Gson;

/**
 * 布防设置
 */
public class Activity_0604_AcAlertSettings extends Activity_0604_WithBackActivity {
    /**
     * Codes 0 to 7 match the literal cases in the handler; code 5 has no case, so a failed alarm
     * query only dismisses the loading dialog.
     */
    public static final int MSG_NOTIFY_SET_SUCCESS = 0;
    public static final int MSG_NOTIFY_SET_FAILED = 1;
    public static final int MSG_MOTION_SET_SUCCESS = 2;
    public static final int MSG_MOTION_SET_FAILED = 3;
    public static final int MSG_ALARM_QUERY_SUCCESS = 4;
    public static final int MSG_ALARM_QUERY_FAILED = 5;
    public static final int MSG_MOTION_QUERY_SUCCESS = 6;
    public static final int MSG_MOTION_QUERY_FAILED = 7;
    /**
     * No case in the handler reads this code.
     */
    public static final int MSG_RESERVED = 8;

    /**
     * sDevId keys the server alarm query and the arm and disarm requests, while currentId
     * addresses the device for motion detection and the channel custom-function calls.
     */
    public String sDevId;
    public String deviceName;
    public String currentId;

    /**
     * Found from the dwNodeId extra; its device channel number is put in every channel request and
     * used to pick the matching entry from a reply.
     */
    private Class_0604_PlayNode playNode;

    /**
     * A 1-based index into sensorLevels; 0 means the device reports no level, and the sensor row
     * is then hidden.
     */
    public int sensorLevel;
    public String[] sensorLevels = null;
    /**
     * True only when the server has alarming set and AppHelper.hasKeyNotify accepts the returned
     * settings.
     */
    public boolean notifyEnabled = false;
    public boolean actionPending = false;

    private TextView nameText;
    public TextView sensorText;
    public ToggleButton notifySwitch;
    public ToggleButton actionSwitch;
    private ToggleButton videoHideSwitch;
    private ToggleButton videoLoseSwitch;


    /**
     * Null until the motion query succeeds, and reset to null when it fails; the action switch
     * ignores clicks while it is null.
     */
    public TAlarmMotionDetect motionDetect;
    /**
     * Holds the first device entry of the server reply, and stays null if the query fails.
     */
    private TAlarmSetInfor alarmSetInfo;
    /**
     * Created in queryAlarmSettings and reused by MotionDetectThread, so a motion write needs an
     * earlier query.
     */
    public PlayerController alarmClient;

    public Activity_0604_MyApplication app;
    public AlarmSettingsHelper alarmHelper;

    /**
     * Private codes for the channel custom-function replies; they don't overlap codes 0 to 8, so
     * one switch serves both groups.
     */
    private final int msgVideoLoseLoaded = 11;
    private final int msgVideoLoseLoadFailed = 12;
    private final int msgSetOk = 13;
    private final int msgVideoLoseSetFailed = 14;

    private final int msgVideoHideLoaded = 18;
    private final int msgVideoHideLoadFailed = 19;
    private final int msgVideoHideSetFailed = 110;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on that
     * thread's looper and view updates from worker threads are posted there.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.show(Activity_0604_AcAlertSettings.this, R.string.modify_string_success);
                    break;
                case 1:
                    // A failed notify change flips both the switch and bIfSetAlarm back, undoing
                    // the click.
                    notifySwitch.setChecked(!notifySwitch.isChecked());
                    alarmSetInfo.bIfSetAlarm = alarmSetInfo.bIfSetAlarm == 1 ? 0 : 1;
                    ToastUtil.show(Activity_0604_AcAlertSettings.this, R.string.modify_string_failed);
                    break;
                case 2:
                    ToastUtil.show(Activity_0604_AcAlertSettings.this, R.string.modify_string_success);
                    // A motion write success also copies the notify switch into bIfSetAlarm, so
                    // the two fields the click listener touched stay in step.
                    alarmSetInfo.bIfSetAlarm = notifySwitch.isChecked() ? 1 : 0;
                    break;
                case 3:
                    // Undoes the optimistic change made in the action switch listener;
                    // motionDetect.bIfEnable is flipped back too, so the next click compares
                    // against the device's real state.
                    actionSwitch.setChecked(!actionSwitch.isChecked());
                    if(null != motionDetect){
                        motionDetect.bIfEnable = motionDetect.bIfEnable == 1 ? 0 : 1;
                    }
                    ToastUtil.show(Activity_0604_AcAlertSettings.this, R.string.modify_string_failed);
                    break;
                case 4:
                    // Example: bIfSetAlarm 1 and hasKeyNotify true give a checked switch;
                    // bIfSetAlarm 0 gives unchecked without calling hasKeyNotify.
                    notifyEnabled = alarmSetInfo.bIfSetAlarm == 1 ? AppHelper.hasKeyNotify(Activity_0604_AcAlertSettings.this, alarmSetInfo) : false;
                    notifySwitch.setChecked(notifyEnabled);
                    break;
                case 6:
                    sensorLevel = motionDetect.iLevel;
                    // A level of 0 has no entry in sensorLevels, so the row is hidden instead of
                    // indexing at -1.
                    if (sensorLevel == 0) {
                        findViewById(R.id.id_0604_rl_sensor_level).setVisibility(View.GONE);
                    } else {
                        // Level 3, for example, shows sensorLevels[2].
                        sensorText.setText(sensorLevels[sensorLevel - 1]);
                    }
                    // The switch is checked only when bIfEnable is exactly 1.
                    actionSwitch.setChecked(motionDetect.bIfEnable == 1 ? true : false);
                    break;
                case 7:
                    // With no motion data both rows are hidden, since neither can be edited.
                    findViewById(R.id.id_0604_rl_sensor_level).setVisibility(View.GONE);
                    findViewById(R.id.id_0604_rl_action_toggle).setVisibility(View.GONE);
                    break;

                // msg.obj carries the channel entry whose channel number matched the play node;
                // enable 1 checks the switch.
                case msgVideoLoseLoaded:
                    videoLoseSwitch.setChecked(((Class_0604_ChannelInfoRep.ValueBean) msg.obj).getEnable() == 1 ? true : false);
                    break;
                case msgVideoLoseLoadFailed:
                    ToastUtil.show(getActivity(), R.string.get_video_lose_alarm_fail);
                    break;
                // By the time onClick runs, the ToggleButton has already changed state, so a
                // failed write restores the state from before the click.
                case msgVideoLoseSetFailed:
                    videoLoseSwitch.setChecked(!videoLoseSwitch.isChecked());
                    ToastUtil.show(getActivity(), R.string.modify_string_failed);
                    break;

                case msgVideoHideLoaded:
                    videoHideSwitch.setChecked(((Class_0604_ChannelInfoRep.ValueBean) msg.obj).getEnable() == 1 ? true : false);
                    break;
                case msgVideoHideLoadFailed:
                    ToastUtil.show(getActivity(), R.string.get_hide_alarm_fail);
                    break;
                case msgVideoHideSetFailed:
                    videoHideSwitch.setChecked(!videoHideSwitch.isChecked());
                    ToastUtil.show(getActivity(), R.string.modify_string_failed);
                    break;
                case msgSetOk:
                    ToastUtil.show(getActivity(), R.string.modify_string_success);
                    break;
            }
            // Runs after every code, including ones with no case, so each request started with
            // showLoadingDialog ends here once its reply arrives.
            dismissLoading();
        }
    };


    /**
     * Reads one channel alarm state on a worker thread, because sendFileData blocks until the
     * device answers.
     */
    private void loadVideoHideState() {
        showLoadingDialog();

        new Thread() {
            @Override
            public void run() {
                // With no currentId no request is sent and no message is posted.
                if (!TextUtils.isEmpty(currentId)) {
                    DeviceClient deviceClient = new DeviceClient();

                    Class_0604_ChannelInfoReq ChannelInfoReq = new Class_0604_ChannelInfoReq();
                    // Request_Type 0 is sent by both load methods and 1 by both set methods; the
                    // operation number picks which channel alarm is addressed.
                    ChannelInfoReq.setOperation(107);
                    ChannelInfoReq.setRequest_Type(0);

                    Class_0604_ChannelInfoReq.ValueBean value = new Class_0604_ChannelInfoReq.ValueBean();
                    // Only the channel is set for a read; enable is left at the bean's default.
                    value.setChannel(playNode.getDev_ch_no());
                    ChannelInfoReq.setValue(value);

                    Gson jsonCodec = new Gson();
                    String inputContent = jsonCodec.toJson(ChannelInfoReq);

                    String inputLog = "inputJson:" + inputContent;

                    // The JSON is sent as raw bytes through the custom-function command; a null
                    // reply is treated as a failed load.
                    byte[] output = deviceClient.sendFileData(
                            currentId, CommandCodes.CUSTOM_FUNC_CMD, inputContent.getBytes());
                    if (null != output) {
                        String outputContent = new String(output);
                        // Trimmed before parsing so padding around the reply text does not break
                        // the JSON parse.
                        outputContent = outputContent.trim();

                        String outputLog = "CallCustomFunc:" + outputContent;

                        Class_0604_ChannelInfoRep channelInfoRep = null;
                        // A reply that is not valid JSON becomes null and follows the same failure
                        // path as a missing reply.
                        try {
                            channelInfoRep = JSON.parseObject(outputContent, Class_0604_ChannelInfoRep.class);
                        } catch (JSONException e) {
                            channelInfoRep = null;
                        }
                        // Only a parsed reply with result 1 counts as success.
                        if (null != channelInfoRep && channelInfoRep.getResult() == 1) {
                            String debugMsg = channelInfoRep + "";

                            // The reply may list several channels; the first entry whose channel
                            // equals this node's channel is posted, and later matches are ignored.
                            for (Class_0604_ChannelInfoRep.ValueBean value1 : channelInfoRep.getValue()) {
                                if (null != value1 && value1.getChannel() == playNode.getDev_ch_no()) {
                                    handler.sendMessage(Message.obtain(handler, msgVideoHideLoaded, value1));
                                    break;
                                }
                            }
                        } else {
                            handler.sendEmptyMessage(msgVideoHideLoadFailed);
                        }
                    } else {
                        handler.sendEmptyMessage(msgVideoHideLoadFailed);
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * Same flow as loadVideoHideState with operation 108, reporting through the video-lose codes.
     */
    private void loadVideoLoseState() {
        showLoadingDialog();

        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId)) {
                    DeviceClient deviceClient = new DeviceClient();

                    Class_0604_ChannelInfoReq ChannelInfoReq = new Class_0604_ChannelInfoReq();
                    // Operation 108 is the one paired with videoLoseSwitch in both the load and
                    // the set path.
                    ChannelInfoReq.setOperation(108);
                    ChannelInfoReq.setRequest_Type(0);

                    Class_0604_ChannelInfoReq.ValueBean value = new Class_0604_ChannelInfoReq.ValueBean();
                    value.setChannel(playNode.getDev_ch_no());
                    ChannelInfoReq.setValue(value);

                    Gson jsonCodec = new Gson();
                    String inputContent = jsonCodec.toJson(ChannelInfoReq);

                    String inputLog = "inputJson:" + inputContent;

                    byte[] output = deviceClient.sendFileData(
                            currentId, CommandCodes.CUSTOM_FUNC_CMD, inputContent.getBytes());
                    if (null != output) {
                        String outputContent = new String(output);
                        outputContent = outputContent.trim();

                        String outputLog = "CallCustomFunc:" + outputContent;

                        Class_0604_ChannelInfoRep channelInfoRep = null;
                        try {
                            channelInfoRep = JSON.parseObject(outputContent, Class_0604_ChannelInfoRep.class);
                        } catch (JSONException e) {
                            channelInfoRep = null;
                        }
                        if (null != channelInfoRep && channelInfoRep.getResult() == 1) {
                            String debugMsg = channelInfoRep + "";

                            for (Class_0604_ChannelInfoRep.ValueBean value1 : channelInfoRep.getValue()) {
                                if (null != value1 && value1.getChannel() == playNode.getDev_ch_no()) {
                                    handler.sendMessage(Message.obtain(handler, msgVideoLoseLoaded, value1));
                                    break;
                                }
                            }
                        } else {
                            handler.sendEmptyMessage(msgVideoLoseLoadFailed);
                        }
                    } else {
                        handler.sendEmptyMessage(msgVideoLoseLoadFailed);
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * Writes the switch's current checked state to the device; a failure code makes the handler
     * flip the switch back.
     */
    private void setVideoHideState() {
        showLoadingDialog();

        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId)) {
                    // Write requests use the application's shared client, while the load methods
                    // create a new DeviceClient each time.
                    DeviceClient deviceClient = app.getSdkInstance();

                    Class_0604_ChannelInfoReq ChannelInfoReq = new Class_0604_ChannelInfoReq();
                    ChannelInfoReq.setOperation(107);
                    ChannelInfoReq.setRequest_Type(1);

                    Class_0604_ChannelInfoReq.ValueBean value = new Class_0604_ChannelInfoReq.ValueBean();
                    // isChecked already holds the new state here, so checked sends enable 1 and
                    // unchecked sends 0.
                    value.setEnable(videoHideSwitch.isChecked() ? 1 : 0);
                    value.setChannel(playNode.getDev_ch_no());
                    ChannelInfoReq.setValue(value);

                    Gson jsonCodec = new Gson();
                    String inputContent = jsonCodec.toJson(ChannelInfoReq);

                    String inputLog = "inputJson:" + inputContent;

                    byte[] output = deviceClient.sendFileData(
                            currentId, CommandCodes.CUSTOM_FUNC_CMD, inputContent.getBytes());
                    if (null != output) {
                        String outputContent = new String(output);
                        outputContent = outputContent.trim();

                        String outputLog = "CallCustomFunc:" + outputContent;

                        Class_0604_ChannelInfoRep channelInfoRep = null;
                        try {
                            channelInfoRep = JSON.parseObject(outputContent, Class_0604_ChannelInfoRep.class);
                        } catch (JSONException e) {
                            channelInfoRep = null;
                        }
                        // A set reply carries no channel list; result 1 alone is taken as success.
                        if (null != channelInfoRep && channelInfoRep.getResult() == 1) {
                            String debugMsg = channelInfoRep + "";

                            handler.sendEmptyMessage(msgSetOk);
                        } else {
                            handler.sendEmptyMessage(msgVideoHideSetFailed);
                        }
                    } else {
                        handler.sendEmptyMessage(msgVideoHideSetFailed);
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * Same flow as setVideoHideState with operation 108 and videoLoseSwitch.
     */
    private void setVideoLoseState() {
        showLoadingDialog();

        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId)) {
                    DeviceClient deviceClient = app.getSdkInstance();

                    Class_0604_ChannelInfoReq ChannelInfoReq = new Class_0604_ChannelInfoReq();
                    ChannelInfoReq.setOperation(108);
                    ChannelInfoReq.setRequest_Type(1);

                    Class_0604_ChannelInfoReq.ValueBean value = new Class_0604_ChannelInfoReq.ValueBean();
                    value.setEnable(videoLoseSwitch.isChecked() ? 1 : 0);
                    value.setChannel(playNode.getDev_ch_no());
                    ChannelInfoReq.setValue(value);

                    Gson jsonCodec = new Gson();
                    String inputContent = jsonCodec.toJson(ChannelInfoReq);

                    String inputLog = "inputJson:" + inputContent;

                    byte[] output = deviceClient.sendFileData(
                            currentId, CommandCodes.CUSTOM_FUNC_CMD, inputContent.getBytes());
                    if (null != output) {
                        String outputContent = new String(output);
                        outputContent = outputContent.trim();

                        String outputLog = "CallCustomFunc:" + outputContent;

                        Class_0604_ChannelInfoRep channelInfoRep = null;
                        try {
                            channelInfoRep = JSON.parseObject(outputContent, Class_0604_ChannelInfoRep.class);
                        } catch (JSONException e) {
                            channelInfoRep = null;
                        }
                        if (null != channelInfoRep && channelInfoRep.getResult() == 1) {
                            String debugMsg = channelInfoRep + "";

                            handler.sendEmptyMessage(msgSetOk);
                        } else {
                            handler.sendEmptyMessage(msgVideoLoseSetFailed);
                        }
                    } else {
                        handler.sendEmptyMessage(msgVideoLoseSetFailed);
                    }
                }
                super.run();
            }
        }.start();
    }


    /**
     * Fetches the server-side alarm settings, then on success chains the motion-detection read, so
     * motionDetect is loaded only after alarmSetInfo.
     */
    @SuppressLint("HandlerLeak")
    public void queryAlarmSettings() {
        showLoadingDialog();
        // Created before the query so both the follow-up read and later writes have a controller.
        alarmClient = new PlayerController(this);
        // The callback Handler is created on the calling thread, so the response is handled there
        // and forwarded to the shared handler with codes 4 and 5.
        ClientCore.getInstance().queryAlarmSetting(sDevId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseQueryAlarmSettings responseQueryAlarmSettings = (ResponseQueryAlarmSettings) msg.obj;
                // A missing response or header ends the query with code 5; msg.what is the only
                // error detail available then.
                if (null == responseQueryAlarmSettings
                        || null == responseQueryAlarmSettings.h) {
                    String debugMsg = "查询报警布防失败! error=" + msg.what;
                    handler.sendEmptyMessage(5);
                    super.handleMessage(msg);
                    return;
                }
                // Success needs header code 200 and at least one device entry; anything else,
                // including an empty devs array, is reported as code 5.
                if (responseQueryAlarmSettings.h.e != 200
                        || null == responseQueryAlarmSettings.b
                        || null == responseQueryAlarmSettings.b.devs
                        || responseQueryAlarmSettings.b.devs.length <= 0) {
                    String debugMsg = "查询报警布防失败!code=" + responseQueryAlarmSettings.h.e;
                    handler.sendEmptyMessage(5);
                    super.handleMessage(msg);
                    return;
                }
                // Only the first device entry is used, even if several are returned.
                alarmSetInfo = TAlarmSetInfor.toTAlarmSetInfor(responseQueryAlarmSettings.b.devs[0]);
                // Code 4 is posted before the motion read starts, so the notify switch can update
                // while the motion query is still running.
                handler.sendEmptyMessage(4);

                // getMotionDetect blocks, so it runs off the callback thread; its result is stored
                // in the shared field before code 6 or 7 is posted.
                new Thread() {
                    @Override
                    public void run() {
                        TAlarmMotionDetect detect = new TAlarmMotionDetect();
                        // A return value of 0 means success; any other value clears motionDetect
                        // and hides the motion rows.
                        long ret = alarmClient.getMotionDetect(0, currentId, detect);
                        if (0 != ret) {
                            motionDetect = null;
                            handler.sendEmptyMessage(7);
                        } else {
                            motionDetect = detect;
                            String debugMsg = "TAlarmMotionDetect:灵敏度" + motionDetect.iLevel + "开关 ：" + motionDetect.bIfEnable;
                            handler.sendEmptyMessage(6);
                        }
                        super.run();
                    }
                }.start();
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Request code 110 is the one passed when the sensor row opens
     * Activity_0604_AcAlarmMotionDetect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // Falls back to the device's current level when the extra is absent; the new level is
            // only sent to the device on the next action switch click, which compares it with
            // motionDetect.iLevel.
            sensorLevel = data.getIntExtra("Sensor", motionDetect.iLevel);
            sensorText.setText(sensorLevels[sensorLevel - 1]);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_ac_alert_settings;
    }


    /**
     * Fields read by the worker threads (currentId, sDevId, playNode) are all assigned before the
     * queries at the end start, so the order of these steps matters.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The application object supplies the play node list and the shared device client used by
        // the set methods.
        app = (Activity_0604_MyApplication) getApplicationContext();
        videoHideSwitch = (ToggleButton) findViewById(R.id.id_0604_toggle_video_hide_switch);
        videoLoseSwitch = (ToggleButton) findViewById(R.id.id_0604_toggle_video_lose_switch);

        videoHideSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVideoHideState();
            }
        });

        videoLoseSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVideoLoseState();
            }
        });

        sensorText = (TextView) findViewById(R.id.id_0604_tv_sensor);
        deviceName = getIntent().getStringExtra("deviceName");
        nameText = (TextView) findViewById(R.id.id_0604_tv_name);
        nameText.setText(deviceName);
        currentId = getIntent().getStringExtra("currentId");
        sDevId = getIntent().getStringExtra("sDevId");
        sensorLevels = getResources().getStringArray(R.array.sensor_type);

        String dwNodeId = getIntent().getStringExtra("dwNodeId");
        // Resolved from the shared node list by id; the channel requests read its channel number.
        playNode = PlayNodeUtils.findNodeByNodeId(app.getPlayNodes(), dwNodeId);

        actionSwitch = (ToggleButton) findViewById(R.id.id_0604_toggle_action_switch);
        actionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until both the server query and the motion query have
                // succeeded.
                if (null == alarmSetInfo || null == motionDetect) {
                    return;
                }
                showLoadingDialog();

                // bIfSetAlarm is resynced from the notify switch here because a motion write
                // success leaves the notify fields as they stand.
                if (notifySwitch.isChecked()) {
                    alarmSetInfo.bIfSetAlarm = 1;
                } else {
                    alarmSetInfo.bIfSetAlarm = 0;
                }
                boolean enableChange = false;
                // The sensor level chosen on the other screen is applied to the device copy only
                // now; example: sensorLevel 2 against iLevel 4 sets iLevel to 2 and marks a
                // change.
                int changSensorLevel = sensorLevel;
                if (changSensorLevel != motionDetect.iLevel) {
                    motionDetect.iLevel = changSensorLevel;
                    enableChange = true;
                }

                // The switch has already toggled, so any difference from bIfEnable means the user
                // changed it, and bIfEnable is set to match before the write.
                if (actionSwitch.isChecked() != (motionDetect.bIfEnable == 1 ? true : false)) {
                    enableChange = true;
                    if (actionSwitch.isChecked()) {
                        motionDetect.bIfEnable = 1;
                    } else {
                        motionDetect.bIfEnable = 0;
                    }
                }

                // The device is written only when the level or the enable flag differs from what
                // was loaded.
                if (enableChange) {
                    new MotionDetectThread().start();
                }
            }
        });
        // The notify listener picks arm or disarm from the checked state the click just produced.
        notifySwitch = (ToggleButton) findViewById(R.id.id_0604_toggle_notify);
        notifySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentToken = "";
                String debugMsg = "current token is " + currentToken;

                // Both request helpers get this activity's handler, through which their outcome is
                // reported.
                if (!TextUtils.isEmpty(currentToken)) {
                    if (notifySwitch.isChecked()) {
                        new ArmingRequest(Activity_0604_AcAlertSettings.this, sDevId, currentToken, playNode, handler).armDevice();
                    } else {
                        new DisarmDeviceTask(Activity_0604_AcAlertSettings.this, sDevId, currentToken, playNode, handler).disarmDevice();
                    }
                    showLoadingDialog();
                }
            }
        });

        // Opens the level picker for the device; the result returns through onActivityResult with
        // request code 110.
        findViewById(R.id.id_0604_rl_sensor_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Activity_0604_AcAlertSettings.this, Activity_0604_AcAlarmMotionDetect.class)
                        .putExtra("currentId", currentId), 110);
            }
        });

        // The server query and the two channel loads each show the loading dialog and run in
        // parallel; each is ended by its own handler message.
        queryAlarmSettings();

        loadVideoLoseState();
        loadVideoHideState();
    }


    /**
     * Writes the in-place edited motionDetect to the device on a worker thread, since
     * setMotionDetect blocks.
     */
    public class MotionDetectThread extends Thread {
        @Override
        public void run() {
            // 0 posts code 2 (success); any other value posts code 3, which restores the switch
            // and bIfEnable.
            long ret = alarmClient.setMotionDetect(currentId, motionDetect);
            if (0 != ret) {
                handler.sendEmptyMessage(3);
            } else {
                String debugMsg = "TAlarmMotionDetect:灵敏度" + motionDetect.iLevel + "开关 ：" + motionDetect.bIfEnable;
                handler.sendEmptyMessage(2);
            }
        }
    }
}
