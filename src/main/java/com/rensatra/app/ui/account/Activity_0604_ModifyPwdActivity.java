/*
 * Lets a logged-in user change their password on a screen with three masked fields: the current
 * password, the new one and its confirmation. Each field has its own checkbox that switches
 * between masked and plain text while keeping the cursor in place. Submitting checks the current
 * password against the one held in AccountHelper, then checks the new password's length and
 * confirmation, before any request is sent. Only when the server reports success is the held
 * password replaced and the login preferences saved, after which the screen closes.
 */
package com.rensatra.app.ui.account;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.account.AccountHelper;
import app.account.Notifier;

public class Activity_0604_ModifyPwdActivity extends Activity_0604_WithBackActivity {

    @BindView(R.id.id_0604_et_old_pwd)
    public EditText m0604_oldPwd;
    @BindView(R.id.id_0604_et_new_pwd)
    public EditText m0604_newPwd;
    @BindView(R.id.id_0604_et_new_conpwd)
    public EditText m0604_reNewPwd;
    /**
     * Each eye checkbox pairs with a field in declaration order: cb_eye with the old password,
     * cb_eye1 with the new one and cb_eye2 with the confirmation.
     */
    @BindView(R.id.id_0604_cb_eye)
    public CheckBox m0604_cb_eye;
    @BindView(R.id.id_0604_cb_eye1)
    public CheckBox m0604_cb_eye1;
    @BindView(R.id.id_0604_cb_eye2)
    public CheckBox m0604_cb_eye2;

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_modify_pwd;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        m0604_cb_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The saved caret is restored after the transformation changes, so the cursor
                // stays where the user left it. Checked shows plain text and unchecked masks it.
                int index = m0604_oldPwd.getSelectionStart();
                if (isChecked) {
                    m0604_oldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    m0604_oldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                m0604_oldPwd.setSelection(index);
            }
        });
        // Same toggle for the new password field.
        m0604_cb_eye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = m0604_newPwd.getSelectionStart();
                if (isChecked) {
                    m0604_newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    m0604_newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                m0604_newPwd.setSelection(index);
            }
        });
        // Same toggle for the confirmation field.
        m0604_cb_eye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = m0604_reNewPwd.getSelectionStart();
                if (isChecked) {
                    m0604_reNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    m0604_reNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                m0604_reNewPwd.setSelection(index);
            }
        });

    }

    @OnClick(R.id.id_0604_btn_submit)
    public void modifyPwd() {
        final String old_pwd = m0604_oldPwd.getText().toString();
        final String pwd = m0604_newPwd.getText().toString();
        final String re_pwd = m0604_reNewPwd.getText().toString();

        // The current password is compared locally with the one held in memory, so a wrong entry
        // is rejected without a network call.
        if (!old_pwd.equals(AccountHelper.password)) {
            showToast(R.string.password_string_error);
            return;
        }
        // Allowed length is 6 to 30 characters inclusive: 6 passes and 31 fails.
        if (pwd.length() <6 || pwd.length() >30){
            showToast(R.string.device_pwd_format_string_error);
            return;
        }
        if (!pwd.equals(re_pwd)) {
            showToast(R.string.pwd_not_same_string_error);
            return;
        }
        showLoading();

        AccountHelper.changePassword(old_pwd, pwd, new Notifier
                .ResultCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer value) {
                dismissLoading();
                showToast(value);
                // The in-memory password is updated before the preferences are saved, so the saved
                // login holds the new password; this only happens after the server reports
                // success.
                AccountHelper.password = pwd;
                AccountHelper.saveLoginPrefs(getActivity());
                finish();
            }

            @Override
            public void onFailure(Integer value) {
                // On failure the screen stays open with its inputs intact, so the user can retry.
                dismissLoading();
                showToast(value);

            }
        });

    }
}
