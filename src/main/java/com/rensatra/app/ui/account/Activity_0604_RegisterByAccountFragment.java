/*
 * Registers an account from a typed identifier and password. The register click checks the
 * password length and that both password fields match, then shows a loading state and calls
 * AccountHelper.registerAccount. On success it opens the login screen with the same credentials.
 * initView gives each password field a checkbox that toggles whether its text is shown.
 */
package com.rensatra.app.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import app.account.AccountHelper;
import app.account.Notifier;
import app.base.BaseFragment;

import com.app.rjeye.R;

public class Activity_0604_RegisterByAccountFragment extends BaseFragment {
    @BindView(R.id.id_0604_et_email)
    public EditText etEmail;
    @BindView(R.id.id_0604_et_pwd)
    public EditText etPwd;
    @BindView(R.id.id_0604_cb_eye)
    public CheckBox cbEye;
    @BindView(R.id.id_0604_et_conpwd)
    public EditText etConpwd;
    @BindView(R.id.id_0604_cb_eye1)
    public CheckBox cbEye1;

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_fragment_register_by_account;
    }

    @OnClick(R.id.id_0604_btn_register)
    public void onViewClicked() {
        final String account = etEmail.getText().toString();
        final String password = etPwd.getText().toString();

        // Accepts 6 to 30 characters inclusive: 5 characters fails with the format toast and 30
        // passes.
        if (!(password.length() >= 6 && password.length() <= 30)) {
            showToast(R.string.device_pwd_format_string_error);
            return;
        }
        // Runs after the length check, so a short password reports the format error even when the
        // two fields differ.
        if (!etPwd.getText().toString().equals(etConpwd.getText().toString())) {
            showToast(R.string.pwd_not_same_string_error);
            return;
        }
        showLoading();
        // The account string fills two argument positions, and the last three are empty strings.
        AccountHelper.registerAccount(account, password, account, "", "", "",
                new Notifier.ResultCallback<Integer, Integer>() {
                    @Override
                    public void onFailure(Integer error) {
                        // Each callback clears the loading state first, then toasts the integer
                        // the helper returned.
                        dismissLoading();
                        showToast(error);
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        dismissLoading();
                        showToast(data);

                        // Hands the typed account and password to the login screen, then finishes
                        // the host activity so that going back does not reopen this form.
                        Activity_0604_UserLoginActivity.launch(getActivity(), 2, account, password,"");
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The cursor position is saved before the transformation method is swapped and
                // restored after, so toggling visibility leaves the cursor in place.
                int index = etPwd.getSelectionStart();
                if (b) {
                    // Checked shows the typed characters, and unchecked masks them.
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPwd.setSelection(index);
            }
        });
        cbEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int index = etConpwd.getSelectionStart();
                if (b) {
                    etConpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etConpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etConpwd.setSelection(index);
            }
        });
    }
}
