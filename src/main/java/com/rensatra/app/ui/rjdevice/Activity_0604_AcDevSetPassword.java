/*
 * Changes a device user's password. A Save click checks that the new and repeated entries match,
 * then a background thread calls setDevUser on the application's DeviceClient and posts a result
 * code to messageHandler. On success the handler finds the stored node by nodeId and rewrites its
 * saved configuration with the new password through ClientCore, then closes the screen once that
 * update replies. initView must run first, because it reads the intent extras and builds the
 * progress dialog that the handler dismisses.
 */
package com.rensatra.app.ui.rjdevice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Player.Source.TDevNodeInfor;
import com.Player.web.response.ResponseCommon;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.client.core.ClientCore;
import app.nodes.ToastUtil;
import app.device.PlayNodeUtils;
import app.player.DeviceClient;
import ui.dialog.ProgressDialog;

public class Activity_0604_AcDevSetPassword extends  Activity_0604_WithBackActivity implements View.OnClickListener ,View.OnFocusChangeListener{


	private Button actionButton;
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText againPasswordInput;
	private Button saveButton;

	private String currentId;
	private String nodeId;
	private String oldPassword;
	private String newPassword;
	public Activity_0604_MyApplication app;
	public ProgressDialog progressDialog;

	/**
	 * These are message codes for messageHandler, not SDK return values. Only CODE_REJECT_ACCESS
	 * (111) is passed through unchanged from the SDK result.
	 */
	public static final int CODE_SUCCESS = 2;
	public static final int CODE_FAILED = 3;
	public static final int CODE_REJECT_ACCESS = 111;

	private Class_0604_PlayNode playNode;
	

	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message message) {
			// The dialog is dismissed first, so it closes for every outcome.
			progressDialog.dismiss();
			final int code = message.what;
			if (code == CODE_FAILED) {
				ToastUtil.showToast(Activity_0604_AcDevSetPassword.this, R.string.modify_string_failed);
			} else if(code == CODE_REJECT_ACCESS) {
				ToastUtil.showToast(Activity_0604_AcDevSetPassword.this, R.string.string_NPC_D_MPI_MON_ERROR_REJECT_ACCESS);
			} else {
				ToastUtil.showToast(Activity_0604_AcDevSetPassword.this, R.string.modify_string_success);
				// Store the new password in the saved node configuration
				ClientCore clientCore = ClientCore.getInstance();
				// The node is looked up from the application's current node list using the nodeId
				// extra.
				playNode = PlayNodeUtils.findNodeByNodeId(app.getPlayNodes(), nodeId);
				// The saved connection parameters are unpacked so that the address, port, user and
				// stream type can be sent back unchanged, with only the password replaced by
				// newPassword.
				TDevNodeInfor tDevNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(playNode.getConnParams(),playNode.node.iConnMode);
				clientCore.updateNodeConfig(playNode.node.dwNodeId,playNode.getName(),playNode.node.iNodeType,playNode.node.id_type,
						playNode.node.usVendorId,tDevNodeInfor.pDevId,tDevNodeInfor.pAddress,tDevNodeInfor.devport,tDevNodeInfor.pDevUser,newPassword,0,
						tDevNodeInfor.streamtype,"",1,new Handler(){
							@Override
							public void handleMessage(Message msg) {
								ResponseCommon response =  (ResponseCommon) msg.obj;
								if(response!=null && response.h!=null){
									if(response.h.e != 200){
										String tip = " 修改设备设备失败!code="+response.h.e;
									}
								}else {
									String tip = " 修改设备设备失败! error=" + msg.what;
								}
								// Sets result -1 (RESULT_OK) and finishes after the update reply
								// arrives, whatever the reply contains.
								setResult(-1);
								Activity_0604_AcDevSetPassword.this.finish();

								super.handleMessage(msg);
							}
						});
			}
		}
	};
	
	@Override
	public int getLayoutId() {
		return R.layout.aa_layout_0604_ac_dev_set_password;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		
		// currentId identifies the device for setDevUser, and nodeId locates the stored node after
		// a success.
		currentId = getIntent().getStringExtra("currentId");
		nodeId = getIntent().getStringExtra("nodeId");
		app = (Activity_0604_MyApplication) getApplicationContext();
		oldPasswordInput = (EditText) findViewById(R.id.id_0604_old_password);
		newPasswordInput = (EditText) findViewById(R.id.id_0604_new_password);
		againPasswordInput = (EditText) findViewById(R.id.id_0604_again_password);
		oldPasswordInput.setOnFocusChangeListener(this);
		newPasswordInput.setOnFocusChangeListener(this);
		againPasswordInput.setOnFocusChangeListener(this);
		
		saveButton = (Button) findViewById(R.id.id_0604_btnSave);
		saveButton.setOnClickListener(this);
		
		progressDialog = new ProgressDialog(Activity_0604_AcDevSetPassword.this);
		progressDialog.setMessage(R.string.modify_string_pass);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_0604_btnSave) {
			String pwd = newPasswordInput.getText().toString();
			String pwdAgain = againPasswordInput.getText().toString();
			// The match compares untrimmed text, but the values stored below are trimmed. For
			// example, "abc " and "abc" fail this check even though both trim to "abc".
			if (pwd.equals(pwdAgain)) {
				progressDialog.show();
				// These fields are read later by the worker thread and then by the success
				// handler.
				this.oldPassword = oldPasswordInput.getText().toString().trim();
				this.newPassword = newPasswordInput.getText().toString().trim();

				new Thread() {
					@Override
					public void run() {
						DeviceClient deviceClient = app.getSdkInstance();
						String userName = getIntent().getStringExtra("devuser");
						int result = deviceClient.setDevUser(currentId, userName, oldPassword, newPassword);
						// A result of 1 maps to CODE_SUCCESS and 111 maps to CODE_REJECT_ACCESS.
						// Any other value, such as 0, becomes CODE_FAILED.
						if (result == 1)
							messageHandler.sendEmptyMessage(CODE_SUCCESS);
						else if(result == CODE_REJECT_ACCESS) {
							messageHandler.sendEmptyMessage(CODE_REJECT_ACCESS);
						} else
							messageHandler.sendEmptyMessage(CODE_FAILED);
					}

				}.start();
			}else{
				// On a mismatch, no thread starts and the dialog is not shown.
				Toast.makeText(this, getResources().getString(R.string.pwd_not_same_string_error), Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
}
