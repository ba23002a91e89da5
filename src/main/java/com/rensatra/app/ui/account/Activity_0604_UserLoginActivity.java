/*
 * Login screen: it fills in credentials from the launch extras or from the values stored in
 * AccountHelper, and lets the user switch between two login modes that show or hide the area code
 * spinner. It submits through AccountHelper.login or through a fixed local account, and on success
 * it opens Activity_0604_MainHomeActivity and finishes. The current mode is kept in loginType. The
 * chosen area code is kept in the spinner's prompt text, which getAreaCode reads back without its
 * plus sign. A popup opened from the log button can replace Config.serverHost, which resets the
 * shared ClientCore and reconnects it. The activity registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.rensatra.app.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.base.lib.event.WeixinEvent;
import app.alarm.SystemUtils;
import app.account.AccountHelper;
import app.account.Notifier;
import app.mvp.SelectionContract;
import app.device.Config;
import app.device.DeviceIdUtil;
import app.media.Logger;
import app.device.PlayNodeUtils;
import app.device.StatusBarUtils;
import app.client.core.ClientCore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Activity_0604_UserLoginActivity extends Activity_0604_WithBackActivity {
    /**
     * The six views below are assigned by the ViewBinding class, so they are null until binding
     * has run and again after unbind.
     */
    @BindView(R.id.id_0604_sp_area_code)
    public Spinner m0604_sp_area_code;
    @BindView(R.id.id_0604_login_username)
    public AutoCompleteTextView m0604_loginUsername;
    @BindView(R.id.id_0604_login_password)
    public EditText m0604_loginPassword;
    @BindView(R.id.id_0604_cb_eye)
    public CheckBox m0604_cbEye;
    @BindView(R.id.id_0604_tv_login_type)
    public TextView m0604_tv_login_type;
    @BindView(R.id.id_0604_ll_login_type)
    public View m0604_ll_login_type;

    /**
     * These are the credentials and area code from the launch extras; when userName is empty,
     * initListener falls back to the values stored in AccountHelper.
     */
    private String userName;
    private String password;
    private String areaCode;

    /**
     * Login mode passed to AccountHelper.login. It defaults to 2 when the extra is absent and is
     * forced to 2 when no network is available; toggleLoginType switches it between 2 and 0.
     */
    private int loginType;

    /**
     * Built once in initServerPopup and reached by the listeners through getPopupWindow.
     */
    private PopupWindow serverPopup;

    /**
     * The extra keys written here must match the ones read back in checkIntent and onNewIntent.
     */
    public static void launch(Context context, int loginType, String userName, String password, String areaCode) {
        Intent intent = new Intent(context, Activity_0604_UserLoginActivity.class);
        intent.putExtra("loginType", loginType);
        intent.putExtra("uname", userName);
        intent.putExtra("pwd", password);
        intent.putExtra("areaCode", areaCode);
        context.startActivity(intent);
    }

    @Override
    public boolean checkIntent(Intent data) {
        // A missing loginType extra becomes 2; the missing string extras come back null, and
        // initListener treats a null name as empty.
        loginType = data.getIntExtra("loginType", 2);
        userName = data.getStringExtra("uname");
        password = data.getStringExtra("pwd");
        areaCode = data.getStringExtra("areaCode");
        return super.checkIntent(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_login_page;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.setTranslucentStatus(getActivity());
        //设置状态栏暗色模式
        StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The isRegistered guard keeps EventBus from being asked to register the same subscriber
        // twice if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        m0604_cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Changing the transformation method moves the cursor, so the position saved here
                // is restored after the swap.
                int index = m0604_loginPassword.getSelectionStart();
                if (isChecked) {
                    //设置登录密码框密码明文显示
                    m0604_loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置登录密码框密码暗文显示
                    m0604_loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //光标位置不变
                m0604_loginPassword.setSelection(index);
            }
        });
        // The popup and the log button's listener are set up here, before the user can interact
        // with the screen.
        initServerPopup();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Explicit extras take priority; a null or empty name falls through to the account data
        // saved in AccountHelper.
        if (!TextUtils.isEmpty(userName)) {
            m0604_loginUsername.setText(userName);
            m0604_loginPassword.setText(password);
            m0604_sp_area_code.setPrompt(areaCode);
        } else {
            // Stored credentials are prefilled only when the stored mode is 0 or 2, and in that
            // case the stored mode also replaces loginType.
            if (AccountHelper.loginType == 0 || AccountHelper.loginType == 2) {
                m0604_loginUsername.setText(AccountHelper.account);
                m0604_loginPassword.setText(AccountHelper.password);
                //区号
                m0604_sp_area_code.setPrompt(AccountHelper.areaCode);
                loginType = AccountHelper.loginType;
            }
            if (TextUtils.isEmpty(m0604_sp_area_code.getPrompt().toString())) {
                m0604_sp_area_code.setPrompt("+" + SystemUtils.getPhoneCode(getActivity()));
            }
        }

        // The adapter is attached after the prompt is set, and the spinner's selection listener
        // overwrites the prompt with each entry the user selects.
        initAreaCodeSpinner();

        // Applies the mode to the label, the hint and the spinner's visibility, and may force mode
        // 2 when the device is offline.
        refreshLoginType();
    }

    @OnClick({R.id.id_0604_btnLogin, R.id.id_0604_forget_password, R.id.id_0604_iv_login_type,
            R.id.id_0604_register_user, R.id.id_0604_Local_login, R.id.id_0604_weixin_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_btnLogin://登录
                performLogin();
                break;
            case R.id.id_0604_forget_password:
                Activity_0604_ForgetPwdActivity.start(getActivity());
                break;
            case R.id.id_0604_iv_login_type:
                toggleLoginType();
                break;
            case R.id.id_0604_register_user:
                Activity_0604_UserRegisterActivity.launch(getActivity());
                break;
            case R.id.id_0604_Local_login:
                performLocalLogin();
                break;
            case R.id.id_0604_weixin_login:// 微信登录
                startWeixinLogin();
                break;
        }
    }

    public void startWeixinLogin() {}
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeiXinEvent(WeixinEvent o) {}

    /**
     * Creates the storage directories for the fixed name nologinuser, then logs in using that same
     * name as both account and password; only the success callback leaves this screen.
     */
    private void performLocalLogin() {
        PlayNodeUtils.initDirectories(this, Config.serverHost,
                "nologinuser");
        AccountHelper.loginUser(getActivity(), "nologinuser",
                "nologinuser", true, new SelectionContract.SelectionListener<Boolean>() {

                    @Override
                    public void onTitleRes(int titleResId) {
                        // On failure a string resource id is shown as a toast, and the login
                        // screen stays open.
                        showLocalLoginError(Activity_0604_UserLoginActivity.this, titleResId);
                    }

                    @SuppressLint("HandlerLeak")
                    @Override
                    public void onSelect(Boolean data) {
                        // finish removes the login screen, so pressing back on the home screen
                        // does not return here.
                        Intent i = new Intent(Activity_0604_UserLoginActivity.getActivityForLocalLogin(Activity_0604_UserLoginActivity.this),
                                Activity_0604_MainHomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private void performLogin() {
        // Both callbacks dismiss the loading indicator, so any new callback path must also call
        // one of the dismiss helpers.
        showLoading();
        String type = Config.serverHost;
        Logger.log("login StreamData.WebAddress: " + type);

        int vt = loginType;

        // The username and password are read from the fields at tap time, and getAreaCode is
        // passed even in mode 2, when the spinner is hidden.
        AccountHelper.login(getActivity(), vt, m0604_loginUsername.getText().toString(),
                m0604_loginPassword.getText().toString(), getAreaCode(), true, Config.serverHost, new Notifier.ResultCallback<Integer, Integer>() {

                    @Override
                    public void onFailure(Integer code) {
                        dismissProgress(Activity_0604_UserLoginActivity.this);
                        showLoginError(Activity_0604_UserLoginActivity.this, code);
                    }

                    @Override
                    public void onSuccess(Integer msg) {
                        dismissProgressAfterLogin(Activity_0604_UserLoginActivity.this);
                        // On success a toast for the returned value is also shown before the app
                        // moves to the home screen.
                        showLoginResultError(Activity_0604_UserLoginActivity.this, msg);
                        Intent i = new Intent(Activity_0604_UserLoginActivity.getActivityForHome(Activity_0604_UserLoginActivity.this),
                                Activity_0604_MainHomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                });
    }

    private void refreshLoginType() {
        //根據登錄類型顯示login提示字串和登錄所需的帳號和密碼

        if (loginType == 2) {
            // Mode 2 hides the area code spinner; every other value shows it, so a value such as 1
            // gets the same layout as 0.
            m0604_tv_login_type.setText(getString(R.string.phone_string_login));
            m0604_sp_area_code.setVisibility(View.GONE);
            m0604_loginUsername.setHint(getString(R.string.input_string_username));
        } else {
            m0604_tv_login_type.setText(getString(R.string.uname_string_login));
            m0604_sp_area_code.setVisibility(View.VISIBLE);
            m0604_loginUsername.setHint(getString(R.string.input_string_phone));
        }

        // With no network, the mode is forced to 2, the typed credentials are cleared and the mode
        // switcher row is hidden, so the user cannot switch back. Because this runs after the
        // branch above, it overrides that branch's spinner visibility.
        if (!DeviceIdUtil.isNetworkAvailable(getActivity())) {
            loginType = 2;
            m0604_sp_area_code.setVisibility(View.GONE);
            m0604_loginUsername.setHint(getString(R.string.input_string_username));
            m0604_loginUsername.setText("");
            m0604_loginPassword.setText("");
            m0604_ll_login_type.setVisibility(View.GONE);
        }
    }

    /**
     * 切換登錄方式
     */
    private void toggleLoginType() {
        // Only 2 and 0 are ever produced here; any value other than 2 becomes 2, and 2 becomes 0.
        if (loginType == 2) {
            loginType = 0;
            //设置登录方式文字-账号登录
            m0604_tv_login_type.setText(getString(R.string.uname_string_login));
            //显示区号id
            m0604_sp_area_code.setVisibility(View.VISIBLE);
            //用户名或密码或手机号 提示
            m0604_loginUsername.setHint(getString(R.string.input_string_phone));
        } else {
            loginType = 2;
            //设置登录方式文字-手机号登录
            m0604_tv_login_type.setText(getString(R.string.phone_string_login));
            //隐藏区号id
            m0604_sp_area_code.setVisibility(View.GONE);
            //用户名或密码或手机号 提示
            m0604_loginUsername.setHint(getString(R.string.input_string_username));
        }
    }

    /**
     * Assigned in initAreaCodeSpinner and null until that method has run.
     */
    private ArrayAdapter<String> areaAdapter;

    /**
     * True until the spinner has reported its initial selection, which must not replace the
     * prefilled prompt.
     */
    private boolean skipInitialAreaSelection;

    private void initAreaCodeSpinner() {
        // The entries come from a string array resource and are used unchanged as the prompt text.
        areaAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.array_0604_phone_areas_code));
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        skipInitialAreaSelection = true;
        m0604_sp_area_code.setAdapter(areaAdapter);
        int prefilled = areaAdapter.getPosition(String.valueOf(m0604_sp_area_code.getPrompt()));
        if (prefilled >= 0) {
            m0604_sp_area_code.setSelection(prefilled);
        }
        m0604_sp_area_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt doubles as storage for the chosen code. For example, selecting an
                // entry +86 sets the prompt to +86, and getAreaCode later returns 86.
                if (skipInitialAreaSelection) {
                    skipInitialAreaSelection = false;
                    return;
                }
                m0604_sp_area_code.setPrompt(areaAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private String getAreaCode() {
        // replace removes every plus sign, not just a leading one; a prompt of +1 gives 1.
        return m0604_sp_area_code.getPrompt().toString().replace("+", "");
    }

    private void initServerPopup() {
        // The layout is inflated with a null parent, so layout params on its root are ignored; the
        // PopupWindow below sets its own width and height.
        View view = LayoutInflater.from(this).inflate(R.layout.aa_layout_0604_popup, null);
        view.setBackgroundResource(R.drawable.drawable_normal_popup_bg);
        Button buttonSure = (Button) view.findViewById(R.id.id_0604_button1_sure);
        Button buttonCancel = (Button) view.findViewById(R.id.id_0604_button2_cancel);
        EditText idServer = (EditText) view.findViewById(R.id.id_0604_server_id);
        // Prefilled with the current host so that confirming without a change can be detected and
        // ignored below.
        idServer.setText(Config.serverHost);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopupWindow(Activity_0604_UserLoginActivity.this).dismiss();
            }
        });

        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the input is checked, so empty or unchanged input just
                // closes it and changes nothing.
                getPopupWindow(Activity_0604_UserLoginActivity.this).dismiss();
                String server = idServer.getText().toString().trim();
                if (TextUtils.isEmpty(server)) {
                    return;
                }

                if (server.equals(Config.serverHost)) {
                    return;
                }
                // Only a new, non-empty host gets this far. It is stored globally first because
                // setupHost below reads Config.serverHost.
                Config.serverHost = server;
                ClientCore clientCore = ClientCore.getInstance();
                // The old session is logged out and the saved server info is reset to an empty
                // address and port 0, then the client is pointed at the new host and a connection
                // is started.
                clientCore.logoutAndClear();
                clientCore.saveServerInfo("", 0);
                int platform = DeviceIdUtil.getPlatformCode(getActivityForUid(Activity_0604_UserLoginActivity.this));
                // 初始化连接的主机地址和端口
                clientCore.setupHost(Config.serverHost, Config.status, DeviceIdUtil.getDeviceName(getActivityForRegion(Activity_0604_UserLoginActivity.this)),
                        platform, Config.appId, DeviceIdUtil.getDeviceSerial(getActivityForDevice(Activity_0604_UserLoginActivity.this)), "", "");
                // The Handler is created on the UI thread inside a click listener, so any messages
                // it receives are handled there.
                clientCore.connectToAppointServer(new Handler());
            }
        });
        // Created without focus, then made focusable below so the EditText inside can take input.
        serverPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        serverPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_normal_popup_bg));
        serverPopup.setFocusable(true);
        serverPopup.setBackgroundDrawable(new BitmapDrawable());
        // Touches outside the popup dismiss it.
        serverPopup.setOutsideTouchable(true);

        // The popup is anchored under the server button view but is toggled open or closed by the
        // log button.
        final View button = findViewById(R.id.id_0604_server_btn);
        findViewById(R.id.id_0604_log_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPopupWindow(Activity_0604_UserLoginActivity.this).isShowing()) {
                    getPopupWindow(Activity_0604_UserLoginActivity.this).dismiss();
                } else {
                    getPopupWindow(Activity_0604_UserLoginActivity.this).showAsDropDown(button);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest launch, and the fields and views are then
        // refreshed from its extras.
        setIntent(intent);
        loginType = intent.getIntExtra("loginType", 2);
        userName = intent.getStringExtra("uname");
        password = intent.getStringExtra("pwd");
        areaCode = intent.getStringExtra("areaCode");

        // Unlike initListener, there is no fallback to stored credentials here, so missing extras
        // leave the fields empty.
        m0604_loginUsername.setText(userName);
        m0604_loginPassword.setText(password);
        m0604_sp_area_code.setPrompt(areaCode);
        refreshLoginType();
    }

    /**
     * The static helpers below let the anonymous listeners reach this instance's fields and
     * base-class methods through the activity passed in; each one only forwards the call.
     */
    public static PopupWindow getPopupWindow(Activity_0604_UserLoginActivity activity) {
        return activity.serverPopup;
    }

    public static Activity getActivityForUid(Activity_0604_UserLoginActivity activity) {
        return activity.getActivity();
    }

    public static void dismissProgress(Activity_0604_UserLoginActivity activity) {
        activity.dismissLoading();
    }

    public static void showLoginError(Activity_0604_UserLoginActivity activity, int code) {
        activity.showToast2(code);
    }

    public static Activity getActivityForRegion(Activity_0604_UserLoginActivity activity) {
        return activity.getActivity();
    }

    public static Activity getActivityForDevice(Activity_0604_UserLoginActivity activity) {
        return activity.getActivity();
    }

    public static ArrayAdapter getAreaAdapter(Activity_0604_UserLoginActivity activity) {
        return activity.areaAdapter;
    }

    public static Activity getActivityForLocalLogin(Activity_0604_UserLoginActivity activity) {
        return activity.getActivity();
    }

    public static void showLocalLoginError(Activity_0604_UserLoginActivity activity, int titleResId) {
        activity.showToast2(titleResId);
    }

    public static void dismissProgressAfterLogin(Activity_0604_UserLoginActivity activity) {
        activity.dismissLoading();
    }

    public static void showLoginResultError(Activity_0604_UserLoginActivity activity, int msg) {
        activity.showToast2(msg);
    }

    public static Activity getActivityForHome(Activity_0604_UserLoginActivity activity) {
        return activity.getActivity();
    }
}
