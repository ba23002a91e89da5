/*
 * Reads a device's clock settings (time zone, check-time mode, timestamp, NTP server), lets the
 * user edit them and writes them back to the device. onCreateActivity builds the date format and
 * views, then requestDeviceTime sends a custom command on a worker thread, and its parsed reply
 * reaches handler, which stores it in timeBean and draws it through updateTimeViews. Results from
 * the child picker screens and from the inline time picker change timeBean and ntpServer in place,
 * and saveDeviceTime sends them with Request_Type 1. Editing and saving expect timeBean to have
 * been filled by a successful read, and a failed read closes the screen.
 */
package com.rensatra.app.ui.rjdevice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.rjeye.R;
import ui.dialog.ProgressDialog;
import app.device.DateUtils;
import app.nodes.ToastUtil;
import app.player.DeviceClient;
import app.media.Logger;
import com.google.gson.Gson;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.bean.Class_0604_SingleSelectBean;
import com.rensatra.app.json.Class_0604_DevTimeModify;
import com.rensatra.app.json.Class_0604_DevTimeRep;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;
import com.rensatra.app.widget.Class_0604_TimePickerView;
import app.alarm.DatePickerDialog2;
import app.player.command.CommandCodes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 功能：检时方式
 */
public class Activity_0604_AcDevTimeNew extends Activity_0604_WithBackActivity implements View.OnClickListener {
    /**
     * 选择校时方式的请求码
     */
    public final static int REQUEST_CHECK_TIME_TYPE = 101;
    /**
     * 选择时区的请求码
     */
    public final static int REQUEST_TIME_ZONE = 102;
    /**
     * 选择NTP服务器的请求码
     */
    public final static int REQUEST_NTP_SERVER = 103;
    /**
     * Message codes that the worker threads post to handler: the get codes come from
     * requestDeviceTime and the modify codes from saveDeviceTime, so they must stay distinct.
     */
    private static final int MSG_MODIFY_SUCCESS = 0;
    private static final int MSG_MODIFY_FAILED = 1;
    private static final int MSG_GET_FAILED = 2;
    private static final int MSG_UNUSED = 3;
    private static final int MSG_GET_SUCCESS = 4;
    private Activity_0604_MyApplication app;
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;
    private Class_0604_TimePickerView timePicker;
    private LinearLayout llNtpServer;
    private LinearLayout llDeviceTime;
    private TextView tvTimeZone;
    private TextView tvTimeType;
    private TextView tvDeviceTime;
    private TextView tvNtpServer;

    /**
     * 当前设备ID
     */
    private String deviceId;
    private String[] timeTypeNames;
    private ProgressDialog loadingDialog;
    /**
     * One minute-precision formatter is used both to show the device time and to parse picker
     * input, so both always use the same time zone.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Holds the settings last read from the device, edited in place by the pickers; it is null
     * until MSG_GET_SUCCESS arrives.
     */
    private Class_0604_DevTimeRep.ValueBean timeBean;
    /**
     * When taken from srv_list this is the list's own element, so editing it also changes the
     * entry passed on to the NTP server picker.
     */
    private Class_0604_DevTimeRep.ValueBean.SrvListBean ntpServer; // 记录选择的NTP服务器 NTP
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends a request that showed the loading dialog, so it is dismissed
            // before the message is handled.
            loadingDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GET_SUCCESS:
                    // msg.obj is the reply's value and may be null, in which case updateTimeViews
                    // changes nothing.
                    timeBean = (Class_0604_DevTimeRep.ValueBean) msg.obj;
                    updateTimeViews(timeBean);
                    break;
                case MSG_GET_FAILED:
                    ToastUtil.show(Activity_0604_AcDevTimeNew.this, R.string.string_get_failed);
                    // The screen closes here because every later edit and the save need timeBean.
                    finish();
                    break;
                case MSG_MODIFY_SUCCESS:
                    ToastUtil.show(Activity_0604_AcDevTimeNew.this, R.string.modify_string_success);
                    // Only a successful save closes the screen; a failed save keeps it open so the
                    // user can try again.
                    finish();
                    break;
                case MSG_MODIFY_FAILED:
                    ToastUtil.show(Activity_0604_AcDevTimeNew.this, R.string.modify_string_failed);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_ac_dev_time_new_device;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        app = (Activity_0604_MyApplication) getApplicationContext();
        // 获取当前设备ID
        deviceId = getIntent().getStringExtra("currentId");
        // 获取检时方式名称
        timeTypeNames = getResources().getStringArray(R.array.check_time_types);
        // The phone's offset is only the starting zone; updateTimeViews replaces it with the
        // device's zone once the reply arrives.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone(DateUtils.getTimeZoneOffset()));
        // initViews creates loadingDialog, so it must run before requestDeviceTime shows it.
        initViews();
        // 获取设备信息
        requestDeviceTime();
    }

    /**
     * 获取设备时间信息
     */
    private void requestDeviceTime() {
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                // With no device id, nothing is sent and no message reaches handler.
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                DeviceClient deviceClient = app.getSdkInstance();
                JSONObject input = new JSONObject();
                // Operation 12 is also used by saveDeviceTime; Request_Type 0 here against 1 there
                // is what tells a read from a write.
                input.put("Operation", 12);
                input.put("Request_Type", 0);
                String useInput = input.toString();
                byte[] output = deviceClient.sendFileData(deviceId, CommandCodes.CUSTOM_FUNC_CMD, useInput.getBytes());
                // A null reply is treated the same as a failed result.
                if (output != null) {
                    // The bytes are decoded with the platform charset and trimmed, so whitespace
                    // around the JSON does not reach the parser.
                    String outJson = new String(output).trim();
                    Class_0604_DevTimeRep function = null;
                    try {
                        function = JSON.parseObject(outJson, Class_0604_DevTimeRep.class);
                    } catch (JSONException e) {
                        // A malformed reply becomes null and so falls into the failure branch
                        // below.
                        function = null;
                    }
                    // Only a result of 1 counts as success; any other value, or a missing body,
                    // posts MSG_GET_FAILED.
                    if (function != null && function.getResult() == 1) {
                        Message message = Message.obtain(handler, MSG_GET_SUCCESS, function.getValue());
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(MSG_GET_FAILED);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_GET_FAILED);
                }
                super.run();
            }
        } .start();
    }

    /**
     * 根据时间戳对象更新视图
     */
    private void updateTimeViews(Class_0604_DevTimeRep.ValueBean timeBean) {
        if (timeBean == null) {
            return;
        } else {
            try {
                String timeZone;
                // An empty device zone falls back to the phone's offset and is written back into
                // timeBean, so a later save sends a zone.
                if (TextUtils.isEmpty(timeBean.getTime_zone())) {
                    timeZone = DateUtils.getTimeZoneOffset();
                    // 默认使用手机时区
                    tvTimeZone.setText(timeZone);
                    timeBean.setTime_zone(timeZone);
                } else {
                    timeZone = timeBean.getTime_zone();
                    tvTimeZone.setText(timeBean.getTime_zone());
                }

                // Formatting in the device's zone means, for example, a timestamp of 0 with zone
                // "GMT+08:00" shows as 08:00 on the epoch day.
                dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
                // time_type is 1-based: type 1 shows timeTypeNames[0]; a value outside the array
                // throws and is caught below, skipping the remaining updates.
                tvTimeType.setText(timeTypeNames[timeBean.getTime_type() - 1]);
                Date date;
                String timeStr;
                // With no timestamp, the phone's current time is shown and stored in seconds, e.g.
                // 5000 ms becomes "5".
                if (TextUtils.isEmpty(timeBean.getTime_stamp())) {
                    long nowTimeMills = System.currentTimeMillis();
                    date = new Date(nowTimeMills);
                    timeStr = dateFormat.format(date);
                    tvDeviceTime.setText(timeStr);
                    timeBean.setTime_stamp(String.valueOf(nowTimeMills / 1000));
                } else {
                    // The stored value is in seconds and is multiplied by 1000 for Date;
                    // non-numeric text makes parseLong throw, caught below.
                    date = new Date(Long.parseLong(timeBean.getTime_stamp()) * 1000);
                    timeStr = dateFormat.format(date);
                    tvDeviceTime.setText(timeStr);
                }
                updateTimeTypeVisibility(timeBean.getTime_type());
                List<Class_0604_DevTimeRep.ValueBean.SrvListBean> srv_list = timeBean.getSrv_list(); // NTP
                // Only the first server in the list is shown and kept in ntpServer.
                if (srv_list != null && srv_list.size() > 0) {
                    ntpServer = srv_list.get(0);
                    tvNtpServer.setText(ntpServer.getSrv_addr() + ":" + ntpServer.getSrv_port());
                }
            } catch (Exception e) {
                // Any failure stops the remaining updates, leaving the fields set before it in
                // place.
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        loadingDialog = new ProgressDialog(this);
        tvTimeZone = (TextView) findViewById(R.id.id_0604_tv_time_zone);
        tvTimeType = (TextView) findViewById(R.id.id_0604_tv_check_time_type);
        tvDeviceTime = (TextView) findViewById(R.id.id_0604_tv_device_time);
        tvNtpServer = (TextView) findViewById(R.id.id_0604_tv_NTP_server);
        llNtpServer = (LinearLayout) findViewById(R.id.id_0604_ll_NTP_server);
        llDeviceTime = (LinearLayout) findViewById(R.id.id_0604_ll_device_time);
        findViewById(R.id.id_0604_menu_btn1).setOnClickListener(this);
        findViewById(R.id.id_0604_ll_time_zone).setOnClickListener(this);
        findViewById(R.id.id_0604_ll_check_time_type).setOnClickListener(this);
        findViewById(R.id.id_0604_ll_device_time).setOnClickListener(this);
        findViewById(R.id.id_0604_ll_NTP_server).setOnClickListener(this);
        timePicker = (Class_0604_TimePickerView) findViewById(R.id.id_0604_time_picker);
        // The inline picker reports the chosen moment here, and it becomes the new device
        // timestamp.
        timePicker.setmCallBack(new DatePickerDialog2.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day, int hour, int minute) {
                // The string must match the dateFormat pattern: month 3, day 7, hour 9, minute 5
                // give "-03-07 09:05"; month is used as given, so the picker must send it 1-based.
                String dateStr = year + "-" + String.format("%02d", month)
                        + "-" + String.format("%02d", day) + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute);
                try {
                    // Parsing uses the device's zone set in updateTimeViews, so the chosen wall
                    // time is read as time in that zone.
                    Date date = dateFormat.parse(dateStr);
                    Logger.log("date.getTime():  " + date.getTime());
                    // Stored in seconds like the device's own value, then redrawn so the text
                    // shows the picked time.
                    timeBean.setTime_stamp(date.getTime() / 1000 + "");
                    /**
                     * 更新设备时间到视图
                     */
                    updateTimeViews(timeBean);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改设备时间信息
     */
    private void saveDeviceTime() {
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                DeviceClient deviceClient = app.getSdkInstance();
                // 拼接自定义透传字段的json字符串
                Class_0604_DevTimeModify timeModify = new Class_0604_DevTimeModify();
                // Same operation as the read, but Request_Type 1 makes it a write.
                timeModify.setOperation(12);
                timeModify.setRequest_Type(1);
                Class_0604_DevTimeModify.ValueBean value = new Class_0604_DevTimeModify.ValueBean();
                // 时区
                value.setTime_zone(timeBean.getTime_zone());
                // 时间戳
                value.setTime_stamp(timeBean.getTime_stamp());
                value.setTime_type(timeBean.getTime_type()); // 校时方式

                // Without a server from the device or the picker, the server fields are left unset
                // in the request.
                if (ntpServer != null) { // NTP
                    value.setSrv_addr(ntpServer.getSrv_addr());
                    value.setSrv_port(ntpServer.getSrv_port());
                }
                timeModify.setValue(value);
                // The request is serialized with Gson while replies are parsed with fastjson, so
                // the request's field names come from the modify bean's properties.
                String useInput = new Gson().toJson(timeModify);
                byte[] output = deviceClient.sendFileData(deviceId, CommandCodes.CUSTOM_FUNC_CMD, useInput.getBytes());
                if (output != null) {
                    String outJson = new String(output).trim();
                    Class_0604_DevTimeRep function = null;
                    try {
                        function = JSON.parseObject(outJson, Class_0604_DevTimeRep.class);
                    } catch (JSONException e) {
                        function = null;
                    }
                    // The write reply is parsed as the same response type, and again only a result
                    // of 1 counts as success.
                    if (function != null && function.getResult() == 1) {
                        handler.sendEmptyMessage(MSG_MODIFY_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(MSG_MODIFY_FAILED);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_MODIFY_FAILED);
                }
                super.run();
            }
        }.start();
    }

    /**
     * 根据校时方式显示NTP服务器或设备时间
     * 2、显示NTP服务器
     * 1、显示设备时间
     * 其他、都不显示
     */
    private void updateTimeTypeVisibility(int type) {
        // Called from every updateTimeViews, so picking a new mode switches the rows at once.
        if (type == 2) {
            llNtpServer.setVisibility(View.VISIBLE);
            llDeviceTime.setVisibility(View.GONE);
        } else if (type == 1) {
            llNtpServer.setVisibility(View.GONE);
            llDeviceTime.setVisibility(View.VISIBLE);
        } else {
            llNtpServer.setVisibility(View.GONE);
            llDeviceTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every setting unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CHECK_TIME_TYPE) {
                Class_0604_SingleSelectBean bean = data.getParcelableExtra("SelectCheckTimeType");
                // The picker's index is stored as time_type directly, and updateTimeViews
                // subtracts 1 to show its name, so the index must be 1-based.
                int type = bean.getIndex();
                timeBean.setTime_type(type);
                updateTimeViews(timeBean);
            } else if (requestCode == REQUEST_TIME_ZONE) {
                String timeZone = ((Class_0604_SingleSelectBean) data.getParcelableExtra("SelectTimeZone")).getValue();
                timeBean.setTime_zone(timeZone);
                // Redrawing formats the same stored timestamp in the new zone, so the shown time
                // moves, e.g. one hour later going from GMT+08:00 to GMT+09:00.
                updateTimeViews(timeBean);
            } else if (requestCode == REQUEST_NTP_SERVER) { // 选择NTP服务器
                Class_0604_SingleSelectBean bean = data.getParcelableExtra("SelectNTPServer");
                // If the device sent no server, a new one is created so the save still carries the
                // chosen address.
                if (ntpServer == null) {
                    ntpServer = new Class_0604_DevTimeRep.ValueBean.SrvListBean();
                }
                ntpServer.setSrv_addr(bean.getValue());
                // The picker carries the address in its value and the port in its index.
                ntpServer.setSrv_port(bean.getIndex());
                // Only this text is refreshed; the other views do not depend on the server.
                tvNtpServer.setText(ntpServer.getSrv_addr() + ":" + ntpServer.getSrv_port());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_0604_ll_time_zone:// 选择时区
                Activity_0604_SelectTimeZoneActivity.launch(this, REQUEST_TIME_ZONE);
                break;
            case R.id.id_0604_ll_check_time_type:// 选择校时方式
                Activity_0604_SelectCheckTimeTypesActivity.launchForResult(this, REQUEST_CHECK_TIME_TYPE);
                break;
            case R.id.id_0604_ll_NTP_server:// 选择NTP服务器
                // The device's server list is passed on as read and may be null if the reply had
                // none.
                Activity_0604_SelectNTPServerActivity.launch(this, REQUEST_NTP_SERVER, timeBean.getSrv_list());
                break;
            case R.id.id_0604_menu_btn1:// 保存设备时间
                saveDeviceTime();
                break;
            case R.id.id_0604_ll_device_time:
                // The picker is shown over the screen and hidden again by onTouchEvent.
                timePicker.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity only gets touches no view consumed, so a tap outside the visible picker
        // hides it and consumes the event.
        if (timePicker.getVisibility() == View.VISIBLE) {
            timePicker.setVisibility(View.GONE);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
