/*
 * Acts as a process-wide client façade: it keeps server settings and app keys, drives one
 * HsProtocol connection to the UST server, and passes most account, alarm, push, room, scene and
 * device requests to a new ConnectionConfig per call, whose results reach the caller's Handler. In
 * local mode, device-tree operations work on a node list kept in LocalStore under localCachePath,
 * read by loadNodeList and written by saveNodeList. Server choice runs from connectToAppointServer
 * or connectToBestServer through findBestServer to connectToServer and connectClient, caching the
 * address under "loginInfo". init2 must run before any method that calls checkInitialized, and
 * setupHost fills host, port and keys for later calls. lifecycleCallbacks counts started
 * activities to run a HeartbeatThread and sends activities opened before login back to the
 * launcher.
 */
package app.client.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.request.ConnectInfo;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseAddNodeBody;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevListBody;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServerBody;
import com.Player.web.response.UserInfo;
import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;
import com.stream.HsProtocol;
import com.stream.HsumRtc;

import app.media.Logger;
import app.player.util.AppSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Single shared client reached through getInstance; many fields are public and static, so other
 * code reads and changes connection state directly.
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class ClientCore {
	public static final int INVALID_VALUE = -1;
	public static final String clientErrorTag = "ClientCore_error";
	// Set by setupHost; it is also the first part of the host-port-clientKey string used to look
	// up stored UserInfo, and part of devListCachePath.
	public String host;
	public int port;
	public String region;
	// Set by setupHost and later passed unchanged to queryDeviceLastVersion.
	public int pageIndex;
	public String appKey;
	public String authKey;
	public String appSecret;
	// Last part of the host-port-clientKey lookup string; it starts empty rather than null, so
	// that string holds no "null" text for it before setupHost runs.
	public String clientKey = "";
	public Context appContext;
	// Created lazily by getInstance; because it is public and static, other code can read it
	// without going through getInstance.
	public static ClientCore instance;
	public static boolean forceOffline = false;
	// When false while localMode is on, alarm, push and cloud-storage calls answer with what 4 and
	// login succeeds offline instead of contacting the server.
	public static boolean enableNetwork;
	// Together with validateIds, decides whether queryDeviceInfoList hands each 18-character id to
	// HsProtocol.z4.
	public static boolean checkDeviceIds;
	public static boolean validateIds = true;
	// Keeps validateIds and HsProtocol.N equal; assigning validateIds directly would leave
	// HsProtocol.N unchanged.
	public static void setValidateIds(boolean validate) {
		validateIds = validate;
		com.stream.HsProtocol.N = validate;
	}

	public static final int MAX_RETRY_COUNT = 4;
	public static final String webSdkErrorTag = "WebSdkApi_Error";
	// Single-thread executor made in the constructor; the connects queued by findBestServer,
	// connectLocalNetwork, connectToAppointServer and reconnectIfNeeded run one at a time, in the
	// order they were queued.
	public ExecutorService executor;
	// Key of the local-mode node list, set by setupContext; it stays empty until init2 runs, and
	// the local branches answer what -102 while it is empty.
	public String localCachePath = "";
	// When true, fetchDeviceList first posts the list stored under devListCachePath and then sends
	// the server request.
	public boolean hasDevListCache = false;
	// Built by login from host and the second login argument.
	public String devListCachePath = "";
	public static int defaultPort = 8000;
	// Created in the constructor and again by connectClient when null; while it is null the state
	// queries return -1 and getLogData returns "".
	public HsProtocol protocol;
	public boolean localLoggedIn;
	// Switches the node methods to the local list. setLocalMode, setupHost (for a stored local
	// user) and fetchDeviceList set it; local-mode logout and logoutAndClear clear it.
	private boolean localMode;
	public int nodeLimit;
	// When set, onActivityCreated calls its onFinished instead of starting the launcher activity
	// again.
	private ProbeCallback eventListener;
	public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
	private boolean initialized;
	// These two constants are used as login states and also as the plain numbers 0 and 1 in loops,
	// counters, indexes and state comparisons throughout the class.
	private static final int STATE_IDLE = 0;
	private static final int STATE_ACTIVE = 1;
	// Becomes STATE_ACTIVE when the launcher activity, or any activity after an exception in the
	// check, is created; until then other activities are sent back.
	private int loginState;
	// Started minus stopped activities, changed by the callbacks through the static helpers; the
	// heartbeat runs while it is above zero.
	private int activityCount;
	// Last address given to protocol.V3; connectClient compares new requests with it to skip a
	// connect, and reconnect reuses it.
	private String serverIp;
	private int serverPort;
	public ConnectionStateListener statusListener;
	public String deviceId;
	// Shared session token: setupHost and fetchDeviceList load it from stored UserInfo, and
	// logoutAndClear clears it; isLoggedIn counts a non-local user as logged in when it is not
	// empty.
	public static String sessionId = "";
	private static final String optionPrefsName = "Umeye_Option";
	// Longest name the add-device methods accept; a longer name is answered with what -104 before
	// anything else runs.
	public static int maxNameLength = 32;
	// When false, connectClient returns 0 without connecting, and findBestServer posts its result
	// without connecting.
	public static boolean enableRts = true;
	// Makes connectToAppointServer connect straight to host on ConnectionConfig.defaultServerPort,
	// skipping the server lookup.
	public static boolean appointServer;
	// Current UST server address, filled by findBestServer and connectToAppointServer and read by
	// reconnectIfNeeded and getServerAddresses; an empty value makes reconnectIfNeeded start
	// server selection again.
	public static String ustIp = "";
	// findBestServer sets this back to 8300 when no server info can be found.
	public static int ustPort = 8300;
	public static String cachedText = "";
	// Written only by setRtcEnabled, which also copies the value into HsumRtc.aecmEnabled.
	private static boolean rtcEnabled;
	public static boolean rtcSupported;
	public static boolean hasStarted;
	public static boolean isBusy;
	public static String version = "1.0.1";
	// Set to true by either SSL setup method once the default HTTPS socket factory is replaced; no
	// code in this class sets it back to false.
	public static boolean sslReady;
	public static int defaultLimit = 4;
	// Volatile because it is read from executor and handler threads; when true,
	// connectToBestServer goes straight to the LAN connect and reconnectIfNeeded restarts server
	// selection.
	public static volatile boolean lanMode;

	// Writes HsProtocol's static fields G and H, so every user of HsProtocol sees the new values.
	public static void setProtocolParams(String str, int i) {
		HsProtocol.G = str;
		HsProtocol.H = i;
	}

	// Private so that getInstance is the only way to get an instance; it builds the lifecycle
	// callbacks, zeroes the counters and the stored address, and creates the executor and
	// HsProtocol at once.
	private ClientCore() {
		this.executor = null;
		this.protocol = null;
		this.deviceId = "";
		this.localLoggedIn = false;
		// The heartbeat thread is kept in a field of this anonymous object, so it survives between
		// onActivityStarted and onActivityStopped.
		this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
			private HeartbeatThread heartbeat;

			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
				// getLaunchIntentForPackage can return null; the NullPointerException that follows
				// is caught below, and the activity is then let through and the state set to
				// active.
				Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
				try {
					String fullClass = launchIntent.getComponent().getClassName();
					String val1 = launchIntent.getComponent().getClassName() + "----" + activity.getClass().getName();
					// An activity other than the launcher one, created before the state is
					// STATE_ACTIVE, is turned away: the launcher is started again or the listener
					// is told, and the state stays idle so the next activity is checked as well.
					if (!fullClass.equals(activity.getClass().getName()) && getLoginState(ClientCore.this) != STATE_ACTIVE) {
						if (getEventListener(ClientCore.this) == null) {
							// The launch intent is reused to restart the app, with its flags given
							// as a raw int.
							launchIntent.setFlags(268468224);
							activity.startActivity(launchIntent);
						} else {
							getEventListener(ClientCore.this).onFinished();
						}
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached for the launcher activity, for any activity once the state is active,
				// and after a caught exception.
				setLoginState(ClientCore.this, STATE_ACTIVE);
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// incrementActivityCount returns the old count, so the new one is read back;
				// comparing it with STATE_ACTIVE (the number 1) starts a heartbeat only when the
				// count goes from 0 to 1.
				incrementActivityCount(ClientCore.this);
				if (getActivityCount(ClientCore.this) == STATE_ACTIVE) {
					this.heartbeat = new HeartbeatThread();
					this.heartbeat.start();
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				decrementActivityCount(ClientCore.this);
				// The heartbeat is stopped only when the last started activity stops; the null
				// check covers a stop with no heartbeat running.
				if (getActivityCount(ClientCore.this) == STATE_IDLE && this.heartbeat != null) {
					this.heartbeat.setRunning(false);
					this.heartbeat = null;
				}
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
			}
		};
		this.initialized = false;
		this.loginState = STATE_IDLE;
		this.activityCount = STATE_IDLE;
		this.serverIp = "";
		this.serverPort = STATE_IDLE;
		if (!enableRts) {
			Logger.logOrange("createClient", "disable RTS_client");
		}
		// A single worker thread, so queued server connects never overlap.
		this.executor = Executors.newSingleThreadExecutor();
		this.protocol = new HsProtocol();
		HsProtocol.D = true;
	}

	// Static helpers let the anonymous callbacks read and change this instance's private fields.
	public static ProbeCallback getEventListener(ClientCore client) {
		return client.eventListener;
	}

	// Works like a postfix ++: it returns the count before the increment, so callers that need the
	// new count call getActivityCount afterwards.
	public static int incrementActivityCount(ClientCore client) {
		int val = client.activityCount;
		client.activityCount = val + STATE_ACTIVE;
		return val;
	}

	public static int getActivityCount(ClientCore client) {
		return client.activityCount;
	}

	// Works like a postfix --: it returns the count before the decrement.
	public static int decrementActivityCount(ClientCore client) {
		int val = client.activityCount;
		client.activityCount = val - STATE_ACTIVE;
		return val;
	}

	public static int getLoginState(ClientCore client) {
		return client.loginState;
	}

	// Returns the value just stored, not the previous one.
	public static int setLoginState(ClientCore client, int i) {
		client.loginState = i;
		return i;
	}

	// Synchronized so that connects from the executor and from callers run one after another. It
	// returns 0 when RTS is off, HsProtocol.y when the address matches the last one and is either
	// the fixed LAN address or has connection state 2, and otherwise the result of protocol.V3.
	// Example: a second call for the same server while getConnectionState() is 2 returns y; the
	// same call while the state is 1 connects again.
	private synchronized long connectClient(String str, int i) {
		if (!enableRts) {
			Logger.logOrange("createClient", "disable RTS_client");
			return 0L;
		}
		if (this.protocol != null) {
			if (this.serverPort == i && this.serverIp.equals(str) && !"1.1.1.1".equals(this.serverIp) && getConnectionState() == 2) {
				return HsProtocol.y;
			}
			if (this.serverPort == i && this.serverIp.equals(str) && "1.1.1.1".equals(this.serverIp)) {
				return HsProtocol.y;
			}
		}
		// The returned state is not kept; the call only runs protocol.X3 before the new connect.
		getProtocolState();
		if (this.protocol == null) {
			this.protocol = new HsProtocol();
		}
		long V3 = this.protocol.V3(str, i);
		// The address is stored after V3 returns, whatever V3 returned, so reconnect tries the
		// last requested address again.
		this.serverPort = i;
		this.serverIp = str;
		return V3;
	}

	// Reads the node list stored under key str. An old plain file at that path is first moved into
	// LocalStore. Text that is not valid, or fails to decrypt, becomes an empty list. Each entry
	// that has conn_params also gets its umid (conn_mode 2) or ip (conn_mode 0) filled from them.
	private List<DevItemInfo> loadNodeList(String str) {
		// Throws until init2 has run, because appContext is needed for LocalStore.
		checkInitialized();
		try {
			File file = new File(str);
			// Moving the old file: its text is stored encrypted, or unchanged if encryption
			// throws, and the file is deleted, so later calls read only LocalStore.
			if (file.exists()) {
				String readFile = DevItemFactory.readFile(str);
				if (!TextUtils.isEmpty(readFile)) {
					Logger.logGreen("local","读取到之前设备列表，转存中");
					try {
						Logger.logGreen("local","存在文件数据，转写加密数据");
						LocalStore.putDeviceString(this.appContext, str, AesCipher.encryptByLocalPublicKey(readFile));
					} catch (Exception e2) {
						Logger.logGreen("local","存在文件数据，转写失败写入原始数据");
						LocalStore.putDeviceString(this.appContext, str, readFile);
					}
				}
				// The file is deleted even when it was empty, in which case nothing was moved.
				file.delete();
			} else {
				Logger.logGreen("local","未采用本地文件保存，文件查找失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Context context = this.appContext;
		// The default "[]" turns a missing entry into an empty list.
		String string = LocalStore.getDeviceString(context, str, "[]");
		// Text inside square brackets is read as plain JSON; anything else is decrypted first.
		// Example: a stored "[{...}]" is parsed directly, while encrypted text that fails to
		// decrypt becomes "[]".
		if (string.startsWith("[") && string.endsWith("]")) {
			Logger.logGreen("local","读取未加密数据，使用原始数据");
		} else {
			try {
				Logger.logGreen("local","读取加密数据，开始解密");
				string = AesCipher.decryptByPrivateKey(string);
			} catch (Exception e3) {
				Logger.logGreen("local","解密失败，数据置空");
				string = "[]";
				e3.printStackTrace();
			}
		}
		List<DevItemInfo> arrayList = new ArrayList<>();
		if (!TextUtils.isEmpty(string)) {
			arrayList = JSON.parseArray(string, DevItemInfo.class);
			if (arrayList != null) {
				Logger.logBlue("DevItemInfo","DevItemInfo size:" + arrayList.size());
				for (int i = STATE_IDLE; i < arrayList.size(); i += STATE_ACTIVE) {
					DevItemInfo item = arrayList.get(i);
					if (TextUtils.isEmpty(item.conn_params)) {
						Logger.logOrange("conn_params",item.node_name + ", conn_params is NULL，devItemInfo.node_type:" + item.node_type);
					} else {
						ConnectInfo changetoConnectInfo = ConnectInfo.changetoConnectInfo(item.conn_params);
						// conn_mode 2 copies DevId into umid and conn_mode 0 copies DevIp into ip;
						// other modes leave both fields as they were stored.
						if (item.conn_mode == 2) {
							item.umid = changetoConnectInfo.DevId;
						} else if (item.conn_mode == 0) {
							item.ip = changetoConnectInfo.DevIp;
						}
					}
				}
			} else {
				Logger.logRed("readLocalNodeList","读取记录出错");
			}
		}
		return arrayList;
	}

	// Keeps the application context rather than the one passed in; localCachePath, built with
	// doubled slashes under the package data directory, is used both as the file path for the
	// old-file move and as the LocalStore key.
	private void setupContext(Context context) {
		this.appContext = context.getApplicationContext();
		this.localCachePath = "//data//data//" + context.getPackageName() + "//localFile.data";
	}

	// Creates the instance the first time it is needed; the static synchronized method and the
	// inner block both lock on ClientCore.class.
	public static synchronized ClientCore getInstance() {
		ClientCore client;
		synchronized (ClientCore.class) {
			if (instance == null) {
				instance = new ClientCore();
			}
			client = instance;
		}
		return client;
	}

	// Loads one X.509 certificate from inputStream into an empty keystore and installs a TLS
	// socket factory that trusts it as the default for every HttpsURLConnection in the process. It
	// returns false, leaving the defaults as they were, for a null stream, for available() <= 0,
	// or when any of the caught security or IO exceptions is thrown; sslReady is set only on
	// success.
	public static boolean setupSslCertificate(InputStream inputStream, HostnameVerifier hostnameVerifier) {
		Exception e;
		try {
			if (inputStream == null || inputStream.available() <= 0) {
				return false;
			}
			SSLContext instance = SSLContext.getInstance("TLS");
			KeyStore instance2 = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null, null) creates an empty keystore, which must happen before
			// setCertificateEntry.
			instance2.load(null, null);
			java.security.cert.Certificate generateCertificate = CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
			instance2.setCertificateEntry("ca", generateCertificate);
			TrustManagerFactory instance3 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			instance3.init(instance2);
			instance.init(null, instance3.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(instance.getSocketFactory());
			// Read before the default verifier is replaced, so the fallback below passes to the
			// platform verifier and not back to itself.
			final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
			// With no verifier from the caller, an empty host name or one with no dot is rejected,
			// and a dotted name goes to the platform verifier. Example: "localhost" is rejected,
			// while "api.host.example" is checked by the default.
			if (hostnameVerifier == null) {
				hostnameVerifier = new HostnameVerifier() {
					@Override
					public boolean verify(String hostname, SSLSession session) {
						if (TextUtils.isEmpty(hostname)) {
							return false;
						}
						if (hostname.contains(".")) {
							return defaultVerifier.verify(hostname, session);
						}
						return false;
					}
				};
			}
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
			sslReady = true;
			return true;
		} catch (NoSuchAlgorithmException e2) {
			e2.printStackTrace();
			return false;
		} catch (KeyManagementException e3) {
			e = e3;
			e.printStackTrace();
			return false;
		} catch (IOException e4) {
			e = e4;
			e.printStackTrace();
			return false;
		} catch (CertificateException e5) {
			e = e5;
			e.printStackTrace();
			return false;
		} catch (KeyStoreException e6) {
			e = e6;
			e.printStackTrace();
			return false;
		}
	}

	// Installs a TLS socket factory built from the platform's default trust managers (init with a
	// null KeyStore uses the system store) and replaces the hostname verifier only when one is
	// given; sslReady is set on success.
	public static boolean setupTrustAllSsl(HostnameVerifier hostnameVerifier) {
		try {
			SSLContext sSLContext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			sSLContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sSLContext.getSocketFactory());
			if (hostnameVerifier != null) {
				HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
			}
			sslReady = true;
			return true;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return false;
		} catch (KeyManagementException e2) {
			e2.printStackTrace();
			return false;
		} catch (KeyStoreException e3) {
			e3.printStackTrace();
			return false;
		}
	}

	public static void setCheckDeviceIds(boolean z) {
		checkDeviceIds = z;
	}

	// Copies the flag into HsumRtc.aecmEnabled so the two stay equal.
	public static void setRtcEnabled(boolean z) {
		rtcEnabled = z;
		HsumRtc.aecmEnabled = z;
	}

	// Stored in ConnectionConfig's static P2P list; the local delete methods fill it just before
	// they send an alarm setting.
	public void addP2pInfos(P2pConnectInfo[] p2pConnectInfoArr) {
		ConnectionConfig.setP2pConnectInfos(p2pConnectInfoArr);
	}

	public void getScenes(Handler handler) {
		new ConnectionConfig(this).queryScenes(handler);
	}

	// With localMode on and network off it answers a bare what 4 and sends nothing; otherwise it
	// sends CMD_SET_ALARM_SETTING with the extra value i2.
	public void setAlarmSetting(int i, String str, int[] iArr, int i2, Handler handler, String... strArr) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		clientCore2.setAlarmSettingParams(i, str, iArr, i2, strArr);
		clientCore2.sendRequest(ConnectionConfig.CMD_SET_ALARM_SETTING, handler);
	}

	// Returns the record last written under "loginInfo" by saveServerInfo or saveServerAddresses.
	public ResponseServer getCachedServer() {
		return LocalStore.getServerInfoLegacy(this.appContext, "loginInfo");
	}

	// Also sets ConnectionConfig.encryptEnabled to the same value; assignments to localMode
	// elsewhere in this class leave that flag unchanged.
	public void setLocalMode(boolean flag) {
		this.localMode = flag;
		ConnectionConfig.encryptEnabled = this.localMode;
	}

	// Clears the resolved server IP, asks for a UST server and posts what 200 to handler, tried in
	// this order: a fresh response (saved, then connected), the cached "loginInfo" record
	// (connected), and finally the LAN connect, which posts a null object.
	public void findBestServer(String str, final Handler handler) {
		ConnectionConfig.resolvedServerIp = "";
		queryServer(str, "", new Handler() {
			@Override
			public void handleMessage(Message message) {
				final ResponseServer responseServer = (ResponseServer) message.obj;
				// A missing response and a response with a null body both count as failure.
				if (responseServer == null || responseServer.b == null) {
					final ResponseServer responseServer2 = LocalStore.getServerInfoLegacy(ClientCore.this.appContext, "loginInfo");
					if (responseServer2 == null || responseServer2.b == null) {
						// Only the port is reset; ustIp keeps its previous value until the LAN
						// connect finishes.
						ClientCore.ustPort = 8300;
						Logger.logRed("getCurrentBestServer","获取到新的ust服务器失败,启动局域网连接，外网不可访问！！！");
						ClientCore.this.connectLocalNetwork(handler);
					} else {
						ClientCore.ustIp = responseServer2.b.ust_ip;
						ClientCore.ustPort = responseServer2.b.ust_port;
						// The connect runs on the executor, off this Handler's thread, and the
						// cached record is posted only after connectToServer returns.
						ClientCore.this.executor.execute(new Runnable() {
							@Override
							public void run() {
								ClientCore.this.connectToServer(responseServer2);
								handler.sendMessage(Message.obtain(handler, 200, responseServer2));
							}
						});
					}
				} else {
					ClientCore.ustIp = responseServer.b.ust_ip;
					ClientCore.ustPort = responseServer.b.ust_port;
					// Only a fresh response is written to the cache, with the third-party-login
					// flag stored as false.
					ClientCore.this.saveServerAddresses(responseServer.b.auth_ip, responseServer.b.http_port, ClientCore.ustIp, ClientCore.ustPort, responseServer.b.open_ip, responseServer.b.open_port, responseServer.b.pay_ip, responseServer.b.pay_port, false);
					if (ClientCore.enableRts) {
						ClientCore.this.executor.execute(new Runnable() {
							@Override
							public void run() {
								long connectToServer = ClientCore.this.connectToServer(responseServer);
								Logger.logGreen("getCurrentBestServer","获取到新的UST服务器：" + responseServer.b.ust_ip + ",启动客户端：" + connectToServer);
								handler.sendMessage(Message.obtain(handler, 200, responseServer));
							}
						});
					} else {
						// With RTS off, no connect is attempted and the response is posted at
						// once.
						handler.sendMessage(Message.obtain(handler, 200, responseServer));
					}
				}
				super.handleMessage(message);
			}
		});
	}

	public void getServerList(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_QUERY_SERVER_ADDRESS, handler);
	}

	public void setEventListener(ProbeCallback probeCallback) {
		this.eventListener = probeCallback;
	}

	public void queryServer(String str, String str2, Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_GET_SERVER, handler);
	}

	public void queryShareDeviceList(Handler handler, int i) {
		new ConnectionConfig(this).queryShareDeviceList(handler, i);
	}

	// In local mode, marks the node whose id equals str as selected, clears the flag on all other
	// nodes and saves. It returns false outside local mode, when the path is empty, or when the
	// list is empty; otherwise it returns the result of the save.
	public boolean selectDeviceToPlay(String str) {
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return false;
			}
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			for (int i = STATE_IDLE; i < loadNodeList.size(); i += STATE_ACTIVE) {
				DevItemInfo item = loadNodeList.get(i);
				// String.valueOf turns a null node_id into "null" instead of throwing.
				if (String.valueOf(item.node_id).equals(str)) {
					item.isSelectToPlay = true;
				} else {
					item.isSelectToPlay = false;
				}
			}
			if (!loadNodeList.isEmpty()) {
				return saveNodeList(this.localCachePath, loadNodeList);
			}
		}
		return false;
	}

	public UserInfo getUserInfo() {
		return UserInfo.getUserInfo(this.appContext);
	}

	public void setClientToken(String str) {
		ConnectionConfig.setClientToken(str);
	}

	// Returns without any message unless stored UserInfo exists and isAuto. It builds a
	// CRLF-joined token from appKey, full name, protocol version, app id and Unix seconds,
	// encrypted with AES under str when str is given and with RSA otherwise. Example: at
	// 1700000000123 ms the last field is 1700000000.
	@Deprecated
	public void batchQueryFileUrl(String[] strArr, int i, int i2, String str, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		UserInfo userInfo = UserInfo.getUserInfo(this.appContext);
		if (userInfo == null || !userInfo.isAuto()) {
			return;
		}
		String fullName = userInfo.getFullName();
		try {
			if (!TextUtils.isEmpty(str)) {
				clientCore2.setBatchQueryFileUrlParams(AesCipher.encryptWithKey(this.appKey + "\r\n" + fullName + "\r\n" + ConnectionConfig.protocolVersion + "\r\n" + ConnectionConfig.appId + "\r\n" + (System.currentTimeMillis() / 1000), str), strArr, i, i2);
			} else {
				clientCore2.setBatchQueryFileUrlParams(RsaUtil.encrypt("GetCloudServiceDataRsaPublicKey", "", this.appKey + "\r\n" + fullName + "\r\n" + ConnectionConfig.protocolVersion + "\r\n" + ConnectionConfig.appId + "\r\n" + (System.currentTimeMillis() / 1000)), strArr, i, i2);
			}
			// Any exception from encryption or sending is printed, and the handler gets no
			// message.
			clientCore2.sendHttpRequest(ConnectionConfig.CMD_BATCH_QUERY_FILE_URL, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Runs once: later calls are ignored, even with a different context, so the first context and
	// cache path stay in place.
	public void init2(Context context) {
		if (!this.initialized) {
			String str = "sdk version: " + getSdkVersion();
			setupContext(context);
			this.initialized = true;
		}
	}

	public void setDeviceId(String str) {
		this.deviceId = str;
	}

	public boolean isLocalMode() {
		return this.localMode;
	}

	// Forwards to the overload with two extra strings, passing both as null.
	public void registerPush(int i, int i2, String str, int i3, int i4, int i5, Handler handler) {
		registerPush(i, i2, str, i3, i4, null, null, i5, handler);
	}

	public void clearUserByDeviceId(String str, String str2, String str3, String str4, String str5, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		clientCore2.setClearUserParams(str, str2, str3, str4, str5);
		clientCore2.sendRequest(ConnectionConfig.CMD_CLEAR_USER_BY_DEVICE_ID, handler);
	}

	// With localMode on and network off, it stores a local UserInfo under the host-port-clientKey
	// string and answers what 200 at once with isLocalLogin set. Otherwise it hands the login to
	// ConnectionConfig and then builds devListCachePath from host and str2.
	public void login(String str, final String str2, String str3, final Handler handler) {
		checkInitialized();
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			// Example: host "h", port 8888 and clientKey "k" give "h-8888-k", the same string
			// setupHost uses to restore the user.
			String str4 = this.host + "-" + this.port + "-" + this.clientKey;
			UserInfo userInfo = new UserInfo("", "", "", "", this.region, true, true, "", str4);
			UserInfo.setUserInfo(this.appContext, userInfo);
			this.localLoggedIn = true;
			ResponseCommon responseCommon = new ResponseCommon();
			responseCommon.h = new Header();
			responseCommon.isLocalLogin = true;
			responseCommon.h.e = 200;
			handler.sendMessage(Message.obtain(handler, 200, responseCommon));
			return;
		}
		clientCore2.loginAccount(this.localMode, str, str2, str3, handler);
		// Example: package p, host h and user u give "//data//data//p//devlisthu.data"; the path
		// is set after the request has been handed to ConnectionConfig.
		this.devListCachePath = "//data//data//" + this.appContext.getPackageName() + "//devlist" + this.host + str2 + ".data";
	}

	// Forwards its string as the last of the three string arguments, with the first two null.
	public void registerPush(int i, int i2, String str, int i3, int i4, String str2, int i5, Handler handler) {
		registerPush(i, i2, str, i3, i4, null, null, str2, i5, handler);
	}

	public void clearUserByDeviceId(String str, String str2, String str3, String str4, String str5, String str6, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		clientCore2.setClearUserParamsExt(str, str2, str3, str4, str5, str6);
		clientCore2.sendRequest(ConnectionConfig.CMD_CLEAR_USER_BY_DEVICE_ID, handler);
	}

	public void loginThirdParty(String str, String str2, int i, String str3, Handler handler) {
		checkInitialized();
		new ConnectionConfig(this).loginThirdParty(str, str2, i, str3, handler);
	}

	// With localMode on and network off it answers what 4, with header code 4, rather than sending
	// the push setting.
	public void registerPush(int i, int i2, String str, int i3, int i4, String str2, String str3, int i5, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			ResponseCommon responseCommon = new ResponseCommon();
			responseCommon.h = new Header();
			responseCommon.h.e = 4;
			handler.sendMessage(Message.obtain(handler, 4, responseCommon));
			return;
		}
		clientCore2.setPushSettingParams(i, i2, str, i3, i4, str2, str3, null, i5);
		clientCore2.sendRequest(ConnectionConfig.CMD_PUSH_SETTING, handler);
	}

	// In local mode it ends the session through handleSessionExpired, answers what 200 and clears
	// localMode, leaving ConnectionConfig.encryptEnabled as it was. Otherwise it sends CMD_LOGOUT
	// with push flag i.
	public void logout(int i, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			clientCore2.handleSessionExpired(null, handler, true);
			ResponseCommon responseCommon = new ResponseCommon();
			responseCommon.h = new Header();
			responseCommon.h.e = 200;
			handler.sendMessage(Message.obtain(handler, 200, responseCommon));
			this.localMode = false;
			return;
		}
		clientCore2.setDisablePush(i);
		clientCore2.sendRequest(ConnectionConfig.CMD_LOGOUT, handler);
	}

	public void registerPush(int i, int i2, String str, int i3, int i4, String str2, String str3, String str4, int i5, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			ResponseCommon responseCommon = new ResponseCommon();
			responseCommon.h = new Header();
			responseCommon.h.e = 4;
			handler.sendMessage(Message.obtain(handler, 4, responseCommon));
			return;
		}
		clientCore2.setPushSettingParams(i, i2, str, i3, i4, str2, str3, str4, i5);
		clientCore2.sendRequest(ConnectionConfig.CMD_PUSH_SETTING, handler);
	}

	public void deleteAlarm(String str, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		// Only the first of seven filter slots is filled; the other alarm-delete methods fill
		// other slots of the same call.
		clientCore2.setDeleteAlarmParams(str, null, null, null, null, null, null);
		clientCore2.sendRequest(ConnectionConfig.CMD_DELETE_ALARM, handler);
	}

	public void deleteAccount(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_DELETE_ACCOUNT, handler);
	}

	// The argument order changes here: i is passed after str and str2.
	public void setMobilePush(int i, String str, String str2, String str3, int i2, Handler handler) {
		new ConnectionConfig(this).setMobilePush(str, str2, i, str3, i2, handler);
	}

	public void deleteAlarms(String[] strArr, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		clientCore2.setDeleteAlarmParams(null, strArr, null, null, null, null, null);
		clientCore2.sendRequest(ConnectionConfig.CMD_DELETE_ALARM, handler);
	}

	// In local mode, sets node_order on every node whose id is str and saves; an empty path
	// answers what -102. A failed save still answers what 200 but without a ResponseCommon, so
	// only a message carrying one means the write succeeded.
	public void setNodeOrder(String str, int i, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				handler.sendEmptyMessage(-102);
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			for (int i2 = STATE_IDLE; i2 < loadNodeList.size(); i2 += STATE_ACTIVE) {
				// When no node matches, the unchanged list is still saved and reported as a
				// success.
				if (String.valueOf(loadNodeList.get(i2).node_id).equals(str)) {
					loadNodeList.get(i2).node_order = i;
				}
			}
			if (saveNodeList(this.localCachePath, loadNodeList)) {
				ResponseCommon responseCommon = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				responseCommon.h = header;
				handler.sendMessage(Message.obtain(handler, 200, responseCommon));
				return;
			} else {
				handler.sendEmptyMessage(200);
				return;
			}
		}
		clientCore2.setNodeOrderParams(str, i);
		clientCore2.sendRequest(ConnectionConfig.CMD_SET_NODE_ORDER, handler);
	}

	// Stores server and key settings here and in ConnectionConfig, picks a device vendor flag from
	// the host name, and restores sessionId and local mode from UserInfo stored under
	// host-port-clientKey. A port of 0 becomes 8888 before anything is stored.
	public void setupHost(String str, int i, String str2, int i2, String str3, String str4, String str5, String str6) {
		checkInitialized();
		this.host = str;
		if (i == 0) {
			i = 8888;
		}
		this.port = i;
		this.region = str2;
		this.pageIndex = i2;
		this.appKey = str3;
		this.authKey = str4;
		this.appSecret = str5;
		this.clientKey = str6;
		ConnectionConfig.setServerConfig(str, i, str2, i2, str3, str4, str5, str6);
		Logger.logBlue("setupHost","setupHost:" + str);

		// 按服务器地址设置设备厂商标识
		if ("host-a.example".equals(str) || "host-b.example".equals(str)) {
			Logger.logBlue("sDevVendorFlag","sDevVendorFlag: hzts");
			HsProtocol.E = "hzts";
		} else if ("host-c.example".equals(str)) {
			Logger.logBlue("sDevVendorFlag","sDevVendorFlag: tdks");
			HsProtocol.i4("tdks","tiandikuanshi");
		}

		// The same string login uses for a local user, so an offline login is found again on the
		// next setupHost.
		String str7 = this.host + "-" + this.port + "-" + this.clientKey;
		UserInfo userInfo = UserInfo.getUserInfo(this.appContext, str7);
		if (userInfo != null) {
			sessionId = userInfo.getSessionId();
			// This only turns local mode on; a stored non-local user does not turn it off.
			if (userInfo.isLocalMode()) {
				setLocalMode(true);
			}
		}

	}

	public void deleteAllAlarms(Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		clientCore2.setDeleteAlarmParams(null, null, null, null, null, null, null);
		clientCore2.sendRequest(ConnectionConfig.CMD_DELETE_ALARM, handler);
	}

	// In local mode, changes the channel count of device node str: channel children at or above
	// the new count are removed, or new children are inserted after the existing ones; nodes
	// without an id get one, and the list is saved. An unknown id or a node that is not a device
	// answers what -103.
	public void modifyDeviceChannelCount(String str, String str2, int i, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				handler.sendEmptyMessage(-102);
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			DevItemInfo devItemInfo = null;
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			int i2 = STATE_IDLE;
			while (true) {
				if (i2 >= loadNodeList.size()) {
					break;
				}
				DevItemInfo item = loadNodeList.get(i2);
				if (String.valueOf(item.node_id).equals(str)) {
					devItemInfo = item;
					break;
				}
				i2 += STATE_ACTIVE;
			}
			if (devItemInfo == null) {
				handler.sendEmptyMessage(-103);
				return;
			} else if (devItemInfo.node_type != 1) {
				Logger.logRed("modifyDevNum","修改的不是设备节点");
				handler.sendEmptyMessage(-103);
				return;
			} else {
				// An unchanged count is only logged; the list is still renumbered and saved below.
				if (devItemInfo.dev_ch_num == i) {
					Logger.logOrange("modifyDevNum","设备通道数已经是" + i);
				}
				// Example: lowering 4 channels to 2 removes the children whose dev_ch_no is 2 or
				// 3.
				if (devItemInfo.dev_ch_num > i) {
					ArrayList arrayList = new ArrayList();
					for (int i3 = STATE_IDLE; i3 < loadNodeList.size(); i3 += STATE_ACTIVE) {
						DevItemInfo item2 = loadNodeList.get(i3);
						if (String.valueOf(item2.parent_node_id).equals(str) && item2.dev_ch_no >= i) {
							arrayList.add(item2);
						}
					}
					loadNodeList.removeAll(arrayList);
				} else if (devItemInfo.dev_ch_num < i) {
					ArrayList arrayList2 = new ArrayList();
					// Example: raising 2 channels to 4 creates channels 2 and 3, named after the
					// device with suffixes " 3" and " 4", each with node_id "0".
					for (int i4 = devItemInfo.dev_ch_num; i4 < i; i4 += STATE_ACTIVE) {
						ConnectInfo changetoConnectInfo = ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);
						DevItemInfo create = DevItemFactory.create(devItemInfo.node_name + " " + String.valueOf(i4 + STATE_ACTIVE), devItemInfo.node_id, 2, devItemInfo.conn_mode, devItemInfo.vendor_id, "0", devItemInfo.umid, devItemInfo.ip, changetoConnectInfo.DevPort, changetoConnectInfo.DevUserName, changetoConnectInfo.DevUserPwd, i4, i4, changetoConnectInfo.DevStreamNo, devItemInfo.dev_type, null, devItemInfo.custom_param);
						// dev_id is built while node_id is still "0"; the renumbering loop below
						// changes node_id but not dev_id.
						create.dev_id = generateDevId(String.valueOf(create.node_id), devItemInfo.umid, i4);
						arrayList2.add(create);
					}
					// The insert index assumes the device's children follow it directly: device
					// index plus old count plus one. Example: a device at index 3 with 2 channels
					// gets its new children at index 6.
					loadNodeList.addAll(devItemInfo.dev_ch_num + i2 + STATE_ACTIVE, arrayList2);
				}
				devItemInfo.dev_ch_num = i;
				for (int i5 = STATE_IDLE; i5 < loadNodeList.size(); i5 += STATE_ACTIVE) {
					DevItemInfo item3 = loadNodeList.get(i5);
					// The new channels carry node_id "0", and each gets the current millis modulo
					// Integer.MAX_VALUE plus its list index. Example: a remainder of 1000 at index
					// 6 gives "1006".
					if (item3.node_id.equals("0") || TextUtils.isEmpty(item3.node_id)) {
						String nodeId = "" + (((int) (System.currentTimeMillis() % 2147483647L)) + i5);
						String nodeTag = "PlayNode.dwNodeId" + nodeId;
						item3.node_id = nodeId;
					}
				}
				if (saveNodeList(this.localCachePath, loadNodeList)) {
					ResponseCommon responseCommon = new ResponseCommon();
					Header header = new Header();
					header.e = 200;
					responseCommon.h = header;
					handler.sendMessage(Message.obtain(handler, 200, responseCommon));
					return;
				} else {
					handler.sendEmptyMessage(200);
					return;
				}
			}
		} else {
			clientCore2.setDeviceChannelCountParams(str, str2, i);
			clientCore2.sendRequest(ConnectionConfig.CMD_MODIFY_DEVICE_CHANNEL_COUNT, handler);
		}
	}

	// Queues a connect to the fixed LAN address on port 8300 and posts what 200 with a null object
	// after it returns; connectClient returns early whenever that address is already the stored
	// one.
	public void connectLocalNetwork(final Handler handler) {
		this.executor.execute(new Runnable() {
			@Override
			public void run() {
				ClientCore.this.connectServer("1.1.1.1", 8300);
				handler.sendMessage(Message.obtain(handler, 200, null));
			}
		});
	}

	public void deleteAlarmsByFilter(String str, String str2, String str3, int[] iArr, String str4, String str5, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		clientCore2.setDeleteAlarmParams(str, null, str2, str3, iArr, str4, str5);
		clientCore2.sendRequest(ConnectionConfig.CMD_DELETE_ALARM, handler);
	}

	// In local mode, renames node str and rebuilds its conn_params. For each child it rebuilds
	// conn_params with the child's own channel number and, when i7 is 1, renames it to the new
	// name plus a 1-based channel suffix. Example: new name "Cam" and child dev_ch_no 0 give "Cam
	// 1". i, i2 and str7 are used only on the server path.
	public void updateNodeConfig(String str, String str2, int i, int i2, int i3, String str3, String str4, int i4, String str5, String str6, int i5, int i6, String str7, int i7, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				handler.sendEmptyMessage(-102);
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			for (int i8 = STATE_IDLE; i8 < loadNodeList.size(); i8 += STATE_ACTIVE) {
				DevItemInfo item = loadNodeList.get(i8);
				if (String.valueOf(item.node_id).equals(str)) {
					item.node_name = str2;
					item.conn_params = DevItemInfo.toConnectParams(i3, str3, str4, i4, str5, str6, i5, i5, i6);
				} else if (String.valueOf(item.parent_node_id).equals(str)) {
					if (i7 == STATE_ACTIVE) {
						item.node_name = str2 + " " + (item.dev_ch_no + STATE_ACTIVE);
					}
					// The channel number is read from the old conn_params before they are
					// replaced.
					int i9 = ConnectInfo.changetoConnectInfo(item.conn_params).DevChNo;
					item.conn_params = DevItemInfo.toConnectParams(i3, str3, str4, i4, str5, str6, i9, i9, i6);
				}
			}
			if (saveNodeList(this.localCachePath, loadNodeList)) {
				ResponseCommon responseCommon = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				responseCommon.h = header;
				handler.sendMessage(Message.obtain(handler, 200, responseCommon));
				return;
			} else {
				handler.sendEmptyMessage(200);
				return;
			}
		} else {
			clientCore2.setModifyDeviceParams(str, str2, i, i2, i3, str3, str4, i4, str5, str6, i5, i6, str7, i7);
			clientCore2.sendRequest(ConnectionConfig.CMD_UPDATE_DEVICE, handler);
		}
	}

	// Same connect as connectLocalNetwork, but it runs on the calling thread and posts nothing.
	public void connectLocalServer() {
		connectServer("1.1.1.1", 8300);
	}

	public void deleteCloudStorage(Handler handler, List<Integer> list) {
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		new ConnectionConfig(this).deleteCloudStorage(handler, list);
	}

	public void modifyPassword(String str, String str2, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		clientCore2.setPasswordParams(str, str2);
		clientCore2.sendRequest(ConnectionConfig.CMD_MODIFY_PASSWORD, handler);
	}

	public void queryServerForUser(String str, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		clientCore2.setUserName(str);
		clientCore2.sendRequest(ConnectionConfig.CMD_GET_SERVER, handler);
	}

	// In local mode, removes node str and every node whose parent is str. Before that, the device
	// and channel entries go to ConnectionConfig as P2P infos and an alarm setting of type 2 with
	// no values is sent. On the server path the node type follows i == 1.
	public void deleteNode(String str, int i, int i2, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				handler.sendEmptyMessage(-102);
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			List<DevItemInfo> arrayList = new ArrayList<>();
			List<DevItemInfo> arrayList2 = new ArrayList<>();
			for (int i3 = STATE_IDLE; i3 < loadNodeList.size(); i3 += STATE_ACTIVE) {
				DevItemInfo item = loadNodeList.get(i3);
				if (String.valueOf(item.node_id).equals(str)) {
					arrayList.add(item);
					// A matched node that is not a device node is removed but left out of the P2P
					// list; matched children are always added to it.
					if (item.node_type == DevType.DEVICE_NODE_TYPE) {
						arrayList2.add(item);
					}
				} else if (String.valueOf(item.parent_node_id).equals(str)) {
					arrayList.add(item);
					arrayList2.add(item);
				}
			}
			// A zero-length array, so the alarm setting carries no values.
			int[] iArr = new int[STATE_IDLE];
			P2pConnectInfo[] p2pConnectInfoArr = new P2pConnectInfo[arrayList2.size()];
			for (int i4 = STATE_IDLE; i4 < arrayList2.size(); i4 += STATE_ACTIVE) {
				DevItemInfo devItemInfo = arrayList2.get(i4);
				P2pConnectInfo p2pConnectInfo = new P2pConnectInfo();
				p2pConnectInfo.umid = devItemInfo.umid;
				p2pConnectInfo.user = devItemInfo.dev_user;
				p2pConnectInfo.passwd = devItemInfo.dev_passaword;
				p2pConnectInfo.dev_name = devItemInfo.node_name;
				p2pConnectInfo.dev_id = devItemInfo.dev_id;
				p2pConnectInfo.channel = devItemInfo.dev_ch_no;
				p2pConnectInfoArr[i4] = p2pConnectInfo;
			}
			// The P2P list is stored before setAlarmSetting is called; the alarm result goes to a
			// new Handler, so this method never sees it and goes on with the delete.
			addP2pInfos(p2pConnectInfoArr);
			setAlarmSetting(2, "", iArr, new Handler(), "");
			// The collected items are the same objects held in the list, so removeAll takes them
			// out.
			loadNodeList.removeAll(arrayList);
			if (saveNodeList(this.localCachePath, loadNodeList)) {
				ResponseCommon responseCommon = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				responseCommon.h = header;
				handler.sendMessage(Message.obtain(handler, 200, responseCommon));
				return;
			} else {
				handler.sendEmptyMessage(200);
				return;
			}
		}
		clientCore2.setSimpleDeviceParams(str, i, i2, i == 1 ? DevType.DEVICE_NODE_TYPE : DevType.CHANNEL_NODE_TYPE);
		clientCore2.sendRequest(ConnectionConfig.CMD_DELETE_DEVICE, handler);
	}

	public void modifyPassword(String str, String str2, String str3, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		clientCore2.setPasswordParams(str, str2, str3);
		clientCore2.sendRequest(ConnectionConfig.CMD_MODIFY_PASSWORD, handler);
	}

	// Serialises the list with fastjson and stores it under key str, encrypted when
	// encryptByLocalPublicKey succeeds and as plain JSON otherwise; loadNodeList tells the two
	// apart by the square brackets. It returns false for a null list or empty JSON, and otherwise
	// the result of LocalStore.
	public boolean saveNodeList(String str, List<DevItemInfo> list) {
		checkInitialized();
		if (list == null) {
			Logger.logRed("writeLocalNodeList","写入记录出错，设备列表为null");
			return false;
		}
		String jSONString = JSON.toJSONString(list);
		if (!TextUtils.isEmpty(jSONString)) {
			try {
				Logger.logRed("writeLocalNodeList","写入加密数据");
				return LocalStore.putDeviceString(this.appContext, str, AesCipher.encryptByLocalPublicKey(jSONString));
			} catch (Exception e) {
				Logger.logRed("writeLocalNodeList","写入加密数据失败，写入原始数据");
				return LocalStore.putDeviceString(this.appContext, str, jSONString);
			}
		} else {
			Logger.logRed("writeLocalNodeList","写入记录出错，设备列表json串为null");
			return false;
		}
	}

	// Same local removal as the four-argument deleteNode; on the server path it also sends the
	// extra type and the two strings through setDeviceParams.
	public void deleteNode(String str, int i, int i2, int i3, String str2, String str3, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!this.localMode) {
			clientCore2.setDeviceParams(str, i, i2, i3, str2, str3);
			clientCore2.sendRequest(ConnectionConfig.CMD_DELETE_DEVICE, handler);
			return;
		}
		if (TextUtils.isEmpty(this.localCachePath)) {
			handler.sendEmptyMessage(-102);
			Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
			return;
		} else if (!TextUtils.isEmpty(this.localCachePath)) {
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			List<DevItemInfo> arrayList = new ArrayList<>();
			List<DevItemInfo> arrayList2 = new ArrayList<>();
			for (int i4 = STATE_IDLE; i4 < loadNodeList.size(); i4 += STATE_ACTIVE) {
				DevItemInfo item = loadNodeList.get(i4);
				if (String.valueOf(item.node_id).equals(str)) {
					arrayList.add(item);
					if (item.node_type == DevType.DEVICE_NODE_TYPE) {
						arrayList2.add(item);
					}
				} else if (String.valueOf(item.parent_node_id).equals(str)) {
					arrayList.add(item);
					arrayList2.add(item);
				}
			}
			int[] iArr = new int[STATE_IDLE];
			P2pConnectInfo[] p2pConnectInfoArr = new P2pConnectInfo[arrayList2.size()];
			for (int i5 = STATE_IDLE; i5 < arrayList2.size(); i5 += STATE_ACTIVE) {
				DevItemInfo devItemInfo = arrayList2.get(i5);
				P2pConnectInfo p2pConnectInfo = new P2pConnectInfo();
				p2pConnectInfo.umid = devItemInfo.umid;
				p2pConnectInfo.user = devItemInfo.dev_user;
				p2pConnectInfo.passwd = devItemInfo.dev_passaword;
				p2pConnectInfo.dev_name = devItemInfo.node_name;
				p2pConnectInfo.dev_id = devItemInfo.dev_id;
				p2pConnectInfo.channel = devItemInfo.dev_ch_no;
				p2pConnectInfoArr[i5] = p2pConnectInfo;
			}
			addP2pInfos(p2pConnectInfoArr);
			setAlarmSetting(2, "", iArr, new Handler(), "");
			loadNodeList.removeAll(arrayList);
			if (saveNodeList(this.localCachePath, loadNodeList)) {
				ResponseCommon responseCommon = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				responseCommon.h = header;
				handler.sendMessage(Message.obtain(handler, 200, responseCommon));
				return;
			} else {
				handler.sendEmptyMessage(200);
				return;
			}
		} else {
			return;
		}
	}

	public void modifyPasswordByCode(String str, String str2, String str3, String str4, int i, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		clientCore2.setPasswordParams(str, str2, str3, str4, i);
		clientCore2.sendRequest(ConnectionConfig.CMD_MODIFY_PASSWORD, handler);
	}

	// Batch form of deleteNode: any node whose id, or whose parent's id, is in strArr is removed.
	// Example: {"5"} removes node 5 and every node with parent_node_id "5".
	public void deleteNodes(String[] strArr, int i, int i2, int i3, String str, String str2, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				handler.sendEmptyMessage(-102);
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			List<DevItemInfo> arrayList = new ArrayList<>();
			List<DevItemInfo> arrayList2 = new ArrayList<>();
			// contains scans the whole array for each node, so the cost grows with ids times
			// nodes.
			List asList = Arrays.asList(strArr);
			for (int i4 = STATE_IDLE; i4 < loadNodeList.size(); i4 += STATE_ACTIVE) {
				DevItemInfo item = loadNodeList.get(i4);
				if (asList.contains(String.valueOf(item.node_id))) {
					arrayList.add(item);
					if (item.node_type == DevType.DEVICE_NODE_TYPE) {
						arrayList2.add(item);
					}
				} else if (asList.contains(String.valueOf(item.parent_node_id))) {
					arrayList.add(item);
					arrayList2.add(item);
				}
			}
			int[] iArr = new int[STATE_IDLE];
			P2pConnectInfo[] p2pConnectInfoArr = new P2pConnectInfo[arrayList2.size()];
			for (int i5 = STATE_IDLE; i5 < arrayList2.size(); i5 += STATE_ACTIVE) {
				DevItemInfo devItemInfo = arrayList2.get(i5);
				P2pConnectInfo p2pConnectInfo = new P2pConnectInfo();
				p2pConnectInfo.umid = devItemInfo.umid;
				p2pConnectInfo.user = devItemInfo.dev_user;
				p2pConnectInfo.passwd = devItemInfo.dev_passaword;
				p2pConnectInfo.dev_name = devItemInfo.node_name;
				p2pConnectInfo.dev_id = devItemInfo.dev_id;
				p2pConnectInfo.channel = devItemInfo.dev_ch_no;
				p2pConnectInfoArr[i5] = p2pConnectInfo;
			}
			addP2pInfos(p2pConnectInfoArr);
			setAlarmSetting(2, "", iArr, new Handler(), "");
			loadNodeList.removeAll(arrayList);
			if (saveNodeList(this.localCachePath, loadNodeList)) {
				ResponseCommon responseCommon = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				responseCommon.h = header;
				handler.sendMessage(Message.obtain(handler, 200, responseCommon));
				return;
			} else {
				handler.sendEmptyMessage(200);
				return;
			}
		} else {
			clientCore2.setDeviceListParams(strArr, i, i2, i3, str, str2);
			clientCore2.sendRequest(ConnectionConfig.CMD_DELETE_DEVICE, handler);
		}
	}

	// Collects up to i conn_params strings from P2P-mode (conn_mode 2) entries, meaning device
	// nodes and channel nodes with no parent or parent "0". It then starts one CameraConnectThread
	// for each non-empty slot among the first ten. Example: i of 20 with 15 matches starts threads
	// for slots 0 to 9.
	public void connectNodes(List<DevItemInfo> list, int i) {
		// Slots with no match stay null and are skipped by the isEmpty check below.
		String[] strArr = new String[i];
		int i2 = STATE_IDLE;
		if (list != null) {
			int i4 = STATE_IDLE;
			for (int i3 = STATE_IDLE; i3 < list.size(); i3 += STATE_ACTIVE) {
				DevItemInfo item = list.get(i3);
				if (item.conn_mode == 2) {
					if (item.node_type == 1) {
						strArr[i4] = item.conn_params;
						// Breaking once the last slot is filled keeps the index inside the array.
						if (i4 == i - 1) {
							break;
						}
					} else {
						// Channel nodes with a real parent are skipped by continue, which also
						// skips the index increment.
						if (item.node_type != 2 || !TextUtils.isEmpty(item.parent_node_id) && !item.parent_node_id.equals("0")) {
							continue;
						}
						strArr[i4] = item.conn_params;
						if (i4 == i - 1) {
							break;
						}
					}
					i4 += STATE_ACTIVE;
				}
			}
			while (true) {
				if (i2 < i) {
					// No more than ten threads are started, whatever i is.
					if (!TextUtils.isEmpty(strArr[i2]) && i2 < 10) {
						CameraConnectThread cameraConnectThread = new CameraConnectThread(strArr[i2]);
						cameraConnectThread.start();
					}
					i2 += STATE_ACTIVE;
				} else {
					return;
				}
			}
		}
	}

	// Same local removal as deleteNodes; on the server path the ids go through setDeviceIdList,
	// with the node type following i == 1.
	public void removeNodesWithChannels(String[] strArr, int i, int i2, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				handler.sendEmptyMessage(-102);
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			List<DevItemInfo> arrayList = new ArrayList<>();
			List<DevItemInfo> arrayList2 = new ArrayList<>();
			List asList = Arrays.asList(strArr);
			for (int i3 = STATE_IDLE; i3 < loadNodeList.size(); i3 += STATE_ACTIVE) {
				DevItemInfo item = loadNodeList.get(i3);
				if (asList.contains(String.valueOf(item.node_id))) {
					arrayList.add(item);
					if (item.node_type == DevType.DEVICE_NODE_TYPE) {
						arrayList2.add(item);
					}
				} else if (asList.contains(String.valueOf(item.parent_node_id))) {
					arrayList.add(item);
					arrayList2.add(item);
				}
			}
			int[] iArr = new int[STATE_IDLE];
			P2pConnectInfo[] p2pConnectInfoArr = new P2pConnectInfo[arrayList2.size()];
			for (int i4 = STATE_IDLE; i4 < arrayList2.size(); i4 += STATE_ACTIVE) {
				DevItemInfo devItemInfo = arrayList2.get(i4);
				P2pConnectInfo p2pConnectInfo = new P2pConnectInfo();
				p2pConnectInfo.umid = devItemInfo.umid;
				p2pConnectInfo.user = devItemInfo.dev_user;
				p2pConnectInfo.passwd = devItemInfo.dev_passaword;
				p2pConnectInfo.dev_name = devItemInfo.node_name;
				p2pConnectInfo.dev_id = devItemInfo.dev_id;
				p2pConnectInfo.channel = devItemInfo.dev_ch_no;
				p2pConnectInfoArr[i4] = p2pConnectInfo;
			}
			addP2pInfos(p2pConnectInfoArr);
			setAlarmSetting(2, "", iArr, new Handler(), "");
			loadNodeList.removeAll(arrayList);
			if (saveNodeList(this.localCachePath, loadNodeList)) {
				ResponseCommon responseCommon = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				responseCommon.h = header;
				handler.sendMessage(Message.obtain(handler, 200, responseCommon));
				return;
			} else {
				handler.sendEmptyMessage(200);
				return;
			}
		} else {
			clientCore2.setDeviceIdList(strArr, i, i2, i == 1 ? DevType.DEVICE_NODE_TYPE : DevType.CHANNEL_NODE_TYPE);
			clientCore2.sendRequest(ConnectionConfig.CMD_DELETE_DEVICE, handler);
		}
	}

	public void queryAlarmList(int i, int i2, String str, String str2, int[] iArr, String str3, String str4, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		// Results are always sorted by the "alarm_time" field.
		clientCore2.setQueryAlarmParams(i, i2, "alarm_time", str, str2, iArr, str3, str4);
		clientCore2.sendRequest(ConnectionConfig.CMD_QUERY_ALARM, handler);
	}

	public void deleteRooms(Handler handler, List<String> list) {
		new ConnectionConfig(this).deleteRooms(handler, list);
	}

	// Page values 0 and 0 and no filters; with localMode on and network off it answers what 4.
	public void queryAllAlarms(Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		clientCore2.setQueryAlarmParams(STATE_IDLE, STATE_IDLE, "alarm_time", null, null, null, null, null);
		clientCore2.sendRequest(ConnectionConfig.CMD_QUERY_ALARM, handler);
	}

	public void deleteRoomList(Handler handler, List<String> list) {
		new ConnectionConfig(this).deleteRoomList(handler, list);
	}

	public void queryDeviceAlarms(String str, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		// Same as queryAllAlarms, with only the device-id filter set to str.
		clientCore2.setQueryAlarmParams(STATE_IDLE, STATE_IDLE, "alarm_time", null, str, null, null, null);
		clientCore2.sendRequest(ConnectionConfig.CMD_QUERY_ALARM, handler);
	}

	public void queryAlarmSetting(String str, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		// Single-device form; queryAlarmSettings sends an array of ids through the same command.
		clientCore2.setPayload(str);
		clientCore2.sendRequest(ConnectionConfig.CMD_QUERY_ALARM_SETTING, handler);
	}

	public void editRoom(Handler handler, String str, String str2, String str3, List<String> list) {
		new ConnectionConfig(this).editRoom(handler, str, str2, str3, list);
	}

	public void queryAlarmSettings(String[] strArr, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		clientCore2.setPayload(strArr);
		clientCore2.sendRequest(ConnectionConfig.CMD_QUERY_ALARM_SETTING, handler);
	}

	public void editScene(Handler handler, String str, String str2, String str3, List<SenceRoom> list) {
		new ConnectionConfig(this).editScene(handler, str, str2, str3, list);
	}

	public void getInformation(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_GET_INFORMATION, handler);
	}

	public void setUserInfo(Handler handler, String str, String str2, String str3, String str4) {
		// Short form: the five extra fields are sent as empty strings.
		new ConnectionConfig(this).setUserInfo(handler, str, str2, str3, str4, "", "", "", "", "");
	}

	public void queryServerByUser(String str, Handler handler) {
		new ConnectionConfig(this).queryServerByUser(str, handler);
	}

	public void setUserInfo(Handler handler, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
		new ConnectionConfig(this).setUserInfo(handler, str, str2, str3, str4, str5, str6, str7, str8, str9);
	}

	public void queryUserInfo(String str, Handler handler) {
		new ConnectionConfig(this).queryUserInfo(str, handler);
	}

	public String getLogData(int i) {
		if (this.protocol == null) {
			return "";
		}
		return this.protocol.CLTGetLogData(i);
	}

	// Derived from appKey, the constant 3, region, the node id, str2 (a umid or name, depending on
	// the caller) and channel i; appKey and region come from setupHost, so an id made earlier uses
	// null for them.
	public String generateDevId(String str, String str2, int i) {
		return PasswordCodec.buildDeviceIdShort(this.appKey, 3, this.region, str, str2, i);
	}

	public void queryUserPush(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_QUERY_USER_PUSH, handler);
	}

	// The address always equals the stored one here, so this connects again only when the address
	// is not the LAN one and the connection state is not 2.
	public void reconnect() {
		connectClient(this.serverIp, this.serverPort);
	}

	public void getBabyInfo(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_GET_BABY_INFO, handler);
	}

	// Wraps loadNodeList(str) in a response with code 200; it never contacts the server.
	public ResponseDevList getDeviceList(String str) {
		ResponseDevList responseDevList = new ResponseDevList();
		Header header = new Header();
		header.e = 200;
		ResponseDevListBody responseDevListBody = new ResponseDevListBody();
		responseDevListBody.nodes = loadNodeList(str);
		responseDevList.b = responseDevListBody;
		responseDevList.h = header;
		return responseDevList;
	}

	// Returns -1 when the body or ust_ip is missing, and otherwise the result of connectClient.
	public long connectToServer(ResponseServer responseServer) {
		if (responseServer.b == null || TextUtils.isEmpty(responseServer.b.ust_ip)) {
			return -1L;
		}
		return connectClient(responseServer.b.ust_ip, responseServer.b.ust_port);
	}

	public void queryBanner(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_GET_BANNER, handler);
	}

	public void refreshSession(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_REFRESH_SESSION, handler);
	}

	// Public entry to the synchronized connectClient; it blocks the calling thread while
	// connecting.
	public long connectServer(String str, int i) {
		return connectClient(str, i);
	}

	// Same token building and error handling as batchQueryFileUrl, sent as CMD_GET_FILE_DETAIL.
	@Deprecated
	public void queryFileDetail(String str, int i, int i2, String str2, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		UserInfo userInfo = UserInfo.getUserInfo(this.appContext);
		if (userInfo == null || !userInfo.isAuto()) {
			return;
		}
		String fullName = userInfo.getFullName();
		try {
			if (!TextUtils.isEmpty(str2)) {
				clientCore2.setFileDetailParams(AesCipher.encryptWithKey(this.appKey + "\r\n" + fullName + "\r\n" + ConnectionConfig.protocolVersion + "\r\n" + ConnectionConfig.appId + "\r\n" + (System.currentTimeMillis() / 1000), str2), str, i, i2);
			} else {
				clientCore2.setFileDetailParams(RsaUtil.encrypt("GetCloudServiceDataRsaPublicKey", "", this.appKey + "\r\n" + fullName + "\r\n" + ConnectionConfig.protocolVersion + "\r\n" + ConnectionConfig.appId + "\r\n" + (System.currentTimeMillis() / 1000)), str, i, i2);
			}
			clientCore2.sendHttpRequest(ConnectionConfig.CMD_GET_FILE_DETAIL, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ProbeResult probeServer(Handler handler) {
		return new ConnectionConfig(this).queryUserDetail(handler);
	}

	public int getProtocolState() {
		if (this.protocol != null) {
			return this.protocol.X3();
		}
		return -1;
	}

	// Same token building and error handling as batchQueryFileUrl, sent as CMD_GET_FILE_LIST.
	@Deprecated
	public void queryFileList(int i, String str, String str2, String str3, int i2, int i3, int i4, String str4, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		UserInfo userInfo = UserInfo.getUserInfo(this.appContext);
		if (userInfo == null || !userInfo.isAuto()) {
			return;
		}
		String fullName = userInfo.getFullName();
		try {
			if (!TextUtils.isEmpty(str4)) {
				clientCore2.setFileListParams(AesCipher.encryptWithKey(this.appKey + "\r\n" + fullName + "\r\n" + ConnectionConfig.protocolVersion + "\r\n" + ConnectionConfig.appId + "\r\n" + (System.currentTimeMillis() / 1000), str4), i, str, i2, i3, str2, str3, i4);
			} else {
				clientCore2.setFileListParams(RsaUtil.encrypt("GetCloudServiceDataRsaPublicKey", "", this.appKey + "\r\n" + fullName + "\r\n" + ConnectionConfig.protocolVersion + "\r\n" + ConnectionConfig.appId + "\r\n" + (System.currentTimeMillis() / 1000)), i, str, i2, i3, str2, str3, i4);
			}
			clientCore2.sendHttpRequest(ConnectionConfig.CMD_GET_FILE_LIST, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<ProbeResult> probeServers(Handler handler) {
		return new ConnectionConfig(this).queryUserInfoList(handler);
	}

	public boolean isLocalLoggedIn() {
		return this.localLoggedIn;
	}

	public Context getAppContext() {
		return this.appContext;
	}

	// The email is used as both the user name and the third field, and pushType is set to 4.
	public void registerByEmail(String str, String str2, String str3, String str4, String str5, String str6, Handler handler) {
		registerUser(str, str2, str, str3, str4, str5, 4, str6, "", handler);
	}

	// A local user counts as logged in when isAuto is set; any other user counts when sessionId is
	// not empty. Example: after logoutAndClear, sessionId is "" and a non-local user reads as
	// logged out.
	public boolean isLoggedIn() {
		UserInfo userInfo = UserInfo.getUserInfo(this.appContext);
		if (userInfo != null && userInfo.isLocalMode()) {
			return userInfo.isAuto();
		}
		return !TextUtils.isEmpty(sessionId);
	}

	public void getCookbook(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_GET_COOKBOOK, handler);
	}

	// The user name is str and str2 joined, and str2 also goes into the fifth slot, with str
	// passed last; pushType is set to 3. Example: "a" and "b" give the name "ab".
	public void registerByPhone(String str, String str2, String str3, String str4, String str5, String str6, String str7, Handler handler) {
		registerUser(str + str2, str3, str4, str5, str2, str6, 3, str7, str, handler);
	}

	// Synchronized like connectClient; connectClient and reconnectIfNeeded compare its result with
	// 2, and it returns -1 without a protocol.
	public synchronized int getConnectionState() {
		if (this.protocol == null) {
			return -1;
		}
		return this.protocol.Q3();
	}

	public void getCourses(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_GET_COURSES, handler);
	}

	public void registerWithLanguage(String str, String str2, String str3, String str4, String str5, String str6, int i, int i2, Handler handler) {
		// The language is a static setting, so it also applies to requests sent after this one.
		ConnectionConfig.clientLanguage = i2;
		registerUser(str, str2, str3, str4, str5, str6, i, null, "", handler);
	}

	// Clears the cached server record, local mode, the resolved IP, the static connection and
	// sessionId; getProtocolState here only calls protocol.X3.
	public void logoutAndClear() {
		getProtocolState();
		LocalStore.clearServerCache(this.appContext);
		this.localMode = false;
		ConnectionConfig.resolvedServerIp = "";
		ConnectionConfig.connection = null;
		sessionId = "";
	}

	// With appointServer set, it connects on the executor to host and
	// ConnectionConfig.defaultServerPort, sets ustIp to host but leaves ustPort, and posts an
	// empty ResponseServer. Otherwise it runs best-server selection for the stored user's full
	// name, or "" when there is no auto user.
	public void connectToAppointServer(final Handler handler) {
		checkInitialized();
		if (appointServer) {
			Logger.logBlue("isAppointServer","指定穿透服务器连接：" + this.host + ":" + ConnectionConfig.defaultServerPort);
			ustIp = this.host;
			this.executor.execute(new Runnable() {
				@Override
				public void run() {
					ClientCore.this.connectServer(ClientCore.this.host, ConnectionConfig.defaultServerPort);
					handler.sendMessage(Message.obtain(handler, 200, new ResponseServer()));
				}
			});
			return;
		}
		UserInfo userInfo = UserInfo.getUserInfo(this.appContext);
		connectToBestServer((userInfo == null || !userInfo.isAuto()) ? "" : userInfo.getFullName(), handler);
	}

	@Deprecated
	public void registerUser(String str, String str2, String str3, String str4, String str5, String str6, int i, String str7, String str8, Handler handler) {
		// pushType is set before the checks, so it changes even when the name or password is
		// empty; either empty answers what 0 and sends nothing.
		ConnectionConfig.pushType = i;
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (TextUtils.isEmpty(str)) {
			Logger.logRed(clientErrorTag,"用户名为空");
			handler.sendEmptyMessage(0);
		} else if (TextUtils.isEmpty(str2)) {
			Logger.logRed(clientErrorTag,"密码为空");
			handler.sendEmptyMessage(0);
		} else {
			clientCore2.loginWithToken(str, str2, str3, str4, str5, str6, str7, str8, handler);
		}
	}

	public int getChannelState(int i) {
		if (this.protocol != null) {
			return this.protocol.c4(i);
		}
		return -1;
	}

	// lanMode forces the LAN connect. With no cached server, a network check chooses between the
	// LAN connect (what 0) and findBestServer. With a cached record, ServerSelectHandler gets the
	// check result together with that record and the user name.
	public void connectToBestServer(final String str, final Handler handler) {
		checkInitialized();
		if (lanMode) {
			Logger.logRed(webSdkErrorTag,"客户端指定启动局域网模式");
			connectLocalNetwork(handler);
		} else {
			ResponseServer serverInfoLegacy = LocalStore.getServerInfoLegacy(this.appContext, "loginInfo");
			if (serverInfoLegacy == null) {
				NetworkProbe.checkNetworkAsync(new Handler() {
					@Override
					public void handleMessage(Message message) {
						if (message.what == 0) {
							Logger.logRed(ClientCore.webSdkErrorTag,"客户端没有检测到外网！启动局域网模式");
							ClientCore.this.connectLocalNetwork(handler);
						} else {
							ClientCore.this.findBestServer(str, handler);
						}
					}
				});
			} else {
				JSON.toJSONString(serverInfoLegacy);
				NetworkProbe.checkNetworkAsync(new ServerSelectHandler(this, handler, serverInfoLegacy, str));
			}
		}
	}

	public void register(String str, String str2, String str3, String str4, String str5, String str6, Handler handler) {
		registerUser(str, str2, str3, str4, str5, str6, 0, null, "", handler);
	}

	public int getNetworkStatus(boolean z, int i) {
		if (this.protocol != null) {
			return this.protocol.f4(z, i);
		}
		return -1;
	}

	public String[] getServerAddresses() {
		String[] strArr = new String[2];
		strArr[0] = ustIp;
		if (ConnectionConfig.resolvedServerIp.contains("ws://")) {
			int indexOf = ConnectionConfig.resolvedServerIp.indexOf("//") + 2;
			StringBuilder sb = new StringBuilder();
			sb.append(":");
			sb.append(this.port);
			strArr[STATE_ACTIVE] = ConnectionConfig.resolvedServerIp.substring(indexOf, ConnectionConfig.resolvedServerIp.indexOf(sb.toString()));
		} else {
			strArr[STATE_ACTIVE] = ConnectionConfig.resolvedServerIp;
		}
		return strArr;
	}

	public void findPassword(String str, int i, Handler handler) {
		new ConnectionConfig(this).findPassword(str, i, handler);
	}

	public void queryDevShareInfo(String str, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		clientCore2.setDevId(str);
		clientCore2.sendRequest(ConnectionConfig.CMD_GET_DEV_SHARE_INFO, handler);
	}

	// Does nothing without a protocol. In lanMode, or before any UST address is known, it restarts
	// selection through connectToAppointServer with a new Handler. Otherwise, unless the state is
	// 2, it reconnects to ustIp and ustPort on the executor.
	public void reconnectIfNeeded() {
		if (this.protocol == null) {
			return;
		}
		if (lanMode || TextUtils.isEmpty(ustIp)) {
			connectToAppointServer(new Handler());
		} else if (getConnectionState() != 2) {
			this.executor.execute(new Runnable() {
				@Override
				public void run() {
					// When the state is 1 it first waits two seconds, then connects in every case.
					if (ClientCore.this.getConnectionState() == STATE_ACTIVE) {
						try {
							Thread.sleep(2000L);
						} catch (InterruptedException e) {
							// An interrupt ends the wait early, and the connect still runs.
							e.printStackTrace();
						}
					}
					ClientCore.this.connectServer(ClientCore.ustIp, ClientCore.ustPort);
				}
			});
		}
	}

	public void queryDeviceStateWithArm(int i, List<String> list, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		clientCore2.setGroupIdList(i, list);
		clientCore2.sendRequest(ConnectionConfig.CMD_GET_DEVICE_STATE_WITH_ARM, handler);
	}

	public void searchServerAddress(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_QUERY_SERVER, handler);
	}

	public void queryDeviceInfoList(List<String> list, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		// When checkDeviceIds and validateIds are both true, each 18-character id goes to
		// HsProtocol.z4 before the request; null ids and other lengths are skipped.
		if (checkDeviceIds && list != null) {
			for (String str : list) {
				if (str != null && str.length() == 18 && validateIds) {
					com.stream.HsProtocol.z4(str);
				}
			}
		}
		clientCore2.setRoomIdList(list);
		clientCore2.sendRequest(ConnectionConfig.CMD_GET_DEVICE_STATE, handler);
	}

	public void sendCloudRequest(String str, String str2, String str3, Handler handler) {
		sendCloudRequest(str, str2, str3, "", handler);
	}

	public void queryDeviceCloudStorage(Handler handler, List<RequestGetDeviceCloudStorageBody.camera> list, int i, int i2, int i3, int i4, String str, String str2) {
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		new ConnectionConfig(this).queryCloudStorage(handler, list, i, i2, i3, i4, str, str2);
	}

	// Returns without any message when no UserInfo is stored; the auth token is built by
	// PasswordCodec from appKey, full name, protocol version and app id, and exceptions are
	// printed.
	public void sendCloudRequest(String str, String str2, String str3, String str4, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		UserInfo userInfo = getUserInfo();
		if (userInfo == null) {
			return;
		}
		String fullName = userInfo.getFullName();
		try {
			clientCore2.sendCommandWithParams(str, str2, str3, PasswordCodec.buildAuthToken(this.appKey, fullName, ConnectionConfig.protocolVersion, ConnectionConfig.appId), str4, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Throws an unchecked exception, so any guarded call made before init2 fails at once.
	public void checkInitialized() {
		if (!this.initialized) {
			throw new RuntimeException("You must invoke init(Context context) first");
		}
	}

	public void queryDeviceHtml(Handler handler, String str, String str2, String str3, String str4, int i, int i2, int i3) {
		new ConnectionConfig(this).queryDeviceHtml(handler, str, str2, str3, str4, i, i2, i3);
	}

	public void sendRequestWithText(int i, String str, Handler handler) {
		new ConnectionConfig(this).sendRequestWithText(i, str, handler);
	}

	public void queryDeviceLastVersion(Handler handler, String str, String str2) {
		// Passes pageIndex from setupHost along with the two strings.
		new ConnectionConfig(this).queryDeviceLastVersion(handler, str, str2, this.pageIndex);
	}

	public void sendEmailCode(String str, int i, int i2, Handler handler) {
		new ConnectionConfig(this).getVerifyCode(str, i, i2, handler);
	}

	// Rejects names longer than maxNameLength with what -104, then sanitises the name. In local
	// mode it adds a node with id list size plus millis modulo Integer.MAX_VALUE, and for type 1
	// also i5 channel children numbered from 0. It answers a ResponseAddNode with the new node id.
	// Example: 3 stored nodes, remainder 1000 and i5 of 2 give ids "1003", "1004" and "1005".
	public void addNode(String str, String str2, int i, int i2, int i3, String str3, String str4, int i4, String str5, String str6, int i5, int i6, int i7, int i8, int i9, Handler handler) {
		if (!TextUtils.isEmpty(str3) && str3.length() > maxNameLength) {
			handler.sendEmptyMessage(-104);
			Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
			return;
		}
		String sanitizeName = AppSettings.sanitizeName(str3);
		if (!sanitizeName.contains("\n")) {
			sanitizeName.contains("\r\n");
		}
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				handler.sendEmptyMessage(-102);
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			if (TextUtils.isEmpty(str4)) {
				str4 = "";
			}
			String str7 = TextUtils.isEmpty(sanitizeName) ? "" : sanitizeName;
			int currentTimeMillis = (int)(System.currentTimeMillis() % 2147483647L);
			DevItemInfo create = DevItemFactory.create(str, str2, i, i2, i3, "" + (loadNodeList.size() + currentTimeMillis), str7, str4, i4, str5, str6, i5, i6, i7, i == STATE_ACTIVE ? DevType.DEVICE_NODE_TYPE : DevType.CHANNEL_NODE_TYPE, null, null);
			if (i == STATE_ACTIVE) {
				// For types 1 and 2 alike, dev_id comes from the node id, the sanitised name and
				// the channel count i5.
				create.dev_id = generateDevId(String.valueOf(create.node_id), str7, i5);
			} else if (i == 2) {
				create.dev_id = generateDevId(String.valueOf(create.node_id), str7, i5);
			}
			loadNodeList.add(create);
			if (i == STATE_ACTIVE) {
				int i10 = STATE_IDLE;
				while (i10 < i5) {
					// Each child takes the device's node_id as parent, type 2 and its index as
					// both channel fields; its name adds a 1-based suffix, such as " 1" for index
					// 0.
					DevItemInfo create2 = DevItemFactory.create(str + " " + String.valueOf(i10 + STATE_ACTIVE), create.node_id, 2, i2, i3, "" + (loadNodeList.size() + currentTimeMillis), str7, str4, i4, str5, str6, i10, i10, i7, DevType.CHANNEL_NODE_TYPE, null, null);
					create2.dev_id = generateDevId(String.valueOf(create2.node_id), str7, i10);
					loadNodeList.add(create2);
					i10 += STATE_ACTIVE;
				}
			}
			if (saveNodeList(this.localCachePath, loadNodeList)) {
				ResponseAddNode responseAddNode = new ResponseAddNode();
				Header header = new Header();
				header.e = 200;
				responseAddNode.h = header;
				responseAddNode.b = new ResponseAddNodeBody();
				responseAddNode.b.node_id = create.node_id;
				handler.sendMessage(Message.obtain(handler, 200, responseAddNode));
				return;
			} else {
				handler.sendEmptyMessage(200);
				return;
			}
		} else {
			// On the server path the node type follows i == 1 and the channel-name list is null.
			clientCore2.setAddDeviceParams(str, str2, i, i2, i3, sanitizeName, str4, i4, str5, str6, i5, i6, i7, i == STATE_ACTIVE ? DevType.DEVICE_NODE_TYPE : DevType.CHANNEL_NODE_TYPE, null, i8, i9);
			clientCore2.sendRequest(ConnectionConfig.CMD_ADD_DEVICE, handler);
		}
	}

	public void queryDevicePay(Handler handler, List<String> list) {
		new ConnectionConfig(this).queryDevicePay(handler, list);
	}

	public void sendSmsCode(int i, String str, String str2, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (TextUtils.isEmpty(str)) {
			Logger.logRed(clientErrorTag,"手机号为空");
			handler.sendEmptyMessage(0);
		} else if (TextUtils.isEmpty(str2)) {
			Logger.logRed(clientErrorTag,"国家手机编码为空");
			handler.sendEmptyMessage(0);
		} else {
			clientCore2.checkVerifyCode(i, str, str2, handler);
		}
	}

	// Same flow as addNode, except that str7 is passed as the last argument of every node created
	// and of the server request.
	public void addDeviceNode(String str, String str2, int i, int i2, int i3, String str3, String str4, int i4, String str5, String str6, int i5, int i6, int i7, int i8, int i9, String str7, Handler handler) {
		if (!TextUtils.isEmpty(str3) && str3.length() > maxNameLength) {
			handler.sendEmptyMessage(-104);
			Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
			return;
		}
		String sanitizeName = AppSettings.sanitizeName(str3);
		if (!sanitizeName.contains("\n")) {
			sanitizeName.contains("\r\n");
		}
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				handler.sendEmptyMessage(-102);
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			if (TextUtils.isEmpty(str4)) {
				str4 = "";
			}
			String str8 = TextUtils.isEmpty(sanitizeName) ? "" : sanitizeName;
			int currentTimeMillis = (int)(System.currentTimeMillis() % 2147483647L);
			DevItemInfo create = DevItemFactory.create(str, str2, i, i2, i3, "" + (loadNodeList.size() + currentTimeMillis), str8, str4, i4, str5, str6, i5, i6, i7, i == STATE_ACTIVE ? DevType.DEVICE_NODE_TYPE : DevType.CHANNEL_NODE_TYPE, null, str7);
			if (i == STATE_ACTIVE) {
				create.dev_id = generateDevId(String.valueOf(create.node_id), str8, i5);
			} else if (i == 2) {
				create.dev_id = generateDevId(String.valueOf(create.node_id), str8, i5);
			}
			loadNodeList.add(create);
			if (i == STATE_ACTIVE) {
				int i10 = STATE_IDLE;
				while (i10 < i5) {
					DevItemInfo create2 = DevItemFactory.create(str + " " + String.valueOf(i10 + STATE_ACTIVE), create.node_id, 2, i2, i3, "" + (loadNodeList.size() + currentTimeMillis), str8, str4, i4, str5, str6, i10, i10, i7, DevType.CHANNEL_NODE_TYPE, null, str7);
					create2.dev_id = generateDevId(String.valueOf(create2.node_id), str8, i10);
					loadNodeList.add(create2);
					i10 += STATE_ACTIVE;
				}
			}
			if (saveNodeList(this.localCachePath, loadNodeList)) {
				ResponseAddNode responseAddNode = new ResponseAddNode();
				Header header = new Header();
				header.e = 200;
				responseAddNode.h = header;
				responseAddNode.b = new ResponseAddNodeBody();
				responseAddNode.b.node_id = create.node_id;
				handler.sendMessage(Message.obtain(handler, 200, responseAddNode));
				return;
			} else {
				handler.sendEmptyMessage(200);
				return;
			}
		} else {
			clientCore2.setAddDeviceParamsExt(str, str2, i, i2, i3, sanitizeName, str4, i4, str5, str6, i5, i6, i7, i == STATE_ACTIVE ? DevType.DEVICE_NODE_TYPE : DevType.CHANNEL_NODE_TYPE, null, i8, i9, str7);
			clientCore2.sendRequest(ConnectionConfig.CMD_ADD_DEVICE, handler);
		}
	}

	public void queryDeviceSuperPasswordInfo(int i, String str, String str2, String str3, String str4, String str5, Handler handler) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		clientCore2.setSuperPasswordInfoParams(i, str, str2, str3, str4, str5);
		clientCore2.sendRequest(ConnectionConfig.CMD_DEVICE_SUPER_PASSWORD_INFO, handler);
	}

	// Like addNode, but the caller gives the node type i8 and channel names in list. Channel k
	// uses list[k] when it exists and is not empty, and otherwise the device name plus " " and
	// k+1; named channels get CHANNEL_NODE_TYPE, the others i8. Example: ["Door", ""] with i5 of 3
	// gives "Door", "Cam 2" and "Cam 3" for device "Cam".
	public void addDeviceWithChannels(String str, String str2, int i, int i2, int i3, String str3, String str4, int i4, String str5, String str6, int i5, int i6, int i7, int i8, List<String> list, int i9, int i10, Handler handler) {
		if (!TextUtils.isEmpty(str3) && str3.length() > maxNameLength) {
			handler.sendEmptyMessage(-104);
			Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
			return;
		}
		String sanitizeName = AppSettings.sanitizeName(str3);
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				handler.sendEmptyMessage(-102);
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			if (TextUtils.isEmpty(str4)) {
				str4 = "";
			}
			String str7 = TextUtils.isEmpty(sanitizeName) ? "" : sanitizeName;
			int currentTimeMillis = (int)(System.currentTimeMillis() % 2147483647L);
			DevItemInfo create = DevItemFactory.create(str, str2, i, i2, i3, "" + (loadNodeList.size() + currentTimeMillis), str7, str4, i4, str5, str6, i5, i6, i7, i8, list, null);
			if (i == STATE_ACTIVE) {
				create.dev_id = generateDevId(String.valueOf(create.node_id), str7, i5);
			} else if (i == 2) {
				create.dev_id = generateDevId(String.valueOf(create.node_id), str7, i5);
			}
			loadNodeList.add(create);
			if (i == STATE_ACTIVE) {
				int i11 = STATE_IDLE;
				while (i11 < i5) {
					DevItemInfo create2;
					if (list.size() <= i11 || TextUtils.isEmpty(list.get(i11))) {
						create2 = DevItemFactory.create(str + " " + String.valueOf(i11 + STATE_ACTIVE), create.node_id, 2, i2, i3, "" + (loadNodeList.size() + currentTimeMillis), str7, str4, i4, str5, str6, i11, i11, i7, i8, null, null);
					} else {
						create2 = DevItemFactory.create(list.get(i11), create.node_id, 2, i2, i3, "" + (loadNodeList.size() + currentTimeMillis), str7, str4, i4, str5, str6, i11, i11, i7, DevType.CHANNEL_NODE_TYPE, null, null);
					}
					create2.dev_id = generateDevId(String.valueOf(create2.node_id), str7, i11);
					loadNodeList.add(create2);
					i11 += STATE_ACTIVE;
				}
			}
			if (saveNodeList(this.localCachePath, loadNodeList)) {
				ResponseAddNode responseAddNode = new ResponseAddNode();
				Header header = new Header();
				header.e = 200;
				responseAddNode.h = header;
				responseAddNode.b = new ResponseAddNodeBody();
				responseAddNode.b.node_id = create.node_id;
				handler.sendMessage(Message.obtain(handler, 200, responseAddNode));
				return;
			} else {
				handler.sendEmptyMessage(200);
				return;
			}
		} else {
			clientCore2.setAddDeviceParams(str, str2, i, i2, i3, sanitizeName, str4, i4, str5, str6, i5, i6, i7, i8, list, i9, i10);
			clientCore2.sendRequest(ConnectionConfig.CMD_ADD_DEVICE, handler);
		}
	}

	// Updates or creates the "loginInfo" record with a new UST address and the month, day and hour
	// of the save; a new record gets an empty auth_ip and http_port 0.
	public boolean saveServerInfo(String str, int i) {
		checkInitialized();
		ResponseServer serverInfoLegacy = LocalStore.getServerInfoLegacy(this.appContext, "loginInfo");
		if (serverInfoLegacy == null) {
			serverInfoLegacy = new ResponseServer();
			Header header = new Header();
			header.e = 200;
			serverInfoLegacy.h = header;
			ResponseServerBody responseServerBody = new ResponseServerBody();
			responseServerBody.ust_ip = str;
			responseServerBody.ust_port = i;
			responseServerBody.auth_ip = "";
			responseServerBody.http_port = STATE_IDLE;
			serverInfoLegacy.b = responseServerBody;
			serverInfoLegacy.isSelect = true;
			serverInfoLegacy.userName = "";
			serverInfoLegacy.host = this.host;
		} else {
			serverInfoLegacy.b.ust_ip = str;
			serverInfoLegacy.b.ust_port = i;
			serverInfoLegacy.host = this.host;
		}
		// The "MM-dd-HH" text splits on "-" into three numbers; the length check guards the parse
		// against other output.
		String[] split = new SimpleDateFormat("MM-dd-HH").format(new Date(System.currentTimeMillis())).split("-");
		if (split != null && split.length == 3) {
			serverInfoLegacy.month = Integer.parseInt(split[STATE_IDLE]);
			serverInfoLegacy.day = Integer.parseInt(split[STATE_ACTIVE]);
			serverInfoLegacy.hour = Integer.parseInt(split[2]);
		}
		JSON.toJSONString(serverInfoLegacy);
		return LocalStore.putServerInfo(this.appContext, "loginInfo", serverInfoLegacy);
	}

	// Same flow as addDeviceWithChannels, except that str7 is passed to every node created and to
	// the server request.
	public void addDeviceWithChannelsAndSecret(String str, String str2, int i, int i2, int i3, String str3, String str4, int i4, String str5, String str6, int i5, int i6, int i7, int i8, List<String> list, int i9, int i10, String str7, Handler handler) {
		if (!TextUtils.isEmpty(str3) && str3.length() > maxNameLength) {
			handler.sendEmptyMessage(-104);
			Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
			return;
		}
		String sanitizeName = AppSettings.sanitizeName(str3);
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (this.localMode) {
			if (TextUtils.isEmpty(this.localCachePath)) {
				handler.sendEmptyMessage(-102);
				Logger.logRed(clientErrorTag,"本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> loadNodeList = loadNodeList(this.localCachePath);
			if (TextUtils.isEmpty(str4)) {
				str4 = "";
			}
			String str8 = TextUtils.isEmpty(sanitizeName) ? "" : sanitizeName;
			int currentTimeMillis = (int)(System.currentTimeMillis() % 2147483647L);
			DevItemInfo create = DevItemFactory.create(str, str2, i, i2, i3, "" + (loadNodeList.size() + currentTimeMillis), str8, str4, i4, str5, str6, i5, i6, i7, i8, list, str7);
			if (i == STATE_ACTIVE) {
				create.dev_id = generateDevId(String.valueOf(create.node_id), str8, i5);
			} else if (i == 2) {
				create.dev_id = generateDevId(String.valueOf(create.node_id), str8, i5);
			}
			loadNodeList.add(create);
			if (i == STATE_ACTIVE) {
				int i11 = STATE_IDLE;
				while (i11 < i5) {
					DevItemInfo create2;
					if (list.size() <= i11 || TextUtils.isEmpty(list.get(i11))) {
						create2 = DevItemFactory.create(str + " " + String.valueOf(i11 + STATE_ACTIVE), create.node_id, 2, i2, i3, "" + (loadNodeList.size() + currentTimeMillis), str8, str4, i4, str5, str6, i11, i11, i7, i8, null, str7);
					} else {
						create2 = DevItemFactory.create(list.get(i11), create.node_id, 2, i2, i3, "" + (loadNodeList.size() + currentTimeMillis), str8, str4, i4, str5, str6, i11, i11, i7, DevType.CHANNEL_NODE_TYPE, null, str7);
					}
					create2.dev_id = generateDevId(String.valueOf(create2.node_id), str8, i11);
					loadNodeList.add(create2);
					i11 += STATE_ACTIVE;
				}
			}
			if (saveNodeList(this.localCachePath, loadNodeList)) {
				ResponseAddNode responseAddNode = new ResponseAddNode();
				Header header = new Header();
				header.e = 200;
				responseAddNode.h = header;
				responseAddNode.b = new ResponseAddNodeBody();
				responseAddNode.b.node_id = create.node_id;
				handler.sendMessage(Message.obtain(handler, 200, responseAddNode));
				return;
			} else {
				handler.sendEmptyMessage(200);
				return;
			}
		} else {
			clientCore2.setAddDeviceParamsExt(str, str2, i, i2, i3, sanitizeName, str4, i4, str5, str6, i5, i6, i7, i8, list, i9, i10, str7);
			clientCore2.sendRequest(ConnectionConfig.CMD_ADD_DEVICE, handler);
		}
	}

	public void queryDeviceListByType(String str, int i, int i2, Handler handler) {
		// Passes the current localMode, so the mode stays as it is.
		fetchDeviceList(this.localMode, str, i, i2, handler);
	}

	// Like saveServerInfo, but it writes all four address and port pairs, together with the
	// third-party-login flag z.
	public boolean saveServerAddresses(String str, int i, String str2, int i2, String str3, int i3, String str4, int i4, boolean z) {
		checkInitialized();
		ResponseServer serverInfoLegacy = LocalStore.getServerInfoLegacy(this.appContext, "loginInfo");
		if (serverInfoLegacy == null) {
			serverInfoLegacy = new ResponseServer();
			Header header = new Header();
			header.e = 200;
			serverInfoLegacy.h = header;
			ResponseServerBody responseServerBody = new ResponseServerBody();
			responseServerBody.auth_ip = str;
			responseServerBody.http_port = i;
			responseServerBody.ust_ip = str2;
			responseServerBody.ust_port = i2;
			responseServerBody.open_ip = str3;
			responseServerBody.open_port = i3;
			responseServerBody.pay_ip = str4;
			responseServerBody.pay_port = i4;
			serverInfoLegacy.b = responseServerBody;
			serverInfoLegacy.isSelect = true;
			serverInfoLegacy.userName = "";
			serverInfoLegacy.host = this.host;
			serverInfoLegacy.loginIsThirdParty = z;
		} else {
			serverInfoLegacy.b.auth_ip = str;
			serverInfoLegacy.b.http_port = i;
			serverInfoLegacy.b.ust_ip = str2;
			serverInfoLegacy.b.ust_port = i2;
			serverInfoLegacy.b.open_ip = str3;
			serverInfoLegacy.b.open_port = i3;
			serverInfoLegacy.b.pay_ip = str4;
			serverInfoLegacy.b.pay_port = i4;
			serverInfoLegacy.host = this.host;
			serverInfoLegacy.loginIsThirdParty = z;
		}
		String[] split = new SimpleDateFormat("MM-dd-HH").format(new Date(System.currentTimeMillis())).split("-");
		if (split != null && split.length == 3) {
			serverInfoLegacy.month = Integer.parseInt(split[STATE_IDLE]);
			serverInfoLegacy.day = Integer.parseInt(split[STATE_ACTIVE]);
			serverInfoLegacy.hour = Integer.parseInt(split[2]);
		}
		JSON.toJSONString(serverInfoLegacy);
		return LocalStore.putServerInfo(this.appContext, "loginInfo", serverInfoLegacy);
	}

	public void addAdvice(String str, String str2, Handler handler) {
		new ConnectionConfig(this).addAdvice(handler, str, str2);
	}

	// Sets localMode to isLocal without changing ConnectionConfig.encryptEnabled. Local: a new
	// thread posts the stored list, marked as root when parentId is empty or "0". Server:
	// refreshes sessionId, may post the cached list first with isDevListCache set, then requests
	// the list, so the handler can get two what 200 messages.
	public void fetchDeviceList(boolean isLocal, final String parentId, final int pageIndex, final int startIndex, final Handler handler) {
		this.localMode = isLocal;
		if (isLocal) {
			new Thread() {
				@Override
				public void run() {
					// Calls made through this path line up on the localCachePath string object
					// while they read the list.
					synchronized (localCachePath) {
						ResponseDevList deviceList = getDeviceList(localCachePath);
						if (deviceList != null && (TextUtils.isEmpty(parentId) || parentId.equals("0"))) {
							deviceList.isRootDir = true;
						}
						handler.sendMessage(Message.obtain(handler, 200, deviceList));
					}
					super.run();
				}
			}.start();
			return;
		}
		UserInfo userInfo = UserInfo.getUserInfo(this.appContext);
		if (userInfo != null) {
			sessionId = userInfo.getSessionId();
		}
		if (this.hasDevListCache) {
			ResponseDevList deviceList = getDeviceList(devListCachePath);
			// getDeviceList always fills b, so the cached post is skipped only when its node list
			// is null.
			if (!(deviceList == null || deviceList.b.nodes == null)) {
				deviceList.isDevListCache = true;
				if (TextUtils.isEmpty(parentId) || parentId.equals("0")) {
					deviceList.isRootDir = true;
				}
				handler.sendMessage(Message.obtain(handler, 200, deviceList));
			}
		}
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		clientCore2.setPageParams(parentId, pageIndex, startIndex);
		clientCore2.sendRequest(ConnectionConfig.CMD_GET_DEVICE_LIST, handler);
	}

	public void addRoom(Handler handler, String str, String str2, List<String> list) {
		new ConnectionConfig(this).addRoom(handler, str, str2, list);
	}

	public void getPublicAccountInfo(Handler handler) {
		new ConnectionConfig(this).sendRequest(ConnectionConfig.CMD_GET_PUBLIC_ACCOUNT_INFO, handler);
	}

	public void addScene(Handler handler, String str, String str2, List<SenceRoom> list) {
		new ConnectionConfig(this).saveScenes(handler, str, str2, list);
	}

	public void getRooms(Handler handler) {
		new ConnectionConfig(this).queryRooms(handler);
	}

	public void setStatusListener(ConnectionStateListener connectionStateListener) {
		this.statusListener = connectionStateListener;
	}

	public void addDeviceShareInfo(Handler handler, int i, int i2, List<String> list, String str, List<Integer> list2) {
		new ConnectionConfig(this).addDeviceShareInfo(handler, i, i2, list, str, list2);
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	// Same checks as the overload above, without the extra int.
	public void setAlarmSetting(int i, String str, int[] iArr, Handler handler, String... strArr) {
		ConnectionConfig clientCore2 = new ConnectionConfig(this);
		if (!enableNetwork && this.localMode) {
			handler.sendEmptyMessage(4);
			return;
		}
		clientCore2.setAlarmSettingParams(i, str, iArr, strArr);
		clientCore2.sendRequest(ConnectionConfig.CMD_SET_ALARM_SETTING, handler);
	}

	// The value is fixed here, separate from the static version field.
	public static String getSdkVersion() {
		return "8.5";
	}
}
