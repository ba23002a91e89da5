/*
 * Turns caller arguments into JSON request strings for a remote service, with one static method
 * per request kind and no state of its own. Most methods fill a body object from their parameters,
 * attach a Header whose i is the caller's msgId and whose v and, in most cases, s are read from
 * the static ClientCore.defaultLimit and ClientCore.sessionId at call time, then return the
 * object's toJsonString result. A few methods work differently. The dictionary builders parse JSON
 * text from the caller. The login, register, password-recovery, SMS and server lookups leave s
 * unset. The file queries take the session as a parameter. The device-user clearing request signs
 * and encrypts its payload before wrapping it. Account password arguments pass through
 * PasswordCodec before they reach a body.
 */
package app.client.core;

import android.text.TextUtils;

import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestAddAdvice;
import com.Player.web.request.RequestAddAdviceBody;
import com.Player.web.request.RequestAddDev;
import com.Player.web.request.RequestAddDevBody;
import com.Player.web.request.RequestAddDeviceShareInfo;
import com.Player.web.request.RequestAddDeviceShareInfoBody;
import com.Player.web.request.RequestAddRoom;
import com.Player.web.request.RequestAddRoomBody;
import com.Player.web.request.RequestAddSence;
import com.Player.web.request.RequestAddSenceBody;
import com.Player.web.request.RequestAlarmSetting;
import com.Player.web.request.RequestAlarmSettingBody;
import com.Player.web.request.RequestBanner;
import com.Player.web.request.RequestBannerBody;
import com.Player.web.request.RequestBaseDictionary;
import com.Player.web.request.RequestBatchQueryFileUrl;
import com.Player.web.request.RequestBatchQueryFileUrlBody;
import com.Player.web.request.RequestClearUserByDeviceId;
import com.Player.web.request.RequestClearUserByDeviceIdBody;
import com.Player.web.request.RequestCommon;
import com.Player.web.request.RequestDeleteAlarm;
import com.Player.web.request.RequestDeleteAlarmBody;
import com.Player.web.request.RequestDeleteDev;
import com.Player.web.request.RequestDeleteDevBody;
import com.Player.web.request.RequestDeleteDeviceCloudStorage;
import com.Player.web.request.RequestDeleteDeviceCloudStorageBody;
import com.Player.web.request.RequestDeleteRooms;
import com.Player.web.request.RequestDevList;
import com.Player.web.request.RequestDevListBody;
import com.Player.web.request.RequestDevNodeOrder;
import com.Player.web.request.RequestDevNodeOrderBody;
import com.Player.web.request.RequestDevShareInfo;
import com.Player.web.request.RequestDevShareInfoBody;
import com.Player.web.request.RequestDevState;
import com.Player.web.request.RequestDevStateBody;
import com.Player.web.request.RequestDeviceSuperPasswordInfo;
import com.Player.web.request.RequestDeviceSuperPasswordInfoBody;
import com.Player.web.request.RequestEditRoom;
import com.Player.web.request.RequestEditRoomBody;
import com.Player.web.request.RequestEditSence;
import com.Player.web.request.RequestEditSenceBody;
import com.Player.web.request.RequestFileDetail;
import com.Player.web.request.RequestFileDetailBody;
import com.Player.web.request.RequestFileList;
import com.Player.web.request.RequestFileListBody;
import com.Player.web.request.RequestFindPwd;
import com.Player.web.request.RequestFindPwdBody;
import com.Player.web.request.RequestGetDevcieLastVersion;
import com.Player.web.request.RequestGetDevcieLastVersionBody;
import com.Player.web.request.RequestGetDeviceCloudStorage;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.RequestGetDeviceHtmlMsg;
import com.Player.web.request.RequestGetDeviceHtmlMsgBody;
import com.Player.web.request.RequestGetDevicePayMsg;
import com.Player.web.request.RequestGetDevicePayMsgBody;
import com.Player.web.request.RequestGetDeviceShareInfo;
import com.Player.web.request.RequestGetDeviceShareInfoBody;
import com.Player.web.request.RequestGetPublicAccountInfo;
import com.Player.web.request.RequestGetPublicAccountInfoBody;
import com.Player.web.request.RequestGetServerList;
import com.Player.web.request.RequestGetServerListBody;
import com.Player.web.request.RequestLogin;
import com.Player.web.request.RequestLoginBody;
import com.Player.web.request.RequestLoginThirdParty;
import com.Player.web.request.RequestLoginThirdPartyBody;
import com.Player.web.request.RequestLogout;
import com.Player.web.request.RequestLogoutBody;
import com.Player.web.request.RequestLogoutUserAccount;
import com.Player.web.request.RequestLogoutUserAccountBody;
import com.Player.web.request.RequestModifyDev;
import com.Player.web.request.RequestModifyDevBody;
import com.Player.web.request.RequestModifyDevBodyNum;
import com.Player.web.request.RequestModifyDevNum;
import com.Player.web.request.RequestModifyPwd;
import com.Player.web.request.RequestModifyPwdBody;
import com.Player.web.request.RequestNewBaseDictionary;
import com.Player.web.request.RequestPushSetting;
import com.Player.web.request.RequestPushSettingBody;
import com.Player.web.request.RequestQueryAlarm;
import com.Player.web.request.RequestQueryAlarmBody;
import com.Player.web.request.RequestQueryAlarmSetting;
import com.Player.web.request.RequestQueryAlarmSettingBody;
import com.Player.web.request.RequestQueryUserInfo;
import com.Player.web.request.RequestQueryUserInfoBody;
import com.Player.web.request.RequestQueryUserPush;
import com.Player.web.request.RequestQueryUserPushBody;
import com.Player.web.request.RequestRefreshSession;
import com.Player.web.request.RequestRegist;
import com.Player.web.request.RequestRegistBody;
import com.Player.web.request.RequestResetPassword;
import com.Player.web.request.RequestResetPasswordBody;
import com.Player.web.request.RequestSearchAddressByParam;
import com.Player.web.request.RequestSearchAddressByParamBody;
import com.Player.web.request.RequestSendEmailCode;
import com.Player.web.request.RequestSendEmailCodeBody;
import com.Player.web.request.RequestSendSMS;
import com.Player.web.request.RequestSendSMSBody;
import com.Player.web.request.RequestServer;
import com.Player.web.request.RequestSetUserInfo;
import com.Player.web.request.RequestSetUserInfoBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.data.DictionaryRequestData;
import app.data.RoomIdsData;
import app.data.ServerRequestData;

import java.util.List;
import java.util.Locale;

/**
 * The class holds only static builders and caches nothing, so each call allocates fresh request,
 * body and Header objects. Each call also reflects ClientCore's static values as they are at that
 * moment, so a request built before ClientCore.sessionId changes keeps the older value.
 */
public class RequestBuilder {
	/**
	 * All seven body fields are copied straight from the arguments with no defaults or checks, so
	 * null strings and zero ints are passed on exactly as given.
	 */
	public static String getDeviceHtmlMsgRequest(int msgId, String key, String dev_id, String user_id, String user_passwd, int channel, int expire_time, int stream) {
		RequestGetDeviceHtmlMsg requestGetDeviceHtmlMsg = new RequestGetDeviceHtmlMsg();
		RequestGetDeviceHtmlMsgBody requestGetDeviceHtmlMsgBody = new RequestGetDeviceHtmlMsgBody();
		requestGetDeviceHtmlMsgBody.key = key;
		requestGetDeviceHtmlMsgBody.dev_id = dev_id;
		requestGetDeviceHtmlMsgBody.channel = channel;
		requestGetDeviceHtmlMsgBody.stream = stream;
		requestGetDeviceHtmlMsgBody.user_id = user_id;
		requestGetDeviceHtmlMsgBody.user_passwd = user_passwd;
		requestGetDeviceHtmlMsgBody.expire_time = expire_time;
		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestGetDeviceHtmlMsg.h = header;
		requestGetDeviceHtmlMsg.b = requestGetDeviceHtmlMsgBody;

		return requestGetDeviceHtmlMsg.toJsonString();
	}

	/**
	 * enter_id, model and client_lang go into the body unchanged. client_lang is an int code
	 * chosen by the caller; it is not derived from the device locale the way
	 * newBaseDictionaryRequest derives its language.
	 */
	public static String getDevLastVersionRequest(int msgId, String enter_id, String model, int client_lang) {
		RequestGetDevcieLastVersion requestGetDevcieLastVersion = new RequestGetDevcieLastVersion();
		RequestGetDevcieLastVersionBody requestGetDevcieLastVersionBody = new RequestGetDevcieLastVersionBody();
		requestGetDevcieLastVersionBody.enter_id = enter_id;
		requestGetDevcieLastVersionBody.model = model;
		requestGetDevcieLastVersionBody.client_lang = client_lang;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestGetDevcieLastVersion.h = header;
		requestGetDevcieLastVersion.b = requestGetDevcieLastVersionBody;

		return requestGetDevcieLastVersion.toJsonString();
	}

	/**
	 * The devs list is placed in the body as passed, and an empty list still yields a complete
	 * request.
	 */
	public static String getDevicePayMsgRequest(int msgId, List<String> devs) {
		RequestGetDevicePayMsg requestGetDevicePayMsg = new RequestGetDevicePayMsg();
		RequestGetDevicePayMsgBody body = new RequestGetDevicePayMsgBody();
		body.devs = devs;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestGetDevicePayMsg.h = header;
		requestGetDevicePayMsg.b = body;

		return requestGetDevicePayMsg.toJsonString();
	}

	/**
	 * notice_type, mac, time, email, phone_area and phone go into the body without validation. The
	 * header takes the shared session id like most builders here.
	 */
	public static String deviceSuperPasswordInfoRequest(int msgId, int notice_type, String mac, String time, String email, String phone_area, String phone) {
		RequestDeviceSuperPasswordInfo requestDeviceSuperPasswordInfo = new RequestDeviceSuperPasswordInfo();
		RequestDeviceSuperPasswordInfoBody requestDeviceSuperPasswordInfoBody = new RequestDeviceSuperPasswordInfoBody();
		requestDeviceSuperPasswordInfoBody.notice_type = notice_type;
		requestDeviceSuperPasswordInfoBody.mac = mac;
		requestDeviceSuperPasswordInfoBody.time = time;
		requestDeviceSuperPasswordInfoBody.email = email;
		requestDeviceSuperPasswordInfoBody.phone_area = phone_area;
		requestDeviceSuperPasswordInfoBody.phone = phone;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestDeviceSuperPasswordInfo.b = requestDeviceSuperPasswordInfoBody;
		requestDeviceSuperPasswordInfo.h = header;

		return requestDeviceSuperPasswordInfo.toJsonString();
	}

	/**
	 * Unlike most builders, the header's s comes from the session argument instead of
	 * ClientCore.sessionId, so the caller decides which session the file query is sent under.
	 */
	public static String fileDetailRequest(int msgId, String session, String file_id, int check_sub_file, int schema) {
		RequestFileDetail request = new RequestFileDetail();
		RequestFileDetailBody body = new RequestFileDetailBody();
		body.file_id = file_id;
		body.check_sub_file = check_sub_file;
		body.schema = schema;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = session;
		request.b = body;
		request.h = header;

		return request.toJsonString();
	}

	/**
	 * As in fileDetailRequest, s comes from the session parameter. start_time and end_time are
	 * strings in whatever format the caller supplies.
	 */
	public static String fileListRequest(int msgId, String session, int file_type, String umid_id, int channel, int check_sub_file, String start_time, String end_time, int schema) {
		RequestFileList request = new RequestFileList();
		RequestFileListBody body = new RequestFileListBody();
		body.channel = channel;
		body.check_sub_file = check_sub_file;
		body.schema = schema;
		body.file_type = file_type;
		body.umid_id = umid_id;
		body.start_time = start_time;
		body.end_time = end_time;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = session;
		request.b = body;
		request.h = header;
		return request.toJsonString();
	}

	/**
	 * Builds a dictionary lookup that carries no Header at all. The params text is parsed with
	 * fastjson JSON.parse, so it must be valid JSON text, and the parsed value (object, array or
	 * scalar) becomes the request's params.
	 */
	public static String newBaseDictionaryRequest(String dictKey, String params, String dictSource, String language) {
		RequestNewBaseDictionary newBaseDictionary = new RequestNewBaseDictionary();
		newBaseDictionary.params = JSON.parse(params);

		DictionaryRequestData request = new DictionaryRequestData();
		request.key = dictKey;
		request.source = dictSource;
		// appId comes from the static ConnectionConfig.appId, read at call time.
		request.appId = ConnectionConfig.appId;

		// Only a null or empty language triggers the locale fallback; any non-empty caller value
		// is sent unchanged.
		if (TextUtils.isEmpty(language)) {
			// A default locale of en_US gives "en" and zh_CN gives "zh-CN". zh_TW, zh_HK, or zh
			// with an empty country all give "zh-TW", because any Chinese locale whose country is
			// not CN falls into the inner branch.
			if (!"zh".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
				language = Locale.getDefault().getLanguage();
			} else {
				if (!"CN".equalsIgnoreCase(Locale.getDefault().getCountry())) {
					language = "zh-TW";
				} else {
					language = "zh-CN";
				}
			}
		}

		request.language = language;
		// mode is always 2 here; no parameter can change it.
		request.mode = 2;

        newBaseDictionary.request = request;
		return newBaseDictionary.toJsonString();
	}

	/**
	 * custom_flag is the only body field, and the header follows the usual pattern with the shared
	 * session id.
	 */
	public static String publicAccountInfoRequest(int msgId, String custom_flag) {
		RequestGetPublicAccountInfo requestGetPublicAccountInfo = new RequestGetPublicAccountInfo();
		RequestGetPublicAccountInfoBody requestGetPublicAccountInfoBody = new RequestGetPublicAccountInfoBody();
		requestGetPublicAccountInfoBody.custom_flag = custom_flag;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestGetPublicAccountInfo.b = requestGetPublicAccountInfoBody;
		requestGetPublicAccountInfo.h = header;

		return requestGetPublicAccountInfo.toJsonString();
	}

	/**
	 * Sends a header-only RequestCommon with no body assigned. commonRequest, plainCommonRequest
	 * and bareCommonRequest build the same output for the same msgId.
	 */
	public static String commonRequest(int msgId) {
		RequestCommon requestCommon = new RequestCommon();
		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestCommon.h = header;
		return requestCommon.toJsonString();
	}

	/**
	 * Produces exactly what commonRequest produces for the same msgId.
	 */
	public static String plainCommonRequest(int msgId) {
		RequestCommon requestCommon = new RequestCommon();
		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestCommon.h = header;
		return requestCommon.toJsonString();
	}

	/**
	 * This server lookup header has no s assigned, so it does not depend on ClientCore.sessionId.
	 */
	public static String serverRequest(int msgId, String serverAddr, String custom_flag, String app_key, int client_type, int update) {
		RequestServer requestServer = new RequestServer();
		ServerRequestData request = new ServerRequestData();
		request.appKey = app_key;
		request.clientType = client_type;
        request.customFlag = custom_flag;
        request.update = update;
        // update selects the credential. When update is 1, the credential is computed by
        // PasswordCodec.buildUid from custom_flag, client_type and app_key, and serverAddr is
        // ignored. For any other value, such as 0 or 2, serverAddr itself is sent as the
        // credential.
        if(update == 1) {
        	 request.credential = PasswordCodec.buildUid(custom_flag, client_type, app_key);
        }else {
        	request.credential = serverAddr;
        }
        Header header = new Header();
        // Only i and v are set on this header; s is left unassigned.
        header.i = msgId;        
        header.v = ClientCore.defaultLimit;
        requestServer.b = request;
        requestServer.h = header;

        return requestServer.toJsonString();
    }

	/**
	 * Reuses ServerRequestData with a different mapping: push_token is stored in appKey and os in
	 * clientType, next to brand and uuid. customFlag, update and credential are left unassigned,
	 * and the header gets no s.
	 */
	public static String serverRequestExt(int msgId, String uuid, String push_token, int os, String brand) {
		RequestServer requestServer = new RequestServer();
		ServerRequestData request = new ServerRequestData();
		request.appKey = push_token;
		request.clientType = os;
		request.brand = brand;
		request.uuid = uuid;
		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		requestServer.b = request;
		requestServer.h = header;

		return requestServer.toJsonString();
	}

	/**
	 * No s is set on this header either, so the server list request does not carry the shared
	 * session id.
	 */
	public static String serverListRequest(int msgId, String custom_flag, int client_lang) {
		RequestGetServerList requestGetServerList = new RequestGetServerList();
		RequestGetServerListBody requestGetServerListBody = new RequestGetServerListBody();
		requestGetServerListBody.custom_flag = custom_flag;
		requestGetServerListBody.client_lang = client_lang;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		requestGetServerList.b = requestGetServerListBody;
		requestGetServerList.h = header;
		return requestGetServerList.toJsonString();
	}

	/**
	 * share_type is the only body field.
	 */
	public static String getDeviceShareInfoRequest(int msgId, int share_type) {
		RequestGetDeviceShareInfo requestGetDeviceShareInfo = new RequestGetDeviceShareInfo();
		RequestGetDeviceShareInfoBody requestGetDeviceShareInfoBody = new RequestGetDeviceShareInfoBody();
		requestGetDeviceShareInfoBody.share_type = share_type;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestGetDeviceShareInfo.h = header;
		requestGetDeviceShareInfo.b = requestGetDeviceShareInfoBody;
		return requestGetDeviceShareInfo.toJsonString();
	}

	/**
	 * The login header carries no s, and the password argument is never placed in the body as
	 * given.
	 */
	public static String loginRequest(int msgId, String user_id, String user_pwd, String custom_flag, int client_type, String client_id, String client_ver) {
		RequestLogin requestLogin = new RequestLogin();
		RequestLoginBody body = new RequestLoginBody();
		body.user_id = user_id;
		body.client_id = client_id;
		body.custom_flag = custom_flag;
		body.client_type = client_type;
		body.client_ver = client_ver;
		// user_passwd is whatever PasswordCodec.buildEncryptedPassword returns for custom_flag,
		// client_type, client_id and the raw password. registRequest and modifyPasswordRequest
		// call the same helper with the same argument order.
		body.user_passwd = PasswordCodec.buildEncryptedPassword(custom_flag, client_type, client_id, user_pwd);

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		requestLogin.b = body;
		requestLogin.h = header;
		return requestLogin.toJsonString();
	}

	/**
	 * Unlike loginRequest, the third-party login sets s from ClientCore.sessionId and passes
	 * nothing through PasswordCodec. open_type, open_id, open_name, open_user and client_ver are
	 * copied unchanged.
	 */
	public static String loginThirdPartyRequest(int msgId, String client_id, int client_type, String user_id, String custom_flag, int open_type,
			String open_id, String open_name, String open_user, String client_ver) {
		RequestLoginThirdParty requestLoginTP = new RequestLoginThirdParty();
		RequestLoginThirdPartyBody body = new RequestLoginThirdPartyBody();
		body.client_id = client_id;
		body.client_type = client_type;
		body.custom_flag = custom_flag;
		body.user_id = user_id;
		body.open_type = open_type;
		body.open_id = open_id;
		body.open_name = open_name;
		body.open_user = open_user;
		body.client_ver = client_ver;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestLoginTP.b = body;
		requestLoginTP.h = header;

		return requestLoginTP.toJsonString();
	}

	/**
	 * client_token and disable_push are sent along with the identifying client fields, and the
	 * header includes the current session id.
	 */
	public static String logoutRequest(int msgId, String custom_flag, int client_type, String client_id, String client_token, int disable_push) {
		RequestLogout requestLogout = new RequestLogout();
		RequestLogoutBody body = new RequestLogoutBody();
		body.client_id = client_id;
		body.custom_flag = custom_flag;
		body.client_type = client_type;
		body.client_token = client_token;
		body.disable_push = disable_push;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestLogout.b = body;
		requestLogout.h = header;
		return requestLogout.toJsonString();
	}

	/**
	 * The body object is created but none of its fields are assigned, so the request is the header
	 * plus a fresh body instance.
	 */
	public static String logoutUserAccountRequest(int msgId) {
		RequestLogoutUserAccount requestLogoutUserAccount = new RequestLogoutUserAccount();
		RequestLogoutUserAccountBody requestLogoutUserAccountBody = new RequestLogoutUserAccountBody();
		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestLogoutUserAccount.b = requestLogoutUserAccountBody;
		requestLogoutUserAccount.h = header;
		return requestLogoutUserAccount.toJsonString();
	}

	/**
	 * Every argument goes into the body unchanged. dev_passwd is not passed through PasswordCodec,
	 * unlike the account passwords in the login and registration builders.
	 */
	public static String modifyDeviceRequest(int msgId, String node_id, String node_name, int node_type, int id_type, int vendor_id, String dev_umid,
			String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_no, int dev_stream_no, String custom_param, int update_channelname) {
		RequestModifyDev requestModifyDev = new RequestModifyDev();
		RequestModifyDevBody body = new RequestModifyDevBody();
		body.node_type = node_type;
		body.id_type = id_type;
		body.vendor_id = vendor_id;
		body.node_id = node_id;
		body.dev_addr = dev_addr;
		body.node_name = node_name;
		body.dev_umid = dev_umid;
		body.dev_port = dev_port;
		body.dev_user = dev_user;
		body.dev_passwd = dev_passwd;
		body.dev_ch_no = dev_ch_no;
		body.dev_stream_no = dev_stream_no;
		body.custom_param = custom_param;
		body.update_channelname = update_channelname;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestModifyDev.b = body;
		requestModifyDev.h = header;
		return requestModifyDev.toJsonString();
	}

	/**
	 * dev_ch_num is copied as given; nothing here checks it against a range.
	 */
	public static String modifyDeviceNumRequest(int msgId, String node_id, String dev_id, int dev_ch_num) {
		RequestModifyDevNum requestModifyDevNum = new RequestModifyDevNum();
		RequestModifyDevBodyNum requestModifyDevBodyNum = new RequestModifyDevBodyNum();
		requestModifyDevBodyNum.dev_id = dev_id;
		requestModifyDevBodyNum.node_id = node_id;
		requestModifyDevBodyNum.dev_ch_num = dev_ch_num;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestModifyDevNum.b = requestModifyDevBodyNum;
		requestModifyDevNum.h = header;
		return requestModifyDevNum.toJsonString();
	}

	/**
	 * Both password arguments go through the same PasswordCodec helper as login, using
	 * custom_flag, client_type and client_id.
	 */
	public static String modifyPasswordRequest(int msgId, String user_id, String custom_flag, int client_type, String client_id, String old_passwd,
			String ver_code, String new_passwd, int ver_type) {
		RequestModifyPwd requestModifyPwd = new RequestModifyPwd();
		RequestModifyPwdBody body = new RequestModifyPwdBody();
		body.user_id = user_id;
		body.client_id = client_id;
		body.custom_flag = custom_flag;
		body.client_type = client_type;
		// When old_passwd is null or empty, the body's old_passwd stays unassigned, while ver_code
		// and ver_type are still sent.
		if (!TextUtils.isEmpty(old_passwd)) {
			body.old_passwd = PasswordCodec.buildEncryptedPassword(custom_flag, client_type, client_id, old_passwd);
		}
		body.ver_code = ver_code;
		// new_passwd has no emptiness check, so an empty value is still handed to the helper.
		body.new_passwd = PasswordCodec.buildEncryptedPassword(custom_flag, client_type, client_id, new_passwd);
		body.ver_type = ver_type;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestModifyPwd.b = body;
		requestModifyPwd.h = header;
		return requestModifyPwd.toJsonString();
	}

	/**
	 * A null or empty parent_node_id becomes "0". page_index and page_size are copied without
	 * bounds checks.
	 */
	public static String devListRequest(int msgId, String parent_node_id, final int page_index, final int page_size) {
		RequestDevList requestDevList = new RequestDevList();
		RequestDevListBody requestDevListBody = new RequestDevListBody();
		requestDevListBody.parent_node_id = TextUtils.isEmpty(parent_node_id) ? "0" : parent_node_id;
		requestDevListBody.page_index = page_index;
		requestDevListBody.page_size = page_size;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestDevList.b = requestDevListBody;
		requestDevList.h = header;
		return requestDevList.toJsonString();
	}

	/**
	 * The alarm query filters are copied as given, and alarm_events can be any int array the
	 * caller passes.
	 */
	public static String queryAlarmRequest(int msgId, int page_index, int page_size, String sort, String user_id, String dev_id, int[] alarm_events,
			String start_time, String end_time, String custom_flag, int client_type, String client_id, boolean is_appsharer) {
		RequestQueryAlarm requestQueryAlarm = new RequestQueryAlarm();

		RequestQueryAlarmBody body = new RequestQueryAlarmBody();
		body.page_index = page_index;
		body.page_size = page_size;
		body.sort = sort;
		body.user_id = user_id;
		body.dev_id = dev_id;
		body.alarm_events = alarm_events;
		body.start_time = start_time;
		body.end_time = end_time;

		body.client_id = client_id;
		body.custom_flag = custom_flag;
		body.client_type = client_type;
		// no_login_mode is derived from is_appsharer: true gives 1 and false gives 0. Every
		// builder in this class that takes is_appsharer uses the same mapping.
		body.no_login_mode = is_appsharer ? 1 : 0;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestQueryAlarm.b = body;
		requestQueryAlarm.h = header;
		return requestQueryAlarm.toJsonString();
	}

	/**
	 * dev_id is typed Object, so the body's dev_id holds whatever object the caller passes,
	 * whether a single id or a larger structure.
	 */
	public static String queryAlarmSettingRequest(int msgId, String client_id, int client_type, Object dev_id, String custom_flag, boolean is_appsharer) {
		RequestQueryAlarmSetting requestQueryAlarmSetting = new RequestQueryAlarmSetting();
		RequestQueryAlarmSettingBody body = new RequestQueryAlarmSettingBody();

		body.dev_id = dev_id;
		body.client_id = client_id;
		body.client_type = client_type;
		body.custom_flag = custom_flag;
		body.no_login_mode = is_appsharer ? 1 : 0;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestQueryAlarmSetting.b = body;
		requestQueryAlarmSetting.h = header;
		return requestQueryAlarmSetting.toJsonString();
	}

	/**
	 * Builds the user info query from the four identifying fields, with the session id read from
	 * ClientCore.
	 */
	public static String queryUserInfoRequest(int msgId, String user_id, String custom_flag, int client_type, String client_id) {
		RequestQueryUserInfo requestQueryUserInfo = new RequestQueryUserInfo();
		RequestQueryUserInfoBody body = new RequestQueryUserInfoBody();
		body.user_id = user_id;
		body.client_id = client_id;
		body.client_type = client_type;
		body.custom_flag = custom_flag;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestQueryUserInfo.h = header;
		requestQueryUserInfo.b = body;
		return requestQueryUserInfo.toJsonString();
	}

	/**
	 * client_token is sent together with no_login_mode, which is mapped from is_appsharer as in
	 * queryAlarmRequest.
	 */
	public static String queryUserPushRequest(int msgId, String client_id, int client_type, String custom_flag, String client_token, boolean is_appsharer) {
		RequestQueryUserPush requestQueryUserPush = new RequestQueryUserPush();
		RequestQueryUserPushBody body = new RequestQueryUserPushBody();

		body.client_id = client_id;
		body.client_type = client_type;
		body.custom_flag = custom_flag;
		body.client_token = client_token;
		body.no_login_mode = is_appsharer ? 1 : 0;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestQueryUserPush.b = body;
		requestQueryUserPush.h = header;
		return requestQueryUserPush.toJsonString();
	}

	/**
	 * The long argument list is copied field by field. Many parameters share a type, for example
	 * the ints dev_ch_num, dev_ch_no and dev_stream_no, so a call site with arguments in the wrong
	 * order compiles and sends swapped values.
	 */
	public static String addDeviceRequest(int msgId, String parent_node_id, int node_type, String node_name, int conn_mode, int vendor_id, String dev_umid,
			String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_num, int dev_ch_no, int dev_stream_no, int dev_type, List<String> sub_names,
			int only_umid, int limit_appid, String custom_param) {
		RequestAddDev requestAddDev = new RequestAddDev();
		RequestAddDevBody body = new RequestAddDevBody();
		// A null or empty parent_node_id becomes "0", the same default used by devListRequest.
		body.parent_node_id = TextUtils.isEmpty(parent_node_id) ? "0" : parent_node_id;
		body.node_type = node_type;
		body.node_name = node_name;
		body.conn_mode = conn_mode;
		body.vendor_id = vendor_id;
		body.dev_umid = dev_umid;
		body.dev_addr = dev_addr;
		body.dev_port = dev_port;
		body.dev_user = dev_user;
		body.dev_passwd = dev_passwd;
		body.dev_ch_num = dev_ch_num;
		body.dev_ch_no = dev_ch_no;
		body.dev_stream_no = dev_stream_no;
		body.dev_type = dev_type;
		body.sub_names = sub_names;
		body.only_umid = only_umid;
		body.limit_appid = limit_appid;
		body.custom_param = custom_param;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestAddDev.b = body;
		requestAddDev.h = header;
		return requestAddDev.toJsonString();
	}

	/**
	 * RequestRefreshSession is assigned to a RequestCommon variable, so by Java typing it is a
	 * subtype of RequestCommon. Like commonRequest, only a header is attached.
	 */
	public static String refreshSessionRequest(int msgId) {
		RequestCommon refreshSession = new RequestRefreshSession();
		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		refreshSession.h = header;
		return refreshSession.toJsonString();
	}

	/**
	 * content and contact are copied exactly as given.
	 */
	public static String addAdviceRequest(int msgId, String content, String contact) {
		RequestAddAdvice requestAddAdvice = new RequestAddAdvice();
		RequestAddAdviceBody body = new RequestAddAdviceBody();
		body.content = content;
		body.contact = contact;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestAddAdvice.h = header;
		requestAddAdvice.b = body;
		return requestAddAdvice.toJsonString();
	}

	/**
	 * The registration header has no s. country_code is stored as phone_areacode.
	 */
	public static String registRequest(int msgId, String user_id, String user_pwd, String custom_flag, int client_type, String client_id, String user_email,
			String user_name, String user_phone, String user_id_card, int email_active, int client_lang, String code, String country_code) {
		RequestRegist request = new RequestRegist();
		RequestRegistBody body = new RequestRegistBody();
		body.user_id = user_id;
		body.client_id = client_id;
		body.custom_flag = custom_flag;
		body.client_type = client_type;
		body.user_name = user_name;
		body.user_phone = user_phone;
		body.user_email = user_email;
		body.user_id_card = user_id_card;
		body.email_active = email_active;
		body.client_lang = client_lang;
		// user_passwd uses the same PasswordCodec call and argument order as loginRequest.
		body.user_passwd = PasswordCodec.buildEncryptedPassword(custom_flag, client_type, client_id, user_pwd);
		body.code = code;
		body.phone_areacode = country_code;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		request.b = body;
		request.h = header;
		return request.toJsonString();
	}

	/**
	 * link_ids is attached to the body as passed.
	 */
	public static String addRoomRequest(int msgId, String name, String img, List<String> link_ids) {
		RequestAddRoom addRoom = new RequestAddRoom();
		RequestAddRoomBody body = new RequestAddRoomBody();
		body.name = name;
		body.img = img;
		body.link_ids = link_ids;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		addRoom.h = header;
		addRoom.b = body;

		return addRoom.toJsonString();
	}

	/**
	 * user_id and client_id are the only body fields.
	 */
	public static String resetPasswordRequest(int msgId, String user_id, String client_id) {
		RequestResetPassword request = new RequestResetPassword();
		RequestResetPasswordBody body = new RequestResetPasswordBody();
		body.user_id = user_id;
		body.client_id = client_id;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		request.h = header;
		request.b = body;

		return request.toJsonString();
	}

	/**
	 * scene_items carries the SenceRoom entries supplied by the caller.
	 */
	public static String addSceneRequest(int msgId, String name, String img, List<SenceRoom> scene_items) {
		RequestAddSence sence = new RequestAddSence();
		RequestAddSenceBody body = new RequestAddSenceBody();

		body.img = img;
		body.name = name;
		body.scene_items = scene_items;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		sence.h = header;
		sence.b = body;

		return sence.toJsonString();
	}

	/**
	 * The header has no s, so this request does not carry the shared session id. send_lang is an
	 * int code from the caller.
	 */
	public static String findPasswordRequest(int msgId, String user_id, int send_lang) {
		RequestFindPwd requestFindPwd = new RequestFindPwd();
		RequestFindPwdBody body = new RequestFindPwdBody();
		body.user_id = user_id;
		body.send_lang = send_lang;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		requestFindPwd.b = body;
		requestFindPwd.h = header;
		return requestFindPwd.toJsonString();
	}

	/**
	 * opcode, share_type, node_ids, to_userid and dev_rights are copied unchanged; dev_rights is a
	 * list of Integer values.
	 */
	public static String addDeviceShareInfoRequest(int msgId, int opcode, int share_type, List<String> node_ids, String to_userid, List<Integer> dev_rights) {
		RequestAddDeviceShareInfo addDeviceShareInfo = new RequestAddDeviceShareInfo();
		RequestAddDeviceShareInfoBody body = new RequestAddDeviceShareInfoBody();

		body.node_ids = node_ids;
		body.opcode = opcode;
		body.dev_rights = dev_rights;
		body.to_userid = to_userid;
		body.share_type = share_type;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		addDeviceShareInfo.h = header;
		addDeviceShareInfo.b = body;

		return addDeviceShareInfo.toJsonString();
	}

	/**
	 * Arguments land under differently named fields: user_id becomes client_id, code becomes
	 * custom_flag, area becomes param, key becomes param_key, and client_id becomes app_key. Call
	 * sites must follow the parameter order, not the body field names.
	 */
	public static String searchAddressRequest(int msgId, String user_id, int client_type, String code, String area, String key, int type, boolean is_appsharer, String client_id) {
		RequestSearchAddressByParam request = new RequestSearchAddressByParam();
		RequestSearchAddressByParamBody body = new RequestSearchAddressByParamBody();

		body.client_id = user_id;
		body.client_type = client_type;
		body.custom_flag = code;
		body.param = area;
		body.param_key = key;
		body.type = type;
		body.app_key = client_id;
		body.no_login_mode = is_appsharer ? 1 : 0;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		request.b = body;
		request.h = header;

		return request.toJsonString();
	}

	/**
	 * dev_node_ids is varargs, so calling with no trailing ids passes an empty array rather than
	 * null.
	 */
	public static String alarmSettingRequest(int msgId, int opcode, String client_id, int client_type, int alarm_type, String notify_param, int[] alarm_events, int disable_notify
			, String custom_flag, boolean is_appsharer, P2pConnectInfo[] share_login_devs, String... dev_node_ids) {
		RequestAlarmSetting alarmSetting = new RequestAlarmSetting();
		RequestAlarmSettingBody body = new RequestAlarmSettingBody();

		body.opcode = opcode;
		body.alarm_events = alarm_events;
		// alarm_type is stored as the body's notify_type.
		body.notify_type = alarm_type;
		body.notify_param = notify_param;
		body.disable_notify = disable_notify;
		body.client_id = client_id;
		body.client_type = client_type;
		body.custom_flag = custom_flag;
		body.no_login_mode = is_appsharer ? 1 : 0;
		// Exactly one device field is filled. With is_appsharer true, only no_login_devs is set,
		// from share_login_devs, and dev_node_ids is ignored. With false, only devs is set and
		// share_login_devs is ignored.
		if (is_appsharer) {
			body.no_login_devs = share_login_devs;
		} else {
			body.devs = dev_node_ids;
		}

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		alarmSetting.b = body;
		alarmSetting.h = header;

		return alarmSetting.toJsonString();
	}

	/**
	 * user_id is stored as the body's email, and code_type as type.
	 */
	public static String sendEmailCodeRequest(int msgId, String user_id, int send_lang, int code_type, String custom_flag) {
		RequestSendEmailCode sendEmailCode = new RequestSendEmailCode();
		RequestSendEmailCodeBody body = new RequestSendEmailCodeBody();
		body.email = user_id;
		body.send_lang = send_lang;
		body.custom_flag = custom_flag;
		body.type = code_type;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		sendEmailCode.b = body;
		sendEmailCode.h = header;

		return sendEmailCode.toJsonString();
	}

	/**
	 * As with the other file queries, s comes from the session argument rather than ClientCore.
	 */
	public static String batchQueryFileUrlRequest(int msgId, String session, String[] fileIds, int checkSubFile, int schema) {
		RequestBatchQueryFileUrl batchQueryFileUrl = new RequestBatchQueryFileUrl();
		RequestBatchQueryFileUrlBody body = new RequestBatchQueryFileUrlBody();
		body.file_ids = fileIds;
		body.check_sub_file = checkSubFile;
		body.schema = schema;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = session;

		batchQueryFileUrl.b = body;
		batchQueryFileUrl.h = header;

		return batchQueryFileUrl.toJsonString();
	}

	/**
	 * No s is set on the header. country_code becomes phone_areacode.
	 */
	public static String sendSmsRequest(int msgId, int type, String phone_num, String custom_flag, String country_code) {
		RequestSendSMS requestSendSMS = new RequestSendSMS();

		RequestSendSMSBody body = new RequestSendSMSBody();

		body.type = type;
		body.phone_num = phone_num;
		body.custom_flag = custom_flag;
		body.phone_areacode = country_code;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;

		requestSendSMS.b = body;
		requestSendSMS.h = header;

		return requestSendSMS.toJsonString();
	}

	/**
	 * This is the only builder that can return null. The payload is encrypted with the caller's
	 * aeskey, and any exception from that step is printed and turned into a null result, so
	 * callers must check before sending.
	 */
	public static String clearUserByDeviceIdRequest(int msgId, String userId, String code, String umid, String pkid, String mac, String aeskey) {
		RequestClearUserByDeviceId clearUserByDeviceId = new RequestClearUserByDeviceId();
		RequestClearUserByDeviceIdBody body = new RequestClearUserByDeviceIdBody();
		// code is stored as comp_id.
		body.comp_id = code;

		JSONObject dataJson = new JSONObject();
		dataJson.put("user_id", userId);
		dataJson.put("pkid", pkid);
		dataJson.put("umid", umid);
		dataJson.put("mac", mac);
		// The timestamp is in whole seconds: 1234567 ms becomes 1234. The same value is sent as a
		// decimal string in time_stamp and used in the signed text, so both come from this single
		// reading of the clock.
		long timeStamp = System.currentTimeMillis() / 1000;
		dataJson.put("time_stamp", String.valueOf(timeStamp));
		// The signed text joins msgId, umid, pkid and the timestamp with newlines; for msgId 7,
		// umid "U", pkid "P" and timestamp 1234 it is "7\nU\nP\n1234". user_id and mac are in the
		// payload but not in this text.
		String ver_data = msgId + "\n" + umid + "\n" + pkid + "\n" + timeStamp;
		dataJson.put("ver_code", SignUtil.sign(ver_data));

		try {
			// The whole JSON payload, ver_code included, is encrypted as one string and only the
			// result goes into body.data. The header is built after this step, so a failure
			// returns before any header is created.
			body.data = AesCipher.encryptWithKey(dataJson.toJSONString(), aeskey);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		clearUserByDeviceId.b = body;
		clearUserByDeviceId.h = header;
		return clearUserByDeviceId.toJsonString();
	}

	/**
	 * Several arguments land under other field names: os becomes client_type, badge_num becomes
	 * unread_count, disable_other_push becomes disable_push_other_users, area_code becomes
	 * param_type, app_language becomes param_content, and token becomes platform_flag.
	 */
	public static String pushSettingRequest(int msgId, int enable_push, String client_id, int os, int client_lang, String client_token, String custom_flag,
			int disable_other_push, int badge_num, boolean is_appsharer, String area_code, String app_language, String token, int disable_wxpush) {
		RequestPushSetting pushSetting = new RequestPushSetting();
		RequestPushSettingBody body = new RequestPushSettingBody();

		body.client_lang = client_lang;
		body.client_token = client_token;
		body.custom_flag = custom_flag;
		body.disable_push_other_users = disable_other_push;
		body.enable_push = enable_push;
		body.client_id = client_id;
		body.client_type = os;
		body.unread_count = badge_num;
		body.no_login_mode = is_appsharer?1:0;
		body.param_type = area_code;
		body.param_content = app_language;
		body.platform_flag = token;
		body.enable_wechat_push = disable_wxpush;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		pushSetting.b = body;
		pushSetting.h = header;

		return pushSetting.toJsonString();
	}

	/**
	 * Produces the same output as commonRequest for the same msgId.
	 */
	public static String bareCommonRequest(int msgId) {
		RequestCommon requestCommon = new RequestCommon();
		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestCommon.h = header;
		return requestCommon.toJsonString();
	}

	/**
	 * Both a single alarm_id and an alarm_ids array are accepted and sent as given. The filter
	 * fields mirror queryAlarmRequest, without paging or sort.
	 */
	public static String deleteAlarmRequest(int msgId, String alarm_id, String[] alarm_ids, String user_id, String dev_id, int[] alarm_events, String start_time,
			String end_time, String custom_flag, int client_type, String client_id, boolean is_appsharer) {
		RequestDeleteAlarm deleteAlarm = new RequestDeleteAlarm();
		RequestDeleteAlarmBody body = new RequestDeleteAlarmBody();
		body.alarm_ids = alarm_ids;
		body.alarm_id = alarm_id;

		body.user_id = user_id;
		body.dev_id = dev_id;

		body.alarm_events = alarm_events;

		body.start_time = start_time;
		body.end_time = end_time;

		body.client_id = client_id;
		body.custom_flag = custom_flag;
		body.client_type = client_type;
		body.no_login_mode = is_appsharer ? 1 : 0;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		deleteAlarm.b = body;
		deleteAlarm.h = header;
		return deleteAlarm.toJsonString();
	}

	/**
	 * Fills the body through setCs_files rather than by direct field assignment as elsewhere.
	 */
	public static String deleteDeviceCloudStorageRequest(int msgId, List<Integer> cs_files) {
		RequestDeleteDeviceCloudStorage requestDeleteDeviceCloudStorage = new RequestDeleteDeviceCloudStorage();
		RequestDeleteDeviceCloudStorageBody deleteDeviceCloudStorageBody = new RequestDeleteDeviceCloudStorageBody();

		deleteDeviceCloudStorageBody.setCs_files(cs_files);

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		requestDeleteDeviceCloudStorage.h = header;
		requestDeleteDeviceCloudStorage.b = deleteDeviceCloudStorageBody;
		return requestDeleteDeviceCloudStorage.toJsonString();
	}

	/**
	 * This is the single-id variant: the node_ids String is stored in node_id, while
	 * deleteDevicesRequest sends an array in node_ids. Both map dev_subscribe_call_mode to
	 * dev_type, shareid to share_to and source_user_id to share_sou.
	 */
	public static String deleteDeviceRequest(int msgId, String node_ids, int node_type, int id_type, int dev_subscribe_call_mode, String source_user_id,
			String shareid) {
		RequestDeleteDev requestDeleteDev = new RequestDeleteDev();
		RequestDeleteDevBody deleteDevBody = new RequestDeleteDevBody();

		deleteDevBody.node_id = node_ids;
		deleteDevBody.node_type = node_type;
		deleteDevBody.id_type = id_type;
		deleteDevBody.dev_type = dev_subscribe_call_mode;
		deleteDevBody.share_to = shareid;
		deleteDevBody.share_sou = source_user_id;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		requestDeleteDev.b = deleteDevBody;
		requestDeleteDev.h = header;
		return requestDeleteDev.toJsonString();
	}

	/**
	 * Array variant of deleteDeviceRequest; only node_ids is filled, and node_id stays unassigned.
	 */
	public static String deleteDevicesRequest(int msgId, String[] node_ids, int node_type, int id_type, int dev_subscribe_call_mode, String source_user_id,
			String shareid) {
		RequestDeleteDev requestDeleteDev = new RequestDeleteDev();
		RequestDeleteDevBody deleteDevBody = new RequestDeleteDevBody();

		deleteDevBody.node_ids = node_ids;
		deleteDevBody.node_type = node_type;
		deleteDevBody.id_type = id_type;
		deleteDevBody.dev_type = dev_subscribe_call_mode;
		deleteDevBody.share_to = shareid;
		deleteDevBody.share_sou = source_user_id;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		requestDeleteDev.b = deleteDevBody;
		requestDeleteDev.h = header;
		return requestDeleteDev.toJsonString();
	}

	/**
	 * Wraps the ids in a RoomIdsData that serves as the body. deleteRoomListRequest produces
	 * identical output.
	 */
	public static String deleteRoomsRequest(int msgId, List<String> ids) {
		RequestDeleteRooms deleteRooms = new RequestDeleteRooms();

		RoomIdsData data = new RoomIdsData();
		data.ids = ids;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		deleteRooms.h = header;
		deleteRooms.b = data;

		return deleteRooms.toJsonString();
	}

	/**
	 * Built the same way as deleteRoomsRequest.
	 */
	public static String deleteRoomListRequest(int msgId, List<String> ids) {
		RequestDeleteRooms deleteRooms = new RequestDeleteRooms();

		RoomIdsData data = new RoomIdsData();
		data.ids = ids;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		deleteRooms.h = header;
		deleteRooms.b = data;

		return deleteRooms.toJsonString();
	}

	/**
	 * Carries the same fields as addRoomRequest plus id.
	 */
	public static String editRoomRequest(int msgId, String id, String name, String img, List<String> link_ids) {
		RequestEditRoom editRoom = new RequestEditRoom();
		RequestEditRoomBody body = new RequestEditRoomBody();

		body.id = id;
		body.img = img;
		body.name = name;
		body.link_ids = link_ids;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		editRoom.h = header;
		editRoom.b = body;

		return editRoom.toJsonString();
	}

	/**
	 * Same as addSceneRequest with an added id field.
	 */
	public static String editSceneRequest(int msgId, String id, String name, String img, List<SenceRoom> scene_items) {
		RequestEditSence sence = new RequestEditSence();
		RequestEditSenceBody body = new RequestEditSenceBody();
		body.img = img;
		body.name = name;
		body.scene_items = scene_items;

		body.id = id;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		sence.h = header;
		sence.b = body;

		return sence.toJsonString();
	}

	/**
	 * adress is stored in the body's address. Every profile field is sent as given, nulls
	 * included.
	 */
	public static String setUserInfoRequest(int msgId, String client_id, int client_type, String custom_flag, String user_email, String user_name,
			String user_phone, String img, String telephone, String sex, String adress, String birth_time, String online_duration) {
		RequestSetUserInfo requestSetUserInfo = new RequestSetUserInfo();
		RequestSetUserInfoBody body = new RequestSetUserInfoBody();

		body.client_id = client_id;
		body.client_type = client_type;
		body.custom_flag = custom_flag;

		body.user_email = user_email;
		body.user_name = user_name;
		body.user_phone = user_phone;
		body.img = img;
		body.telephone = telephone;
		body.sex = sex;
		body.address = adress;
		body.online_duration = online_duration;
		body.birth_time = birth_time;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		requestSetUserInfo.h = header;
		requestSetUserInfo.b = body;

		return requestSetUserInfo.toJsonString();
	}

	/**
	 * user_id is stored in the body's client_id.
	 */
	public static String bannerRequest(int msgId, String user_id, int client_type, String custom_flag) {
		RequestBanner requestBanner = new RequestBanner();
		RequestBannerBody body = new RequestBannerBody();

		body.custom_flag = custom_flag;
		body.client_id = user_id;
		body.client_type = client_type;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		requestBanner.h = header;
		requestBanner.b = body;

		return requestBanner.toJsonString();
	}

	/**
	 * dictType must be JSON object text, because parseObject produces the JSONObject that becomes
	 * the body directly.
	 */
	public static String baseDictionaryRequest(int msgId, String dictType) {
		RequestBaseDictionary request = new RequestBaseDictionary();
		request.b = JSON.parseObject(dictType);

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		request.h = header;

		return request.toJsonString();
	}
	
	/**
	 * Differs from baseDictionaryRequest in two ways. JSON.parse accepts any JSON value, not only
	 * an object. The header's s is set from sourceId instead of ClientCore.sessionId.
	 */
	public static String baseDictionaryWithSourceRequest(int msgId, String dictType, String sourceId) {
		RequestBaseDictionary request = new RequestBaseDictionary();
		request.b = JSON.parse(dictType);
		
		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = sourceId;
		request.h = header;
		
		return request.toJsonString();
	}

	/**
	 * node_id and node_order are copied as given.
	 */
	public static String nodeOrderRequest(int msgId, String node_id, final int node_order) {
		RequestDevNodeOrder requestDevNodeOrder = new RequestDevNodeOrder();
		RequestDevNodeOrderBody body = new RequestDevNodeOrderBody();
		body.node_id = node_id;
		body.node_order = node_order;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;
		requestDevNodeOrder.b = body;
		requestDevNodeOrder.h = header;

		return requestDevNodeOrder.toJsonString();
	}

	/**
	 * dev_id is the only body field.
	 */
	public static String devShareInfoRequest(int msgId, String dev_id) {
		RequestDevShareInfo requestDevShareInfo = new RequestDevShareInfo();
		RequestDevShareInfoBody body = new RequestDevShareInfoBody();
		body.dev_id = dev_id;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		requestDevShareInfo.b = body;
		requestDevShareInfo.h = header;
		return requestDevShareInfo.toJsonString();
	}

	/**
	 * Setting need_arm_state is the only difference from deviceStateRequest, which leaves that
	 * field unassigned.
	 */
	public static String deviceStateWithArmRequest(int msgId, String custom_flag, int need_arm_state, List<String> devs) {
		RequestDevState requestDevState = new RequestDevState();
		RequestDevStateBody body = new RequestDevStateBody();
		body.custom_flag = custom_flag;
		body.devs = devs;
		body.need_arm_state = need_arm_state;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		requestDevState.h = header;
		requestDevState.b = body;
		return requestDevState.toJsonString();
	}

	/**
	 * Same as deviceStateWithArmRequest but with need_arm_state left unassigned.
	 */
	public static String deviceStateRequest(int msgId, String custom_flag, List<String> devs) {
		RequestDevState requestDevState = new RequestDevState();
		RequestDevStateBody body = new RequestDevStateBody();
		body.custom_flag = custom_flag;
		body.devs = devs;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		requestDevState.h = header;
		requestDevState.b = body;
		return requestDevState.toJsonString();
	}

	/**
	 * Paging, the time range, create_mode and alarm_event are copied unchanged. cameras is a list
	 * of the body class's nested camera type.
	 */
	public static String getDeviceCloudStorageRequest(int msgId, List<RequestGetDeviceCloudStorageBody.camera> cameras, int page_index, final int page_size, int create_mode,
			int alarm_event, String start_time, String end_time) {
		RequestGetDeviceCloudStorage requestGetDeviceCloudStorage = new RequestGetDeviceCloudStorage();
		RequestGetDeviceCloudStorageBody body = new RequestGetDeviceCloudStorageBody();
		body.cameras = cameras;

		body.alarm_event = alarm_event;
		body.page_index = page_index;
		body.page_size = page_size;
		body.create_mode = create_mode;
		body.start_time = start_time;
		body.end_time = end_time;

		Header header = new Header();
		header.i = msgId;
		header.v = ClientCore.defaultLimit;
		header.s = ClientCore.sessionId;

		requestGetDeviceCloudStorage.h = header;
		requestGetDeviceCloudStorage.b = body;
		return requestGetDeviceCloudStorage.toJsonString();
	}
}
