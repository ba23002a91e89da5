package app.client.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.media.Logger;
import app.util.websocket.WebSocketClient;
import app.util.websocket.WebSocketClientImpl;
import app.util.websocket.WebSocketListener;

import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDeleteDeviceCloudStorageMsg;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevListBody;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseLoginThirdParty;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseResetPwd;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.UserInfo;
import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tool.websocket.WebSocketException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 连接配置和功能类
 * <p>
 * 包含用户会话、服务器连接和API请求方法。
 */
public class ConnectionConfig {

    // ---- 结果码 ----
    public static final int ERR_ADDRESS_EMPTY = -100;
    /**
     * The negative ERR_ values and the positive RESULT_ values travel as Message.what to the
     * caller's Handler. ERR_NETWORK covers both connect failures and empty HTTP replies. Its obj
     * is either null or a response object whose header error holds connection.lastError, so
     * handlers must check obj for null before reading it.
     */
    public static final int ERR_NETWORK = -101;
    public static final int ERR_CONNECT = -102;
    public static final int ERR_TIMEOUT = -102;
    public static final int ERR_PARSE = -103;
    public static final int ERR_RESPONSE = -104;
    /**
     * RESULT_OK is also the success value of a parsed header, because the code compares
     * response.h.e against it. A RESULT_OK message therefore only means that a reply arrived and
     * was parsed. Callers still have to inspect h.e in obj to learn whether the server accepted
     * the request.
     */
    public static final int RESULT_OK = 200;
    /**
     * Sent with the auth_ip string as obj when ClientCore.isBusy is set after a successful
     * connect. The same Handler then receives a second message carrying the final result, so one
     * call can produce two messages.
     */
    public static final int RESULT_LOGIN_REDIRECT = 201;

    // ---- 命令代码 ----
    public static final int CMD_GET_SERVER = 100;
    /**
     * Each command code selects both the request builder in buildRequest and the parser in
     * onTextMessage. The specialised methods pass the same integer to their typed ServerClient2
     * calls. A code that has no case in buildRequest produces empty request text.
     */
    public static final int CMD_QUERY_SERVER_ADDRESS = 101;
    public static final int CMD_QUERY_SERVER = 103;
    public static final int CMD_CLEAR_USER_BY_DEVICE_ID = 164;
    public static final int CMD_REGISTER = 201;
    public static final int CMD_LOGIN = 202;
    public static final int CMD_LOGOUT = 203;
    public static final int CMD_LOGIN_THIRD_PARTY = 204;
    /**
     * onTextMessage parses no reply for this code: it sets the response to null, sends nothing to
     * the callback and skips the expiry check.
     */
    public static final int CMD_NO_RESPONSE = 206;
    public static final int CMD_QUERY_USER_INFO = 208;
    public static final int CMD_SET_USER_INFO = 209;
    public static final int CMD_MODIFY_PASSWORD = 210;
    public static final int CMD_FIND_PASSWORD = 211;
    public static final int CMD_RESET_PASSWORD = 212;
    public static final int CMD_SEND_SMS_CODE = 213;
    public static final int CMD_REFRESH_SESSION = 215;
    public static final int CMD_DELETE_ACCOUNT = 216;
    public static final int CMD_SEND_EMAIL_CODE = 217;
    public static final int CMD_GET_PUBLIC_ACCOUNT_INFO = 221;
    public static final int CMD_GET_DEV_SHARE_INFO = 230;
    public static final int CMD_GET_DEVICE_LIST = 231;
    public static final int CMD_ADD_DEVICE = 232;
    public static final int CMD_DELETE_DEVICE = 233;
    public static final int CMD_UPDATE_DEVICE = 234;
    public static final int CMD_GET_DEVICE_STATE = 235;
    public static final int CMD_GET_DEVICE_STATE_WITH_ARM = 237;
    public static final int CMD_MODIFY_DEVICE_CHANNEL_COUNT = 238;
    public static final int CMD_GET_SHARE_DEVICE_LIST = 239;
    public static final int CMD_ADD_DEVICE_SHARE_INFO = 240;
    public static final int CMD_GET_SCENES = 241;
    public static final int CMD_SAVE_SENCE = 242;
    public static final int CMD_DELETE_ROOM_LIST = 243;
    public static final int CMD_EDIT_SCENE = 244;
    public static final int CMD_GET_ROOMS = 245;
    public static final int CMD_ADD_ROOM = 246;
    public static final int CMD_DELETE_ROOMS = 247;
    public static final int CMD_EDIT_ROOM = 248;
    public static final int CMD_QUERY_ALARM = 261;
    public static final int CMD_DELETE_ALARM = 262;
    public static final int CMD_QUERY_ALARM_SETTING = 271;
    public static final int CMD_SET_ALARM_SETTING = 272;
    public static final int CMD_QUERY_USER_PUSH = 278;
    public static final int CMD_PUSH_SETTING = 279;
    public static final int CMD_QUERY_CLOUD_STORAGE = 280;
    public static final int CMD_DELETE_CLOUD_STORAGE = 281;
    public static final int CMD_ADD_ADVICE = 302;
    public static final int CMD_UNSHARE_DEVICE = 303;
    public static final int CMD_GET_DEVICE_LAST_VERSION = 304;
    public static final int CMD_GET_BANNER = 312;
    public static final int CMD_GET_INFORMATION = 401;
    public static final int CMD_GET_BABY_INFO = 402;
    public static final int CMD_GET_COOKBOOK = 403;
    public static final int CMD_GET_COURSES = 404;
    public static final int CMD_SET_NODE_ORDER = 2301;
    public static final int CMD_DEVICE_SUPER_PASSWORD_INFO = 2302;
    public static final int CMD_GET_DEVICE_HTML = 3008;
    public static final int CMD_QUERY_DEVICE_PAY = 3014;
    /**
     * The file commands read session, fileType, fileUmid, channel, checkSubFile, schema and the
     * two filter times. setFileListParams, setFileDetailParams and setBatchQueryFileUrlParams
     * write these shared fields, so whichever setter ran last supplies the session, checkSubFile
     * and schema values.
     */
    public static final int CMD_GET_FILE_DETAIL = 20001;
    public static final int CMD_BATCH_QUERY_FILE_URL = 20002;
    public static final int CMD_GET_FILE_LIST = 20003;

    /**
     * 客户端核心实例
     */
    public ClientCore app;

    // ---- HTTP 协议前缀 ----
    public static String HTTP_PREFIX = "http://";
    public static String HTTPS_PREFIX = "https://";
    public static boolean secureEnabled = true;

    /**
     * 用户标识
     */
    public static String userName = "";

    // ---- WebSocket 连接 ----
    /**
     * WebSocket服务器地址
     */
    public static String resolvedServerIp = "";

    // ---- WebSocket 地址处理器 ----
    /**
     * WebSocket地址处理器，用于解析服务器地址并连接
     */
    public class AddressHandler extends Handler{
        /**
         * This is the command to run once an address is known. CMD_GET_SERVER only fetches server
         * information, while any other code triggers a second WebSocket connection that carries
         * the real request.
         */
        public int requestCode;
        /**
         * This Handler receives the final result messages for the original request. It also
         * receives ERR_NETWORK when no address could be resolved.
         */
        public Handler replyHandler;

        /**
         * The WebSocketClient passed in is not stored. handleMessage creates a fresh client for
         * each connection it opens.
         */
        public AddressHandler(int requestCode, WebSocketClient mClient, Handler handler){
            this.requestCode=requestCode;
            this.replyHandler =handler;
        }

        /**
         * Runs on any message from connectWebSocket, whether resolution finished or the wait ran
         * out. For that reason it re-reads resolvedServerIp instead of looking at msg.what.
         */
        @Override
        public void handleMessage(Message msg) {
            Logger.logBlue("ipAddress","GetAddressHandler:"+resolvedServerIp);
            // An empty value here means that no candidate address passed isValidAddress before the
            // wait ended, so the request fails with ERR_NETWORK.
            if (!TextUtils.isEmpty(resolvedServerIp)){
                try {
                    // The first connection always sends CMD_GET_SERVER. When that reply is
                    // handled, onTextMessage overwrites resolvedServerIp with a ws URL built from
                    // the returned auth_ip before the inner handler below runs, because that
                    // handler sees the result as a queued message. The second connection therefore
                    // goes to the returned auth server.
                    final WebSocketClient mClient1 = new WebSocketClientImpl();
                    //连接服务器，获取服务器信息
                    mClient1.connect(resolvedServerIp, new WebSocketCallback(CMD_GET_SERVER, mClient1,new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            // msg.obj is cast without checking msg.what. Failure messages from
                            // WebSocketCallback carry null, and null takes the fallback branch.
                            ResponseServer serverInfo = (ResponseServer) msg.obj;
                            if (serverInfo!=null&&serverInfo.b!=null){
                                // When a server body is present, ClientCore receives the whole
                                // server record. Otherwise it is pointed at a fixed address and
                                // port.
                                app.connectToServer(serverInfo);
                            }else {
                                app.connectServer("1.1.1.1",8300);
                            }
                            // For CMD_GET_SERVER the reply goes straight to replyHandler as
                            // RESULT_OK even when serverInfo is null, so callers must null-check
                            // obj.
                            if (requestCode == CMD_GET_SERVER) {
                                //获取服务器信息
                                replyHandler.sendMessage(Message.obtain(replyHandler, RESULT_OK, serverInfo));
                            } else {
                                //连接成功之后发送其他请求
                                WebSocketClient mClient2 = new WebSocketClientImpl();
                                // A second client is created because handleWebSocketMessage closes
                                // the first one after its single reply.
                                try {
                                    mClient2.connect(resolvedServerIp, new WebSocketCallback(requestCode, mClient2, replyHandler));
                                } catch (WebSocketException e) {
                                    Logger.logRed("ClientCore_error", "WebSocket\u8fde\u63a5\u5f02\u5e38");
                                    replyHandler.sendEmptyMessage(ERR_NETWORK);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }));
                } catch (WebSocketException e) {
                    Logger.logRed("ClientCore_error", "WebSocket\u8fde\u63a5\u5f02\u5e38");
                    replyHandler.sendEmptyMessage(ERR_NETWORK);
                    e.printStackTrace();
                }
            }else {
                replyHandler.sendEmptyMessage(ERR_NETWORK);
            }
            super.handleMessage(msg);
        }
    }
    /**
     * 应用ID
     */
    public static String appId = "";
    /**
     * 客户端语言
     */
    public static int clientLanguage = 0;
    /**
     * 客户端版本
     */
    public static String clientVersion = "";
    /**
     * 客户端平台标识
     */
    public static String clientPlatform = "";
    /**
     * 客户端操作系统
     */
    public static String clientOs = "";
    /**
     * 用户代理
     */
    public static String clientAgent = "";
    /**
     * 协议版本
     */
    public static int protocolVersion = 3;
    /**
     * 客户端令牌
     */
    public static String clientToken = "";

    /**
     * 设置客户端令牌
     *
     * @param clientTokenValue 客户端令牌
     */
    public static void setClientToken(String clientTokenValue) {
        // Stored statically and shared by every instance. buildRequest reads it for logout, user
        // push and push setting, and uses it in place of an empty notifyParam for alarm settings.
        clientToken = clientTokenValue;
    }

    /**
     * 服务器连接客户端实例
     */
    public static ServerClient2 connection;
    /**
     * 是否启用加密
     */
    public static boolean encryptEnabled = false;

    /**
     * The instance keeps only the ClientCore reference. All connection and session state lives in
     * static fields that every instance shares.
     */
    public ConnectionConfig(ClientCore clientCore) {
        this.app = clientCore;
    }

    /**
     * 默认服务器端口
     */
    public static int defaultServerPort = 8300;

    /**
     * 服务器地址
     */
    public static String serverAddress;
    /**
     * 服务器端口
     */
    public static int serverPort;

    /**
     * 推送类型
     */
    public static int pushType = 0;

    /**
     * 设置服务器连接配置
     *
     * @param addr     服务器地址
     * @param port     服务器端口
     * @param appIdVal 应用ID
     * @param clientLanguageVal 客户端语言
     * @param clientVersionVal 客户端版本
     * @param clientPlatformVal 客户端平台标识
     * @param clientOsVal 客户端操作系统
     * @param clientAgentVal 用户代理
     */
    public static void setServerConfig(String addr, int port, String appIdVal, int clientLanguageVal,
                                       String clientVersionVal, String clientPlatformVal,
                                       String clientOsVal, String clientAgentVal) {
        // Most request methods check serverAddress for emptiness and fail with ERR_ADDRESS_EMPTY.
        // serverPort goes into the ws URLs, into appointed-server mode and into the connection
        // string saved in UserInfo. An existing connection is not replaced here: only methods that
        // build a new ServerClient2 pick up a changed address.
        serverAddress = addr;
        serverPort = port;
        appId = appIdVal;
        clientLanguage = clientLanguageVal;
        clientVersion = clientVersionVal;
        clientPlatform = clientPlatformVal;
        clientOs = clientOsVal;
        clientAgent = clientAgentVal;
    }

    /**
     * P2P连接信息数组
     */
    private static P2pConnectInfo[] p2pConnectInfos;

    /**
     * 设置P2P连接信息
     *
     * @param infos P2P连接信息数组
     */
    public static void setP2pConnectInfos(P2pConnectInfo[] infos) {
        // The array is kept by reference and is read only by the CMD_SET_ALARM_SETTING builder.
        p2pConnectInfos = infos;
    }

    // ---- 跨类调用入口 ----

    /**
     * 获取账户名称（跨类调用）
     *
     * @param config 连接配置实例
     * @return 账户名称
     */
    public static String getAccountName(ConnectionConfig config) {
        // Returns the accountName field. The login and register paths fill it with the password
        // argument and pass it as the second argument to connection.login and registerUser.
        return config.accountName;
    }

    /**
     * 刷新用户信息缓存（跨类调用）
     *
     * @param config  连接配置实例
     * @param host    服务器主机
     * @param serverInfo 服务器信息
     * @return 缓存键名
     */
    public static String refreshUserInfo(ConnectionConfig config, String host, ResponseServer serverInfo) {
        // Delegates to the private refreshUserInfoCache of the given instance and returns the
        // LocalStore key it builds.
        return config.refreshUserInfoCache(host, serverInfo);
    }

    /**
     * 刷新用户信息缓存
     *
     * @param host    服务器主机
     * @param fallback 回退服务器信息
     * @return 缓存键名
     */
    private String refreshUserInfoCache(String host, ResponseServer fallback) {
        // The key is the host prefixed with userInfo-. For host 86user1 the key is
        // userInfo-86user1, and for an empty host it is just userInfo-.
        String cacheKey = "userInfo-" + host;
        ResponseServer cachedInfo = LocalStore.getServerInfoLegacy(this.app.getAppContext(), cacheKey);
        int cachedMonth = 0;
        int cachedDay = 0;
        int cachedHour = 0;
        // Although these variables are named cached, they hold the current month, day and hour.
        // The MM-dd-HH pattern always splits into three numeric parts, so the length check passes.
        String currentTime = new SimpleDateFormat("MM-dd-HH").format(new Date(System.currentTimeMillis()));
        String[] timeParts = currentTime.split("-");
        if (timeParts != null && timeParts.length == 3) {
            cachedMonth = Integer.parseInt(timeParts[0]);
            cachedDay = Integer.parseInt(timeParts[1]);
            cachedHour = Integer.parseInt(timeParts[2]);
        }
        // Any mismatch in month, day or hour, or the absence of a record, clears the whole server
        // cache. A stored record is therefore honoured only within the clock hour in which it was
        // saved, as stamped by the login paths.
        if (cachedInfo == null || cachedMonth != cachedInfo.month
                || cachedDay != cachedInfo.day || cachedHour != cachedInfo.hour) {
            LocalStore.clearServerCache(this.app.getAppContext());
        } else if (cachedInfo != null && cachedInfo.b != null
                && !TextUtils.isEmpty(cachedInfo.b.auth_ip) && host.equals(cachedInfo.userName)) {
            // The cached auth_ip and http_port are reused only when the record's userName equals
            // this host. If trySetServer rejects them, the cache is cleared instead.
            if (!connection.trySetServer(cachedInfo.b.auth_ip, cachedInfo.b.http_port)) {
                LocalStore.clearServerCache(this.app.getAppContext());
            }
        }
        // Callers store the fresh server record under this key after a successful connect.
        return cacheKey;
    }

    // ---- 连接管理 ----

    /**
     * 尝试设置服务器IP（跨类调用）
     *
     * @param config  连接配置实例
     * @param address 服务器地址
     */
    public static void trySetServerIpStatic(ConnectionConfig config, String address) {
        config.trySetServerIp(address);
    }

    /**
     * 尝试设置服务器IP
     *
     * @param address 服务器地址
     */
    private void trySetServerIp(final String address) {
        // Each candidate address is validated on its own thread, so several addresses from one DNS
        // lookup are checked in parallel. The first thread that finds a valid address while
        // resolvedServerIp is still empty sets it, and later ones leave the value unchanged.
        try {
            new Thread() {
                @Override
                public void run() {
                    if (new WebSocketClientImpl().isValidAddress(address)
                            && TextUtils.isEmpty(resolvedServerIp)) {
                        resolvedServerIp = address;
                        Logger.logBlue("getAddress", "\u5feb\u901f\u89e3\u6790\u57df\u540d\uff0c\u67e5\u627e\u80fd\u8fde\u63a5\u7684\u670d\u52a1\u5668ip:" + resolvedServerIp);
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备会话，确保连接可用
     *
     * @param reset 是否重置连接
     */
    private void prepareSession(boolean reset) {
        // A new ServerClient2 is made when none exists or its domain is empty. With reset set, the
        // existing client keeps its domain but forgets the HTTP and WebSocket server URLs it had
        // chosen. Every caller in this class passes false, so the URLs chosen before stay in use.
        if (connection == null) {
            connection = new ServerClient2(serverAddress, clientAgent);
        } else if (TextUtils.isEmpty(connection.domain)) {
            connection = new ServerClient2(serverAddress, clientAgent);
        } else if (reset) {
            connection.bestServerUrl = "";
            connection.wsServerUrl = "";
        }
    }

    /**
     * 重置会话状态
     */
    private void resetSessionState() {
        // Behaves like prepareSession(true): an existing client with a domain always loses
        // bestServerUrl and wsServerUrl. As a result, the connectBestServer in setMobilePush
        // starts with both URLs empty.
        if (connection == null) {
            connection = new ServerClient2(serverAddress, clientAgent);
        } else if (TextUtils.isEmpty(connection.domain)) {
            connection = new ServerClient2(serverAddress, clientAgent);
        } else {
            connection.bestServerUrl = "";
            connection.wsServerUrl = "";
        }
    }

    // ---- 请求参数字段 ----
    /**
     * sendRequestWithText的文本，WebSocket打开后随命令发送
     */
    private String requestText;
    /**
     * 节点ID
     */
    private String nodeId;
    /**
     * ID类型
     */
    private int idType;
    /**
     * 设备类型
     */
    private int devType;
    /**
     * 分享来源用户ID
     */
    private String shareSource;
    /**
     * 分享对象
     */
    private String shareTo;
    /**
     * 节点类型
     */
    private int nodeType;
    /**
     * 节点ID列表
     */
    private String[] nodeIds;
    /**
     * 文件查询的会话
     */
    public String session;
    /**
     * 文件类型
     */
    public int fileType;
    /**
     * 设备UMID（umid_id）
     */
    public String fileUmid;
    /**
     * 通道号
     */
    public int channel;
    /**
     * 是否查询子文件
     */
    public int checkSubFile;
    /**
     * 文件地址协议（schema）
     */
    public int schema;
    /**
     * 报警或文件查询的开始时间
     */
    private String filterStartTime;
    /**
     * 报警或文件查询的结束时间
     */
    private String filterEndTime;
    /**
     * 登录账户名
     */
    private String accountName = "";
    /**
     * 旧密码
     */
    private String oldPassword = "";
    /**
     * 新密码
     */
    private String newPassword = "";
    /**
     * 验证码
     */
    private String verificationCode = "";
    /**
     * 验证类型
     */
    private int verificationType = 0;
    /**
     * 昵称
     */
    private String nickname = "";
    /**
     * 头像地址
     */
    private String avatarUrl = "";
    /**
     * 邮箱地址
     */
    private String emailAddress = "";
    /**
     * 手机号码
     */
    private String phoneNumber = "";
    /**
     * 用户代码
     */
    private String userCode;
    /**
     * 备注
     */
    private String remark = "";
    /**
     * 数据负载对象
     */
    private Object payload;

    /**
     * 设置设备参数
     *
     * @param nodeIdVal      节点ID
     * @param nodeTypeVal    节点类型
     * @param idTypeVal      ID类型
     * @param devTypeVal     设备类型
     * @param shareSourceVal 分享来源用户ID
     * @param shareToVal     分享对象
     */
    public void setDeviceParams(String nodeIdVal, int nodeTypeVal, int idTypeVal,
                                int devTypeVal, String shareSourceVal, String shareToVal) {
        // Clearing nodeIds makes CMD_DELETE_DEVICE take the single-node path in buildRequest.
        nodeId = nodeIdVal;
        nodeIds = null;
        nodeType = nodeTypeVal;
        idType = idTypeVal;
        devType = devTypeVal;
        shareSource = shareSourceVal;
        shareTo = shareToVal;
    }

    /**
     * 设置查询文件列表参数
     *
     * @param sessionVal      文件查询的会话
     * @param fileTypeVal     文件类型
     * @param fileUmidVal     设备UMID（umid_id）
     * @param channelVal      通道号
     * @param checkSubFileVal 是否查询子文件
     * @param startTimeVal    开始时间
     * @param endTimeVal      结束时间
     * @param schemaVal       文件地址协议（schema）
     */
    public void setFileListParams(String sessionVal, int fileTypeVal, String fileUmidVal,
                                       int channelVal, int checkSubFileVal,
                                       String startTimeVal, String endTimeVal, int schemaVal) {
        // These fields are read by CMD_GET_FILE_LIST, and the filter times are also read by the
        // alarm query and delete builders. The times therefore hold whatever the last file or
        // alarm setter wrote.
        session = sessionVal;
        fileType = fileTypeVal;
        fileUmid = fileUmidVal;
        channel = channelVal;
        checkSubFile = checkSubFileVal;
        schema = schemaVal;
        filterStartTime = startTimeVal;
        filterEndTime = endTimeVal;
    }

    /**
     * 设置设备列表参数
     *
     * @param nodeIdsVal     节点ID列表
     * @param nodeType       节点类型
     * @param idType         ID类型
     * @param devType        设备类型
     * @param shareSourceVal 分享来源用户ID
     * @param shareToVal     分享对象
     */
    public void setDeviceListParams(String[] nodeIdsVal, int nodeType, int idType, int devType,
                                    String shareSourceVal, String shareToVal) {
        // A non-empty nodeIds array makes CMD_DELETE_DEVICE use the batch builder. nodeId is left
        // unchanged and is ignored while the array has elements.
        nodeIds = nodeIdsVal;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        shareSource = shareSourceVal;
        shareTo = shareToVal;
    }

    /**
     * 设置移动推送
     *
     * @param userName    用户名
     * @param deviceCode  设备代码
     * @param action      操作
     * @param token       令牌
     * @param enable      是否启用
     * @param callback    回调处理器
     */
    public void setMobilePush(final String userName, final String deviceCode,
                              final int action, final String token, final int enable,
                              final Handler callback) {
        // Unlike the room and scene methods, this one checks serverAddress first and replies with
        // ERR_ADDRESS_EMPTY when it is empty.
        this.app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("setMobilePush", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            callback.sendEmptyMessage(ERR_ADDRESS_EMPTY);
            return;
        }
        // Storing action in enablePush also affects any later CMD_PUSH_SETTING request built from
        // this instance.
        this.enablePush = action;
        resetSessionState();
        new Thread() {
            @Override
            public void run() {
                // The userName parameter shadows the static field here. Both the cache lookup and
                // server selection use the argument, and the static userName is not changed.
                refreshUserInfo(ConnectionConfig.this, userName, new ResponseServer());
                boolean connected = connection.connectBestServer(userName, clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    // The protocol version passed here is the literal 3 rather than the
                    // protocolVersion field.
                    ResponseCommon response = connection.setMobilePush(action, clientVersion, 3, appId, 0, deviceCode, token, enable);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 设置设备ID列表
     *
     * @param nodeIds  节点ID列表
     * @param nodeType 节点类型
     * @param idType   ID类型
     * @param devType  设备类型
     */
    public void setDeviceIdList(String[] nodeIds, int nodeType, int idType, int devType) {
        // Works like setDeviceListParams but resets shareSource and shareTo to empty strings, so a
        // following delete sends both share fields blank.
        this.nodeIds = nodeIds;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        shareSource = "";
        shareTo = "";
    }

    /**
     * 删除房间
     *
     * @param callback 回调处理器
     * @param ids      房间ID列表
     */
    public void deleteRooms(final Handler callback, final List<String> ids) {
        // Same shape as the other room and scene calls. prepareSession(false) keeps the server
        // that was already chosen, the worker thread connects with the static userName in mode 0,
        // and the typed ServerClient2 call then runs synchronously on that thread. A failed
        // connect yields ERR_NETWORK with a ResponseCommon whose header error is
        // connection.lastError, and no session-expiry check runs on either path.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                // connection is read from the static field when the thread runs, not when
                // deleteRooms is called. A login or expiry that replaces it in between changes
                // which client handles this request.
                boolean started = connection.connectBestServer(
                        userName, clientVersion, appId, protocolVersion, 0);
                if (started) {
                    // The ids go through sendIdListRequest, whereas deleteRoomList sends its list
                    // through sendNameListRequest under a different command code.
                    ResponseCommon response = connection.sendIdListRequest(
                            CMD_DELETE_ROOMS, ids);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 设置推送设置参数
     *
     * @param enablePush        是否启用推送
     * @param clientLanguageVal 客户端语言
     * @param clientTokenVal    客户端令牌
     * @param disableOtherPush  是否禁用其他用户推送
     * @param unreadCount       未读数量
     * @param paramType         参数类型
     * @param paramContent      参数内容
     * @param platformFlag      推送平台标识
     * @param enableWechatPushVal 是否启用微信推送
     */
    public void setPushSettingParams(int enablePush, int clientLanguageVal, String clientTokenVal,
                                  int disableOtherPush, int unreadCount, String paramType,
                                  String paramContent, String platformFlag, int enableWechatPushVal) {
        // Also overwrites the static clientLanguage and clientToken, which affects every instance
        // and every later request that reads them, not only this push request.
        this.enablePush = enablePush;
        this.platformFlag = platformFlag;
        clientLanguage = clientLanguageVal;
        clientToken = clientTokenVal;
        this.disableOtherPush = disableOtherPush;
        this.unreadCount = unreadCount;
        this.paramType = paramType;
        this.paramContent = paramContent;
        enableWechatPush = enableWechatPushVal;
    }

    /**
     * 删除房间列表
     *
     * @param callback 回调处理器
     * @param ids      房间ID列表
     */
    public void deleteRoomList(final Handler callback, final List<String> ids) {
        // Same flow as deleteRooms, but the list is sent through sendNameListRequest with
        // CMD_DELETE_ROOM_LIST.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean started = connection.connectBestServer(
                        userName, clientVersion, appId, protocolVersion, 0);
                if (started) {
                    ResponseCommon response = connection.sendNameListRequest(
                            CMD_DELETE_ROOM_LIST, ids);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 编辑房间
     *
     * @param callback 回调处理器
     * @param id       房间ID
     * @param name     房间名称
     * @param img      房间图片
     * @param linkIds  关联ID列表
     */
    public void editRoom(final Handler callback, final String id, final String name,
                            final String img, final List<String> linkIds) {
        // Sends the id, name, image and linked ids with CMD_EDIT_ROOM through sendGroupRequest.
        // addRoom sends the same fields without an id through sendListRequest.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean started = connection.connectBestServer(
                        userName, clientVersion, appId, protocolVersion, 0);
                if (started) {
                    ResponseCommon response = connection.sendGroupRequest(
                            CMD_EDIT_ROOM, id, name, img, linkIds);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 获取用户信息列表
     *
     * @param callback 回调处理器
     * @return 用户信息列表
     */
    public List<ProbeResult> queryUserInfoList(Handler callback) {
        // Runs synchronously on the calling thread. It returns null instead of sending a message
        // when serverAddress is empty, and probeServers also receives the callback.
        app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("queryUserInfo", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            return null;
        }
        // Unlike prepareSession, this path never clears chosen URLs. It only replaces a missing
        // client or one without a domain.
        if (connection == null) {
            connection = new ServerClient2(serverAddress, clientAgent);
        } else if (TextUtils.isEmpty(connection.domain)) {
            connection = new ServerClient2(serverAddress, clientAgent);
        }
        return connection.probeServers(callback);
    }

    /**
     * 编辑场景
     *
     * @param callback   回调处理器
     * @param id         场景ID
     * @param name       场景名称
     * @param img        场景图片
     * @param sceneItems 场景项列表
     */
    public void editScene(final Handler callback, final String id, final String name,
                          final String img, final List<SenceRoom> sceneItems) {
        // Same flow as the room methods. The scene items go through sendRoomRequest with
        // CMD_EDIT_SCENE, while saveScenes uses sendSceneRequest for new scenes.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean started = connection.connectBestServer(userName, clientVersion, appId, protocolVersion, 0);
                if (started) {
                    ResponseCommon response = connection.sendRoomRequest(CMD_EDIT_SCENE, id, name, img, sceneItems);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    // ---- 用户会话管理 ----
    /**
     * 设置用户名
     *
     * @param userNameVal 用户名
     */
    public void setUserName(String userNameVal) {
        // The field is static, so this changes the user for every instance and for any queued
        // worker thread that has not yet read it.
        userName = userNameVal;
    }

    /**
     * 设置用户信息
     *
     * @param callback       回调处理器
     * @param email          邮箱
     * @param name           名称
     * @param phone          手机号码
     * @param img            头像
     * @param telephone      电话
     * @param sex            性别
     * @param address        地址
     * @param birthTime      出生时间
     * @param onlineDuration 在线时长
     */
    public void setUserInfo(final Handler callback, final String email, final String name,
                               final String phone, final String img, final String telephone,
                               final String sex, final String address, final String birthTime,
                               final String onlineDuration) {
        // All profile values go in one sendExtendedRequest together with appId, protocolVersion
        // and clientVersion. Only the arguments given here are sent, not the profile fields stored
        // by loginWithToken.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean started = connection.connectBestServer(userName, clientVersion, appId, protocolVersion, 0);
                if (started) {
                    ResponseCommon response = connection.sendExtendedRequest(CMD_SET_USER_INFO, appId, protocolVersion, clientVersion, email, name, phone, img, telephone, sex, address, birthTime, onlineDuration);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    // ---- 命令分发核心 ----

    /**
     * 发送请求到服务器
     *
     * @param cmd      命令代码
     * @param callback 回调处理器
     */
    public void sendRequest(final int cmd, final Handler callback) {
        // Fails fast with ERR_ADDRESS_EMPTY before touching the network. ClientCore.enableNetwork
        // then chooses the transport: WebSocket when it is set, and HTTP through ServerClient2
        // otherwise.
        this.app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("ClientCore_error", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            callback.sendEmptyMessage(ERR_ADDRESS_EMPTY);
            return;
        }
        if (ClientCore.enableNetwork) {
            WebSocketClient client = new WebSocketClientImpl();
            // An empty resolvedServerIp means no WebSocket server is known yet. DNS resolution and
            // a CMD_GET_SERVER round trip then run first through AddressHandler. Once
            // onTextMessage has stored an address, later calls connect directly.
            if (TextUtils.isEmpty(resolvedServerIp)) {
                this.connectWebSocket(serverAddress, new AddressHandler(cmd, client, callback));
            } else {
                Logger.logBlue("excuteHost", "" + resolvedServerIp);
                try {
                    // The request text is built and sent from WebSocketCallback.onOpen, after this
                    // method returns. Parameter fields must therefore be set before this call and
                    // must not change until the socket opens.
                    client.connect(resolvedServerIp, new WebSocketCallback(cmd, client, callback));
                } catch (WebSocketException e) {
                    Logger.logRed("ClientCore_error", "WebSocket\u8fde\u63a5\u5f02\u5e38");
                    callback.sendEmptyMessage(ERR_NETWORK);
                    e.printStackTrace();
                }
            }
        } else {
            // The HTTP path reuses the existing client unless it is missing or has no domain, so a
            // server chosen earlier stays in use.
            if (connection == null) {
                connection = new ServerClient2(serverAddress, clientAgent);
            } else if (TextUtils.isEmpty(connection.domain)) {
                connection = new ServerClient2(serverAddress, clientAgent);
            }
            UserInfo info = UserInfo.getUserInfo(this.app.getAppContext());
            // A saved UserInfo with auto login replaces the static userName with its full name, so
            // a saved session overrides whatever setUserName stored.
            if (info != null && info.isAuto()) {
                userName = info.getFullName();
            }
            // Snapshot of the client, so the worker thread keeps using it even if another call
            // replaces the static field in the meantime.
            final ServerClient2 serverClient = connection;
            new Thread() {
                @Override
                public void run() {
                    // Server queries connect with an empty user in mode 0. Other commands pass the
                    // user and use mode 1 when encryptEnabled is set, and 0 otherwise.
                    boolean isServerQuery = cmd == CMD_GET_SERVER;
                    boolean connected = serverClient.connectBestServer(isServerQuery ? "" : userName,
                            clientVersion, appId, protocolVersion, isServerQuery ? 0 : (encryptEnabled ? 1 : 0));
                    if (connected) {
                        if (isServerQuery) {
                            // The server record found during connect is serialised and routed
                            // through onTextMessage. That also stores its ws address in
                            // resolvedServerIp, just as a WebSocket reply would.
                            String serverJson = JSON.toJSONString(serverClient.serverInfo);
                            if (TextUtils.isEmpty(serverJson)) {
                                callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                            } else {
                                onTextMessage(cmd, serverJson, callback);
                            }
                        } else {
                            // buildRequest reads the instance fields on this worker thread, after
                            // sendRequest has already returned to the caller.
                            String request = buildRequest(cmd);
                            String response = serverClient.postJson(serverClient.bestServerUrl, request);
                            try {
                                // An empty body is reported as ERR_NETWORK with null obj rather
                                // than being parsed.
                                if (TextUtils.isEmpty(response)) {
                                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                                } else {
                                    onTextMessage(cmd, response, callback);
                                }
                            } catch (JSONException e) {
                                // A JSONException from onTextMessage becomes ERR_PARSE with null
                                // obj. A message for this request may already have been sent
                                // before the exception, depending on the parser.
                                callback.sendMessage(Message.obtain(callback, ERR_PARSE, null));
                            }
                        }
                    } else if (serverClient.lastError != 0) {
                        // When the connect failed with a recorded error, a synthetic common reply
                        // is built from -10000 and parsed through the command's normal reply path.
                        // The caller then gets a response object carrying that result instead of a
                        // bare ERR_NETWORK.
                        String errorJson = ResponseParser.buildCommonJson(-10000);
                        if (TextUtils.isEmpty(errorJson)) {
                            callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                        } else {
                            onTextMessage(cmd, errorJson, callback);
                        }
                    } else {
                        // No error was recorded, so the caller gets a plain ERR_NETWORK with null
                        // obj.
                        callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                    }
                }
            }.start();
        }
    }

    /**
     * 发送带文本的请求到服务器
     *
     * @param cmd      命令代码
     * @param text     文本内容
     * @param callback 回调处理器
     */
    public void sendRequestWithText(final int cmd, final String text, final Handler callback) {
        // Uses the same two transports as sendRequest, but the body is
        // RequestBuilder.baseDictionaryRequest(cmd, text) instead of buildRequest output.
        this.app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("ClientCore_error", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            callback.sendEmptyMessage(ERR_ADDRESS_EMPTY);
            return;
        }
        if (ClientCore.enableNetwork) {
            // Kept in an instance field because the WebSocket send happens later, in onOpen.
            // sendRequestOnOpen then wraps this text for every command except CMD_GET_SERVER,
            // including commands sent later through sendRequest on this instance while the field
            // is still set.
            requestText = text;
            WebSocketClient client = new WebSocketClientImpl();
            if (TextUtils.isEmpty(resolvedServerIp)) {
                this.connectWebSocket(serverAddress, new AddressHandler(cmd, client, callback));
            } else {
                Logger.logBlue("excuteHost", "" + resolvedServerIp);
                try {
                    client.connect(resolvedServerIp, new WebSocketCallback(cmd, client, callback));
                } catch (WebSocketException e) {
                    Logger.logRed("ClientCore_error", "WebSocket\u8fde\u63a5\u5f02\u5e38");
                    callback.sendEmptyMessage(ERR_NETWORK);
                    e.printStackTrace();
                }
            }
        } else {
            if (connection == null) {
                connection = new ServerClient2(serverAddress, clientAgent);
            } else if (TextUtils.isEmpty(connection.domain)) {
                connection = new ServerClient2(serverAddress, clientAgent);
            }
            UserInfo info = UserInfo.getUserInfo(this.app.getAppContext());
            if (info != null && info.isAuto()) {
                userName = info.getFullName();
            }
            final ServerClient2 serverClient = connection;
            new Thread() {
                @Override
                public void run() {
                    boolean isServerQuery = cmd == CMD_GET_SERVER;
                    // Differs from sendRequest in two ways. Even CMD_GET_SERVER connects with the
                    // user name and the encryption mode. The serialised server JSON and the -10000
                    // reply are also passed to onTextMessage without an emptiness check.
                    boolean connected = serverClient.connectBestServer(userName, clientVersion, appId,
                            protocolVersion, encryptEnabled ? 1 : 0);
                    if (connected) {
                        if (isServerQuery) {
                            String serverJson = JSON.toJSONString(serverClient.serverInfo);
                            onTextMessage(cmd, serverJson, callback);
                        } else {
                            String request = RequestBuilder.baseDictionaryRequest(cmd, text);
                            String response = serverClient.postJson(serverClient.bestServerUrl, request);
                            try {
                                if (TextUtils.isEmpty(response)) {
                                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                                } else {
                                    onTextMessage(cmd, response, callback);
                                }
                            } catch (JSONException e) {
                                callback.sendMessage(Message.obtain(callback, ERR_PARSE, null));
                            }
                        }
                    } else if (serverClient.lastError != 0) {
                        String errorJson = ResponseParser.buildCommonJson(-10000);
                        onTextMessage(cmd, errorJson, callback);
                    } else {
                        callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                    }
                }
            }.start();
        }
    }

    /**
     * 发送HTTP请求
     *
     * @param cmd      命令代码
     * @param callback 回调处理器
     */
    public void sendHttpRequest(final int cmd, final Handler callback) {
        // Always uses HTTP, whatever ClientCore.enableNetwork says. It posts the buildRequest
        // output to cloudServerUrl instead of bestServerUrl.
        this.app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("ClientCore_error", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            callback.sendEmptyMessage(ERR_ADDRESS_EMPTY);
            return;
        }
        if (connection == null) {
            connection = new ServerClient2(serverAddress, clientAgent);
        } else if (TextUtils.isEmpty(connection.domain)) {
            connection = new ServerClient2(serverAddress, clientAgent);
        }
        final ServerClient2 serverClient = connection;
        new Thread() {
            @Override
            public void run() {
                boolean connected = serverClient.connectBestServer(userName, clientVersion, appId,
                        protocolVersion, encryptEnabled ? 1 : 0);
                if (connected) {
                    String request = buildRequest(cmd);
                    String response = serverClient.postJson(serverClient.cloudServerUrl, request);
                    try {
                        if (TextUtils.isEmpty(response)) {
                            callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                        } else {
                            onTextMessage(cmd, response, callback);
                        }
                    } catch (JSONException e) {
                        callback.sendMessage(Message.obtain(callback, ERR_PARSE, null));
                    }
                } else if (serverClient.lastError != 0) {
                    String errorJson = ResponseParser.buildCommonJson(-10000);
                    onTextMessage(cmd, errorJson, callback);
                } else {
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                }
            }
        }.start();
    }

    /**
     * 发送带参数的命令
     *
     * @param arg1     参数1
     * @param cmd      命令路径
     * @param arg2     参数2
     * @param arg3     参数3
     * @param arg4     参数4
     * @param callback 回调处理器
     */
    public void sendCommandWithParams(final String arg1, final String cmd, final String arg2,
                                      final String arg3, final String arg4, final Handler callback) {
        // Here cmd is a path string appended to cloudServerUrl, so cloudServerUrl U with cmd /x
        // posts to U/x. The body comes from newBaseDictionaryRequest with the four string
        // arguments. Replies are parsed by handleJsonResponse as a ResponseNewBaseDictionary
        // rather than by command code.
        this.app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("ClientCore_error", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            callback.sendEmptyMessage(ERR_ADDRESS_EMPTY);
            return;
        }
        if (connection == null) {
            connection = new ServerClient2(serverAddress, clientAgent);
        } else if (TextUtils.isEmpty(connection.domain)) {
            connection = new ServerClient2(serverAddress, clientAgent);
        }
        final ServerClient2 serverClient = connection;
        new Thread() {
            @Override
            public void run() {
                boolean connected = serverClient.connectBestServer(userName, clientVersion, appId,
                        protocolVersion, encryptEnabled ? 1 : 0);
                if (connected) {
                    String request = RequestBuilder.newBaseDictionaryRequest(arg1, arg2, arg3, arg4);
                    String response = serverClient.postJson(serverClient.cloudServerUrl + cmd, request);
                    try {
                        if (TextUtils.isEmpty(response)) {
                            callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                        } else {
                            handleJsonResponse(response, callback);
                        }
                    } catch (JSONException e) {
                        callback.sendMessage(Message.obtain(callback, ERR_PARSE, null));
                    }
                } else if (serverClient.lastError != 0) {
                    String errorJson = ResponseParser.buildCommonJson(-10000);
                    if (TextUtils.isEmpty(errorJson)) {
                        callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                    } else {
                        handleJsonResponse(errorJson, callback);
                    }
                } else {
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                }
            }
        }.start();
    }

    /**
     * 获取ClientCore实例
     *
     * @return ClientCore实例
     */
    public ClientCore getApp() {
        return app;
    }

    /**
     * 设备ID
     */
    private String devId;

    /**
     * 设置设备ID
     *
     * @param devIdVal 设备ID
     */
    public void setDevId(String devIdVal) {
        // devId is shared by the share-info, channel-count, alarm query and alarm delete builders.
        // setQueryAlarmParams, setDeleteAlarmParams and setDeviceChannelCountParams overwrite it
        // too.
        devId = devIdVal;
    }

    /**
     * 组ID类型
     */
    private int groupType;
    /**
     * 组ID列表
     */
    private List<String> groupIds;

    /**
     * 设置组ID列表
     *
     * @param groupTypeVal 组ID类型
     * @param groupIdsVal  组ID列表
     */
    public void setGroupIdList(int groupTypeVal, List<String> groupIdsVal) {
        // Read only by CMD_GET_DEVICE_STATE_WITH_ARM. groupType is also sent by
        // CMD_GET_DEVICE_STATE.
        this.groupType = groupTypeVal;
        this.groupIds = groupIdsVal;
    }

    /**
     * 房间ID列表
     */
    private List<String> roomIds;

    /**
     * 设置房间ID列表
     *
     * @param roomIdsVal 房间ID列表
     */
    public void setRoomIdList(List<String> roomIdsVal) {
        // Resets groupType to 0, the value CMD_GET_DEVICE_STATE then sends alongside roomIds.
        // Calling setGroupIdList afterwards changes groupType for both state commands.
        groupType = 0;
        this.roomIds = roomIdsVal;
    }

    /**
     * 查询云存储
     *
     * @param callback   回调处理器
     * @param cameras    摄像头列表
     * @param startIndex 起始索引
     * @param recordDate 记录日期
     * @param isAll      是否查询所有
     * @param pageNo     页码
     * @param startTime  开始时间
     * @param endTime    结束时间
     */
    public void queryCloudStorage(final Handler callback, final List<RequestGetDeviceCloudStorageBody.camera> cameras,
                                  final int startIndex, final int recordDate, final int isAll,
                                  final int pageNo, final String startTime,
                                  final String endTime) {
        // The typed getCloudStorage call builds and parses its own request, so neither
        // onTextMessage nor any session-expiry check is involved.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion,
                        appId, protocolVersion, 0);
                if (connected) {
                    ResponseGetDeviceCloudStorageMsg response = connection.getCloudStorage(
                            CMD_QUERY_CLOUD_STORAGE, cameras, startIndex, recordDate, isAll,
                            pageNo, startTime, endTime);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    // The error object has the same type as a successful reply, so handlers can
                    // cast obj to ResponseGetDeviceCloudStorageMsg whatever msg.what is.
                    ResponseGetDeviceCloudStorageMsg errorResponse = new ResponseGetDeviceCloudStorageMsg();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 查询设备HTML
     *
     * @param callback   回调处理器
     * @param deviceCode 设备代码
     * @param account    账户
     * @param language   语言
     * @param appVersion 应用版本
     * @param pageType   页面类型
     * @param pageNo     页码
     * @param pageSize   每页大小
     */
    public void queryDeviceHtml(final Handler callback, final String deviceCode, final String account,
                                final String language, final String appVersion, final int pageType,
                                final int pageNo, final int pageSize) {
        // The paging arguments go straight to getDeviceHtml. The pageNo and pageSize fields used
        // by buildRequest are not touched.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion,
                        appId, protocolVersion, 0);
                if (connected) {
                    ResponseDeviceHtmlMsg response = connection.getDeviceHtml(
                            CMD_GET_DEVICE_HTML, deviceCode, account, language, appVersion, pageType, pageNo, pageSize);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseDeviceHtmlMsg errorResponse = new ResponseDeviceHtmlMsg();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 查询设备最新版本
     *
     * @param callback   回调处理器
     * @param deviceCode 设备代码
     * @param version    版本
     * @param updateType 更新类型
     */
    public void queryDeviceLastVersion(final Handler callback, final String deviceCode,
                                       final String version, final int updateType) {
        // Same flow as the other typed queries. Success and failure both deliver a
        // ResponseDeviceLastVersion, the failure one carrying connection.lastError in its header.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion,
                        appId, protocolVersion, 0);
                if (connected) {
                    ResponseDeviceLastVersion response = connection.getDeviceLastVersion(
                            CMD_GET_DEVICE_LAST_VERSION, deviceCode, version, updateType);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseDeviceLastVersion errorResponse = new ResponseDeviceLastVersion();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 查询设备支付信息
     *
     * @param callback   回调处理器
     * @param deviceCode 设备代码列表
     */
    public void queryDevicePay(final Handler callback, final List<String> deviceCode) {
        // Sends the whole device code list in one getDevicePay call. Both outcomes deliver a
        // ResponseGetDevicePayMsg.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion,
                        appId, protocolVersion, 0);
                if (connected) {
                    ResponseGetDevicePayMsg response = connection.getDevicePay(
                            CMD_QUERY_DEVICE_PAY, deviceCode);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseGetDevicePayMsg errorResponse = new ResponseGetDevicePayMsg();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 通知类型
     */
    private int noticeType;
    /**
     * 设备MAC地址
     */
    private String mac;
    /**
     * 时间
     */
    private String time;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 手机区号
     */
    private String phoneArea;
    /**
     * 手机号码
     */
    private String phone;

    /**
     * 设置设备超级密码信息参数
     *
     * @param noticeType 通知类型
     * @param mac        设备MAC地址
     * @param time       时间
     * @param email      邮箱
     * @param phoneArea  手机区号
     * @param phone      手机号码
     */
    public void setSuperPasswordInfoParams(int noticeType, String mac, String time,
                             String email, String phoneArea, String phone) {
        // mac is shared with setClearUserParams and setClearUserParamsExt. Whichever setter ran
        // last decides the value that both CMD_DEVICE_SUPER_PASSWORD_INFO and
        // CMD_CLEAR_USER_BY_DEVICE_ID send.
        this.noticeType = noticeType;
        this.mac = mac;
        this.time = time;
        this.email = email;
        this.phoneArea = phoneArea;
        this.phone = phone;
    }

    /**
     * 父节点ID
     */
    private String parentNodeId;
    /**
     * 页码
     */
    private int pageNo;
    /**
     * 每页大小
     */
    private int pageSize;

    /**
     * 设置分页参数
     *
     * @param parentNodeIdVal 父节点ID
     * @param pageNo     页码
     * @param pageSize   每页大小
     */
    public void setPageParams(String parentNodeIdVal, int pageNo, int pageSize) {
        // These fields also steer the reply handling. A CMD_GET_DEVICE_LIST reply is written to
        // the device-list cache only when pageSize is 0, and it is marked as the root directory
        // when parentNodeId is empty or 0.
        this.parentNodeId = parentNodeIdVal;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * 查询房间
     *
     * @param callback 回调处理器
     */
    public void queryRooms(final Handler callback) {
        // On failure obj is a plain ResponseCommon, not a ResponseGetRooms, so handlers must check
        // msg.what before casting.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion, appId,
                        protocolVersion, 0);
                if (connected) {
                    ResponseGetRooms response = connection.getRooms(CMD_GET_ROOMS);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 查询场景
     *
     * @param callback 回调处理器
     */
    public void queryScenes(final Handler callback) {
        // As in queryRooms, success carries ResponseGetSences and failure a plain ResponseCommon.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion, appId,
                        protocolVersion, 0);
                if (connected) {
                    ResponseGetSences response = connection.getScenes(CMD_GET_SCENES);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 查询共享设备列表
     *
     * @param callback 回调处理器
     * @param right    权限
     */
    public void queryShareDeviceList(final Handler callback, final int right) {
        // right is passed unchanged to getShareDevices. On failure obj is a plain ResponseCommon
        // rather than a ResponseGetShareDeviceList.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    ResponseGetShareDeviceList response = connection.getShareDevices(CMD_GET_SHARE_DEVICE_LIST, right);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 登录服务器（使用用户ID）
     *
     * @param isLocal    是否为本地登录
     * @param countryCode  国家代码
     * @param account     账户
     * @param password    密码
     * @param callback  回调处理器
     */
    public void loginAccount(final boolean isLocal, final String countryCode, final String account,
                             final String password, final Handler callback) {
        // Password or local login. It updates the static user, the connection and the encryption
        // flag, then on a worker thread connects, refreshes the server cache, optionally starts
        // the real-time connection and finally logs in or fakes a local login.
        this.app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("loginServerAtUserId", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            callback.sendEmptyMessage(ERR_ADDRESS_EMPTY);
            return;
        }
        // The static userName becomes the country code followed by the account, so 86 and user1
        // give 86user1. The password goes into accountName for the later login call.
        userName = countryCode + account;
        accountName = password;
        // encryptEnabled is static. The local flag of the latest login therefore also decides the
        // mode of later sendRequest calls and the flag passed to the alarm and push builders.
        encryptEnabled = isLocal;
        // Always a fresh client, so any server chosen earlier is dropped.
        connection = new ServerClient2(serverAddress, clientAgent);
        new Thread() {
            @Override
            public void run() {
                final ResponseServer serverInfo;
                boolean connected;
                String userInfoKey;
                String[] dateParts;
                // A local login clears userName on the worker thread, so server selection and the
                // cache key use an empty user. Both branches start from an empty ResponseServer
                // that serves as the fallback record.
                if (isLocal) {
                    userName = "";
                    serverInfo = new ResponseServer();
                } else {
                    serverInfo = new ResponseServer();
                }
                //指定认证服务器
                if (ClientCore.appointServer) {
                    // Appointed mode pins the client to serverAddress and serverPort instead of
                    // letting connectBestServer choose.
                    Logger.logBlue("isAppointServer", "\u6307\u5b9a\u8ba4\u8bc1\u670d\u52a1\u5668\u8fde\u63a5\uff1a" + serverAddress + ":" + serverPort);
                    connection.setBestServer(serverAddress, serverPort);
                }
                connected = connection.connectBestServer(userName, clientVersion, appId, protocolVersion, isLocal ? 1 : 0);
                if (connected) {
                    // Remembering the ws URL lets later WebSocket requests skip DNS resolution.
                    resolvedServerIp = connection.wsServerUrl;
                    // A missing or non-200 server record is replaced with the empty fallback.
                    // Otherwise the record is tagged with the user, its addresses are saved in
                    // ClientCore, it is stamped with the current month, day and hour, and it is
                    // stored under the key returned by refreshUserInfo, which is what lets a later
                    // call in the same hour reuse it.
                    if (connection.serverInfo == null || connection.serverInfo.b == null || connection.serverInfo.h.e != RESULT_OK) {
                        connection.serverInfo = serverInfo;
                    } else {
                        // refreshUserInfo runs before the store. It either clears a cache from
                        // another hour or reapplies a matching cached server.
                        userInfoKey = refreshUserInfo(ConnectionConfig.this, userName, serverInfo);
                        connection.serverInfo.userName = userName;
                        app.saveServerAddresses(connection.serverInfo.b.auth_ip, connection.serverInfo.b.http_port,
                                connection.serverInfo.b.ust_ip, connection.serverInfo.b.ust_port,
                                connection.serverInfo.b.open_ip, connection.serverInfo.b.open_port,
                                connection.serverInfo.b.pay_ip, connection.serverInfo.b.pay_port, false);
                        dateParts = new SimpleDateFormat("MM-dd-HH").format(new Date(System.currentTimeMillis())).split("-");
                        if (dateParts != null && dateParts.length == 3) {
                            connection.serverInfo.month = Integer.parseInt(dateParts[0]);
                            connection.serverInfo.day = Integer.parseInt(dateParts[1]);
                            connection.serverInfo.hour = Integer.parseInt(dateParts[2]);
                        }
                        LocalStore.putServerInfo(app.getAppContext(), userInfoKey, connection.serverInfo);
                    }
                    // Only a remote login in busy mode reports the auth server address first. The
                    // final result follows as a second message.
                    if (!isLocal && ClientCore.isBusy && connection.serverInfo != null && connection.serverInfo.b != null) {
                        String loginHandlerAddr = connection.serverInfo.b.auth_ip;
                        Logger.logBlue("isLoginHandlerBackServer", userName + "\u6240\u5728\u8ba4\u8bc1\u670d\u52a1\u5668\u8fde\u63a5\uff1a" + loginHandlerAddr);
                        Logger.log("handler.sendMessage1");
                        callback.sendMessage(Message.obtain(callback, RESULT_LOGIN_REDIRECT, loginHandlerAddr));
                    }
                    // The real-time connection starts only when it is enabled, the client is not
                    // busy, a server body exists and isServerConnected still fails after its
                    // polling. That polling can block this thread for about five seconds.
                    if (ClientCore.enableRts && !ClientCore.isBusy && connection.serverInfo != null && connection.serverInfo.b != null
                            && !isServerConnected()) {
                        app.getProtocolState();
                        app.connectServer(connection.serverInfo.b.ust_ip, connection.serverInfo.b.ust_port);
                        // The chosen ust endpoint is also recorded statically in ClientCore.
                        ClientCore.ustIp = connection.serverInfo.b.ust_ip;
                        ClientCore.ustPort = connection.serverInfo.b.ust_port;
                    }
                    // A local login never calls the server's login. It reports success with a
                    // synthetic ResponseLogin whose isLocalLogin is true and saves a UserInfo with
                    // empty account fields.
                    if (isLocal) {
                        Logger.log("locallogin true");
                        ResponseCommon localLoginResponse = new ResponseLogin();
                        localLoginResponse.h = new Header();
                        localLoginResponse.isLocalLogin = true;
                        localLoginResponse.h.e = RESULT_OK;
                        String connectionInfo = serverAddress + "-" + serverPort + "-" + clientAgent;
                        UserInfo userInfo = new UserInfo("", "", "", "", appId, true, true, "", connectionInfo);
                        UserInfo.setUserInfo(app.getAppContext(), userInfo);
                        app.localLoggedIn = true;
                        Logger.log("handler.sendMessage2");
                        callback.sendMessage(Message.obtain(callback, RESULT_OK, localLoginResponse));
                    } else {
                        Logger.log("locallogin false");
                        // Remote login. A header code of RESULT_OK with a non-empty session string
                        // sets ClientCore.sessionId and saves UserInfo, and any other outcome
                        // clears sessionId. Either way the message is RESULT_OK with the raw
                        // response, which may be null.
                        ResponseCommon loginResponse = connection.login(userName, getAccountName(ConnectionConfig.this),
                                clientVersion, protocolVersion, appId, clientPlatform);
                        if (loginResponse != null && loginResponse.h != null && loginResponse.h.e == RESULT_OK && !TextUtils.isEmpty(loginResponse.h.s)) {
                            ClientCore.sessionId = loginResponse.h.s;
                            // The saved connection string joins address, port and agent with
                            // dashes. For address A, port 8300 and agent X it is A-8300-X.
                            String connectionInfo = serverAddress + "-" + serverPort + "-" + clientAgent;
                            UserInfo userInfo = new UserInfo("", countryCode, account, "", appId, false, true, ClientCore.sessionId, connectionInfo);
                            UserInfo.setUserInfo(app.getAppContext(), userInfo);
                            app.localLoggedIn = true;
                        } else {
                            ClientCore.sessionId = "";
                        }
                        Logger.log("handler.sendMessage2");
                        callback.sendMessage(Message.obtain(callback, RESULT_OK, loginResponse));
                    }
                } else {
                    // A local login succeeds even when no server could be reached. On this path
                    // the success message is sent before UserInfo is saved.
                    if (isLocal) {
                        ResponseCommon localLoginResponse = new ResponseLogin();
                        localLoginResponse.h = new Header();
                        localLoginResponse.isLocalLogin = true;
                        localLoginResponse.h.e = RESULT_OK;
                        Logger.log("handler.sendMessage3");
                        callback.sendMessage(Message.obtain(callback, RESULT_OK, localLoginResponse));
                        String connectionInfo = serverAddress + "-" + serverPort + "-" + clientAgent;
                        UserInfo userInfo = new UserInfo("", "", "", "", appId, true, true, "", connectionInfo);
                        UserInfo.setUserInfo(app.getAppContext(), userInfo);
                        app.localLoggedIn = true;
                    } else {
                        // A remote failure reports ERR_NETWORK with connection.lastError in a
                        // ResponseLogin header.
                        ResponseCommon errorResponse = new ResponseLogin();
                        errorResponse.h = new Header();
                        errorResponse.h.e = connection.lastError;
                        Logger.log("handler.sendMessage4 ret=" + errorResponse.h.e);
                        callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                    }
                }
                super.run();
            }
        }.start();
    }

    // ---- 请求构建器 ----

    /**
     * 构建请求字符串
     *
     * @param cmd 命令代码
     * @return 请求JSON字符串
     */
    public String buildRequest(int cmd) {
        // Maps a command code to request text using values stored earlier by the setter methods.
        // Nothing is validated, so unset fields go out as null, 0 or empty strings. Unknown codes
        // give an empty string, which sendRequestOnOpen refuses to send.
        String text = "";
        switch (cmd) {
            case CMD_GET_SERVER:
                text = RequestBuilder.serverRequest(cmd, userName, clientVersion, appId, protocolVersion, 0);
                break;
            case CMD_QUERY_SERVER_ADDRESS:
                text = RequestBuilder.serverListRequest(cmd, clientVersion, clientLanguage);
                break;
            case CMD_CLEAR_USER_BY_DEVICE_ID:
                // userId is reset to an empty string by setClearUserParams and set by
                // setClearUserParamsExt. devUmid, mac and aesKey come from the same setters.
                text = RequestBuilder.clearUserByDeviceIdRequest(cmd, userId, compId, devUmid,
                        pkid, mac, aesKey);
                break;
            case CMD_REGISTER:
                // accountName holds the password that loginWithToken stored. loginWithToken itself
                // calls registerUser directly, so this case serves only the WebSocket and HTTP
                // command paths.
                text = RequestBuilder.registRequest(cmd, userName, accountName, clientVersion,
                        protocolVersion, appId, nickname, avatarUrl, emailAddress,
                        phoneNumber, pushType, clientLanguage, userCode, remark);
                break;
            case CMD_LOGIN:
                text = RequestBuilder.loginRequest(cmd, userName, accountName,
                        clientVersion, protocolVersion, appId, clientPlatform);
                break;
            case CMD_LOGOUT:
                // disablePush comes from setDisablePush and clientToken from the static field.
                text = RequestBuilder.logoutRequest(cmd, clientVersion,
                        protocolVersion, appId, clientToken, disablePush);
                break;
            case CMD_MODIFY_PASSWORD:
                // The password fields come from whichever setPasswordParams overload ran last. The
                // two shorter overloads leave verificationCode and verificationType as they were.
                text = RequestBuilder.modifyPasswordRequest(cmd, userName, clientVersion, protocolVersion,
                        appId, oldPassword, verificationCode, newPassword, verificationType);
                break;
            case CMD_FIND_PASSWORD:
                text = RequestBuilder.findPasswordRequest(cmd, userName, clientLanguage);
                break;
            case CMD_REFRESH_SESSION:
                text = RequestBuilder.refreshSessionRequest(cmd);
                break;
            case CMD_DELETE_ACCOUNT:
                text = RequestBuilder.logoutUserAccountRequest(cmd);
                break;
            case CMD_GET_PUBLIC_ACCOUNT_INFO:
                text = RequestBuilder.publicAccountInfoRequest(cmd, clientVersion);
                break;
            case CMD_GET_DEV_SHARE_INFO:
                text = RequestBuilder.devShareInfoRequest(cmd, devId);
                break;
            case CMD_GET_DEVICE_LIST:
                // Paging comes from setPageParams, and pageSize 0 also enables device-list caching
                // in onTextMessage.
                text = RequestBuilder.devListRequest(cmd, parentNodeId, pageNo, pageSize);
                break;
            case CMD_ADD_DEVICE:
                // The fields come from setAddDeviceParams or setAddDeviceParamsExt. Only the Ext
                // version writes customParam, so after the plain setter the previous customParam
                // value is sent.
                text = RequestBuilder.addDeviceRequest(cmd, parentNodeId, nodeType, nodeName,
                        connMode, vendorId, devUmid, devAddr, devPort, devUser, devPassword,
                        devChannelCount, devChannelNo, devStreamNo, devType, subNames, onlyUmid, limitAppId, customParam);
                break;
            case CMD_DELETE_DEVICE:
                // A non-empty nodeIds array selects the batch delete, while null or length 0 falls
                // back to the single nodeId. setDeviceParams and setSimpleDeviceParams clear the
                // array, which forces the single path.
                if (nodeIds != null && nodeIds.length > 0) {
                    text = RequestBuilder.deleteDevicesRequest(cmd, nodeIds, nodeType,
                            idType, devType, shareSource, shareTo);
                    break;
                }
                text = RequestBuilder.deleteDeviceRequest(cmd, nodeId, nodeType,
                        idType, devType, shareSource, shareTo);
                break;
            case CMD_UPDATE_DEVICE:
                text = RequestBuilder.modifyDeviceRequest(cmd, nodeId, nodeName,
                        nodeType, idType, vendorId, devUmid, devAddr, devPort,
                        devUser, devPassword, devChannelNo, devStreamNo, customParam, updateChannelName);
                break;
            case CMD_GET_DEVICE_STATE:
                // Both state commands use the same builder. CMD_GET_DEVICE_STATE sends roomIds and
                // the ARM variant sends groupIds, each with the shared groupType.
                text = RequestBuilder.deviceStateWithArmRequest(cmd, clientVersion, groupType, roomIds);
                break;
            case CMD_GET_DEVICE_STATE_WITH_ARM:
                text = RequestBuilder.deviceStateWithArmRequest(cmd, clientVersion, groupType, groupIds);
                break;
            case CMD_MODIFY_DEVICE_CHANNEL_COUNT:
                text = RequestBuilder.modifyDeviceNumRequest(cmd, nodeId, devId, devChannelCount);
                break;
            case CMD_QUERY_ALARM:
                // The alarm query reads pageNo and pageSize, shared with the device list, and the
                // filter times, shared with the file list.
                text = RequestBuilder.queryAlarmRequest(cmd, pageNo, pageSize,
                        alarmSort, alarmUserId, devId, alarmEvents, filterStartTime, filterEndTime,
                        clientVersion, protocolVersion, appId, encryptEnabled);
                break;
            case CMD_DELETE_ALARM:
                text = RequestBuilder.deleteAlarmRequest(cmd, deleteAlarmId, deleteAlarmIds,
                        alarmUserId, devId, alarmEvents, filterStartTime, filterEndTime, clientVersion,
                        protocolVersion, appId, encryptEnabled);
                break;
            case CMD_QUERY_ALARM_SETTING:
                text = RequestBuilder.queryAlarmSettingRequest(cmd, appId,
                        protocolVersion, payload, clientVersion, encryptEnabled);
                break;
            case CMD_SET_ALARM_SETTING:
                // An empty notifyParam is replaced by clientToken, and the field keeps that value
                // for later builds.
                if (TextUtils.isEmpty(notifyParam)) {
                    notifyParam = clientToken;
                }
                text = RequestBuilder.alarmSettingRequest(cmd, alarmOpcode, appId, protocolVersion,
                        1, notifyParam, settingAlarmEvents, disableNotify, clientVersion, encryptEnabled, p2pConnectInfos, devNodeIds);
                break;
            case CMD_QUERY_USER_PUSH:
                text = RequestBuilder.queryUserPushRequest(cmd, appId, protocolVersion, clientVersion, clientToken, encryptEnabled);
                break;
            case CMD_PUSH_SETTING:
                text = RequestBuilder.pushSettingRequest(cmd, enablePush, appId, protocolVersion, clientLanguage, clientToken,
                        clientVersion, disableOtherPush, unreadCount, encryptEnabled, paramType, paramContent, platformFlag, enableWechatPush);
                break;
            case CMD_GET_BANNER:
                text = RequestBuilder.bannerRequest(cmd, appId, protocolVersion, clientVersion);
                break;
            case CMD_GET_INFORMATION:
                // These four content commands send only the command code, with no parameters.
                text = RequestBuilder.bareCommonRequest(cmd);
                break;
            case CMD_GET_BABY_INFO:
                text = RequestBuilder.bareCommonRequest(cmd);
                break;
            case CMD_GET_COOKBOOK:
                text = RequestBuilder.bareCommonRequest(cmd);
                break;
            case CMD_GET_COURSES:
                text = RequestBuilder.bareCommonRequest(cmd);
                break;
            case CMD_SET_NODE_ORDER:
                text = RequestBuilder.nodeOrderRequest(cmd, nodeId, nodeOrder);
                break;
            case CMD_DEVICE_SUPER_PASSWORD_INFO:
                text = RequestBuilder.deviceSuperPasswordInfoRequest(cmd, noticeType, mac, time,
                        email, phoneArea, phone);
                break;
            case CMD_GET_FILE_DETAIL:
                // The detail request uses fileId from setFileDetailParams together with the shared
                // session, checkSubFile and schema fields.
                text = RequestBuilder.fileDetailRequest(cmd, session, fileId,
                        checkSubFile, schema);
                break;
            case CMD_BATCH_QUERY_FILE_URL:
                text = RequestBuilder.batchQueryFileUrlRequest(cmd, session, fileIds, checkSubFile, schema);
                break;
            case CMD_GET_FILE_LIST:
                text = RequestBuilder.fileListRequest(cmd, session, fileType, fileUmid,
                        channel, checkSubFile, filterStartTime, filterEndTime, schema);
                break;
            default:
                text = "";
                break;
        }

        // 请求内容可能含有密码，只记录命令代码
        Logger.logBlue("ConnectServer", "sendTextMessage:" + cmd);
        return text;
    }

    /**
     * 第三方登录
     *
     * @param openId   开放ID
     * @param nickname 昵称
     * @param loginType 登录类型
     * @param accessToken 访问令牌
     * @param callback  回调处理器
     */
    public void loginThirdParty(final String openId, final String nickname, final int loginType,
                                final String accessToken, final Handler callback) {
        // Third-party login. It connects without a user, requests a server for the third-party
        // identity, then logs in on the returned server URL and rebuilds the saved server record
        // for the new user.
        this.app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("loginServerAtUserId", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            callback.sendEmptyMessage(ERR_ADDRESS_EMPTY);
            return;
        }
        // userName is cleared, so server selection and the cache key use an empty user until a
        // successful login sets it to the returned user_id.
        userName = "";
        connection = new ServerClient2(serverAddress, clientAgent);
        new Thread() {
            @Override
            public void run() {
                final boolean connected;
                String userInfoKey;
                String[] dateParts;
                final ResponseServer serverInfo = new ResponseServer();
                //指定认证服务器
                if (ClientCore.appointServer) {
                    Logger.logBlue("isAppointServer", "\u6307\u5b9a\u8ba4\u8bc1\u670d\u52a1\u5668\u8fde\u63a5\uff1a" + serverAddress + ":" + serverPort);
                    connection.setBestServer(serverAddress, serverPort);
                }
                connected = connection.connectBestServer("", clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    resolvedServerIp = connection.wsServerUrl;
                    // Only a connect whose server record is present and has header code RESULT_OK
                    // continues. A connect with any other record ends in ERR_NETWORK with null
                    // obj.
                    if (connection.serverInfo != null && connection.serverInfo.b != null && connection.serverInfo.h.e == RESULT_OK) {
                        // The key is computed while userName is still empty, so the record saved
                        // after login lands under userInfo- rather than under the returned user
                        // id.
                        userInfoKey = refreshUserInfo(ConnectionConfig.this, userName, serverInfo);
                        // Address saving passes true as its last argument here, while password
                        // login passes false.
                        app.saveServerAddresses(connection.serverInfo.b.auth_ip, connection.serverInfo.b.http_port,
                                connection.serverInfo.b.ust_ip, connection.serverInfo.b.ust_port,
                                connection.serverInfo.b.open_ip, connection.serverInfo.b.open_port,
                                connection.serverInfo.b.pay_ip, connection.serverInfo.b.pay_port, true);

                        Logger.log("locallogin false");
                        // requestBestServer asks for a server for this third-party identity,
                        // passing the access token, the openId, the literal 1, encryptEnabled and
                        // the app package name.
                        ResponseServer serverNodeInfo = connection.requestBestServer(appId, protocolVersion,
                                clientVersion, accessToken, openId, 1, encryptEnabled, app.getAppContext().getPackageName());
                        String serverUrl = null;
                        ResponseLoginThirdParty loginResponse = null;
                        if (serverNodeInfo != null && serverNodeInfo.h != null) {
                            // A body with RESULT_OK saves the addresses again and adopts both
                            // URLs. Code 406 proceeds with bestServerUrl without saving, and any
                            // other code ends with ERR_NETWORK and an early return. The saved
                            // addresses are read from connection.serverInfo, not from
                            // serverNodeInfo.
                            if (serverNodeInfo.b != null && serverNodeInfo.h.e == RESULT_OK) {
                                app.saveServerAddresses(connection.serverInfo.b.auth_ip, connection.serverInfo.b.http_port,
                                        connection.serverInfo.b.ust_ip, connection.serverInfo.b.ust_port,
                                        connection.serverInfo.b.open_ip, connection.serverInfo.b.open_port,
                                        connection.serverInfo.b.pay_ip, connection.serverInfo.b.pay_port, true);
                                serverUrl = connection.bestServerUrl;
                                resolvedServerIp = connection.wsServerUrl;
                            } else if (serverNodeInfo.h.e == 406) {
                                serverUrl = connection.bestServerUrl;
                            } else {
                                callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                                return;
                            }
                            // The redirect and real-time connection steps follow loginAccount,
                            // without the local-login condition.
                            if (ClientCore.isBusy && connection.serverInfo != null && connection.serverInfo.b != null) {
                                String loginHandlerAddr = connection.serverInfo.b.auth_ip;
                                Logger.logBlue("isLoginHandlerBackServer", userName + "\u6240\u5728\u8ba4\u8bc1\u670d\u52a1\u5668\u8fde\u63a5\uff1a" + loginHandlerAddr);
                                Logger.log("handler.sendMessage1");
                                callback.sendMessage(Message.obtain(callback, RESULT_LOGIN_REDIRECT, loginHandlerAddr));
                            }
                            if (ClientCore.enableRts && !ClientCore.isBusy && connection.serverInfo != null && connection.serverInfo.b != null
                                    && !isServerConnected()) {
                                app.getProtocolState();
                                app.connectServer(connection.serverInfo.b.ust_ip, connection.serverInfo.b.ust_port);
                                ClientCore.ustIp = connection.serverInfo.b.ust_ip;
                                ClientCore.ustPort = connection.serverInfo.b.ust_port;
                            }
                            // An empty serverUrl skips the login call and falls through to a
                            // RESULT_OK message with null obj.
                            if (!TextUtils.isEmpty(serverUrl)) {
                                Logger.log("locallogin false");
                                loginResponse = connection.loginThirdParty(serverUrl, appId, protocolVersion, "",
                                        clientVersion, loginType, openId, nickname, accessToken, clientPlatform);
                                if (loginResponse != null && loginResponse.h != null
                                        && loginResponse.h.e == RESULT_OK && !TextUtils.isEmpty(loginResponse.h.s)) {
                                    ClientCore.sessionId = loginResponse.h.s;
                                    String connectionInfo = serverAddress + "-" + serverPort + "-" + clientAgent;
                                    // The returned user_id becomes the static userName, and it is
                                    // also the account saved in UserInfo with the openId, access
                                    // token and login type.
                                    userName = loginResponse.b.user_id;
                                    UserInfo userInfo = new UserInfo("", "", userName, "", appId, false, true,
                                            ClientCore.sessionId, openId, accessToken, loginType, connectionInfo);
                                    UserInfo.setUserInfo(app.getAppContext(), userInfo);
                                    app.localLoggedIn = true;
                                    // The server record is reloaded from the loginInfo entry in
                                    // LocalStore, tagged with the new user, stamped with the
                                    // current month, day and hour, and saved under the key
                                    // computed earlier.
                                    connection.serverInfo = LocalStore.getServerInfoLegacy(app.getAppContext(), "loginInfo");
                                    connection.serverInfo.userName = userName;
                                    dateParts = new SimpleDateFormat("MM-dd-HH").format(new Date(System.currentTimeMillis())).split("-");
                                    if (dateParts != null && dateParts.length == 3) {
                                        connection.serverInfo.month = Integer.parseInt(dateParts[0]);
                                        connection.serverInfo.day = Integer.parseInt(dateParts[1]);
                                        connection.serverInfo.hour = Integer.parseInt(dateParts[2]);
                                    }
                                    LocalStore.putServerInfo(app.getAppContext(), userInfoKey, connection.serverInfo);
                                } else {
                                    ClientCore.sessionId = "";
                                }
                                Logger.log("handler.sendMessage2");
                                callback.sendMessage(Message.obtain(callback, RESULT_OK, loginResponse));
                                return;
                            }
                        } else {
                            // For a reply without a header, an empty server record is kept and the
                            // caller gets RESULT_OK with null obj.
                            connection.serverInfo = serverInfo;
                        }
                        callback.sendMessage(Message.obtain(callback, RESULT_OK, loginResponse));
                    } else {
                        callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                    }
                } else {
                    // A failed connect reports ERR_NETWORK with connection.lastError in a
                    // ResponseLoginThirdParty header.
                    ResponseCommon errorResponse = new ResponseLoginThirdParty();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    Logger.log("handler.sendMessage4");
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 是否停用推送
     */
    private int disablePush;

    /**
     * 设置是否停用推送
     *
     * @param disablePush 是否停用推送
     */
    public void setDisablePush(int disablePush) {
        // Read only by the CMD_LOGOUT builder.
        this.disablePush = disablePush;
    }

    /**
     * 设置节点排序参数
     *
     * @param nodeId    节点ID
     * @param nodeOrder 节点顺序
     */
    public void setNodeOrderParams(String nodeId, int nodeOrder) {
        // nodeId is shared with the delete, update and channel-count builders, so it holds the
        // node from whichever setter ran last.
        this.nodeId = nodeId;
        this.nodeOrder = nodeOrder;
    }

    /**
     * 设置修改设备通道数参数
     *
     * @param nodeId       节点ID
     * @param devId        设备ID
     * @param channelCount 通道数
     */
    public void setDeviceChannelCountParams(String nodeId, String devId, int channelCount) {
        // Fills the fields that CMD_MODIFY_DEVICE_CHANNEL_COUNT sends. devChannelCount is also
        // sent by CMD_ADD_DEVICE, and devId by the alarm and share-info builders.
        this.nodeId = nodeId;
        this.devId = devId;
        this.devChannelCount = channelCount;
    }

    /**
     * 设置修改设备参数
     *
     * @param nodeId            节点ID
     * @param nodeName          节点名称
     * @param nodeType          节点类型
     * @param idType            ID类型
     * @param vendorId          厂商ID
     * @param devUmid           设备UMID
     * @param devAddr           设备地址
     * @param devPort           设备端口
     * @param devUser           设备用户名
     * @param devPassword       设备密码
     * @param devChannelNo      设备通道号
     * @param devStreamNo       设备码流号
     * @param customParam       自定义参数
     * @param updateChannelName 是否同时更新通道名称
     */
    public void setModifyDeviceParams(String nodeId, String nodeName, int nodeType, int idType,
                                int vendorId, String devUmid, String devAddr, int devPort,
                                String devUser, String devPassword, int devChannelNo, int devStreamNo,
                                String customParam, int updateChannelName) {
        // Sets the fields that CMD_UPDATE_DEVICE reads, including updateChannelName, which only
        // that builder sends. vendorId, devUmid and the other device fields are shared with the
        // add-device setters.
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.nodeType = nodeType;
        this.idType = idType;
        this.vendorId = vendorId;
        this.devUmid = devUmid;
        this.devAddr = devAddr;
        this.devPort = devPort;
        this.devUser = devUser;
        this.devPassword = devPassword;
        this.devChannelNo = devChannelNo;
        this.devStreamNo = devStreamNo;
        this.customParam = customParam;
        this.updateChannelName = updateChannelName;
    }

    /**
     * 设置修改密码参数
     *
     * @param oldPassword    旧密码
     * @param newPassword 新密码
     */
    public void setPasswordParams(String oldPassword, String newPassword) {
        // Leaves userName, verificationCode and verificationType as they were.
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * 设置修改密码参数
     *
     * @param userName      用户名
     * @param oldPassword    旧密码
     * @param newPassword 新密码
     */
    public void setPasswordParams(String userName, String oldPassword, String newPassword) {
        // Writes the static userName, which all instances share.
        ConnectionConfig.userName = userName;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * 解析服务器地址
     *
     * @param host   服务器主机
     * @param callback 回调处理器
     */
    public void resolveServerAddress(final String host, final Handler callback) {
        // Clears the previous result first, so an array from an earlier lookup is not read as this
        // lookup's answer.
        resolvedAddresses = null;
        //这个耗时操作放在线程操作
        new Thread() {
            @Override
            public void run() {
                // A message 0 is scheduled after 5 seconds as a timeout. Because the lookup also
                // sends 0 when it finishes, the callback can run twice and must tolerate a null
                // resolvedAddresses.
                callback.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.sendEmptyMessage(0);
                    }
                }, 5 * 1000);

                try {
                    // InetAddress.getAllByName blocks until the resolver answers. On
                    // UnknownHostException the array stays null.
                    resolvedAddresses = InetAddress.getAllByName(host);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                callback.sendEmptyMessage(0);
                super.run();
            }
        }.start();
    }

    /**
     * 已解析的地址列表
     */
    public InetAddress[] resolvedAddresses = null;

    // ---- 账户信息管理 ----

    /**
     * 设置修改密码参数
     *
     * @param userName      用户名
     * @param oldPassword    旧密码
     * @param verificationCode   验证码
     * @param newPassword 新密码
     * @param verificationType     验证类型
     */
    public void setPasswordParams(String userName, String oldPassword, String verificationCode, String newPassword, int verificationType) {
        // The only overload that sets verificationCode and verificationType, which
        // CMD_MODIFY_PASSWORD then sends.
        ConnectionConfig.userName = userName;
        this.oldPassword = oldPassword;
        this.verificationCode = verificationCode;
        this.newPassword = newPassword;
        this.verificationType = verificationType;
    }

    /**
     * 处理会话过期
     *
     * @param response      通用响应
     * @param callback      回调处理器
     * @param notifyListeners 是否强制清除会话（为true时不通知监听器）
     */
    public void handleSessionExpired(final ResponseCommon response, final Handler callback, final boolean notifyListeners) {
        // The session is cleared when the header code is 405 or 451, or unconditionally when
        // notifyListeners is true. Despite its name, true suppresses the statusListener call. Only
        // the code-driven path reports response.h.e, and on that path response and its header are
        // known to be non-null.
        boolean expired = (response != null && response.h != null
                && (response.h.e == 405 || response.h.e == 451))
                || notifyListeners;
        if (!expired) {
            return;
        }
        // Posted to the callback's Handler, so the reset runs on that Handler's thread after any
        // result message already queued there.
        callback.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ClientCore.sessionId = "";
                    // A fresh client drops the chosen servers. The saved UserInfo loses its
                    // session and its auto flag, so sendRequest no longer takes the user name from
                    // it.
                    connection = new ServerClient2(serverAddress, clientAgent);
                    app.localLoggedIn = false;
                    UserInfo userInfo = UserInfo.getUserInfo(app.getAppContext());
                    if (userInfo != null) {
                        userInfo.setSessionId("");
                        userInfo.setAuto(false);
                        UserInfo.setUserInfo(app.getAppContext(), userInfo);
                    }
                    if (!notifyListeners && app.statusListener != null) {
                        app.statusListener.onConnectionStateChanged(response.h.e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查服务器是否已连接
     *
     * @return 服务器是否已连接
     */
    public boolean isServerConnected() {
        // Polls ClientCore until the connection state is 2, with up to five more reads one second
        // apart. A state that reaches 2 on the third read returns true after about three seconds,
        // and one that never does returns false after about five. Because it sleeps, the shown
        // callers run it on worker threads.
        int state = app.getConnectionState();
        String logStr = "QueryP2pServerConnState:" + state;
        int retryCount = 0;
        while (state != 2) {
            if (retryCount < 5) {
                state = app.getConnectionState();
                logStr = "QueryP2pServerConnState:" + state;
                retryCount++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        return state == 2;
    }

    /**
     * 处理字典会话过期
     *
     * @param dict          字典数据
     * @param callback      回调处理器
     * @param notifyListeners 是否强制清除会话（为true时不通知监听器）
     */
    public void handleDictSessionExpired(final ResponseNewBaseDictionary dict, final Handler callback, final boolean notifyListeners) {
        // Same reset as handleSessionExpired, but keyed on dict.code instead of a response header.
        boolean expired = (dict != null && (dict.code == 405 || dict.code == 451))
                || notifyListeners;
        if (!expired) {
            return;
        }
        callback.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ClientCore.sessionId = "";
                    connection = new ServerClient2(serverAddress, clientAgent);
                    app.localLoggedIn = false;
                    UserInfo userInfo = UserInfo.getUserInfo(app.getAppContext());
                    if (userInfo != null) {
                        userInfo.setSessionId("");
                        userInfo.setAuto(false);
                        UserInfo.setUserInfo(app.getAppContext(), userInfo);
                    }
                    if (!notifyListeners && app.statusListener != null) {
                        app.statusListener.onConnectionStateChanged(dict.code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // ---- 请求构建助手 ----

    /**
     * 节点名称
     */
    private String nodeName;
    /**
     * 连接模式
     */
    private int connMode;
    /**
     * 厂商ID
     */
    private int vendorId;
    /**
     * 设备UMID
     */
    private String devUmid;
    /**
     * 设备地址
     */
    private String devAddr;
    /**
     * 设备端口
     */
    private int devPort;
    /**
     * 设备用户名
     */
    private String devUser;
    /**
     * 设备密码
     */
    private String devPassword;
    /**
     * 设备通道数
     */
    private int devChannelCount;
    /**
     * 设备码流号
     */
    private int devStreamNo;
    /**
     * limit_appid 标志
     */
    private int limitAppId;
    /**
     * 保留字段
     */
    private int reservedFlag;

    /**
     * 设置添加设备参数
     *
     * @param nodeName        节点名称
     * @param parentNodeId    父节点ID
     * @param nodeType        节点类型
     * @param connMode        连接模式
     * @param vendorId        厂商ID
     * @param devUmid         设备UMID
     * @param devAddr         设备地址
     * @param devPort         设备端口
     * @param devUser         设备用户名
     * @param devPassword     设备密码
     * @param devChannelCount 设备通道数
     * @param devChannelNo    设备通道号
     * @param devStreamNo     设备码流号
     * @param devType         设备类型
     * @param subNames        通道名称列表
     * @param onlyUmid        only_umid 标志
     * @param limitAppId      limit_appid 标志
     */
    public void setAddDeviceParams(String nodeName, String parentNodeId, int nodeType, int connMode, int vendorId,
                        String devUmid, String devAddr, int devPort, String devUser, String devPassword,
                        int devChannelCount, int devChannelNo, int devStreamNo, int devType, List<String> subNames,
                        int onlyUmid, int limitAppId) {
        // Fills the CMD_ADD_DEVICE fields except customParam, which keeps its earlier value.
        // nodeType, devType, devUmid and the other device fields are shared with the update and
        // delete setters.
        this.parentNodeId = parentNodeId;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.connMode = connMode;
        this.vendorId = vendorId;
        this.devUmid = devUmid;
        this.devAddr = devAddr;
        this.devPort = devPort;
        this.devUser = devUser;
        this.devPassword = devPassword;
        this.devChannelCount = devChannelCount;
        this.devChannelNo = devChannelNo;
        this.devStreamNo = devStreamNo;
        this.devType = devType;
        this.subNames = subNames;
        this.onlyUmid = onlyUmid;
        this.limitAppId = limitAppId;
    }

    /**
     * 在WebSocket连接后发送请求
     *
     * @param cmd     命令代码
     * @param client  WebSocket客户端
     */
    public void sendRequestOnOpen(int cmd, WebSocketClient client) {
        // Called from WebSocketCallback.onOpen. A non-null requestText is wrapped with
        // baseDictionaryRequest for any command except CMD_GET_SERVER, and otherwise the body is
        // built from the fields by buildRequest. An empty result is logged and nothing is sent.
        String text = requestText != null && cmd != CMD_GET_SERVER ? RequestBuilder.baseDictionaryRequest(cmd, requestText) : buildRequest(cmd);
        if (!TextUtils.isEmpty(text)) {
            client.sendText(text);
        } else {
            Logger.logRed("Error", "\u8bf7\u6c42\u6587\u672c\u4e3a\u7a7a");
        }
    }

    /**
     * 设置添加设备参数（扩展）
     *
     * @param nodeName        节点名称
     * @param parentNodeId    父节点ID
     * @param nodeType        节点类型
     * @param connMode        连接模式
     * @param vendorId        厂商ID
     * @param devUmid         设备UMID
     * @param devAddr         设备地址
     * @param devPort         设备端口
     * @param devUser         设备用户名
     * @param devPassword     设备密码
     * @param devChannelCount 设备通道数
     * @param devChannelNo    设备通道号
     * @param devStreamNo     设备码流号
     * @param devType         设备类型
     * @param subNames        通道名称列表
     * @param onlyUmid        only_umid 标志
     * @param limitAppId      limit_appid 标志
     * @param customParam     自定义参数
     */
    public void setAddDeviceParamsExt(String nodeName, String parentNodeId, int nodeType, int connMode, int vendorId,
                                   String devUmid, String devAddr, int devPort, String devUser, String devPassword,
                                   int devChannelCount, int devChannelNo, int devStreamNo, int devType, List<String> subNames,
                                   int onlyUmid, int limitAppId, String customParam) {
        // Same as setAddDeviceParams, but it also sets customParam, which both the add and update
        // builders send.
        this.parentNodeId = parentNodeId;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.connMode = connMode;
        this.vendorId = vendorId;
        this.devUmid = devUmid;
        this.devAddr = devAddr;
        this.devPort = devPort;
        this.devUser = devUser;
        this.devPassword = devPassword;
        this.devChannelCount = devChannelCount;
        this.devChannelNo = devChannelNo;
        this.devStreamNo = devStreamNo;
        this.devType = devType;
        this.subNames = subNames;
        this.onlyUmid = onlyUmid;
        this.limitAppId = limitAppId;
        this.customParam = customParam;
    }

    /**
     * 报警排序字段
     */
    private String alarmSort;
    /**
     * 报警所属用户ID
     */
    private String alarmUserId;
    /**
     * 报警事件列表
     */
    private int[] alarmEvents;

    /**
     * 设置查询报警参数
     *
     * @param pageNo        页码
     * @param pageSize      每页大小
     * @param alarmSort  排序字段
     * @param alarmUserId     用户ID
     * @param devId   设备ID
     * @param alarmEvents     报警事件列表
     * @param filterStartTime     开始时间
     * @param filterEndTime  结束时间
     */
    public void setQueryAlarmParams(int pageNo, int pageSize, String alarmSort, String alarmUserId,
                               String devId, int[] alarmEvents, String filterStartTime, String filterEndTime) {
        // pageNo and pageSize are the same fields CMD_GET_DEVICE_LIST uses, so this also changes
        // that command's paging and caching.
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.alarmSort = alarmSort;
        this.alarmUserId = alarmUserId;
        this.devId = devId;
        this.alarmEvents = alarmEvents;
        this.filterStartTime = filterStartTime;
        this.filterEndTime = filterEndTime;
    }

    /**
     * 添加意见反馈
     *
     * @param callback 回调处理器
     * @param content  内容
     * @param contact  联系方式
     */
    public void addAdvice(final Handler callback, final String content, final String contact) {
        // content and contact go through sendBasicRequest with CMD_ADD_ADVICE, following the same
        // connect-then-call flow as the room methods.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    ResponseCommon response = connection.sendBasicRequest(CMD_ADD_ADVICE, content, contact);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 设置数据负载
     *
     * @param payload 数据负载对象
     */
    public void setPayload(Object payload) {
        // Passed as is to the CMD_QUERY_ALARM_SETTING builder.
        this.payload = payload;
    }

    /**
     * 添加房间
     *
     * @param callback 回调处理器
     * @param name     房间名称
     * @param img      房间图片
     * @param linkIds  关联ID列表
     */
    public void addRoom(final Handler callback, final String name, final String img, final List<String> linkIds) {
        // Creates a room with CMD_ADD_ROOM through sendListRequest. editRoom covers changes to an
        // existing room.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    ResponseCommon response = connection.sendListRequest(CMD_ADD_ROOM, name, img, linkIds);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 查询用户所在服务器
     *
     * @param userName   用户名
     * @param callback 回调处理器
     */
    public void queryServerByUser(final String userName, final Handler callback) {
        // Builds a fresh client and only runs server selection for the given user. On success obj
        // is connection.serverInfo as it stands after connect.
        app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("queryServerByUser", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            callback.sendEmptyMessage(ERR_ADDRESS_EMPTY);
            return;
        }
        connection = new ServerClient2(serverAddress, clientAgent);
        new Thread() {
            @Override
            public void run() {
                // The parameter shadows the static userName, so the argument picks the server and
                // the static value stays untouched.
                boolean connected = connection.connectBestServer(userName, clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, connection.serverInfo));
                } else {
                    ResponseCommon errorResponse = new ResponseServer();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 保存场景
     *
     * @param callback   回调处理器
     * @param name       场景名称
     * @param img        场景图片
     * @param sceneItems 场景项列表
     */
    public void saveScenes(final Handler callback, final String name, final String img,
                           final List<SenceRoom> sceneItems) {
        // New scenes go through sendSceneRequest with CMD_SAVE_SENCE.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    ResponseCommon response = connection.sendSceneRequest(CMD_SAVE_SENCE, name, img, sceneItems);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 查询用户信息
     *
     * @param account   账户
     * @param callback  回调处理器
     */
    public void queryUserInfo(final String account, final Handler callback) {
        // Refreshes the hourly cache for the given account before connecting with it, so a record
        // from the same hour for that account can preselect the server. The literal 3 is passed as
        // the protocol version.
        app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("queryUserInfo", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            callback.sendEmptyMessage(ERR_ADDRESS_EMPTY);
            return;
        }
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                refreshUserInfo(ConnectionConfig.this, account, new ResponseServer());
                boolean connected = connection.connectBestServer(account, clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    ResponseQueryUserInfo response = connection.queryUserInfo(account, clientVersion, 3, appId);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseQueryUserInfo();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 添加设备分享信息
     *
     * @param callback  回调处理器
     * @param opcode    操作码
     * @param shareType 分享类型
     * @param nodeIds   节点ID列表
     * @param toUserId  分享对象用户ID
     * @param devRights 设备权限列表
     */
    public void addDeviceShareInfo(final Handler callback, final int opcode, final int shareType,
                                final List<String> nodeIds, final String toUserId,
                                final List<Integer> devRights) {
        // opcode, shareType, target user and rights go together in one sendDeviceRequest with
        // CMD_ADD_DEVICE_SHARE_INFO.
        app.checkInitialized();
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer(userName, clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    ResponseCommon response = connection.sendDeviceRequest(CMD_ADD_DEVICE_SHARE_INFO, opcode, shareType,
                            nodeIds, toUserId, devRights);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 查询用户详情
     *
     * @param callback 回调处理器
     * @return 用户探测结果
     */
    public ProbeResult queryUserDetail(Handler callback) {
        // Runs synchronously and returns null when serverAddress is empty. Otherwise it returns
        // the result of probeServer on the current or a freshly made client.
        app.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("queryUserInfo", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            return null;
        }
        if (connection == null) {
            connection = new ServerClient2(serverAddress, clientAgent);
        } else if (TextUtils.isEmpty(connection.domain)) {
            connection = new ServerClient2(serverAddress, clientAgent);
        }
        return connection.probeServer(callback);
    }

    /**
     * 是否启用微信推送
     */
    private int enableWechatPush;
    /**
     * 报警设置操作码
     */
    private int alarmOpcode;
    /**
     * 通知参数
     */
    private String notifyParam;
    /**
     * 报警设置的报警事件列表
     */
    private int[] settingAlarmEvents;
    /**
     * 报警设置的设备ID列表
     */
    private String[] devNodeIds;
    /**
     * 是否停用通知
     */
    private int disableNotify;
    /**
     * 是否启用推送
     */
    private int enablePush;
    /**
     * 是否禁用其他用户推送
     */
    private int disableOtherPush;
    /**
     * 推送平台标识
     */
    private String platformFlag;
    /**
     * 未读数量
     */
    private int unreadCount;
    /**
     * 参数类型
     */
    private String paramType;
    /**
     * 参数内容
     */
    private String paramContent;
    /**
     * 自定义参数
     */
    private String customParam;
    /**
     * 是否同时更新通道名称
     */
    private int updateChannelName;
    /**
     * 节点顺序
     */
    private int nodeOrder;

    /**
     * 设置报警设置参数（opcode为1时启用通知）
     *
     * @param alarmOpcode     操作码
     * @param notifyParam      通知参数
     * @param settingAlarmEvents 报警事件列表
     * @param devNodeIds    设备ID列表
     */
    public void setAlarmSettingParams(int alarmOpcode, String notifyParam, int[] settingAlarmEvents, String... devNodeIds) {
        // disableNotify follows alarmOpcode: opcode 1 gives 0 and any other value gives 1. With no
        // device ids passed, devNodeIds is an empty array.
        this.alarmOpcode = alarmOpcode;
        this.notifyParam = notifyParam;
        this.settingAlarmEvents = settingAlarmEvents;
        this.devNodeIds = devNodeIds;
        if (alarmOpcode == 1) {
            this.disableNotify = 0;
        } else {
            this.disableNotify = 1;
        }
    }

    /**
     * 令牌登录
     *
     * @param user         用户名
     * @param password     密码
     * @param nickname     昵称
     * @param avatarUrl    头像地址
     * @param emailAddress 邮箱地址
     * @param phoneNumber  手机号码
     * @param userCode     用户代码
     * @param remark       备注
     * @param callback     回调处理器
     */
    public void loginWithToken(final String user, final String password, final String nickname, final String avatarUrl,
                               final String emailAddress, final String phoneNumber, final String userCode,
                               final String remark, final Handler callback) {
        // Despite its name, this registers. After connecting with an empty user it calls
        // registerUser with the stored profile and password, then treats a RESULT_OK reply with a
        // session string like a login by setting ClientCore.sessionId. It does not check
        // serverAddress first.
        this.app.checkInitialized();
        userName = user;
        this.accountName = password;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.emailAddress = emailAddress;
        this.phoneNumber = phoneNumber;
        this.userCode = userCode;
        this.remark = remark;
        // Reuses the existing client unless it is missing or has no domain. Appointed mode below
        // still pins it to the configured server.
        if (connection == null) {
            connection = new ServerClient2(serverAddress, clientAgent);
        } else if (TextUtils.isEmpty(connection.domain)) {
            connection = new ServerClient2(serverAddress, clientAgent);
        }
        //指定认证服务器
        if (ClientCore.appointServer) {
            Logger.logBlue("isAppointServer", "\u6307\u5b9a\u8ba4\u8bc1\u670d\u52a1\u5668\u8fde\u63a5\uff1a" + serverAddress + ":" + serverPort);
            connection.setBestServer(serverAddress, serverPort);
        }
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer("", clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    if (ClientCore.isBusy && connection.serverInfo != null && connection.serverInfo.b != null) {
                        String loginHandlerAddr = connection.serverInfo.b.auth_ip;
                        Logger.logBlue("isLoginHandlerBackServer", userName + "\u6240\u5728\u8ba4\u8bc1\u670d\u52a1\u5668\u8fde\u63a5\uff1a" + loginHandlerAddr);
                        callback.sendMessage(Message.obtain(callback, RESULT_LOGIN_REDIRECT, loginHandlerAddr));
                    }
                    ResponseCommon response = connection.registerUser(userName, getAccountName(ConnectionConfig.this),
                            nickname, avatarUrl, emailAddress, phoneNumber, pushType, clientLanguage,
                            userCode, remark);
                    if (response != null && response.h != null && response.h.e == RESULT_OK && !TextUtils.isEmpty(response.h.s)) {
                        ClientCore.sessionId = response.h.s;
                    } else {
                        ClientCore.sessionId = "";
                    }
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 设置用户名和客户端语言
     *
     * @param userName   用户名
     * @param clientLanguage 客户端语言
     */
    public void setUserNameAndLanguage(String userName, int clientLanguage) {
        // Both fields are static, so the new user and language apply to all instances.
        ConnectionConfig.userName = userName;
        ConnectionConfig.clientLanguage = clientLanguage;
    }

    /**
     * 设置报警设置参数
     *
     * @param alarmOpcode     操作码
     * @param notifyParam      通知参数
     * @param settingAlarmEvents 报警事件列表
     * @param disableNotify     是否停用通知
     * @param devNodeIds    设备ID列表
     */
    public void setAlarmSettingParams(int alarmOpcode, String notifyParam, int[] settingAlarmEvents, int disableNotify, String... devNodeIds) {
        // Unlike the shorter overload, disableNotify is taken as given rather than derived from
        // alarmOpcode.
        this.alarmOpcode = alarmOpcode;
        this.notifyParam = notifyParam;
        this.settingAlarmEvents = settingAlarmEvents;
        this.devNodeIds = devNodeIds;
        this.disableNotify = disableNotify;
    }

    /**
     * 找回密码
     *
     * @param account  用户名
     * @param language 客户端语言
     * @param callback 回调处理器
     */
    public void findPassword(final String account, final int language, final Handler callback) {
        // Sets the static userName and clientLanguage before the empty-address check, so they
        // change even when the call fails with ERR_ADDRESS_EMPTY.
        this.app.checkInitialized();
        userName = account;
        ConnectionConfig.clientLanguage = language;
        if (TextUtils.isEmpty(serverAddress)) {
            Logger.logRed("ClientCore_error", "\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            callback.sendEmptyMessage(ERR_ADDRESS_EMPTY);
            return;
        }
        if (ClientCore.enableNetwork) {
            WebSocketClient client = new WebSocketClientImpl();
            if (TextUtils.isEmpty(resolvedServerIp)) {
                connectWebSocket(serverAddress,new AddressHandler(CMD_FIND_PASSWORD, client, callback));
            }else {
                Logger.logBlue("excuteHost", "" + resolvedServerIp);
                try {
                    client.connect(resolvedServerIp, new WebSocketCallback(CMD_FIND_PASSWORD, client, callback));
                } catch (WebSocketException e) {
                    Logger.logRed("ClientCore_error", "WebSocket\u8fde\u63a5\u5f02\u5e38");
                    callback.sendEmptyMessage(ERR_NETWORK);
                    e.printStackTrace();
                }
            }
        } else {
            if (connection == null) {
                connection = new ServerClient2(serverAddress, clientAgent);
            } else if (TextUtils.isEmpty(connection.domain)) {
                connection = new ServerClient2(serverAddress, clientAgent);
            }
            new Thread() {
                @Override
                public void run() {
                    boolean connected = connection.connectBestServer(userName, clientVersion, appId,
                            protocolVersion, encryptEnabled ? 1 : 0);
                    if (connected) {
                        String request = buildRequest(CMD_FIND_PASSWORD);
                        String response = connection.postJson(connection.bestServerUrl, request);
                        try {
                            if (TextUtils.isEmpty(response)) {
                                callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
                            } else {
                                // HTTP replies are parsed directly as ResponseResetPwd and skip
                                // onTextMessage, so no session-expiry check runs on this path.
                                ResponseResetPwd resetPwd = ResponseParser.parseResetPwd(response);
                                callback.sendMessage(Message.obtain(callback, RESULT_OK, resetPwd));
                            }
                        } catch (JSONException e) {
                            callback.sendMessage(Message.obtain(callback, ERR_PARSE, null));
                        }
                    } else {
                        ResponseCommon errorResponse = new ResponseResetPwd();
                        errorResponse.h = new Header();
                        errorResponse.h.e = connection.lastError;
                        callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                    }
                }
            }.start();
        }

    }

    /**
     * 获取验证码
     *
     * @param account     账户
     * @param smsCode     短信验证码
     * @param countryCode 类型（为2时连接账户所在服务器）
     * @param callback    回调处理器
     */
    public void getVerifyCode(final String account, final int smsCode, final int countryCode, final Handler callback) {
        // There is no serverAddress check, and a fresh client is built on every call.
        this.app.checkInitialized();
        connection = new ServerClient2(serverAddress, clientAgent);
        //指定认证服务器
        if (ClientCore.appointServer) {
            Logger.logBlue("isAppointServer", "\u6307\u5b9a\u8ba4\u8bc1\u670d\u52a1\u5668\u8fde\u63a5\uff1a" + serverAddress + ":" + serverPort);
            connection.setBestServer(serverAddress, serverPort);
        }
        new Thread() {
            @Override
            public void run() {
                // When countryCode equals 2 the account picks the server. Any other value connects
                // with an empty user.
                String targetUser = countryCode == 2 ? account : "";
                boolean connected = connection.connectBestServer(targetUser, clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    if (ClientCore.isBusy && connection.serverInfo != null && connection.serverInfo.b != null) {
                        String loginHandlerAddr = connection.serverInfo.b.auth_ip;
                        Logger.logBlue("isLoginHandlerBackServer", userName + "\u6240\u5728\u8ba4\u8bc1\u670d\u52a1\u5668\u8fde\u63a5\uff1a" + loginHandlerAddr);
                        callback.sendMessage(Message.obtain(callback, RESULT_LOGIN_REDIRECT, loginHandlerAddr));
                    }
                    // A session string in a successful reply becomes ClientCore.sessionId, and any
                    // other reply clears it.
                    ResponseCommon response = connection.sendSms(account, smsCode, countryCode);
                    if (response != null && response.h != null && response.h.e == RESULT_OK && !TextUtils.isEmpty(response.h.s)) {
                        ClientCore.sessionId = response.h.s;
                    } else {
                        ClientCore.sessionId = "";
                    }
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 连接WebSocket
     *
     * @param ipAddress ip地址
     * @param handler   处理器
     */
    public void connectWebSocket(String ipAddress, final Handler handler) {
        // Starts DNS resolution and, in parallel, a waiter thread that tells the handler to
        // proceed once resolvedServerIp is set or the wait runs out. For each resolved address a
        // ws URL is built from its IP, serverPort and a fixed path, and trySetServerIp validates
        // each URL on its own thread.
        resolveServerAddress(ipAddress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (resolvedAddresses != null) {
                    for (int i = 0; i < resolvedAddresses.length; i++) {
                        String websocketUrl ="ws://" + resolvedAddresses[i].getHostAddress() + ":" + serverPort + "/umeye_ws_api";
                        trySetServerIpStatic(ConnectionConfig.this,websocketUrl);
                    }
                }
                super.handleMessage(msg);
            }
        });
        new Thread() {
            @Override
            public void run() {
                int i = 0;
                try {
                    // 等待地址解析结果，超时后通知处理器
                    while (TextUtils.isEmpty(resolvedServerIp) && i < ClientCore.defaultPort / 100) {
                        i++;
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * 检查验证码
     *
     * @param accountType  账户类型
     * @param accountValue 账户
     * @param verifyCode   验证码（账户类型为1时作为账户前缀）
     * @param callback     回调处理器
     */
    public void checkVerifyCode(final int accountType, final String accountValue,
                                final String verifyCode, final Handler callback) {
        // Like getVerifyCode, it always builds a fresh client and does not check serverAddress.
        this.app.checkInitialized();
        connection = new ServerClient2(serverAddress, clientAgent);
        //指定认证服务器
        if (ClientCore.appointServer) {
            Logger.logBlue("isAppointServer", "\u6307\u5b9a\u8ba4\u8bc1\u670d\u52a1\u5668\u8fde\u63a5\uff1a" + serverAddress + ":" + serverPort);
            connection.setBestServer(serverAddress, serverPort);
        }
        new Thread() {
            @Override
            public void run() {
                String serverKey = "";
                if (accountType == 1) {
                    // For accountType 1 the code is joined in front of the account to pick the
                    // server, so 86 and user1 give 86user1. Other types connect with an empty key.
                    serverKey = verifyCode + accountValue;
                }
                boolean connected = connection.connectBestServer(serverKey, clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    if (ClientCore.isBusy && connection.serverInfo != null && connection.serverInfo.b != null) {
                        String loginHandlerAddr = connection.serverInfo.b.auth_ip;
                        Logger.logBlue("isLoginHandlerBackServer", userName + "\u6240\u5728\u8ba4\u8bc1\u670d\u52a1\u5668\u8fde\u63a5\uff1a" + loginHandlerAddr);
                        callback.sendMessage(Message.obtain(callback, RESULT_LOGIN_REDIRECT, loginHandlerAddr));
                    }
                    ResponseCommon response = connection.sendVerifyCode(accountType, accountValue, verifyCode);
                    if (response != null && response.h != null && response.h.e == RESULT_OK && !TextUtils.isEmpty(response.h.s)) {
                        ClientCore.sessionId = response.h.s;
                    } else {
                        ClientCore.sessionId = "";
                    }
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseCommon errorResponse = new ResponseCommon();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 处理JSON响应
     *
     * @param response 响应JSON
     * @param callback 回调处理器
     * @throws JSONException JSON异常
     */
    public void handleJsonResponse(String response, Handler callback) throws JSONException {
        // A null parse result is reported as ERR_NETWORK. handleDictSessionExpired runs after the
        // message is queued, so its reset is posted behind the result.
        Logger.logBlue("ConnectServer", "onTextMessage:" + response);
        ResponseNewBaseDictionary result = ResponseParser.parseNewBaseDictionary(response);
        if (result != null) {
            callback.sendMessage(Message.obtain(callback, RESULT_OK, result));
        } else {
            callback.sendMessage(Message.obtain(callback, ERR_NETWORK, null));
        }
        handleDictSessionExpired(result, callback, false);
    }

    /**
     * 设备列表查询结果
     */
    private ResponseDevList deviceListResponse;

    /**
     * 处理服务器返回的文本消息
     *
     * @param cmd      命令代码
     * @param text     响应文本
     * @param callback 回调处理器
     * @throws JSONException JSON异常
     */
    public void onTextMessage(int cmd, String text, Handler callback) throws JSONException {
        // 响应内容可能含有会话ID，只记录命令代码
        Logger.logBlue("ConnectServer", "onTextMessage:" + cmd);
        // forceExpire stays true only for CMD_LOGOUT, which returns early after forcing a session
        // reset without a listener call. Every other case reaches the end with false.
        boolean forceExpire = true;
        ResponseCommon response;
        switch (cmd) {
            case CMD_GET_SERVER:
            case CMD_QUERY_SERVER: {
                ResponseServer server = ResponseParser.parseServer(text);
                response = server;
                // A successful server reply sets resolvedServerIp to a ws URL built from auth_ip,
                // serverPort and a fixed path. AddressHandler and later WebSocket calls then use
                // that URL.
                if (response != null && server.b != null && response.h.e == RESULT_OK) {
                    resolvedServerIp = "ws://" + server.b.auth_ip + ":" + serverPort + "/umeye_ws_api";
                }
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            }
            case CMD_QUERY_SERVER_ADDRESS:
                response = ResponseParser.parseServerList(cmd, text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_CLEAR_USER_BY_DEVICE_ID:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_REGISTER:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_LOGIN:
                response = ResponseParser.parseCommon(text);
                // Only a RESULT_OK reply with a non-empty session string keeps a session. Anything
                // else, including a null parse, clears ClientCore.sessionId.
                if (response != null && response.h != null && response.h.e == RESULT_OK && !TextUtils.isEmpty(response.h.s)) {
                    ClientCore.sessionId = response.h.s;
                } else {
                    ClientCore.sessionId = "";
                }
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_LOGOUT:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                // Logout always clears the session, whatever the reply says, and the status
                // listener is not called.
                handleSessionExpired(response, callback, forceExpire);
                return;
            default: {
                // For codes without their own case, a parsed reply is sent as is, while response
                // keeps only its header for the expiry check. Case order does not affect matching
                // in a Java switch, so the cases after this one are still reached by their own
                // codes.
                ResponseCommon parsed = ResponseParser.parseCommon(text);
                if (parsed != null) {
                    response = new ResponseCommon();
                    response.h = parsed.h;
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, parsed));
                    break;
                }
                callback.sendMessage(Message.obtain(callback, ERR_PARSE, null));
            }
            // 解析失败时通知解析错误，其余按无响应处理
            case CMD_NO_RESPONSE:
                response = null;
                break;
            case CMD_MODIFY_PASSWORD:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_FIND_PASSWORD:
                response = ResponseParser.parseResetPwd(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_REFRESH_SESSION:
                response = ResponseParser.parseRefreshSession(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_DELETE_ACCOUNT:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_SEND_EMAIL_CODE:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_PUBLIC_ACCOUNT_INFO:
                response = ResponseParser.parsePublicAccountInfo(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_DEV_SHARE_INFO:
                response = ResponseParser.parseDevShareInfo(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_DEVICE_LIST: {
                // The parsed list is also kept in deviceListResponse. An empty or 0 parentNodeId
                // marks it as the root directory.
                if ((deviceListResponse = ResponseParser.parseDevList(cmd, text)) != null
                        && (TextUtils.isEmpty(parentNodeId) || parentNodeId.equals("0"))) {
                    deviceListResponse.isRootDir = true;
                }
                ResponseDevList devList = deviceListResponse;
                if (devList != null) {
                    ResponseDevListBody body = devList.b;
                    if (body != null && body.nodes != null && !TextUtils.isEmpty(app.devListCachePath)) {
                        // Nodes are cached only when ClientCore has a cache path, hasDevListCache
                        // is set and pageSize is 0.
                        if (app.hasDevListCache && pageSize == 0) {
                            app.saveNodeList(app.devListCachePath, deviceListResponse.b.nodes);
                        }
                    }
                }
                callback.sendMessage(Message.obtain(callback, RESULT_OK, deviceListResponse));
                response = deviceListResponse;
                break;
            }
            case CMD_ADD_DEVICE:
                response = ResponseParser.parseAddNode(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_DELETE_DEVICE:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_UPDATE_DEVICE:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_DEVICE_STATE:
                response = ResponseParser.parseDevState(cmd, text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_DEVICE_STATE_WITH_ARM:
                response = ResponseParser.parseDevState(cmd, text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_MODIFY_DEVICE_CHANNEL_COUNT:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_QUERY_ALARM:
                response = ResponseParser.parseQueryAlarm(cmd, text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_DELETE_ALARM:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_QUERY_ALARM_SETTING:
                response = ResponseParser.parseQueryAlarmSettings(cmd, text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_SET_ALARM_SETTING:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_QUERY_USER_PUSH:
                response = ResponseParser.parseQueryUserPush(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_PUSH_SETTING:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_BANNER:
                response = ResponseParser.parseBanner(cmd, text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_INFORMATION:
                response = ResponseParser.parseGetInfomation(cmd, text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_BABY_INFO:
                response = ResponseParser.parseBabyInfo(cmd, text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_COOKBOOK:
                response = ResponseParser.parseCookbook(cmd, text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_COURSES:
                response = ResponseParser.parseCourses(cmd, text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_SET_NODE_ORDER:
                response = ResponseParser.parseCommon(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_DEVICE_SUPER_PASSWORD_INFO:
                response = ResponseParser.parseDeviceSuperPasswordInfo(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_FILE_DETAIL:
                response = ResponseParser.parseFileDetail(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_BATCH_QUERY_FILE_URL:
                response = ResponseParser.parseBatchQueryFileUrl(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
            case CMD_GET_FILE_LIST:
                response = ResponseParser.parseFileList(text);
                callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                break;
        }
        forceExpire = false;
        // This is the code-driven expiry check. A 405 or 451 header clears the session after the
        // result message and notifies the status listener with that code.
        handleSessionExpired(response, callback, forceExpire);
    }

    /**
     * 文件ID列表
     */
    public String[] fileIds;

    /**
     * 设置批量查询文件地址参数
     *
     * @param session      文件查询的会话
     * @param fileIds      文件ID列表
     * @param checkSubFile 是否查询子文件
     * @param schema       文件地址协议（schema）
     */
    public void setBatchQueryFileUrlParams(String session, String[] fileIds, int checkSubFile, int schema) {
        // session, checkSubFile and schema are shared with the file list and detail setters, so
        // this overwrites their values too.
        this.session = session;
        this.fileIds = fileIds;
        this.checkSubFile = checkSubFile;
        this.schema = schema;
    }

    /**
     * 处理WebSocket消息
     *
     * @param cmd     命令代码
     * @param text    文本内容
     * @param client  WebSocket客户端
     * @param handler 处理器
     * @throws JSONException JSON异常
     */
    public void handleWebSocketMessage(int cmd, String text, WebSocketClient client, Handler handler) throws JSONException {
        // Each WebSocket connection carries one request: the client is closed once the first text
        // reply has been handled.
        onTextMessage(cmd, text, handler);
        client.close();
    }

    /**
     * 公司ID（comp_id）
     */
    private String compId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 设备PKID
     */
    private String pkid;

    /**
     * 加密数据用的AES密钥
     */
    private String aesKey;

    /**
     * 设置按设备清除用户参数
     *
     * @param compId  公司ID（comp_id）
     * @param devUmid 设备UMID
     * @param pkid    设备PKID
     * @param mac     设备MAC地址
     * @param aesKey  加密数据用的AES密钥
     */
    public void setClearUserParams(String compId, String devUmid, String pkid,
                                  String mac, String aesKey) {
        // Resets userId to empty, whereas setClearUserParamsExt sets it. devUmid and mac are
        // shared with the add-device and super-password setters.
        this.compId = compId;
        this.devUmid = devUmid;
        userId = "";
        this.pkid = pkid;
        this.mac = mac;
        this.aesKey = aesKey;
    }

    /**
     * 要删除的报警ID
     */
    private String deleteAlarmId;
    /**
     * 要删除的报警ID列表
     */
    private String[] deleteAlarmIds;

    /**
     * 设置删除报警参数
     *
     * @param deleteAlarmId    报警ID
     * @param alarmIdList 报警ID列表
     * @param alarmUserId  用户ID
     * @param devId 设备ID
     * @param alarmEvents   报警事件列表
     * @param filterStartTime   开始时间
     * @param filterEndTime 结束时间
     */
    public void setDeleteAlarmParams(String deleteAlarmId, String[] alarmIdList, String alarmUserId,
                               String devId, int[] alarmEvents, String filterStartTime, String filterEndTime) {
        // Alarm filters share devId and the filter times with the query and file setters. The
        // single id and the id list are both passed to the builder.
        this.deleteAlarmId = deleteAlarmId;
        this.deleteAlarmIds = alarmIdList;
        this.alarmUserId = alarmUserId;
        this.devId = devId;
        this.alarmEvents = alarmEvents;
        this.filterStartTime = filterStartTime;
        this.filterEndTime = filterEndTime;
    }

    /**
     * 设置按设备清除用户参数扩展
     *
     * @param userId  用户ID
     * @param compId  公司ID（comp_id）
     * @param devUmid 设备UMID
     * @param pkid    设备PKID
     * @param mac     设备MAC地址
     * @param aesKey  加密数据用的AES密钥
     */
    public void setClearUserParamsExt(String userId, String compId, String devUmid, String pkid, String mac, String aesKey) {
        this.compId = compId;
        this.userId = userId;
        this.devUmid = devUmid;
        this.pkid = pkid;
        this.mac = mac;
        this.aesKey = aesKey;
    }

    /**
     * 删除云存储
     *
     * @param callback 回调处理器
     * @param ids      ID列表
     */
    public void deleteCloudStorage(final Handler callback, final List<Integer> ids) {
        // Does not call checkInitialized and connects with an empty user name.
        prepareSession(false);
        new Thread() {
            @Override
            public void run() {
                boolean connected = connection.connectBestServer("", clientVersion, appId, protocolVersion, 0);
                if (connected) {
                    ResponseDeleteDeviceCloudStorageMsg response = connection.deleteCloudStorage(CMD_DELETE_CLOUD_STORAGE, ids);
                    callback.sendMessage(Message.obtain(callback, RESULT_OK, response));
                } else {
                    ResponseDeleteDeviceCloudStorageMsg errorResponse = new ResponseDeleteDeviceCloudStorageMsg();
                    errorResponse.h = new Header();
                    errorResponse.h.e = connection.lastError;
                    callback.sendMessage(Message.obtain(callback, ERR_NETWORK, errorResponse));
                }
                super.run();
            }
        }.start();
    }

    /**
     * 设置应用
     *
     * @param app 客户端核心实例
     */
    public void setApp(ClientCore app) {
        // Replaces the ClientCore that every later call on this instance uses.
        this.app = app;
    }

    /**
     * 设置简化设备参数
     *
     * @param nodeId   节点ID
     * @param nodeType 节点类型
     * @param idType   ID类型
     * @param devType  设备类型
     */
    public void setSimpleDeviceParams(String nodeId, int nodeType, int idType, int devType) {
        // Clears nodeIds and both share fields, so a following CMD_DELETE_DEVICE is a single-node
        // delete with no share source or target.
        this.nodeId = nodeId;
        this.nodeIds = null;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        shareSource = "";
        shareTo = "";
    }

    /**
     * 文件ID
     */
    public String fileId;
    /**
     * only_umid 标志
     */
    private int onlyUmid;
    /**
     * 设备通道号
     */
    private int devChannelNo;
    /**
     * 通道名称列表
     */
    private List<String> subNames;

    /**
     * 设置查询文件详情参数
     *
     * @param session      文件查询的会话
     * @param fileId       文件ID
     * @param checkSubFile 是否查询子文件
     * @param schema       文件地址协议（schema）
     */
    public void setFileDetailParams(String session, String fileId, int checkSubFile, int schema) {
        // Only this setter writes fileId. session, checkSubFile and schema are shared with the
        // other file setters.
        this.session = session;
        this.fileId = fileId;
        this.checkSubFile = checkSubFile;
        this.schema = schema;
    }

    /**
     * WebSocket回调处理器
     */
    public class WebSocketCallback extends WebSocketListener {
        public Handler replyHandler;
        private int requestCode;
        private WebSocketClient client;

        /**
         * One instance per connection. It binds the command code and the client, so the open,
         * reply and close events of that socket reach the right request and Handler.
         */
        public WebSocketCallback(int requestCode, WebSocketClient mClient, Handler handler) {
            this.replyHandler = handler;
            this.requestCode = requestCode;
            this.client = mClient;
        }

        @Override
        public void onOpen() {
            // The request text is produced only now, from the fields as they are when the socket
            // opens.
            sendRequestOnOpen(requestCode, client);
            super.onOpen();
        }

        @Override
        public void onBinaryMessage(byte[] payload) {
            super.onBinaryMessage(payload);
        }

        @Override
        public void onClose(int code, String reason) {
            // Any close code other than 1 reports ERR_NETWORK with null obj. This happens
            // separately from any result already sent for this socket.
            if (code != 1) {
                Logger.logRed("onClose", "onClose code=" + code + ",reason=" + reason);
                replyHandler.sendMessage(Message.obtain(replyHandler, ERR_NETWORK, 0, 0, null));
            }
            super.onClose(code, reason);
        }

        @Override
        public void onBinaryFrame(byte[] payload) {
            super.onBinaryFrame(payload);
        }

        @Override
        public void onTextMessage(String payload) {
            try {
                // A JSONException during parsing is reported as ERR_PARSE with null obj.
                handleWebSocketMessage(requestCode, payload, client, replyHandler);
            } catch (JSONException e) {
                replyHandler.sendEmptyMessage(ERR_PARSE);
                e.printStackTrace();
            }
            super.onTextMessage(payload);
        }
    }
}
