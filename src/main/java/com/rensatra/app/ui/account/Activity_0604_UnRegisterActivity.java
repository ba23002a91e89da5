/*
 * Lets a signed-in user delete their account after confirming in a dialog and re-entering the
 * password. A checkbox switches the password field between plain and masked text. Pressing next
 * opens a confirm dialog. On confirm, the typed password is checked against AccountHelper.password
 * before unregisterAccount is called. Success clears all notifications, restarts the app at the
 * login screen in a fresh task and clears the session; failure only shows the returned message.
 */
package com.rensatra.app.ui.account;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.account.AccountHelper;
import app.account.Notifier;
import app.dialog.ConfirmDialog;

import core.app.session.Session;

public class Activity_0604_UnRegisterActivity extends Activity_0604_WithBackActivity {
	@BindView(R.id.id_0604_et_pwd)
	public EditText m0604_etPwd;//确认密码
	@BindView(R.id.id_0604_cb_eye)
	public CheckBox m0604_cbEye;
	@BindView(R.id.id_0604_next_btn)
	public Button m0604_next_btn;

	@Override
	public int getLayoutId() {
		return R.layout.aa_layout_0604_activity_unregister;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		//密码是否可见
		m0604_cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The cursor is saved before the switch because replacing the transformation
				// method moves the cursor.
				int selectionStart = m0604_etPwd.getSelectionStart();
				if (isChecked) {
					//设置EditText的文本为可见的
					m0604_etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					//设置EditText的文本为隐藏的
					m0604_etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				//切换后恢复EditText光标位置
				m0604_etPwd.setSelection(selectionStart);
			}
		});

	}

	@OnClick(R.id.id_0604_next_btn)
	public void logoutUserAccount(View m0604_next_btn) {
		// The password is read only when the user confirms, not when next is pressed, so an empty
		// field still opens the dialog.
		ConfirmDialog unregisterDialog = new ConfirmDialog.ConfirmDialogBuilder()
				.setTitle(getString(R.string.important_string_reminder))
				.setMessage(getString(R.string.unregisted_string_account_tip))
				.setCancelable(false).setShowCancelButton(true)
				.build();
		unregisterDialog.setListener(new ConfirmDialog.ConfirmListener() {

			@Override
			public void onConfirm() {
				// unregisterAccount is reached only when the field is non-empty and matches the
				// stored password exactly; either failed check shows a toast and leaves the dialog
				// flow without loading.
				if(TextUtils.isEmpty(m0604_etPwd.getText().toString())){
					showToast2(R.string.please_input_string_pwd);
					return;
				}
				// String.equals is case-sensitive and counts leading or trailing spaces, so "abc "
				// does not match "abc".
				if(!m0604_etPwd.getText().toString().equals(AccountHelper.password)){
					showToast2(R.string.password_string_error);
					return;
				}
				// Both callbacks call dismissLoading, so the indicator is cleared on success and
				// on failure alike.
				showLoading();
				AccountHelper.unregisterAccount(getActivity(), new Notifier.ResultCallback<Integer, Integer>(){
					@Override
					public void onSuccess(Integer resultObj) {
						dismissLoading();
						// resultObj is handed to showToast2 the same way as the R.string ids
						// above.
						showToast2(resultObj);

						// 清除所有通知
						NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
						if (null != nm) {
							nm.cancelAll();
						}
						Intent intent = new Intent(getActivity(), Activity_0604_UserLoginActivity.class);
						// NEW_TASK together with CLEAR_TASK removes every activity in the task,
						// including this one, so Back cannot return to the deleted account's
						// screens.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						Session.getInstance().clear();
					}

					@Override
					public void onFailure(Integer errorCode) {
						dismissLoading();
						showToast2(errorCode);
					}
				});
			}

			@Override
			public void onCancel() {

			}
		});
		unregisterDialog.show(getSupportFragmentManager(), TAG);

	}

}
