/*
 * Carries one account's login details and persists a single copy as JSON in LocalStore under the
 * "loginInfoSingle" key. Constructors of growing length fill the same public fields, which also
 * have getter and setter pairs. setUserInfo writes or clears the stored copy, and the two
 * getUserInfo overloads read it back, the second also dropping a copy whose saveKey does not
 * match. getFullName picks the account identity according to isLocalMode.
 */
package com.Player.web.response;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import app.client.core.ConnectionConfig;
import app.client.core.LocalStore;
import app.client.core.PasswordCodec;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户信息.
 * 
 * @fileName : UserInfo
 */
public class UserInfo implements Serializable {

	public String userName = ""; // 用户名/userObjectId
	public String password = ""; // 密码
	public String dev_token = "";// 反馈值
	/**
	 * Decides which branch getFullName takes.
	 */
	public boolean isLocalMode = false; // true：本地登录；false：远程登录
	public String areaCode = "";
	/**
	 * Unlike the other strings this starts as null, so it stays null after any constructor that
	 * does not take an email.
	 */
	public String email;
	public boolean isAuto = false;  //是否是自动登录的
	public String sessionId = "";
	/**
	 * Compared by getUserInfo(Context, String); a stored record holding a different value is
	 * erased when read.
	 */
	public String saveKey = "";//保存的唯一标志
	public String open_id = "";
	public String open_user = "";
	public int loginType;// 登录方式.
	public String user_id = "";
	/**
	 * Starts empty and no constructor fills it, so it holds only what is added after creation.
	 */
	public Map<Object,Object> extras = new HashMap<>();//扩展字段




	
	public String getOpen_user() {
		return open_user;
	}

	public void setOpen_user(String open_user) {
		this.open_user = open_user;
	}

	public String getOpen_id() {
		return open_id;
	}

	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAreaCode() {
		return areaCode;
	}
	
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean isLocalMode() {
		return isLocalMode;
	}

	public void setLocalMode(boolean isLocalMode) {
		this.isLocalMode = isLocalMode;
	}

	public String getDev_token() {
		return dev_token;
	}
	public void setDev_token(String dev_token) {
		this.dev_token = dev_token;
	}
	public boolean isAuto() {
		return isAuto;
	}

	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
	}

	public String getSaveKey() {
		return saveKey;
	}

	public void setSaveKey(String saveKey) {
		this.saveKey = saveKey;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	
	
	/**
	 * 获取完整的用户名字
	 * 
	 * @return String
	 */
	public String getFullName() {
		// Remote accounts join areaCode and userName with no separator, e.g. "1" and "5550100"
		// give "15550100"; a null part becomes the text "null".
		if(!isLocalMode){
		return getAreaCode() + getUserName();
		}else{
			// Local mode ignores the stored names and builds the id from ConnectionConfig values
			// only.
			return PasswordCodec.buildUid(ConnectionConfig.clientVersion, ConnectionConfig.protocolVersion, ConnectionConfig.appId);
		}
	}
	
	public UserInfo() {
		super();
	}
	public static UserInfo getUserInfo(Context context){
		UserInfo OldUserInfo = null;
		try {
			// Any parse failure is swallowed and null is returned; the stored JSON is left as it
			// is.
			OldUserInfo = JSON.parseObject(LocalStore.getString2(context, "loginInfoSingle", ""), UserInfo.class);
		} catch (Exception e) {
		}
		return OldUserInfo;
	}
	public static void setUserInfo(Context context,UserInfo UserInfo){
	   if(UserInfo != null){
		 LocalStore.putString(context, "loginInfoSingle", JSON.toJSONString(UserInfo));
	   }else{
		   // Writing null clears the saved account, so later reads find nothing to parse.
		   LocalStore.putString(context, "loginInfoSingle", null);
	   }
	}
	
	public static UserInfo getUserInfo(Context context,String saveKey){
		UserInfo OldUserInfo = null;
		try {
			OldUserInfo = JSON.parseObject(LocalStore.getString2(context, "loginInfoSingle", ""), UserInfo.class);
			// A stored saveKey that is null makes equals throw; the catch then returns the parsed
			// record without clearing it. A null argument against a non-null stored key counts as
			// a mismatch and erases the record.
			if(OldUserInfo != null && !OldUserInfo.saveKey.equals(saveKey)){
				setUserInfo(context,null);
				return null;
			}
		} catch (Exception e) {
		}
		return OldUserInfo;
	}

	/**
	 * Fields not passed here keep their defaults: empty strings, false, loginType 0 and email
	 * null.
	 */
	public UserInfo(String userName, String password, String dev_token,
			boolean isLocalMode) {
		super();
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
	}

	public UserInfo(String email,String areaCode, String userName, String password,
					String dev_token, boolean isLocalMode) {
		super();
		this.email = email;
		this.areaCode = areaCode;
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
	}

	public UserInfo(String email,String areaCode,String userName, String password,
			String dev_token, boolean isLocalMode, boolean isAuto) {
		super();
		this.email = email;
		this.areaCode = areaCode;
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
		this.isAuto = isAuto;
	}

	public UserInfo(String email,String areaCode,String userName, String password,
			String dev_token, boolean isLocalMode, boolean isAuto, String sessionId) {
		super();
		this.email = email;
		this.areaCode = areaCode;
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
		this.isAuto = isAuto;
		this.sessionId = sessionId;
	}

	public UserInfo(String email,String areaCode,String userName, String password,
			String dev_token, boolean isLocalMode, boolean isAuto, String sessionId,String saveKey) {
		super();
		this.email = email;
		this.areaCode = areaCode;
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
		this.isAuto = isAuto;
		this.sessionId = sessionId;
		this.saveKey = saveKey;
	}

	/**
	 * The only constructor that sets open_id, open_user and loginType; saveKey comes last, after
	 * loginType.
	 */
	public UserInfo(String email,String areaCode, String userName, String password, String dev_token, boolean isLocalMode, boolean isAuto, String sessionId, String open_id, String open_user, int loginType, String saveKey) {
		this.email = email;
		this.areaCode = areaCode;
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
		this.isAuto = isAuto;
		this.sessionId = sessionId;
		this.open_id = open_id;
		this.open_user = open_user;
		this.loginType = loginType;
		this.saveKey = saveKey;
	}


}
