package com.Player.web.websocket;

import android.content.Context;

import app.client.core.ConnectionConfig;
import app.device.AppHelper;
import app.client.core.PasswordCodec;

import java.io.Serializable;

public class Rextra implements Serializable {

	public String k;
	public String t ;
	/**
	 * @param context 上下文对象
	 * @param childId 子账号id
	 * @param CMDType CMD类别
	 * @param sessionId Session Id
	 * @param Password 用户密码
	 */
	public Rextra(Context context, int childId, int CMDType, String sessionId, String Password) {
		t=String.valueOf(System.currentTimeMillis());
		// signature over session, client, device and request data
		k = PasswordCodec.buildEncryptedRequest(sessionId,
				ConnectionConfig.clientVersion,
				AppHelper.getDeviceId(context),
				Password,
				ConnectionConfig.protocolVersion,
				ConnectionConfig.appId,
				String.valueOf(childId), t,
				String.valueOf(CMDType));
		
	}
	
}
