/*
 * Startup screen. On first run it shows a privacy dialog and stores the user's agreement in
 * preferences. Agreeing initializes the SDK and moves on to permission requests. Once permissions
 * are settled, it starts file logging and a LoginSession (only if storage permissions are held),
 * configures ClientCore with the current network details, and asks for a server. The server reply,
 * handled on a Handler, decides the next screen: the login screen, a credential check that leads
 * to home or login, or no change.
 */
package com.rensatra.app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.Player.web.response.ResponseServer;
import com.app.rjeye.R;
import com.libs.base.Activity_0604_CommonActivity;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.account.Activity_0604_UserLoginActivity;

import app.client.core.ClientCore;
import app.account.AccountHelper;
import app.account.Notifier;
import app.callback.ListCallbackAdapter;
import app.device.Config;
import app.device.DeviceIdUtil;
import app.device.LoginSession;
import app.media.Logger;
import app.device.NetworkUtil;
import app.client.core.PermissionUtils;
import app.policy.ui.dialog.PrivacyDialog;

import java.util.List;

/**
 * 启动界面
 */
public class Activity_0604_LaunchActivity extends Activity_0604_CommonActivity {
    /**
     * Gates logging and session start inside initServerConnection. It defaults to true and is not
     * changed in this class.
     */
    public boolean ready = true;

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_launch;
    }

    private static final String INSTANCE_KEY = "hava_instanse";

    /**
     * The full set requested at startup: location, storage, camera and microphone.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Identifies this request when permission results come back.
     */
    private static final int PERMISSION_REQUEST_CODE = 256;

    /**
     * 申请权限后加载启动参数
     */
    public void requestStartupPermissions() {
        // A true result means no request was needed and startup continues right away. Otherwise
        // one of the callbacks continues it. Both callbacks do the same thing, so startup proceeds
        // whichever one the helper fires.
        boolean hasPermissions = requestPermissionsIfNeeded(R.string.permissions_string_desc,
                PERMISSION_REQUEST_CODE, new ListCallbackAdapter() {

                    @Override
                    public void onItemsAdded(int start, List<String> items) {
                        initServerConnection();
                    }

                    @Override
                    public void onItemsRemoved(int start, List<String> items) {
                        initServerConnection();
                    }
                }, PERMISSIONS);
        if (hasPermissions) {
            initServerConnection();
        }
    }

    /**
     * 创建启动时运行的任务
     */
    public LoginSession createSplashTask() {
        // The static stop flag is cleared before building a new session, so a stop left over from
        // an earlier session does not apply to this one.
        LoginSession.stopRequested = false;
        return new LoginSession();
    }

    /**
     * 加载启动参数
     */
    @SuppressLint("HandlerLeak")
    public void initServerConnection() {
        // Logging and the session need both storage permissions. Without them, only the server
        // connection below runs.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (ready) {
                Logger.init(getApplicationContext());
                try {
                    // A failure to start is only printed, and the server connection still
                    // proceeds.
                    createSplashTask().start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        ClientCore clientCore = ClientCore.getInstance();
        // 连接服务器
        // 检测网络
        String ip = NetworkUtil.getNetworkAddress(this);
        // Any connection other than Wi-Fi is reported as 1.
        int net = NetworkUtil.isWifiConnected(this) ? 2 : 1;
        String wifiSSID = NetworkUtil.getNetworkName(this);
        clientCore.setupHost(Config.serverHost, 0, ip, net, // 1有线，2无线
                Config.appId, wifiSSID, "", "");
        // The no-argument Handler binds to the calling thread's looper, so the reply is handled on
        // that thread.
        clientCore.connectToAppointServer(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseServer rs = (ResponseServer) msg.obj;
                // A missing reply or header counts as failure. msg.what is logged as the error, a
                // toast is shown, and the user stays on this screen.
                if (rs == null || rs.h == null) {
                    Logger.log("获取服务器失败! error=" + msg.what);
                    showToast2(R.string.string_con_server_fail);
                } else {
                    // Only header code 200 counts as success. The session token is then stored as
                    // the reply's pay host and port in the form "host:port".
                    if (rs.h.e == 200) {
                        // 获取到Pay服务器地址了
                        Config.sessionToken = rs.b.pay_ip + ":"
                                + rs.b.pay_port;

                        // 自动登录
                        if (!AccountHelper.autoLogin) {
                            // Without auto-login, the user goes to the login screen and this
                            // screen finishes, so Back does not return to it.
                            Intent intent = new Intent(getActivity(), Activity_0604_UserLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Types 0 and 2 log in again with the saved credentials, and type 1
                            // goes to emptyStartup. Any other type takes no action, so the screen
                            // stays open.
                            switch (AccountHelper.loginType) {
                                case 0:
                                case 2:
                                    checkLoginStatus();
                                    break;
                                case 1:
                                    emptyStartup();
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        Logger.log("获取服务器失败! code=" + rs.h.e);
                        showToast2(R.string.string_con_server_fail);
                    }
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void emptyStartup() {
    }

    /**
     * 检测用户登录情况
     */
    @SuppressLint("HandlerLeak")
    private void checkLoginStatus() {
        // 发送检测用户登录请求
        AccountHelper.login(getActivity(), AccountHelper.loginType, AccountHelper.account, AccountHelper.password, AccountHelper.areaCode, AccountHelper.rememberPassword, Config.serverHost, new Notifier.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer type) {
                // A failed login sends the user to the login screen, and a successful one (below)
                // sends them to home. Both finish this screen.
                Intent intent = new Intent(getActivity(), Activity_0604_UserLoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccess(Integer type) {
                Intent intent = new Intent(getActivity(), Activity_0604_MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // The agreement flag is kept in a preferences file of its own.
        final String showPolicyPrivacy = "showPolicyPrivacy";
        final SharedPreferences prefs = getSharedPreferences(
                showPolicyPrivacy, Context.MODE_PRIVATE);
        // A missing flag reads as false, so a fresh install always shows the dialog.
        if (!prefs.getBoolean("IS_AGREE", false)) {

            PrivacyDialog.show(this, DeviceIdUtil.readPrivacyText(this), new PrivacyDialog.Callback() {
                @Override
                public void onDisagree() {
                    // Declining closes the screen without requesting permissions or connecting.
                    finish();
                }

                @Override
                public void onAgree() {
                    // 用户点击确认
                    // 保存标志
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("IS_AGREE", true);
                    // The flag is saved before SDK init and permission requests, so those run only
                    // after agreement and the dialog will not appear again.
                    edit.apply();
                    // 初始化后续模块
                    Activity_0604_MyApplication.initSdk(getApplication());

                    requestStartupPermissions();
                }

                @Override
                public void onShowPolicy() {
                    // 打开隐私政策界面
                    Intent intent = new Intent(Activity_0604_LaunchActivity.this,
                            Activity_0604_PrivacyPolicyActivity.class);
                    // Opens the policy over this screen without finishing it, so going back
                    // returns here.
                    startActivity(intent);
                }
            });
        } else {
            requestStartupPermissions();
        }
    }

}
