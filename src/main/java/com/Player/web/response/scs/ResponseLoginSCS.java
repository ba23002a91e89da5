/*
 * Adds a LoginPayload to the common response fields, and toJsonString serializes the whole object
 * to JSON with fastjson.
 */
package com.Player.web.response.scs;

import com.Player.web.response.ResponseCommon;
import com.alibaba.fastjson.JSON;

import app.protocol.message.LoginPayload;

import java.io.Serializable;

public class ResponseLoginSCS extends ResponseCommon implements Serializable {

	public LoginPayload loginResult;

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
