/*
 * Sends JSON command requests to the platform's HTTP API and turns the replies into response
 * objects. A shared instance first finds a server: connectBestServer resolves the domain (or falls
 * back to backupIp), asks that address for server data, and applyServerResponse turns an accepted
 * reply into bestServerUrl, wsServerUrl and cloudServerUrl. Most request methods then call
 * ensureConnected, build a body with RequestBuilder, post it to bestServerUrl through postJson and
 * parse the reply with ResponseParser, returning null when not connected or when the reply is
 * empty. postJson picks HTTP or HTTPS from ClientCore.sslReady and, once ClientCore.hasStarted is
 * set, encrypts the body and decrypts the reply with AesCipher. probeServer and probeServers run a
 * register, login and device-list check against each resolved address and report progress through
 * an Android Handler.
 */
package app.client.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.media.Logger;

import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDeleteDeviceCloudStorageMsg;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseLoginThirdParty;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServerBody;
import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Holds connection state shared by every request; its fields are public and are read and written
 * by the methods below without locking, except in connectBestServer, which is synchronized.
 */
public class ServerClient2{

	/**
	 * Set by getInstance; the constructor is public as well, so other instances can exist beside
	 * this one.
	 */
	public static ServerClient2 instance;

	/**
	 * In this class only applyServerResponse writes it, and only to true, on an accepted reply;
	 * together with a non-empty bestServerUrl it lets connectBestServer skip the network.
	 */
	public boolean connected;//是否已连接成功
	public String domain = "";//平台域名
	/**
	 * Base URL for most requests, built by setBestServer or trySetServer as prefix + host + ':' +
	 * port + '/umeye_api'; empty until a server reply has been applied.
	 */
	public String bestServerUrl = "";
	public String wsServerUrl = "";
	/**
	 * Last parsed server reply from connectBestServer or requestBestServer; getUserName reads its
	 * userName, so replacing it changes the user that ensureConnected checks against.
	 */
	public ResponseServer serverInfo;
	/**
	 * Reset to 0 in connectBestServer once the domain check passes; set to -10000 when neither DNS
	 * nor backupIp gives an address, or to h.e of a reply that applyServerResponse rejects.
	 */
	public int lastError = 0;//返回信息解析错误码
	public static int timeout = 6 * 1000;
	/**
	 * Address used by connectBestServer when DomainResolver returns nothing for domain; if this is
	 * empty too, the connection attempt fails before any request.
	 */
	public String backupIp = "";
	/**
	 * Saved from ust_ip and ust_port of a reply applied with isServerSet false, and written back
	 * into the body of a reply applied with isServerSet true, so a later requestBestServer keeps
	 * these values.
	 */
	public String ustIp = "";
	public int ustPort = 0;
	/**
	 * Built by setCloudServer as prefix + open_ip + ':' + open_port + '/api'.
	 */
	public String cloudServerUrl = "";

	/**
	 * Read on every call, so a change to ClientCore.sslReady switches the scheme of the next URL
	 * built and the connection class postJson uses.
	 */
	private boolean isSecure() {
		return ClientCore.sslReady;
	}

	/**
	 * Creates the instance on the first call only; later calls return it and ignore both
	 * arguments, so setDomain is the way to change the domain afterwards.
	 */
	public static ServerClient2 getInstance(String domain, String backupIp) {
		if (instance == null) {
			instance = new ServerClient2(domain, backupIp);
		}
		return instance;
	}

	/**
	 * @param domain 服务器域名
	 */
	public ServerClient2(String domain, String backupIp) {
		// An empty domain is only logged and still stored; connectBestServer later returns false
		// for it.
		if(TextUtils.isEmpty(domain)) {
			Logger.logRed("PostClient", "域名传入空");
		}
		this.domain = domain;
		this.backupIp = backupIp;
	}

	/**
	 * 用于发送http请求
	 * @param urlStr 请求路径
	 * @param jsonStr 请求json字符串
	 * @return 返回响应json字符串
	 */
	public String postJson(String urlStr, String jsonStr) {
		// The transport is chosen here, so callers only ever call postJson; the HTTPS branch is
		// taken before any logging or encryption in this method.
		if (isSecure()) {
			return postJsonHttps(urlStr, jsonStr);
		}
		Logger.logGreen("server_request", urlStr);

		String json = jsonStr;
		String resultJson = null;
		boolean useEnc = false;
		// Encryption is tried only after ClientCore.hasStarted is set. The substring ,"m":1,
		// becomes ,"m":2, before encrypting, so the change applies only when that field has a
		// comma on both sides; if encryption throws, useEnc stays false and the caller's original
		// jsonStr is sent.
		if(ClientCore.hasStarted) {
			try {
				String encData = json.replace(",\"m\":1,", ",\"m\":2,");
				resultJson = AesCipher.encryptByPublicKey(encData);
				Logger.logGreen("server_request", "加密数据成功，发送加密数据");
				useEnc = true;
			} catch (Exception e) {
				resultJson = null;
				Logger.logGreen("server_request", "加密数据失败，发送原始数据");
			}
		}

		String result = null;
		URL url = null;
		try {
		    url = new URL(urlStr);
		    HttpURLConnection urlcon = (HttpURLConnection)url.openConnection();
		    urlcon.setRequestMethod("POST");
		    // Connect and read timeouts are fixed here at 20 seconds each.
		    urlcon.setConnectTimeout(20*1000);
		    urlcon.setReadTimeout(20*1000);
		    urlcon.setDoOutput(true);
		    urlcon.setDoInput(true);
		    urlcon.setRequestProperty("Content-Type", "application/json");
		    
		    // Writes the encrypted text when encryption succeeded, otherwise the caller's JSON
		    // unchanged.
		    PrintWriter pw = new PrintWriter(urlcon.getOutputStream());
		    pw.write(useEnc ? resultJson : jsonStr);
		    pw.flush();
		    
		    // getResponseCode sends the request and waits for the status line; for a status of 400
		    // or more, getInputStream below throws IOException, which lands in the generic catch.
		    Logger.logBlue("server_recode", urlcon.getResponseCode() + "-" + urlcon.getResponseMessage());

			BufferedInputStream buffIn = new BufferedInputStream(urlcon.getInputStream());
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			// Copies the body in 1024-byte chunks until read returns -1, then decodes all bytes as
			// UTF-8 at once, so multi-byte characters split across chunk borders still decode
			// correctly.
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = buffIn.read(buffer)) != -1) {
				bout.write(buffer,0,len);
				bout.flush();
			}
			bout.close();
			result = bout.toString("utf-8");

			// An encrypted request expects an encrypted reply; if decryption fails the method
			// returns null, which callers treat like an empty reply.
			if(useEnc) {
				try{
					result = AesCipher.decryptByPublicKey(result);
					Logger.logGreen("server_response", "加密数据接收解密成功，使用加密数据");
				} catch(Exception e) {
					result = null;
					Logger.logGreen("server_response", "加密数据接收失败，置空处理"+e.toString());
				}
			} else {
				Logger.logGreen("server_response", "未加密数据接收成功，使用未加密数据");
			}

	    	Logger.logGreen("server_response", urlStr + "->" + result);
			return result;
	    } catch (ConnectTimeoutException | SocketTimeoutException | ConnectException e) {
	    	e.printStackTrace();
	    	return ResponseParser.buildCommonJson(-10000);
	    } catch(Exception e) {
	    	e.printStackTrace();
	    	return ResponseParser.buildCommonJson(-10000);
	    }
	}

	/**
	 * 用于发送https请求
	 * @param urlStr 请求路径
	 * @param jsonStr 请求json字符串
	 * @return 返回响应json字符串
	 */
	public String postJsonHttps(String urlStr, String jsonStr) {
		// Follows postJson step for step but casts the connection to HttpsURLConnection, so urlStr
		// is expected to use an https scheme.
		Logger.logGreen("server_request", urlStr);
		
		String json = jsonStr;
		String resultJson = null;
		boolean useEnc = false;
		if(ClientCore.hasStarted) {
			try{
				String encData = json.replace(",\"m\":1,", ",\"m\":2,");
				resultJson = AesCipher.encryptByPublicKey(encData);
				Logger.logGreen("server_request", "加密数据成功，发送加密数据");
				useEnc = true;
			} catch(Exception e){
				resultJson = null;
				Logger.logGreen("server_request", "加密数据失败，发送原始数据");
			}
		}

		String result = null;
		URL url = null;
		try {
		    url = new URL(urlStr);
		    HttpsURLConnection urlcon = (HttpsURLConnection) url.openConnection();
		    urlcon.setRequestMethod("POST");
		    urlcon.setConnectTimeout(20*1000);
		    urlcon.setReadTimeout(20*1000);
		    urlcon.setDoOutput(true);
		    urlcon.setDoInput(true);
		    urlcon.setRequestProperty("Content-Type", "application/json");
		    
		    PrintWriter pw = new PrintWriter(urlcon.getOutputStream());
		    pw.write(useEnc ? resultJson : jsonStr);
		    pw.flush();
		    
		    Logger.logBlue("server_recode", urlcon.getResponseCode() + "-" + urlcon.getResponseMessage());

			BufferedInputStream buffIn = new BufferedInputStream(urlcon.getInputStream());
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = buffIn.read(buffer)) != -1) {
				bout.write(buffer,0,len);
				bout.flush();
			}
			bout.close();
			result = bout.toString("utf-8");

			if(useEnc) {
				try{
					result = AesCipher.decryptByPublicKey(result);
					Logger.logGreen("server_response", "加密数据接收解密成功，使用加密数据");
				} catch(Exception e){
					result = null;
					Logger.logGreen("server_response", "加密数据接收失败，置空处理"+e.toString());
				}
			} else {
				Logger.logGreen("server_response", "未加密数据接收成功，使用未加密数据");
			}

			Logger.logGreen("server_response", urlStr + "->" + result);

			return result;
	    } catch (ConnectTimeoutException | SocketTimeoutException | ConnectException e) {
	    	e.printStackTrace();
	    	return ResponseParser.buildCommonJson(-10000);
	    } catch(Exception e) {
	    	e.printStackTrace();
	    	return null;
	    }
	}

	/**
	 * 检查UMH连接可用性
	 * @return 是否连接到服务器
	 */
	public boolean ensureConnected() {
		// Passes the current user from getUserName, so once connected for that user
		// connectBestServer returns true at once; otherwise it runs the full lookup with client
		// type 3, empty ids and country code 0.
		return connectBestServer(getUserName(),"","",3,0);
	}

	/**
	 * 通过UMH来获取最优服务器
	 * @param userName 用户名
	 * @return 是否正确拿到了服务器地址
	 */
	public synchronized boolean connectBestServer(String userName,String clientId,String clientUid,int clientType,int countryCode) {

		// Fast path: a known bestServerUrl with connected set is reused only for the same user,
		// and userName must not be null since equals is called on it. A different user forces a
		// new lookup, which replaces bestServerUrl on success; being synchronized, concurrent
		// ensureConnected calls run one lookup at a time.
		if(!TextUtils.isEmpty(bestServerUrl) && connected ) {
			if(userName.equals(getUserName()))return true;
		}

		//解析serverUrl
		if(TextUtils.isEmpty(domain)) {
			Logger.logRed("serverUrl", "serverUrl is NULL, calll setServerUrl(String serverUrl)");
			return false;
		}
		lastError = 0;
		// An empty resolver result falls back to backupIp; only when both are empty does the
		// method fail, with lastError -10000, before any request is sent.
		String bestServerIp = new DomainResolver().resolve(domain);
		if (TextUtils.isEmpty(bestServerIp)) {
			Logger.logRed("serverUrl", "没有解析到可用IP地址，采用备用地址"+backupIp);
			if(TextUtils.isEmpty(backupIp)) {
				Logger.logRed("serverUrl", "没有解析到可用IP地址，备用ip为空，域名解析失败");
				lastError = -10000;
				return false;
			}
			bestServerIp = backupIp;
		}

		// Command 100 goes to the resolved address itself, not to bestServerUrl, since no best
		// server may be known yet. Example: address A without SSL gives HTTP_PREFIX + A + ':' +
		// ConnectionConfig.serverPort + '/umeye_api'.
		String requestJson = RequestBuilder.serverRequest(100,userName,clientId,clientUid,clientType,countryCode);
		Logger.logBlue("serverUrl", "查询最优服务器："+requestJson);
		String urlStr = (isSecure() ? ConnectionConfig.HTTPS_PREFIX : ConnectionConfig.HTTP_PREFIX) + bestServerIp + ":" + ConnectionConfig.serverPort + "/umeye_api";
		String result = postJson(urlStr, requestJson);
		
		// A null or empty reply returns false with serverInfo unchanged and lastError left at 0;
		// the -10000 JSON from a failed connection is not empty and continues to the parser.
		if (TextUtils.isEmpty(result))return false;
		Logger.logBlue("serverUrl", "查询最优服务器返回："+result);
		// serverInfo is replaced before it is checked, and applyServerResponse stores userName
		// into it only when it accepts the reply, so after a rejection getUserName may no longer
		// return the previous user.
		serverInfo = ResponseParser.parseServerResponse(result);
		return applyServerResponse(serverInfo, userName, false);
	}

	/**
	 * 获取设备列表
	 * @param url 链接url地址
	 * @return 设备列表
	 */
	public ResponseDevList getDeviceList(String url) {
		// Posts command 231 to the given url without calling ensureConnected, so the caller
		// chooses the server; probeServer calls it with a per-address url.
		int cmdCode = 231;
		String requestJson = RequestBuilder.devListRequest(cmdCode,"0", 0, 0);
		Logger.logGreen("regist","requestjson:"+requestJson);
		String result = postJson(url, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("regist",":"+result);
			// Replaces every {} in the whole reply with [], so an empty object anywhere, for
			// example "x":{} becoming "x":[], reaches the parser as an empty array.
			result = result.replace("{}", "[]");
			ResponseDevList devList = ResponseParser.parseDevList(cmdCode,result);
			return devList;
		}
		return null;
	}
	/**
	 * 查询个人信息<br/>
	 * @param userName 用户名
	 * @param clientCliId 客户端clientId
	 * @param appId 应用id
	 * @param appIdthird 第三方应用id
	 * @return 用户信息
	 */
	public ResponseQueryUserInfo queryUserInfo(String userName, String clientCliId, int appId, String appIdthird) {
		// Same shape as the other account calls: check the connection, build the body, post to
		// bestServerUrl and parse a non-empty reply; null means either no connection or no reply.
		if (!ensureConnected()) {
			Logger.logRed("serverUrl", "未连接服务器");
			return null;
		}
		int cmdCode = 208;
		String requestJson = RequestBuilder.queryUserInfoRequest(cmdCode,userName, clientCliId,appId,appIdthird);
		Logger.logGreen("Login","requestjson:"+requestJson);
		String result = postJson(bestServerUrl, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("Login",":"+result);
			ResponseQueryUserInfo queryUserInfo = ResponseParser.parseQueryUserInfo(result);
			return queryUserInfo;
		}
		return null;
	}

	/**
	 * 注册
	 * @param userName 用户名
	 * @param md5Psw md5加密密码
	 * @param email 邮箱地址
	 * @param phone 手机号
	 * @param phonearea 地区编码
	 * @param code 短信验证码
	 * @param type 账号类型
	 * @param  mode  数据传输模式
	 * @param appIdThird 第三方应用标识符
	 * @param deviceToken 设备token
	 * @return 返回注册结果json解析对象
	 */
	public ResponseCommon registerUser(String userName, String md5Psw, String email, String phone , String phonearea , String code , int type, int mode, String appIdThird, String deviceToken) {
		if (!ensureConnected()) {
			Logger.logRed("serverUrl", "未连接服务器");
			return null;
		}
		int cmdCode = 201;
		// Client type 3, ConnectionConfig.clientVersion and ConnectionConfig.appId are fixed here;
		// only a marker is logged because md5Psw is handed to the body builder.
		String requestJson = RequestBuilder.registRequest(cmdCode,userName, md5Psw, ConnectionConfig.clientVersion, 3,ConnectionConfig.appId,email,phone,phonearea,code,type,mode,appIdThird,deviceToken);
		Logger.logGreen("regist","register request sent");
		String result = postJson(bestServerUrl, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("regist",":"+result);
			ResponseCommon registResponse = ResponseParser.parseCommon(result);
			return registResponse;
		}
		return null;
	}

	/**
	 * 对域名解析出的每个服务器依次测试注册、登录和获取设备列表
	 */
	@SuppressLint("SimpleDateFormat")
	public ProbeResult probeServer(Handler handler){

		// Collects one map per address; each map is also the obj of several Handler messages and
		// keeps being filled afterwards, so a receiver holding it will see keys added by later
		// steps.
		List <Map<String, Object>> payload = new ArrayList <Map<String, Object>>();

		ProbeResult countData =  new ProbeResult();
		try {
			InetAddress[] nodes = DomainResolver.lookupAddresses(domain);

			// minValue holds the number of resolved addresses; the other counters count failures:
			// sumValue for registration, maxValue for login and countValue for the device list
			// after a login.
			countData.minValue =  nodes.length;

			for (int i = 0; i < nodes.length; i++)
			{
				String server = nodes[i].getHostAddress();
				// A timestamp to the millisecond gives a new account name per address, so every
				// probe registers a fresh user.
				String userName ="probetools"+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
				Map<String, Object> map =  new HashMap<String, Object>();
				map.put("userName", userName);
				map.put("server", server);
				Logger.logBlue("DomainParser","DomainParser:"+map.get("server"));

				// Message codes sent by this method: 1 before registering, 2 after the
				// registration reply or when it is empty, 4 when registration is accepted, 5 after
				// the login reply, 6 after the device list, 3 with the totals, and 0 when the
				// domain cannot be resolved.
				if(handler != null)	handler.sendMessage(Message.obtain(handler,1, map));

				String password = "123456";
				/* 注册 */
				String requestJson = RequestBuilder.registRequest(201,userName, password, ConnectionConfig.clientVersion, 3,
						ConnectionConfig.appId, "tester@probe.example", "probetest", "13800000000", "", 0, 2, null, "");
				Logger.logGreen("regist","requestjson:"+requestJson);

				// Probes always build an HTTP URL to the raw address and
				// ConnectionConfig.serverPort, bypassing bestServerUrl and isSecure().
				String url = ConnectionConfig.HTTP_PREFIX + server + ":" + ConnectionConfig.serverPort + "/umeye_api";

				String result = postJson(url, requestJson);
				if (!TextUtils.isEmpty(result)) {
					Logger.logBlue("regist",":"+result);
					ResponseCommon registResponse = ResponseParser.parseCommon(result);
					map.put("registObj", registResponse);

					if(handler != null)	handler.sendMessage(Message.obtain(handler,2, map));

					// Registration counts as passed only when h is present and h.e is 200; a null
					// parse, a missing h or another value adds one to sumValue and skips login for
					// this address.
					if (registResponse != null && registResponse.h != null && registResponse.h.e == 200) {

						if(handler != null) handler.sendMessage(Message.obtain(handler,4, map));

						requestJson = RequestBuilder.loginRequest(202,userName, password, ConnectionConfig.clientVersion, 3, ConnectionConfig.appId, ConnectionConfig.clientPlatform);
						Logger.logGreen("Login",",requestjson:"+requestJson);
						result = postJson(url, requestJson);
						if (!TextUtils.isEmpty(result)) {

							Logger.logBlue("Login",":"+result);
							ResponseCommon loginResponse = ResponseParser.parseCommon(result);

							map.put("loginObj", loginResponse);

							if(handler != null) handler.sendMessage(Message.obtain(handler,5, map));

							if (loginResponse != null && loginResponse.h != null && loginResponse.h.e == 200) {
								// Writes the shared ClientCore.sessionId from h.s before the
								// device-list request; a failed or empty login sets it to an empty
								// string, so running a probe replaces any session the client held.
								ClientCore.sessionId = loginResponse.h.s;

								// ResponseDevList is handled as a ResponseCommon here; a null
								// result, a missing h or any h.e other than 200 adds one to
								// countValue, while the map still records the object.
								ResponseCommon deviceorGroupListObj = getDeviceList(url);
								if (deviceorGroupListObj == null || deviceorGroupListObj.h == null || deviceorGroupListObj.h.e != 200) {
									countData.countValue += 1;
								}

								map.put("getNodeListObj", deviceorGroupListObj);

								if(handler != null)	handler.sendMessage(Message.obtain(handler,6, map));
							} else {
								ClientCore.sessionId = "";

							    countData.maxValue +=1;
							}
						}else {

							ClientCore.sessionId = "";

							countData.maxValue +=1;
						}

					}else {
						countData.sumValue +=1;
					}
				}else{
					countData.sumValue +=1;

					if(handler != null)	handler.sendMessage(Message.obtain(handler,2, map));
				}

				payload.add(map);
			}

			// The totals go out with code 3 and are also returned; with no addresses the loop is
			// skipped, payload is empty and minValue stays 0.
			countData.payload = payload;

			if(handler != null)	handler.sendMessage(Message.obtain(handler,3, countData));
		} catch (UnknownHostException e1) {
			e1.printStackTrace();

			if(handler != null)	handler.sendMessage(Message.obtain(handler,0,null));
			return null;
		}
		return countData;
	}

	/**
	 * 重设密码<br/>
	 * @param userName 用户名
	 * @param password md5加密密码
	 * @return 返回服务端json对象
	 */
	public ResponseCommon resetPassword(String userName, String password) {
		if (!ensureConnected()) {
			Logger.logRed("serverUrl", "未连接服务器");
			return null;
		}
		// Unlike most calls here, the reply is parsed straight into ResponseCommon with fastjson
		// instead of through ResponseParser.
		int cmdCode = 212;
		String requestJson = RequestBuilder.resetPasswordRequest(cmdCode,userName, password);
		Logger.logGreen("resetPassword","resetPassword request sent");
		String result = postJson(bestServerUrl, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("resetPassword",":"+result);
			ResponseCommon request = JSON.parseObject(result, ResponseCommon.class);
			return request;
		}
		return null;
	}

	/**
	 * 获取服务器地址
	 * @param userName  用户名
	 * @param clientType 客户端类型
	 * @param clientId 客户端唯一标识，可用mac地址
	 * @return 获取最优服务器响应解析结果
	 */
	public ResponseServer requestBestServer(String userName, int clientType, String clientId, String mac, String appId, int mode, boolean auth, String clientUid) {
		// Does not call ensureConnected and posts command 103 to the current bestServerUrl, so a
		// prior connectBestServer must have set it; with it empty the URL cannot be built and
		// postJson returns its failure result.
		String requestJson = RequestBuilder.searchAddressRequest(103,userName, clientType, clientId, mac, appId, mode, auth, clientUid);
		Logger.logGreen("Login","bestServerUrl:"+bestServerUrl+",requestjson:"+requestJson);
		String result = postJson(bestServerUrl, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("Login",":"+result);
			// serverInfo is replaced and applied with an empty user name and isServerSet true, so
			// the umh values become the login address and the saved ustIp and ustPort are written
			// back; the boolean result is dropped, the parsed object is returned either way, and
			// after success getUserName returns an empty string.
			serverInfo = ResponseParser.parseServer(result);
			applyServerResponse(serverInfo, "", true);
			return serverInfo;
		}
		return null;
	}

	/**
	 * 发送验证码<br/>
	 * @param clientId 手机号码
	 * @param msgtype 短信模板
	 * @param lang 验证码语言
	 * @return 返回服务端json对象
	 */
	public ResponseCommon sendSms(String clientId,int msgtype,int lang){
		if (!ensureConnected()) {
			Logger.logRed("serverUrl", "未连接服务器");
			return null;
		}
		int cmdCode = 217;
		// Command 217 with ConnectionConfig.clientVersion; msgtype and lang are passed unchanged
		// to the body builder.
		String requestJson = RequestBuilder.sendEmailCodeRequest(cmdCode,clientId,msgtype,lang,ConnectionConfig.clientVersion);
		Logger.logGreen("sendSMS","requestjson:"+requestJson);
		String result = postJson(bestServerUrl, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("sendSMS",":"+result);
			ResponseCommon smsResponse = ResponseParser.parseCommon(result);
			return smsResponse ;
		}
		return null ;
	}

	/**
	 * 发送短信验证码<br/>
	 * @param areacode 地区编码（86）
	 * @param clientId 手机号
	 * @param appIdThird 第三方应用
	 * @return 返回服务端json对象
	 */
	public ResponseCommon sendVerifyCode(int areacode, String clientId,String appIdThird){
		if (!ensureConnected()) {
			Logger.logRed("serverUrl", "未连接服务器");
			return null;
		}
		int cmdCode = 213;
		String requestJson = RequestBuilder.sendSmsRequest(cmdCode,areacode,clientId,ConnectionConfig.clientVersion,appIdThird);
		Logger.logGreen("sendSMS","requestjson:"+requestJson);
		String result = postJson(bestServerUrl, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("sendSMS",":"+result);
			ResponseCommon smsResponse = ResponseParser.parseCommon(result);
			return smsResponse ;
		}
		return null ;
	}

	/**
	 * 拼接云中心地址
	 * @param hostName  主机名称
	 * @param port 端口号
	 */
	public void setCloudServer(String hostName, int port) {
		// Example: host H and port 9000 without SSL give HTTP_PREFIX + 'H:9000/api'; with SSL
		// ready the HTTPS prefix is used instead.
		cloudServerUrl = (isSecure() ? ConnectionConfig.HTTPS_PREFIX : ConnectionConfig.HTTP_PREFIX) + hostName+":"+port+"/api";
		Logger.logBlue("getServer", "bestCloudSerUrl="+cloudServerUrl);
	}

	/**
	 * 拼接api地址
	 * @param hostName  主机名称
	 * @param port 端口号
	 */
	public void setBestServer(String hostName, int port) {
		// When ClientCore.rtcSupported is set and ClientCore.cachedText is non-empty, that text
		// replaces hostName for both URLs, while the port still comes from the caller.
		if (ClientCore.rtcSupported && !TextUtils.isEmpty(ClientCore.cachedText))
			hostName = ClientCore.cachedText;
		bestServerUrl = (isSecure() ? ConnectionConfig.HTTPS_PREFIX : ConnectionConfig.HTTP_PREFIX) + hostName+":"+port+"/umeye_api";
		wsServerUrl = "ws://"+hostName+":"+port+"/umeye_ws_api";
		Logger.logBlue("getServer", "bestServerUrl="+bestServerUrl+",bestWSServer="+wsServerUrl);
	}

	/**
	 * ping通返回true修改地址url 拼接url地址
	 * @param host  主机名称
	 * @param port 端口号
	 * @return boolean
	 */
	public boolean trySetServer(String host, int port) {
		// URLs change only when NetworkProbe reports the host reachable; unlike setBestServer the
		// cachedText override is not applied and cloudServerUrl is left alone, and on false both
		// URLs keep their old values.
		if (NetworkProbe.isHostReachable(host, port)) {
			bestServerUrl = (isSecure() ? ConnectionConfig.HTTPS_PREFIX : ConnectionConfig.HTTP_PREFIX) + host+":"+port+"/umeye_api";
			wsServerUrl = "ws://"+host+":"+port+"/umeye_ws_api";
			Logger.logBlue("getServer", "bestServerUrl="+bestServerUrl+",bestWSServer="+wsServerUrl);
			return true;
		}
		return false;
	}


	/**
	 * 获取服务器地址<br/>
	 * 如果是UMH服务器，设置登陆服务器地址 和 UST的服务器地址<br/>
	 * @param serverInfo 获取最优服务器响应解析结果
	 * @param userName  用户名
	 * @param isServerSet 是否位服务为主
	 * @return 是否成功
	 */
	public boolean applyServerResponse(ResponseServer serverInfo, String userName, boolean isServerSet){
		// A reply is accepted only when it, its b and its h are non-null and h.e is 200;
		// serverInfo and its body are changed in place, so the caller's object shows the applied
		// values.
		if(serverInfo != null && serverInfo.b!=null && serverInfo.h != null && serverInfo.h.e == 200){
			connected = true;//连接标志为true
			ResponseServerBody b = serverInfo.b;
			serverInfo.userName = userName;

			//解析serverInfo
			if(isServerSet) {
				b.auth_ip = b.umh_ip;
				b.http_port = b.umh_port;
				b.ust_ip = ustIp;
				b.ust_port = ustPort;
			} else  {
				ustIp = b.ust_ip;
				ustPort = b.ust_port;
			}
			// The body is adjusted before this call, so with isServerSet true setBestServer
			// receives the umh values.
			setBestServer(b.auth_ip, b.http_port);
			setCloudServer(b.open_ip, b.open_port);
			Logger.logBlue("getServer", "bestServerUrl=" + bestServerUrl + ",bestWSServer=" + wsServerUrl);
			return true;
		}else{
			// A rejected reply leaves connected and every URL unchanged; lastError takes h.e only
			// when h exists.
			if(serverInfo != null && serverInfo.h != null){
				lastError = serverInfo.h.e;
				String retCode = "" + lastError;
			}
		}
		return false;
	}

	/**
	 * 设置手机推送信息
	 * @param action 分类标识
	 * @param clientId 客户端id
	 * @param status 设定推送状态
	 * @param userName 用户名
	 * @param appType 应用类型
	 * @param appId 应用id
	 * @param deviceToken 设备token
	 * @param  push_tokenType  推送token类型
	 * @return ResponseCommon
	 */
	public ResponseCommon setMobilePush(int action,String clientId, int status,String userName,int appType,String appId,String deviceToken, int push_tokenType) {
		if (!ensureConnected()) {
			Logger.logRed("serverUrl", "未连接服务器");
			return null;
		}
		// Command 279 is sent with the caller's values plus the fixed values 1, 0, false and two
		// empty strings placed between clientId and deviceToken.
		String requestJson = RequestBuilder.pushSettingRequest(279,action,userName, status, appType, appId, clientId,1,0,false,"",
				"",deviceToken,push_tokenType);
		Logger.logGreen("setMobilePush","requestjson:"+requestJson);
		String result = postJson(bestServerUrl, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("setMobilePush",":"+result);
			ResponseCommon setMobilePushResponse = ResponseParser.parseCommon(result);
			return setMobilePushResponse;
		}else {
			return null;
		}
	}
	/**
	 * 设置域名
	 * @param domain 服务器域名
	 */
	public void setDomain(String domain) {
		// Only the stored domain changes; bestServerUrl and connected stay as they are, so the
		// fast path in connectBestServer keeps the old server until the user differs.
		this.domain = domain;
	}

	/**
	 * 最多探测三次服务器，某次全部成功即停止
	 * @param handler 消息队列
	 * @return 未全部成功的探测结果列表
	 */
	public List<ProbeResult> probeServers(Handler handler)
	{
		// Runs up to three probes. A run is kept when it is null, found no addresses, or has any
		// failure count above zero; the first clean run stops the loop and is not added. Example:
		// run one has sumValue 1 and is kept, run two is clean, so the list holds one entry.
		int number = 3;
		List<ProbeResult>  list = new ArrayList<ProbeResult>();

		ProbeResult serverObjTmp = null;

		for (int  i= 0; i< number; i++) {
			serverObjTmp = probeServer(handler);
			if (serverObjTmp == null || (serverObjTmp.minValue == 0 || serverObjTmp.maxValue>0 || serverObjTmp.sumValue > 0 || serverObjTmp.countValue > 0)) {
				list.add(serverObjTmp);
			}else {
				break;
			}
		}

		// Code 9 carries the list, which is empty when the first run was clean.
		if(handler != null)	handler.sendMessage(Message.obtain(handler,9, list));

		return list;
	}

	/**
	 * 登陆系统<br/>
	 * @param userName  用户名
	 * @param clientId 密码
	 * @param appId 设备token
	 * @param clientType 客户端类型
	 * @param phoneNumber 应用id
	 * @param appVersion 应用版本号
	 * @return  ResponseLogin
	 */
	public ResponseLogin login(String userName, String clientId, String appId, int clientType, String phoneNumber, String appVersion) {
		if (!ensureConnected()) {
			Logger.logRed("serverUrl", "未连接服务器");
			return null;
		}
		// The six arguments go to RequestBuilder.loginRequest in signature order with command 202,
		// and only a marker is logged before sending.
		String requestJson = RequestBuilder.loginRequest(202,userName, clientId, appId, clientType, phoneNumber, appVersion);
		Logger.logGreen("Login","bestServerUrl:"+bestServerUrl+",login request sent");
		String result = postJson(bestServerUrl, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("Login",":"+result);
			ResponseLogin loginResult = ResponseParser.parseLogin(result);
			return loginResult;
		}
		return null;
	}

	/**
	 * 第三方登陆系统<br/>
	 * @param url 请求地址
	 * @param userName 用户名
	 * @param accountType 账号类型
	 * @param clientId 客户端id
	 * @param deviceToken 令牌
	 * @param appId 第三方应用id（Google等）
	 * @param appName 应用名称
	 * @param appType 第三方应用类型（IOS Android）
	 * @param clientVersion 用户登陆id
	 * @param pushToken 令牌
	 * @return  ResponseLoginThirdParty
	 */
	public ResponseLoginThirdParty loginThirdParty(String url,String userName, int accountType, String clientId, String deviceToken, int appId,
			String appName, String appType, String clientVersion, String pushToken){
		// Checks the connection like the others but posts to the url argument, not to
		// bestServerUrl; the logged bestServerUrl is not the target.
		if (!ensureConnected()) {
			Logger.logRed("serverUrl", "未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.loginThirdPartyRequest(204,userName, accountType, clientId, deviceToken, appId, appName, appType, clientVersion, pushToken);
		Logger.logGreen("Login", "bestServerUrl:" + bestServerUrl + ",requestjson:" + requestJson);
		String result = postJson(url, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("Login", ":" + result);
			ResponseLoginThirdParty  thirdPartyLoginResponse = ResponseParser.parseLoginThirdParty(result);
			return thirdPartyLoginResponse ;
		}
		return null ;
	}

	/**
	 * 基础请求<br/>
	 * @param cmdCode api命令
	 * @param userName 用户名
	 * @param filterStartDay 过滤开始时间
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendBasicRequest(int cmdCode, String userName, String filterStartDay){
		// The send*Request methods from here to sendExtendedRequest differ only in the
		// RequestBuilder call and the logged text; each returns null when not connected or on an
		// empty reply, and otherwise the ResponseParser.parseCommon result.
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.addAdviceRequest(cmdCode,userName,filterStartDay);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseCommon request = ResponseParser.parseCommon(result);
			return request;
		}
		return null;
	}

	/**
	 * 基础列表请求<br/>
	 * @param cmdCode api命令码
	 * @param userName 用户名
	 * @param filterStartDay 过滤时间，开始时间
	 * @param devList 设备列表
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendListRequest(int cmdCode, String userName, String filterStartDay, List<String> devList){
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.addRoomRequest(cmdCode,userName,filterStartDay, devList);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseCommon request = ResponseParser.parseCommon(result);
			return request;
		}
		return null;
	}

	/**
	 * 基础同时请求<br/>
	 * @param userName 用户名
	 * @param cmdCode api命令
	 * @param name 名称
	 * @param actionList 动作列表
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendSceneRequest(int cmdCode,String userName,String name,List<SenceRoom> actionList){
		if (!ensureConnected()) {
			Logger.logRed("request_error","未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.addSceneRequest(cmdCode,userName,name, actionList);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseCommon request = ResponseParser.parseCommon(result);
			return request;
		}
		return null;
	}

	/**
	 * 基础设备请求<br/>
	 * @param cmdCode api命令
	 * @param offset 偏移量
	 * @param len 步长
	 * @param devList 设备列表
	 * @param share_user_name 分享用户名
	 * @param authority 权限
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendDeviceRequest(int cmdCode,int offset,int len, List<String> devList, String share_user_name,List<Integer> authority){
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.addDeviceShareInfoRequest(cmdCode,offset,len, devList,share_user_name,authority);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseCommon request = ResponseParser.parseCommon(result);
			return request;
		}
		return null;
	}

	/**
	 * 基础用户请求<br/>
	 * @param cmdCode api命令
	 * @param peerUserName 用户名
	 * @param opUserName 用户名
	 * @param opClientId 客户端id
	 * @param userName 用户名称
	 * @param clientId 客户端id
	 * @param deviceToken 设备token
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendUserRequest(int cmdCode,String peerUserName,String opUserName,String opClientId,String userName,String clientId,String deviceToken){
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.clearUserByDeviceIdRequest(cmdCode, peerUserName, opUserName, opClientId, userName, clientId, deviceToken);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseCommon request = ResponseParser.parseCommon(result);
			return request;
		}
		return null;
	}

	/**
	 * 删除云存<br/>
	 * @param cmdCode api命令代码
	 * @param timeList 时间列表
	 * @return  ResponseDeleteDeviceCloudStorageMsg
	 */
	public ResponseDeleteDeviceCloudStorageMsg deleteCloudStorage(int cmdCode,List<Integer> timeList) {
		if (!ensureConnected()) {
			Logger.logRed("request_error","未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.deleteDeviceCloudStorageRequest(cmdCode,timeList);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseDeleteDeviceCloudStorageMsg request = ResponseParser.parseDeleteDeviceCloudStorageMsg(result);
			return request;
		}
		return null;
	}

	/**
	 * idList请求<br/>
	 * @param cmdCode api命令
	 * @param idList  用户id列表
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendIdListRequest(int cmdCode,List<String> idList) {
		if (!ensureConnected()) {
			Logger.logRed("request_error","未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.deleteRoomsRequest(cmdCode,idList);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseCommon request = ResponseParser.parseCommon(result);
			return request;
		}
		return null;
	}

	/**
	 * 删除同时<br/>
	 * @param cmdCode api命令
	 * @param names 用户姓名
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendNameListRequest(int cmdCode,List<String> names){
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.deleteRoomListRequest(cmdCode,names);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseCommon request = ResponseParser.parseCommon(result);
			return request;
		}
		return null;
	}

	/**
	 * 基础分组请求<br/>
	 * @param cmdCode api命令
	 * @param ssid ssid字段
	 * @param pwd 密码
	 * @param name 姓名
	 * @param devList 设备列表
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendGroupRequest(int cmdCode,String ssid,String pwd,String name,List<String> devList){
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.editRoomRequest(cmdCode, ssid, pwd, name, devList);
		// Only a marker is logged before sending because pwd is handed to the body builder; the
		// reply is still logged in full.
		Logger.logGreen("request_begin->","request sent");
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseCommon request = ResponseParser.parseCommon(result);
			return request;
		}
		return null;
	}

	/**
	 * 基础房间请求<br/>
	 * @param cmdCode api命令
	 * @param ssid ssid字段
	 * @param pwd 密码
	 * @param name 姓名
	 * @param actionList 动作列表
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendRoomRequest(int cmdCode,String ssid,String pwd,String name,List<SenceRoom> actionList){
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.editSceneRequest(cmdCode, ssid, pwd, name,actionList);
		Logger.logGreen("request_begin->","request sent");
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseCommon request = ResponseParser.parseCommon(result);
			return request;
		}
		return null;
	}

	/**
	 * 发送默认请求<br/>
	 * @param cmdCode api命令
	 * @param hostname  主机名
	 * @param hostPort 主机端口号
	 * @param rtspUrl rtsp进易搜串
	 * @param cameraId 设备id
	 * @param userName 用户名
	 * @param password 密码
	 * @param recommendMeetingName 推荐会议编号
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendRequestDefault(int cmdCode,String hostname,int hostPort,String rtspUrl,String cameraId,String userName,String password,String recommendMeetingName){
		// Fills nickName, newPassword, userAddress, jobType and userTitle with empty strings, and
		// cameraId is passed in the devList position of sendExtendedRequest.
		return sendExtendedRequest(cmdCode, hostname, hostPort, rtspUrl, cameraId, userName, password, recommendMeetingName, "", "", "", "", "");
	}

	/**
	 * 发送扩展后的请求<br/>
	 * @param cmdCode api命令
	 * @param hostName  主机名称
	 * @param hostPort 主机端口号
	 * @param rtspUrl rtsp进易搜串
	 * @param devList 设备列表
	 * @param userName 用户名
	 * @param password 密码
	 * @param recommendMeetingName 推荐会议命令
	 * @param nickName 昵称
	 * @param newPassword 新密码
	 * @param userAddress 用户地址
	 * @param jobType 职位类型
	 * @param userTitle 用户名称
	 * @return  ResponseCommon
	 */
	public ResponseCommon sendExtendedRequest(int cmdCode, String hostName, int hostPort, String rtspUrl, String devList, String userName, String password, String recommendMeetingName, String nickName, String newPassword, String userAddress, String jobType, String userTitle){
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		// All thirteen values go to setUserInfoRequest in signature order; password and
		// newPassword are among them, so only a marker is logged.
		String requestJson = RequestBuilder.setUserInfoRequest(cmdCode, hostName, hostPort, rtspUrl, devList, userName, password, recommendMeetingName, nickName, newPassword, userAddress, jobType, userTitle);
		Logger.logGreen("request_begin->","request sent");
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseCommon request = ResponseParser.parseCommon(result);
			return request ;
		}
		return null;
	}

	/**
	 * 获取设备状态
	 * @param userName  用户名
	 * @param clientId 设备id列表
	 * @return  ResponseDevState
	 */
	public ResponseDevState getDeviceState(String userName,List<String> clientId){
		if (!ensureConnected()) {
			Logger.logRed("serverUrl", "未连接服务器");
			return null;
		}
		int cmdCode = 237;
		String requestJson = RequestBuilder.deviceStateRequest(cmdCode,userName,clientId);
		Logger.logGreen("getDevState", "requestjson:" + requestJson);
		String result = postJson(bestServerUrl, requestJson);
		if (!TextUtils.isEmpty(result)) {
			Logger.logBlue("getDevState",":"+result);
			// Parsed directly with fastjson into ResponseDevState, like resetPassword, instead of
			// through ResponseParser.
			ResponseDevState loginResponse = JSON.parseObject(result,ResponseDevState.class);
			return loginResponse;
		}
		return null;
	}
	/**
	 * 获取过滤云存分割<br/>
	 * @param cmdCode api命令代码
	 * @param data 设备列表
	 * @param pageNo 页数（最小值1）
	 * @param pageSize 分页尺寸
	 * @return  ResponseGetDeviceCloudStorageMsg
	 */
	public ResponseGetDeviceCloudStorageMsg getCloudStorage(int cmdCode,List<RequestGetDeviceCloudStorageBody.camera> data, int type, int num, int pageNo, int pageSize, String date, String eventTime) {
		if (!ensureConnected()) {
			Logger.logRed("request_error","未连接服务器");
			return null;
		}
		// Paging and filter values go to the body unchanged; pageNo is not checked here against
		// the minimum of 1 given in the javadoc.
		String requestJson = RequestBuilder.getDeviceCloudStorageRequest(cmdCode,data,type,num,pageNo,pageSize,date,eventTime);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseGetDeviceCloudStorageMsg request = ResponseParser.parseDeviceCloudStorageMsg(result);
			return request;
		}
		return null;
	}

	/**
	 * 获取文件数据<br/>
	 * @param cmdCode api命令代码
	 * @param clientId 客户端id
	 * @param userName 用户名
	 * @param deviceToken 设备令牌
	 * @param password 密码
	 * @param pageNo 分页编号
	 * @param pageSize 尺寸
	 * @return  ResponseDeviceHtmlMsg
	 */
	public ResponseDeviceHtmlMsg getDeviceHtml(int cmdCode,String clientId, String userName, String deviceToken, String password, int pageNo,int pageSize,int category) {
		if (!ensureConnected()) {
			Logger.logRed("request_error","未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.getDeviceHtmlMsgRequest(cmdCode,clientId,userName,deviceToken,password,pageNo,pageSize,category);
		// Only a marker is logged before sending because password and deviceToken are handed to
		// the body builder.
		Logger.logGreen("request_begin->","request sent");
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseDeviceHtmlMsg request = ResponseParser.parseDeviceHtmlMsg(result);
			return request;
		}
		return null;
	}

	/**
	 * 获取设备文件版本<br/>
	 * @param cmdCode api命令代码
	 * @param clientId 客户端id
	 * @param userName 用户名
	 * @return  ResponseDeviceLastVersion
	 */
	public ResponseDeviceLastVersion getDeviceLastVersion(int cmdCode,String clientId, String userName, int category) {
		if (!ensureConnected()) {
			Logger.logRed("request_error","未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.getDevLastVersionRequest(cmdCode,clientId,userName,category);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseDeviceLastVersion request = ResponseParser.parseDeviceLastVersion(result);
			return request;
		}
		return null;
	}

	/**
	 * 获取设备付费<br/>
	 * @param cmdCode api命令代码
	 * @param clientCliId
	 * @return  ResponseGetDevicePayMsg
	 */
	public ResponseGetDevicePayMsg getDevicePay(int cmdCode,List<String> clientCliId) {
		if (!ensureConnected()) {
			Logger.logRed("request_error","未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.getDevicePayMsgRequest(cmdCode,clientCliId);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseGetDevicePayMsg request = ResponseParser.parseDevicePayMsg(result);
			return request;
		}
		return null;
	}

	/**
	 * 获取分组列表<br/>
	 * @param cmdCode api命令代码
	 * @return  ResponseGetRooms
	 */
	public ResponseGetRooms getRooms(int cmdCode){
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		// Builds the body with RequestBuilder.commonRequest, while getScenes uses
		// plainCommonRequest; both builders take only cmdCode.
		String requestJson = RequestBuilder.commonRequest(cmdCode);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseGetRooms request = ResponseParser.parseRooms(result);
			return request;
		}
		return null;
	}
	/**
	 * 获取场景列表<br/>
	 * @param cmdCode api命令代码
	 * @return  ResponseGetSences
	 */
	public ResponseGetSences getScenes(int cmdCode){
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.plainCommonRequest(cmdCode);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseGetSences request = ResponseParser.parseSences(result);
			return request;
		}
		return null;
	}

	/**
	 * 获取域名<br/>
	 * @return  String
	 */
	public String getDomain(){
		return domain;
	}

	/**
	 * 获取共享设备列表<br/>
	 * @param cmdCode api命令代码
	 * @param authority 权限
	 * @return  ResponseGetShareDeviceList
	 */
	public ResponseGetShareDeviceList getShareDevices(int cmdCode,int authority){
		if (!ensureConnected()) {
			Logger.logRed("request_error", "未连接服务器");
			return null;
		}
		String requestJson = RequestBuilder.getDeviceShareInfoRequest(cmdCode,authority);
		Logger.logGreen("request_begin->",requestJson);
		String result = postJson(bestServerUrl,requestJson);
		if(!TextUtils.isEmpty(result)) {
			Logger.logBlue("request_end->",result);
			ResponseGetShareDeviceList request = ResponseParser.parseShareDeviceList(result);
			return request;
		}
		return null;
	}

	/**
	 * 获取用户名称<br/>
	 * @return  String
	 */
	public String getUserName(){
		// Returns an empty string before any server reply and otherwise the userName held by the
		// current serverInfo: the caller's name after connectBestServer succeeds, an empty string
		// after requestBestServer succeeds.
		return serverInfo != null ? serverInfo.userName : "" ;
	}
}
