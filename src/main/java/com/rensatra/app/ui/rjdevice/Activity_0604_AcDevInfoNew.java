/*
 * Shows a device's hardware and firmware details and lets the user reboot it. initView collects
 * nine value views, reads the device name, id and old-device flag from the intent, and calls
 * loadDeviceInfo. Both loadDeviceInfo and rebootDevice send a JSON request on a background thread
 * and report back by posting a message code to handler2. The handler runs on the main thread,
 * dismisses the progress dialog and acts on the code: 2 stores the parsed details and fills the
 * views, 3 reports a failed load and closes the screen, 4 reports a reboot and closes it, and 5
 * reports a failed reboot. The old-device flag decides which serial and channel count are shown
 * and which serial the QR dialog encodes.
 */
package com.rensatra.app.ui.rjdevice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.rjeye.R;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.json.Class_0604_DevHardInfo;
import com.rensatra.app.json.Class_0604_DevHardInfoRet;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.device.AppHelper;
import app.nodes.ToastUtil;
import app.player.DeviceClient;
import app.player.command.CommandCodes;
import ui.dialog.ProgressDialog;

public class Activity_0604_AcDevInfoNew extends Activity_0604_WithBackActivity implements View.OnClickListener {
    /**
     * These are indexes into valueViews. Slots 6, 7 and 8 have no named constant and hold the P2P
     * version, the serial with a QR hint, and the cloud status.
     */
    public final int devNameRow = 0;
    public final int devModelRow = 1;
    public final int sysVersionRow = 2;
    public final int externVersionRow = 3;
    public final int publishDateRow = 4;
    public final int channelRow = 5;
    /**
     * Filled in initView from nine view ids, in the same order as the row constants.
     */
    public TextView[] valueViews = new TextView[9];
    /**
     * Only handler2 sets this, on message 2, so it stays null until a load has succeeded.
     */
    public Class_0604_DevHardInfo devHardInfo;
    public String[] p2pStates;
    public Activity activity;
    public int deviceInfoMode = 0;
    private String deviceName;
    private String currentId;
    private TextView titleView;
    private ProgressDialog loadingDialog2;
    private boolean isOldDev;
    private String[] cloudStatuses;
    private String[] cloudFails;
    private Activity_0604_MyApplication app;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * tied to the main thread's looper and its messages run there.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every code. Each request path posts one message, and
            // that message is what closes the dialog.
            loadingDialog2.dismiss();
            switch (msg.what) {
                case 0:
                    finish();
                    break;
                case 2:
                    // obj carries the Value part of the parsed reply, as posted by loadDeviceInfo.
                    devHardInfo = (Class_0604_DevHardInfo) msg.obj;
                    showDeviceInfo(deviceInfoMode);
                    break;
                case 3:
                    // A failed load closes the screen after the toast.
                    ToastUtil.show(activity, R.string.string_get_failed);
                    finish();
                    break;
                case 4:
                    // After a successful reboot request the screen closes; a failed one, code 5,
                    // keeps it open.
                    ToastUtil.show(activity, R.string.device_reboot_sstring_);
                    finish();
                    break;
                case 5:
                    ToastUtil.show(activity, R.string.device_string_reboot_f);
                    break;
            }
        }
    };
    private int pendingCount;

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_ac_dev_info_new_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        activity = this;
        p2pStates = getResources().getStringArray(R.array.p2p_state);
        cloudStatuses = getResources().getStringArray(R.array.cloud_status);
        cloudFails = getResources().getStringArray(R.array.cloud_fails);
        app = (Activity_0604_MyApplication) getApplicationContext();
        // Tapping the serial row shows the serial as a QR code in a dialog. Old devices encode
        // Dev_Serial and others P2p_Serial, matching the text in slot 7. Nothing opens when the
        // details are not loaded, the serial is empty, or no bitmap is produced.
        findViewById(R.id.id_0604_layout_m_code_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOldDev) {
                    if (devHardInfo != null && !TextUtils.isEmpty(devHardInfo.Dev_Serial)) {
                        Bitmap bitmap = AppHelper.createQrBitmap(devHardInfo.Dev_Serial);
                        if (bitmap != null) {
                            ImageView imageView = new ImageView(activity);
                            imageView.setImageBitmap(bitmap);
                            new AlertDialog.Builder(Activity_0604_AcDevInfoNew.this).setView(imageView)
                                    .setTitle(getString(R.string.device_string_Cloud_ID))
                                    .setNegativeButton(R.string.stringstring__cancel, null)
                                    .show();
                        }
                    }
                } else {
                    if (devHardInfo != null && !TextUtils.isEmpty(devHardInfo.P2p_Serial)) {
                        Bitmap bitmap = AppHelper.createQrBitmap(devHardInfo.P2p_Serial);
                        if (bitmap != null) {
                            ImageView imageView = new ImageView(activity);
                            imageView.setImageBitmap(bitmap);
                            new AlertDialog.Builder(Activity_0604_AcDevInfoNew.this).setView(imageView)
                                    .setTitle(getString(R.string.device_string_Cloud_ID))
                                    .setNegativeButton(R.string.stringstring__cancel, null)
                                    .show();
                        }
                    }
                }
            }
        });
        findViewById(R.id.id_0604_btn_reboot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rebootDevice();
            }
        });
        findViewById(R.id.id_0604_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.id_0604_tv_title);
        // Entry i here becomes valueViews[i], so the order must match the row constants; swapping
        // ids would move values under different labels. The array has nine entries, matching
        // valueViews.length, which the loop relies on.
        int[] value2s = {
                R.id.id_0604_tv_ch1, R.id.id_0604_tv_ch2, R.id.id_0604_tv_ch3, R.id.id_0604_tv_ch4, R.id.id_0604_tv_ch5,
                R.id.id_0604_tv_ch6, R.id.id_0604_tv_ch7, R.id.id_0604_tv_ch8, R.id.id_0604_tv_ch9
        };
        for (int i = 0; i < valueViews.length; i++) {
            valueViews[i] = findViewById(value2s[i]);
        }
        deviceName = getIntent().getStringExtra("deviceName");
        currentId = getIntent().getStringExtra("currentId");
        // Defaults to false, which selects the newer-device fields.
        isOldDev = getIntent().getBooleanExtra("isOldDev", false);
        // Created before loadDeviceInfo, which shows it straight away.
        loadingDialog2 = new ProgressDialog(this);
        loadDeviceInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }

    public void loadDeviceInfo() {
        loadingDialog2.show();
        new Thread() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(currentId)) {

                    DeviceClient sdk = app.getSdkInstance();
                    JSONObject inputJson = new JSONObject();
                    // Operation 7 with request type 0 reads the hardware details. It goes through
                    // the same command code, 66051, as the reboot request.
                    inputJson.put("Operation", 7);
                    inputJson.put("Request_Type", 0);
                    String st = inputJson.toString();
                    // This is a blocking exchange with the device, run off the main thread; a null
                    // reply counts as failure.
                    byte[] buf = sdk.sendFileData(currentId, CommandCodes.CUSTOM_FUNC_CMD, st.getBytes());
                    int flag = 0;
                    if (buf != null) {
                        String retStr = (new String(buf)).trim();
                        // This local shadows the field, which changes only when handler2 handles
                        // code 2 on the main thread. The local is the reply wrapper, and its Value
                        // is the details object that gets posted.
                        Class_0604_DevHardInfoRet devHardInfo = JSON.parseObject(retStr, Class_0604_DevHardInfoRet.class);
                        // Only result 1 counts as success. A null parse or any other result posts
                        // code 3.
                        if (devHardInfo != null && devHardInfo.Result == 1) {
                            flag = 2;
                            retStr += devHardInfo.toString();
                            handler2.sendMessage(Message.obtain(handler2, flag, devHardInfo.Value));
                        } else {
                            flag = 3;
                            handler2.sendEmptyMessage(flag);
                        }
                    } else {
                        flag = 3;
                        handler2.sendEmptyMessage(flag);
                    }
                }
                // Thread.run with no Runnable target does nothing, so this call has no effect.
                super.run();
            }
        }.start();
    }

    /**
     * Concatenating each value with an empty string turns numbers into text; a null field appears
     * as "null".
     */
    public void showDeviceInfo(int deviceInfoMode) {
        if (devHardInfo != null) {
            valueViews[devNameRow].setText(devHardInfo.Dev_Name + "");
            valueViews[devModelRow].setText(devHardInfo.Dev_Model + "");
            valueViews[sysVersionRow].setText(devHardInfo.SYS_Version + "");
            valueViews[externVersionRow].setText(devHardInfo.Extern_Version + "");
            valueViews[publishDateRow].setText(devHardInfo.Publish_Date + "");
            valueViews[6].setText(devHardInfo.P2P_Version + "");
            // Cloud_State and Cloud_Fail index the cloud_status and cloud_fails string arrays
            // directly. For example, state 1 and fail 0 show entry 1 of cloud_status, a colon, and
            // entry 0 of cloud_fails.
            valueViews[8].setText(cloudStatuses[devHardInfo.Cloud_State] + ":" + cloudFails[devHardInfo.Cloud_Fail]);
            // Old devices show Dev_Serial and Channel_Num, others P2p_Serial and HDChannel_num;
            // both channel counts land in slot 5.
            if (isOldDev) {
                valueViews[7].setText(devHardInfo.Dev_Serial + " " + getString(R.string.device_string_show_QR));
                valueViews[channelRow].setText(devHardInfo.Channel_Num + "");
            } else {
                valueViews[7].setText(devHardInfo.P2p_Serial + " " + getString(R.string.device_string_show_QR));
                valueViews[5].setText(devHardInfo.HDChannel_num + "");
            }
        }
    }

    public void rebootDevice() {
        loadingDialog2.show();
        new Thread() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(currentId)) {

                    DeviceClient sdk = app.getSdkInstance();
                    JSONObject inputJson = new JSONObject();
                    // Operation 11 with request type 1 and a Value of {"Child":1} asks the device
                    // to reboot.
                    inputJson.put("Operation", 11);
                    inputJson.put("Request_Type", 1);
                    JSONObject value = new JSONObject();
                    value.put("Child", 1);
                    inputJson.put("Value", value);
                    String st = inputJson.toString();
                    byte[] buf = sdk.sendFileData(currentId, CommandCodes.CUSTOM_FUNC_CMD, st.getBytes());
                    int flag = 0;
                    if (buf != null) {
                        String retStr = (new String(buf)).trim();
                        // The reboot reply is parsed with the same wrapper class as the info
                        // reply, and only its Result is checked. Result 1 posts code 4; anything
                        // else, or no reply, posts code 5.
                        Class_0604_DevHardInfoRet devHardInfo = JSON.parseObject(retStr, Class_0604_DevHardInfoRet.class);
                        if (devHardInfo != null && devHardInfo.Result == 1) {
                            flag = 4;
                            retStr += devHardInfo.toString();
                            handler2.sendMessage(Message.obtain(handler2, flag, devHardInfo.Value));
                        } else {
                            flag = 5;
                            handler2.sendEmptyMessage(flag);
                        }
                    } else {
                        flag = 5;
                        handler2.sendEmptyMessage(flag);
                    }
                }

                // Thread.run with no Runnable target does nothing, so this call has no effect.
                super.run();
            }
        }.start();
    }
}
