/*
 * Keeps process-wide connection and playback settings in one lazily created Option instance,
 * reached through static getters and setters that each call getInstance. A static application
 * Context, set by setContext, lets setOptionInfo and getOptionInfo write and read a JSON copy of
 * an Option under the "Options" key in LocalStore. The stored copy and the live instance are
 * separate: reading the copy does not replace the instance, and setters change only the instance
 * until it is passed to setOptionInfo. clearLastOptionInfo resets both.
 */
package com.Player.web.websocket;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import app.client.core.LocalStore;

import java.io.Serializable;

public class Option implements Serializable {
	/**
	 * Static, so Java serialization of an Option skips it; it must be set through setContext
	 * before any LocalStore access below.
	 */
	public static Context context;
	/**
	 * Created on the first getInstance call and dropped by clearLastOptionInfo; static, so not
	 * part of a serialized Option.
	 */
	private static Option instance;

	/**
	 * Private, so outside code reaches the shared instance through getInstance.
	 */
	private Option() {

	}

	public static Option getInstance() {
		// After clearLastOptionInfo the next call builds a fresh Option holding the field defaults
		// below, so earlier setter values are gone.
		if (instance == null) {
			instance = new Option();
		}
		return instance;
	}

	public static void clearLastOptionInfo() {
		// Nulling the instance first means the next static accessor starts from defaults; the
		// stored JSON copy is then cleared as well.
		instance = null;
		Option.setOptionInfo(null);
	}
	
	public static void setOptionInfo(Option Option) {
		if (context == null) {
			try {
				throw new NullPointerException("context is null");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A null argument writes null under "Options", which is how clearLastOptionInfo erases the
		// stored copy.
		if (Option != null) {
			LocalStore.putString(context, "Options",
					JSON.toJSONString(Option));
		} else {
			LocalStore.putString(context, "Options", null);
		}
	}

	public static Option getOptionInfo() {
		Option Option = null;
		try {
			// Returns a new object parsed from the stored JSON, or null if parsing throws; the
			// shared instance is not updated, so the static getters keep returning the live
			// instance's values.
			Option = JSON.parseObject(LocalStore.getString2(context,
					"Options", ""), Option.class);
		} catch (Exception e) {
		}
		return Option;
	}

	public static void setContext(Context context) {
		// Only the application context is kept, so the static reference does not tie the settings
		// to a shorter-lived component; a null argument throws here.
		Option.context = context.getApplicationContext();
	}

	/**
	 * These instance fields hold the values a fresh instance starts with; each static accessor
	 * reads or writes them on the shared instance.
	 */
	private String ipAddress = "";
	/**
	 * No initializer, so this is null until set, unlike the other strings that start empty.
	 */
	private String aHost;
	private String aClientId = "";
	private String aCustomFlag = "";
	private String aClientVer = "";
	private String aClientTime = "";

	private String sBackDoMainIp = "";

	private String client_token = "";
	/**
	 * Ports, language id and email_active start at 0 until set.
	 */
	private int aPort;
	private int aLangId;
	private int email_active;
	private boolean useHttps = false; // 能否连接基于HTTPS协议的服务器(与应用相关) (默认为false)
	private boolean isAppointServer = false;// 是否指定服务器地址登录
	private String AppointAuthServer = "";
	private boolean isAppointAuthServer = false;// 是否指定认证服务器地址登录
	private boolean localLogin;
	private boolean needEncryp = false;
	private boolean isLoginHandlerBackServer = false;// 是否用登陆返回的服务器
	private boolean isSuportLocalAlarmPush = false;
	private boolean isWebSocket = false;
	private boolean isKeDaDev = false;
	/**
	 * Starts true; its companion UMID_MAX_LENGTH starts at 32.
	 */
	private boolean limitUmidLength = true; // 是否限制umid长度
	private String SESSION_ID = "";
	private String ustServerAddress = "";
	private int ustServerPort = 8300;
	private int UMID_MAX_LENGTH = 32; // umid 最大长度
	private int decodeCpuNums = 2;
	
	private int LostFrameMax = 75; // 支持的最大丢帧数
	private int LoseYuvMax = 10; // 支持的最大丢包数
	/**
	 * 30 * 1000 evaluates to 30000.
	 */
	private int CONNECT_OUTTIME = 30 * 1000; // 连接的超时时间

	private boolean WebRTC_enbaleUse = false;// 是否支持WebRTC

	// ///////////////////////////////////////////////////////////////////////
	// /////////////////////////Getter and Setter/////////////////////////////
	// ///////////////////////////////////////////////////////////////////////
	public static int getEmail_active() {
		// Like every accessor here this goes through getInstance, so a read after
		// clearLastOptionInfo creates a fresh instance and returns its default.
		return getInstance().email_active;
	}

	public static void setEmail_active(int email_active) {
		getInstance().email_active = email_active;
	}

	public static String getaHost() {
		return getInstance().aHost;
	}

	public static void setaHost(String aHost) {
		getInstance().aHost = aHost;
	}

	public static int getaPort() {
		return getInstance().aPort;
	}

	public static void setaPort(int aPort) {
		getInstance().aPort = aPort;
	}

	public static String getaCustomFlag() {
		return getInstance().aCustomFlag;
	}

	public static void setaCustomFlag(String aCustomFlag) {
		getInstance().aCustomFlag = aCustomFlag;
	}

	public static String getaClientVer() {
		return getInstance().aClientVer;
	}

	public static void setaClientVer(String aClientVer) {
		getInstance().aClientVer = aClientVer;
	}

	public static String getaClientTime() {
		return getInstance().aClientTime;
	}

	public static void setaClientTime(String aClientTime) {
		getInstance().aClientTime = aClientTime;
	}

	public static String getIpAddress() {
		return getInstance().ipAddress;
	}

	public static void setIpAddress(String ipAddress) {
		getInstance().ipAddress = ipAddress;
	}

	public static int getaLangId() {
		return getInstance().aLangId;
	}

	public static void setaLangId(int aLangId) {
		getInstance().aLangId = aLangId;
	}

	public static boolean isLocalLogin() {
		return getInstance().localLogin;
	}

	public static void setLocalLogin(boolean localLogin) {
		getInstance().localLogin = localLogin;
	}

	public static boolean isUseHttps() {
		return getInstance().useHttps;
	}

	public static void setUseHttps(boolean useHttps) {
		getInstance().useHttps = useHttps;
	}

	public static String getsBackDoMainIp() {
		return getInstance().sBackDoMainIp;
	}

	public static void setsBackDoMainIp(String sBackDoMainIp) {
		getInstance().sBackDoMainIp = sBackDoMainIp;
	}

	public static boolean isNeedEncryp() {
		return getInstance().needEncryp;
	}

	public static void setNeedEncryp(boolean needEncryp) {
		getInstance().needEncryp = needEncryp;
	}

	public static boolean isAppointServer() {
		return getInstance().isAppointServer;
	}

	public static void setAppointServer(boolean isAppointServer) {
		getInstance().isAppointServer = isAppointServer;
	}

	public static boolean isLoginHandlerBackServer() {
		return getInstance().isLoginHandlerBackServer;
	}

	public static void setIsLoginHandlerBackServer(
			boolean isLoginHandlerBackServer) {
		getInstance().isLoginHandlerBackServer = isLoginHandlerBackServer;
	}

	public static int getLostFrameMax() {
		return getInstance().LostFrameMax;
	}

	public static void setLostFrameMax(int lostFrameMax) {
		getInstance().LostFrameMax = lostFrameMax;
	}

	public static int getLoseYuvMax() {
		return getInstance().LoseYuvMax;
	}

	public static void setLoseYuvMax(int loseYuvMax) {
		getInstance().LoseYuvMax = loseYuvMax;
	}

	public static int getCONNECT_OUTTIME() {
		return getInstance().CONNECT_OUTTIME;
	}

	public static void setCONNECT_OUTTIME(int connectOutTime) {
		// Stored as given with no range check; the default is 30000.
		getInstance().CONNECT_OUTTIME = connectOutTime;
	}

	public static boolean isWebSocket() {
		return getInstance().isWebSocket;
	}

	public static void setWebSocket(boolean isWebSocket) {
		getInstance().isWebSocket = isWebSocket;
	}

	public static String getAppointAuthServer() {
		return getInstance().AppointAuthServer;
	}

	/**
	 * setAppointAuthServer is overloaded: the String form sets the auth server address, the
	 * boolean form sets isAppointAuthServer.
	 */
	public static void setAppointAuthServer(String appointAuthServer) {
		getInstance().AppointAuthServer = appointAuthServer;
	}

	public static boolean isAppointAuthServer() {
		return getInstance().isAppointAuthServer;
	}

	public static void setAppointAuthServer(boolean isAppointAuthServer) {
		getInstance().isAppointAuthServer = isAppointAuthServer;
	}

	public static boolean isSuportLocalAlarmPush() {
		return getInstance().isSuportLocalAlarmPush;
	}

	public static void setSuportLocalAlarmPush(boolean isSuportLocalAlarmPush) {
		getInstance().isSuportLocalAlarmPush = isSuportLocalAlarmPush;
	}

	public static String getaClientId() {
		return getInstance().aClientId;
	}

	public static void setaClientId(String aClientId) {
		getInstance().aClientId = aClientId;
	}

	public static String getClient_token() {
		return getInstance().client_token;
	}

	public static void setClient_token(String client_token) {
		getInstance().client_token = client_token;
	}

	public static boolean isKeDaDev() {
		return getInstance().isKeDaDev;
	}

	public static void setKeDaDev(boolean isKeDaDev) {
		getInstance().isKeDaDev = isKeDaDev;
	}

	public static boolean isLimitUmidLength() {
		return getInstance().limitUmidLength;
	}

	public static void setLimitUmidLength(boolean limitUmidLength) {
		getInstance().limitUmidLength = limitUmidLength;
	}

	public static String getSESSION_ID() {
		return getInstance().SESSION_ID;
	}

	public static void setSESSION_ID(String sESSION_ID) {
		getInstance().SESSION_ID = sESSION_ID;
	}

	public static String getUstServerAddress() {
		return getInstance().ustServerAddress;
	}

	public static void setUstServerAddress(String ustServerAddress) {
		getInstance().ustServerAddress = ustServerAddress;
	}

	public static int getUstServerPort() {
		return getInstance().ustServerPort;
	}

	public static void setUstServerPort(int ustServerPort) {
		getInstance().ustServerPort = ustServerPort;
	}

	public static int getUMID_MAX_LENGTH() {
		return getInstance().UMID_MAX_LENGTH;
	}

	public static void setUMID_MAX_LENGTH(int uMID_MAX_LENGTH) {
		getInstance().UMID_MAX_LENGTH = uMID_MAX_LENGTH;
	}
	
	/**
	 * Reads the WebRTC_enbaleUse field, whose name differs from this accessor's.
	 */
	public static boolean isWebRTCEnable() {
		return getInstance().WebRTC_enbaleUse;
	}

	public static void setWebRTCEnable(boolean WebRTC_enbaleUse) {
		getInstance().WebRTC_enbaleUse = WebRTC_enbaleUse;
	}

	public static int getDecodeCpuNums() {
		return getInstance().decodeCpuNums;
	}

	/**
	 * No range check; any int, including zero or a negative value, is stored as given.
	 */
	public static void setDecodeCpuNums(int decodeCpuNums) {
		getInstance().decodeCpuNums = decodeCpuNums;
	}

}
