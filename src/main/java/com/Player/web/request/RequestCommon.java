/*
 * Generic request envelope of a Header and a body of type T; toJsonString writes both out through
 * fastjson, keyed h and b.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestCommon<T> implements Serializable {

	public Header h;
	public T b;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
