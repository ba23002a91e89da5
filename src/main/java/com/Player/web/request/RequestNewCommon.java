/*
 * Pairs a tag, empty by default, with a dictionary request, and toJsonString serializes both
 * together.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import app.data.DictionaryRequestData;

import java.io.Serializable;

/**
 * 服务器新系列入口请求信息.
 */
public class RequestNewCommon implements Serializable{
	
	public String tag="";
	public DictionaryRequestData request;
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
