/*
 * Third AP setup step. It opens the system Wi‑Fi settings so the phone can join the device's
 * access point. On confirm, it checks the port and user fields and sends the network name and
 * password to the device on a background thread. Results come back as messages to successHandler.
 * On success it starts a restart task, whose outcome arrives on restartHandler and, if positive,
 * opens the wait screen. The static logText builds a text trace that successHandler shows in
 * logView, and initView resets it each time the screen is built.
 */
package com.rensatra.app.ui.rjdevice;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Player.Source.TDevWifiInfor;
import com.app.rjeye.R;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.json.Class_0604_RestartInfoRet;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.device.AppState;
import app.nodes.ToastUtil;
import app.alarm.RestartInfoTask;
import app.player.DeviceClient;

public class Activity_0604_APSet3Activity extends Activity_0604_WithBackActivity  {

    /**
     * Message codes posted to successHandler from the background work in applyWifi.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILURE = 1;
    private static final int MSG_RESTART_SUCCESS = 2;
    private static final int MSG_RESTART_FAILURE = 3;
    /**
     * Static, so the trace is shared by every instance of this screen and lasts until initView
     * resets it.
     */
    public static String logText = "";
    public Activity_0604_MyApplication app;
    private String ssid;
    private String password;
    private EditText userEdit;
    private EditText passEdit;
    private EditText portEdit;
    private TextView  logView;
    /**
     * Connection values that startRestart hands to RestartInfoTask.
     */
    private String umid;
    private int     port;
    private String userName;
    private String userPass;

    @SuppressLint("HandlerLeak")
    public Handler successHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            logText =  logText + "wifi set end";
            logView.setText(logText);
            dismissLoading();
            switch (msg.what) {
                case MSG_SUCCESS:
                    ToastUtil.showRes(getActivity(), R.string.wifi_set_successstring_);
                    startRestart(true,"");
                    break;
                case MSG_FAILURE:
                    ToastUtil.showRes(getActivity(), R.string.wifi_set_failstring_);
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler restartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            switch (msg.what) {
                case -1:
                    ToastUtil.showText(getActivity(),"Not support to RESTART");
                    break;
                case 1:
                {
                    Class_0604_RestartInfoRet restartInfo = (Class_0604_RestartInfoRet)msg.obj;
                    // When obj is null the toast shows -2, so it always carries a number.
                    int result = (restartInfo == null)? -2 :restartInfo.Result;
                    ToastUtil.showText(getActivity(),"RESTART success"+ result);
                    Activity_0604_APSetWaitActivity.start(getActivity());
                }
                break;
              default:
                  ToastUtil.showText(getActivity(),"Failed to RESTART");
                  break;
            }
        }
    };

    /**
     * Checks the port, then the device user name, then the Wi‑Fi password received through the
     * intent, and toasts for the first one that is empty. The device user password may be left
     * empty.
     */
    private boolean validateInput() {
        String port = portEdit.getText().toString();

        if (TextUtils.isEmpty(port)) {
            ToastUtil.showText(this,"port can not be null");
            return false;
        }

        if (TextUtils.isEmpty(userEdit.getText().toString())) {
            ToastUtil.showText(this,"please input the user name of your dev");
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showRes(this, R.string.wifi_enter_string_pass);
            return false;
        }

        return true;
    }

    /**
     * Unpacks an IPv4 address stored lowest byte first. For example, 0x0178A8C0 gives
     * 192.168.120.1. Bits above the lowest 32 are ignored.
     */
    public static String ipToString(long ipLong) {

        StringBuffer sb = new StringBuffer();

        sb.append(ipLong & 0xFF).append(".");

        sb.append((ipLong >> 8) & 0xFF).append(".");

        sb.append((ipLong >> 16) & 0xFF).append(".");

        sb.append((ipLong >> 24) & 0xFF);

        return sb.toString();
    }

    /**
     * Uses the same extras keys as the previous step, and checkIntent here reads them back.
     */
    public static void start3(Context context, String wifiName, String wifiPwd){
        Intent i = new Intent(context, Activity_0604_APSet3Activity.class);
        i.putExtra("wifiSSid", wifiName);
        i.putExtra("wifiPwd", wifiPwd);
        context.startActivity(i);
    }


    /**
     * Shows a loading message and starts a RestartInfoTask with the stored connection fields. The
     * task reports to restartHandler, which dismisses the loading message.
     */
    private void startRestart(boolean b,String info){

        showLoadingMessage("设备正在重启，请稍后重连");
        RestartInfoTask task = new RestartInfoTask(getActivity(),true,umid,port,userName,userPass,restartHandler);
        task.start();
    }


    /**
     * Creates a connection on the shared SDK client and calls connect. If connect returns a
     * positive value, it sends the Wi‑Fi info, disconnects and releases, and returns the
     * setWifiInfo result. A zero from create returns 0. A non-positive connect result is returned
     * after the protocol is destroyed.
     */
    public long connectCamera(String ipAddrOrDDNS,int port,int Vid, String user, String pwd, TDevWifiInfor devWifiInfo) {
        long     result =0;
        DeviceClient client = app.getSdkInstance();
        result = client.createCameraConnEx(Vid, ipAddrOrDDNS, port, user, pwd,0,1);
        if(result != 0) {
            result = client.protocol.connect();
            if (result > 0){
                String msg  = "CreateCamera success....sDevAddr:" + ipAddrOrDDNS +
                        ",sDevUserName:" + user +
                        ",iDevPort:" + port;
                result = client.protocol.setWifiInfo(devWifiInfo);
                client.protocol.disconnect();
                client.protocol.release();
            }
            else {
                String msg = "Camera_Connect fail...." + result;
                client.protocol.destroy();
            }
        }
        else {
            String msg = "Camera_Create fail...." + result;
        }
        return result;
    }


    /**
     * Validation runs on the calling thread. The device call runs on a background thread through
     * AppState.runAsync and reports back only through successHandler messages. bySSID true takes
     * the IP path with the port, user and password typed on screen; false takes the umid path with
     * fixed credentials.
     */
    public void applyWifi(String curSSID,boolean bySSID) {
        final String ssid = curSSID;
        final boolean useSSID = bySSID;
        // Copied into finals so the Runnable can capture them. pass is the password received from
        // the previous step, read at call time.
        final String pass = password;

        logText =  logText + "start wifi set\n";

        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.showRes(this, R.string.wifi_enter_string_ssid);
            return;
        }
        if (!validateInput()) {
            return;
        }
        // The loading indicator stays up until a handler message dismisses it. The early returns
        // above happen before it is shown, so they leave nothing to dismiss.
        showLoading();
        AppState.runAsync(new Runnable() {
            @Override
            public void run() {
                DeviceClient client = app.getSdkInstance();
                TDevWifiInfor wifiInfor = new TDevWifiInfor();
                // Fills the wifi info with fixed flag values plus the ssid and pass being sent.
                wifiInfor.c = 1;
                wifiInfor.o = 1;
                wifiInfor.f = 0;
                wifiInfor.d = ssid;
                wifiInfor.e = pass;

                StringBuilder sb = new StringBuilder();
                if (useSSID) {
                    // Reads the EditTexts from the worker thread; validateInput has already
                    // checked that port and user name are non-empty.
                    port = Integer.parseInt(portEdit.getText().toString());
                    userName = userEdit.getText().toString();
                    userPass = passEdit.getText().toString();
                    // The device is addressed at this fixed IP, with 1009 passed as vid.
                    String ip = "172.20.120.1";
                    umid = ip;
                    int vid  = 1009;
                    sb.append("ip info: ");
                    sb.append("ipaddress = " + ip);
                    sb.append(",port = "  + port);
                    sb.append(", iVendorId = " + vid );

                    long ret = client.setWifiConfig(ip, port,vid, userName, userPass,wifiInfor);
                    // The trace is appended before the message is sent, so the handler displays it
                    // together with its own "wifi set end".
                    logText =  logText +"current mode is connected to the AP dev by ip("+ip+"),\n" +
                            "the return of CameraSetWIFIConfig is "+ret+".\n" +
                            "more info: port = "+port+",user = "+
                            userName+",user pass = "+ userPass + ",\ncurrent wifi ssid = " +ssid+
                            ",wifi pass = "+pass;

                    // A positive return counts as success; zero or negative is reported as
                    // failure.
                    if (ret > 0) {
                        successHandler.sendEmptyMessage(MSG_SUCCESS);
                    } else {
                        sb.append("ip failed error code = " + ret);
                        successHandler.sendEmptyMessage(MSG_FAILURE);

                    }
                } else {
                    String umid = "YOUR_DEVICE_UMID";
                    String userName ="admin";
                    String passWord = "";
                    sb.append("umid info: ");
                    sb.append("umid = " + umid);
                    sb.append(",user = "  + userName);
                    sb.append(", user pass = " + passWord);

                    // This branch posts codes 2 and 3 rather than 0 and 1.
                    long ret = client.setWifiConfigEx(umid, userName, passWord,wifiInfor);
                    if (ret > 0) {
                        successHandler.sendEmptyMessage(MSG_RESTART_SUCCESS);
                    } else {
                        sb.append("umid failed error code = " + ret);
                        successHandler.sendEmptyMessage(MSG_RESTART_FAILURE);
                    }
                }
            }
        });
    }

    @Override
    public boolean checkIntent(Intent intent) {
        ssid        = getIntent().getStringExtra("wifiSSid");
        password    = getIntent().getStringExtra("wifiPwd");
        return super.checkIntent(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings"));
        startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The application object supplies the SDK client. Resetting the static trace makes each
        // visit start fresh.
        app = (Activity_0604_MyApplication) this.getApplicationContext();
        logText = new String();

        userEdit = (EditText) findViewById(R.id.id_0604_ed_wifi_enter_user);
        passEdit = (EditText) findViewById(R.id.id_0604_ed_wifi_enter_userpass);
        portEdit = (EditText) findViewById(R.id.id_0604_ed_wifi_enter_port);

        findViewById(R.id.id_0604_bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button always takes the IP path, with the SSID from the intent.
                applyWifi(ssid,true);
            }
        });

        // The port is prefilled, so validateInput passes that check unless the user clears the
        // field.
        portEdit.setText("5800");

        // successHandler writes into this view, so it has to be set before any applyWifi result
        // arrives.
        logView = (TextView)findViewById(R.id.id_0604_showlog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_apset3;
    }

}
