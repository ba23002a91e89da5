/*
 * Picks the server that a client connects to and holds the shared connection state. init stores
 * the credentials and access host before connect is called. connect reads the cached best server
 * from LocalStore; if that record is from today and for the same host, its ust address is pinged
 * on the single-thread executor. Otherwise a ServerClient is asked for a fresh best server on a
 * new thread, and that server is saved with today's date. The outcome reaches the caller's Handler
 * as what 200 with the server, or as -101.
 */
package app.client.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.response.ResponseServer1;
import com.Player.web.response.ResponseServerBody1;
import com.stream.HsProtocol;

import app.media.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 服务器选择器
 * 负责选择最优服务器进行连接
 */
public class ServerSelector {
    /**
     * Created on the first getInstance call.
     */
    public static ServerSelector instance;
    public static final int ERROR_CODE_UNAVAILABLE = 41001;
    public static final String ERROR_TAG = "WebSdkApi_Error";
    public int retryCount = 3;
    public HsProtocol protocol = null;

    public String host;
    public int clientType;
    public String userId;
    public int appId;
    public String token;
    public String region;
    public String extra;
    public ServerClient client;
    public ExecutorService executor;
    /**
     * The last chosen server; it is set either by a successful cached ping or by searchServer,
     * together with serverIp and serverPort.
     */
    public ResponseServer1 bestServer;

    public String serverIp;
    public int serverPort;

    // 静态常量定义
    public static final int SUCCESS_CODE = 200;
    /**
     * SUCCESS_CODE and FAILURE_CODE are the what values that every connect path sends to the
     * caller's Handler.
     */
    public static final int FAILURE_CODE = -101;
    
    public static ServerSelector getInstance() {
        if (instance == null) {
            instance = new ServerSelector();
        }
        return instance;
    }

    public ServerSelector() {
        this.userId = "";
        this.token = "";
        this.region = "";
        this.pendingText = "";
        this.extra = "";
        // The single-thread executor runs cached-record ping tasks one at a time, in submission
        // order.
        this.executor = Executors.newSingleThreadExecutor();
        this.serverIp = "";
        this.serverPort = 8300;
        this.protocol = new HsProtocol();
    }

    /**
     * 获取日志数据
     */
    public String getLogData(int handpointer){
        // Falls back to an empty string when no protocol object exists.
        String logData = "";
        if(protocol != null){
            logData = protocol.CLTGetLogData(handpointer);
        }
        return logData;
    }

    public String pendingText;
    private String localFilePath;

    /**
     * Creates the client only once: later calls are ignored while a client exists, even with a
     * different server. The record's auth_ip is used when present, otherwise the host passed to
     * init.
     */
    private void initPostClient(ResponseServer1 responseServerBody) {
        if (client == null) {
            if (responseServerBody != null && responseServerBody.b != null && !TextUtils.isEmpty(responseServerBody.b.auth_ip)) {
                client = new ServerClient(responseServerBody.b.auth_ip);
                client.updateBestServer(responseServerBody);
            } else {
                client = new ServerClient(host);
            }
            client.setCredentials(token, userId, region);
        }
    }

    public int getNetworkState(){
        // Stays -1 when no protocol object exists; otherwise it holds the X3 result.
        int network = -1;
        if(null != protocol){
            network = protocol.X3();
        }
        return network;
    }

    /**
     * Recreates the protocol object if it is missing. The result stays -1 when b is null or ust_ip
     * is empty; otherwise it is the V3 result, and connectWithCache treats 0 as a failed start.
     */
    public long pingServer(ResponseServer1 responseServerBody) {
        if(this.protocol == null){
            this.protocol = new HsProtocol();
        }
        long result = -1;
        if(null != responseServerBody.b && !TextUtils.isEmpty(responseServerBody.b.ust_ip)){
            result = protocol.V3(responseServerBody.b.ust_ip, responseServerBody.b.ust_port);
        }
        return result;
    }

    public long pingHost(String strIP, int port) {
        if(protocol == null){
            protocol = new HsProtocol();
        }
        long result =  protocol.V3(strIP, port);
        return result;
    }

    public void initLocalFile(Context context) {
        appContext = context;
        // Builds a path under the app's data directory from its package name.
        localFilePath = "//data//data//"+context.getPackageName()+"//localFile.data";
    }

    private Context appContext;

    /**
     * Stamps the record with the init host and today's month and day, but no hour, so
     * connectWithCache can judge freshness. For example, "03-07" gives month 3 and day 7.
     */
    public boolean saveBestServer(Context context, ResponseServer1 responseServerBody) {
        responseServerBody.host = this.host;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String month_day = sdf.format(new Date(System.currentTimeMillis()));
        String[] temp = month_day.split("-");
        if(temp != null && temp.length == 2){
            responseServerBody.month = Integer.parseInt(temp[0]);
            responseServerBody.day = Integer.parseInt(temp[1]);
        }
        // Goes through LocalStore.saveServer, so a record with a null b clears all of LocalConfig
        // instead of being stored.
        return LocalStore.saveServer(context, "loginInfo_chanClient", responseServerBody);
    }
    
    public void connect(Context context, Handler handler) {
        connectWithCache(context, "", handler);
    }

    public void connectWithCache(final Context context, String uuid, final Handler handler){
        final ResponseServer1 responseServerBody = LocalStore.getServerInfo(context, "loginInfo_chanClient");
        // With no parsable cached record, the code goes straight to a network search.
        if(responseServerBody == null){     // 本地没有保存信息
            searchServer(context, handler);
        }else{        // 尝试验证保存信息是否生效
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            String month_day = sdf.format(new Date(System.currentTimeMillis()));
            String[] temp = month_day.split("-");
            int month = 0, day = 0;
            if(temp != null && temp.length == 2){
                month = Integer.parseInt(temp[0]);
                day = Integer.parseInt(temp[1]);
            }
            // The record is reused only on the same calendar month and day and for the same
            // non-empty host; a record saved on 03-07 and read on 03-08 is treated as expired.
            if(month == responseServerBody.month
                    && day == responseServerBody.day
                    && !TextUtils.isEmpty(host) && host.equals(responseServerBody.host)){     // 时间相同，未过期
                ResponseServerBody1 serverInfo = responseServerBody.b;
                
                // The anonymous Handler binds to the calling thread's Looper, so connectWithCache
                // must run on a thread that has one, and the ping result is handled back on that
                // thread.
                executor.execute(new ServerPingTask(serverInfo.ust_ip
                        , serverInfo.ust_port
                        , new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // A what of 1 means the cached ust address answered; any other value falls
                        // through to a fresh search.
                        if(msg.what == 1){      // PING成功
                            Logger.logGreen("getCurrentBestServer","读取到"+responseServerBody.month+"-"+responseServerBody.day
                                    +"号保存记录："+responseServerBody.b.ust_ip);
                            serverIp = responseServerBody.b.ust_ip;
                            serverPort = responseServerBody.b.ust_port;
                            bestServer = responseServerBody;
                            
                            // The client is initialised before the ping so that it targets the
                            // cached auth_ip, unless a client already exists.
                            initClientWith(ServerSelector.this, responseServerBody);
                            if(pingServer(responseServerBody) != 0){
                                handler.sendMessage(Message.obtain(handler, SUCCESS_CODE, responseServerBody));
                            }else{
                                handler.sendEmptyMessage(FAILURE_CODE);
                                Logger.logRed(ERROR_TAG, "启动客户端失败");
                            }
                        }else{
                            Logger.logRed("getCurrentBestServer","读取到保存记录："+responseServerBody.b.ust_ip
                                    +",该服务器无法连接，正在重新获取ust服务器");
                            // Falls back to a full server search when the cached address is
                            // unreachable.
                            searchServerWith(ServerSelector.this, context, handler);
                        }
                        super.handleMessage(msg);
                    }
                }));
                
            }else{      // 记录已过期，需要获取新的服务器
                Logger.logGreen("getCurrentBestServer","读取到"+responseServerBody.month+"-"+responseServerBody.day
                        +",保存记录超过一天，重新获取ust服务器");
                searchServer(context, handler);
            }
        }
    }
    
    private void searchServer(final Context context, final Handler handler) {
        // Passing null makes a first-time client target the init host.
        initPostClient(null);
        new Thread(){
            @Override
            public void run() {
                // If connectServer fails, FAILURE_CODE is sent with a null object.
                if(client.connectServer()){
                    ResponseServer1 server = client.bestServer;
                    if(server != null && server.b != null){
                        serverIp = server.b.ust_ip;
                        serverPort = server.b.ust_port;
                        bestServer = server;
                        // The server is saved before the ping, so the cache holds it even if the
                        // ping result is poor; the ping result is only logged, and SUCCESS_CODE is
                        // sent regardless.
                        saveBestServer(context, server);
                        long result = pingServer(server);
                        Logger.logGreen("getCurrentBestServer","获取到新的认证服务器："+server.b.ust_ip+",启动客户端："+result);
                        handler.sendMessage(Message.obtain(handler, SUCCESS_CODE, server));
                    }else{
                        // When the server reply lacks a body, the previously cached record is
                        // reused without any date or host check.
                        ResponseServer1 tempServer = LocalStore.getServerInfo(context, "loginInfo_chanClient");
                        if(tempServer != null
                                && tempServer.b != null){
                            serverIp = tempServer.b.ust_ip;
                            serverPort = tempServer.b.ust_port;
                            bestServer = tempServer;
                            pingServer(tempServer);
                            handler.sendMessage(Message.obtain(handler, SUCCESS_CODE, tempServer));
                        }else{
                            // With neither a fresh nor a cached server, the fields are set to this
                            // fixed fallback address, it is pinged, and FAILURE_CODE is still
                            // reported.
                            serverIp = "1.1.1.1";
                            serverPort = 8300;
                            Logger.logRed("getCurrentBestServer","获取到新的ust服务器失败,启动局域网连接，外网不可访问！！！");
                            pingHost("1.1.1.1", 8300);
                            handler.sendEmptyMessage(FAILURE_CODE);
                        }
                    }
                }else{
                    handler.sendMessage(Message.obtain(handler, FAILURE_CODE, null));
                }
                super.run();
            }
        }.start();
    }
    
  
    /**
     * These static entry points forward to the private searchServer and initPostClient; the
     * anonymous handler in connectWithCache calls them.
     */
    public static void searchServerWith(ServerSelector selector, Context context, Handler handler) {
        selector.searchServer(context, handler);
    }
    
    public static void initClientWith(ServerSelector selector, ResponseServer1 server) {
        selector.initPostClient(server);
    }

    /**
     * Returns an empty string when no client exists yet or the params are empty; a client exists
     * only after one of the connect paths has run.
     */
    public String sendRequest(String params) {
        String res = "";
        if (client == null) {
            Logger.logRed("sendRequst", "未初始化postClient");
        } else {
            if (TextUtils.isEmpty(params)) {
                Logger.logRed("sendRequst", "请求参数为空");
            } else {
                res = client.sendRequest(params);
            }
        }
        return res;
    }


    /**
     * Must run before connect: the host set here is both the cache-match key and the fallback
     * address for a new client, and the token, user id and region become its credentials.
     */
    public void init(Context context, String serverAccessAddress, int appTypeId, String accnum, int appId, String accessToken, String deviceRegion, String devmac) {
        initLocalFile(context);
        this.host = serverAccessAddress;
        this.clientType = appTypeId;
        this.userId = accnum;
        this.appId = appId;
        this.token = accessToken;
        this.region = deviceRegion;
        this.extra = devmac;
    }
}
