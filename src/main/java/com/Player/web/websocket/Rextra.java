package com.Player.web.websocket;

import android.content.Context;

import app.client.core.ClientCore2;
import app.client.core.DeviceUtil;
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
		k = PasswordCodec.sign(sessionId,
				ClientCore2.clientVersion,
				DeviceUtil.getDeviceId(context),
				Password,
				ClientCore2.protocolVersion,
				ClientCore2.appId,
				String.valueOf(childId), t,
				String.valueOf(CMDType));
		
	}
	
}
