/*
 * Account management screen that opens the password change or account deletion screens and logs
 * out through the shared ClientCore. Logout shows a loading indicator and waits for the reply on a
 * Handler. On a success header code it clears notifications and the session and restarts the login
 * screen as a new task; any other reply only shows a network error toast.
 */
package com.rensatra.app.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.Header;
import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import core.app.session.Session;
import app.client.core.ClientCore;

public class Activity_0604_UserManagerActivity extends Activity_0604_WithBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_user_manager;
    }

    public static void launch(Context context){
        context.startActivity(new Intent(context, Activity_0604_UserManagerActivity.class));
    }

    @SuppressLint("HandlerLeak")
    public void logOut() {
        showLoading();
        // The Handler is created on the UI thread of the click, so handleMessage runs there;
        // msg.obj is cast to ResponseCommon.
        ClientCore.getInstance().logout(1, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Loading is dismissed first so that every outcome below closes it.
                dismissProgress(Activity_0604_UserManagerActivity.this);
                ResponseCommon response = (ResponseCommon) msg.obj;
                // A null response or a null header is treated the same as a failed request.
                if (response != null && response.h != null) {
                    Header header = response.h;
                    // Only a header code of 200 counts as a successful logout.
                    if (header.e == 200) {
                        NotificationManager notificationManager = (NotificationManager) getActivityForLogout(Activity_0604_UserManagerActivity.this).
                                getSystemService(NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }

                        // Session data is cleared before the login screen starts.
                        Session.getInstance().clear();
                        Intent i = new Intent(getActivityForLoginIntent(Activity_0604_UserManagerActivity.this),
                                Activity_0604_UserLoginActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one
                        // included, so back cannot return to the account screens after logout.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        Toast.makeText(getActivityForErrorToast(Activity_0604_UserManagerActivity.this), R.string.string_net_string_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivityForNetToast(Activity_0604_UserManagerActivity.this), R.string.string_net_string_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.id_0604_ll_modify_psw, R.id.id_0604_ll_delete_account, R.id.id_0604_btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_btn_logout:
                logOut();
                break;
            case R.id.id_0604_ll_modify_psw:
                startActivity(new Intent(getActivity(), Activity_0604_ModifyPwdActivity.class));
                break;
            case R.id.id_0604_ll_delete_account:
                startActivity(new Intent(getActivity(), Activity_0604_UnRegisterActivity.class));
                break;
        }
    }

    /**
     * The static helpers let the Handler reach the activity's base-class methods; each one only
     * forwards the call.
     */
    public static void dismissProgress(Activity_0604_UserManagerActivity activity) {
        activity.dismissLoading();
    }

    public static Activity getActivityForLogout(Activity_0604_UserManagerActivity activity) {
        return activity.getActivity();
    }

    public static Activity getActivityForLoginIntent(Activity_0604_UserManagerActivity activity) {
        return activity.getActivity();
    }

    public static Activity getActivityForErrorToast(Activity_0604_UserManagerActivity activity) {
        return activity.getActivity();
    }

    public static Activity getActivityForNetToast(Activity_0604_UserManagerActivity activity) {
        return activity.getActivity();
    }
}
