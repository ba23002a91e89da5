/*
 * Talks to the account server over HTTP POST, finding the server it should use on the first call.
 * connectServer resolves serverUrl, probes port 8888 for the first reachable IP, and posts a 41001
 * best-server query there. On a reply with header code 200, updateBestServer sets apiUrl and
 * connectServer sets wsUrl. Every API method calls connectServer first, then posts JSON built by
 * RequestBuilder to apiUrl through postRequest and parses the reply. Once apiUrl is non-empty,
 * later calls skip discovery, so the chosen server stays cached in this object, usually the shared
 * instance from getInstance. The query sends username, password, deviceId and clientType, so these
 * must be set before the first connect.
 */
package app.client.core;

import android.text.TextUtils;

import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseServer1;
import com.alibaba.fastjson.JSON;

import app.media.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class ServerClient {// 和服务器通信，查询到最优的服务器，服务器地址apiUrl、wsUrl
    /**
     * 单例模式
     */
    public static ServerClient instance;
    public String serverUrl = "";//此变量为域名，或者IP
    /**
     * Base URL for all API posts. It is empty until discovery succeeds; once set, connectServer
     * returns true without any network work.
     */
    public String apiUrl = "";
    /**
     * username, password and deviceId go into the best-server query. setCredentials fills them,
     * and until it runs they are still null when the query is built.
     */
    public String username;
    public String password;
    public String deviceId;
    public int clientType;//根据此参数查询最优的服务器
    /**
     * WebSocket URL built from the chosen server's auth_ip; only a successful connectServer sets
     * it.
     */
    public String wsUrl = "";
    /**
     * Holds the header code of the last best-server reply that was parsed but was not 200. It is
     * reset to 0 at each discovery attempt, so 0 also covers network and parse failures.
     */
    public int errorCode = 0;
    /**
     * Last parsed best-server reply, kept even when its code was not 200.
     */
    public ResponseServer1 bestServer;
    public static int DEFAULT_TIMEOUT = 10000;

    public ServerClient(String params) {
        serverUrl = params;
    }

    /**
     * Builds an HTTP/1.1 UTF-8 client with expect-continue and a thread-safe connection manager.
     * It uses plain sockets on port 80 and HttpsSocketFactory on 443. If any step throws, it
     * returns a DefaultHttpClient with default params instead.
     */
    public static HttpClient createHttpClient() {
        try {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            HttpProtocolParams.setUseExpectContinue(params, true);
            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(),
                    80));
            schReg.register(new Scheme("https", new HttpsSocketFactory(), 443));
            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params,
                    schReg);
            return new DefaultHttpClient(conMgr, params);
        } catch (Exception e) {
            return new DefaultHttpClient(new BasicHttpParams());
        }
    }

    /**
     * Creates the shared instance lazily. params matters only on the first call; later calls
     * return the existing object unchanged, and setServerUrl2 changes the host afterwards.
     */
    public static ServerClient getInstance(String params) {
        if (instance == null) {
            instance = new ServerClient(params);
        }
        return instance;
    }

    public ResponseCommon login(String account,
                                String pwd,
                                String devnotify,
                                int mode,
                                String regionCode,
                                String countryCode) {
        String apiURL;
        ResponseCommon responseCommon;

        // connectServer does full discovery on the first call and only a quick apiUrl check
        // afterwards.
        if (!connectServer()) {
            Logger.logRed("serverUrl", "未连接服务器");
            return null;
        } else {
            apiURL = this.apiUrl;
            // Request code 202, with the reply parsed by ResponseParser.parseCommon. Returns null
            // when discovery fails or the reply body is empty.
            String requestjson = RequestBuilder.loginRequest(
                    202, account, pwd,
                    devnotify,
                    mode,
                    regionCode,
                    countryCode
            );
            Logger.logGreen("Login", "login request sent");
            String resultString = postRequest(apiURL, requestjson);
            if (!TextUtils.isEmpty(resultString)) {
                Logger.logBlue("Login", ":" + resultString);
                responseCommon = ResponseParser.parseCommon(resultString);
                return responseCommon;
            }
        }
        return null;
    }

    public ResponseDevState getDevState(String userName, List<String> terminalIDs) {
        String apiURL;
        ResponseDevState responseDevState;

        if (!connectServer()) {
            Logger.logRed("serverUrl", "未连接服务器");
            return null;
        } else {
            apiURL = this.apiUrl;
            // Request code 237 with the terminal ID list. The reply is mapped directly onto
            // ResponseDevState with fastjson rather than through ResponseParser.
            String requestjson = RequestBuilder.deviceStateRequest(
                    237, userName, terminalIDs);
            Logger.logGreen("getDevState", "requestjson:" + requestjson);
            String resultString = postRequest(apiURL, requestjson);
            if (!TextUtils.isEmpty(resultString)) {
                Logger.logBlue("getDevState", ":" + resultString);
                responseDevState = JSON.parseObject(resultString, ResponseDevState.class);
                return responseDevState;
            }
        }
        return null;
    }


    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Posts params as a UTF-8 body and returns the whole reply body, or an empty string on a null
     * response or any IOException. A new client is built for each call with 20000 ms connect and
     * socket timeouts. Its connection manager is shut down in finally, so no connection carries
     * over between calls.
     */
    public String postRequest(String url, String params) {
        HttpEntity entity = null;
        HttpClient httpclient = null;
        try {
            HttpPost httppost = new HttpPost(url);
            entity = new StringEntity(params, "UTF-8");

            httppost.setEntity(entity);
            httpclient = ServerClient.createHttpClient();
            //设置连接超时
            httpclient.getParams().setParameter("http.connection.timeout",
                    20000);
            httpclient.getParams()
                    .setParameter("http.socket.timeout", 20000); //设置Socket超时
            HttpResponse response = httpclient.execute(httppost);
            if (response == null) {
                return "";
            }
            entity = response.getEntity();
            try {
                InputStream inputstream = entity.getContent();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputstream));

                String resultString = "";
                String line = "";
                // readLine drops line breaks, so a multi-line body is joined into one string.
                // Bytes are decoded with the platform default charset.
                while ((line = in.readLine()) != null) {
                    resultString += line;
                }
                return resultString;
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
    }

    // 连接网关服务器
    public boolean connectServer() {
        //1.是否为空
        if (!TextUtils.isEmpty(apiUrl)) {
            // A non-empty apiUrl means discovery already succeeded, so no probe or query is
            // repeated.
            return true;
        } else {
            if (TextUtils.isEmpty(serverUrl)) {
                Logger.logRed("serverUrl", "serverUrl is NULL, calll setServerUrl(String serverUrl)");
                return false;
            }
            errorCode = 0;
            //analysis domain 解析ip

            String canAvailableIP = NetworkProbe.findReachableIp(serverUrl, 8888);

            // Reachability is probed on fixed port 8888, while the query below goes to
            // ConnectionConfig.serverPort on the same IP.
            if (TextUtils.isEmpty(canAvailableIP)) {
                Logger.logRed("serverUrl", "没有解析到可用IP地址");
                return false;
            }

            //第一次查询最优服务器地址

            String queryRequest = RequestBuilder.serverRequestExt(
                    41001,
                    username, password, clientType, deviceId);
            Logger.logBlue("serverUrl", "查询最优服务器");
            queryRequest = postRequest(ConnectionConfig.HTTP_PREFIX + canAvailableIP + ":" + ConnectionConfig.serverPort + "/umeye_api", queryRequest);
            if (TextUtils.isEmpty(queryRequest)) {
                return false;
            }
            Logger.logBlue("serverUrl", "查询最优服务器返回：" + queryRequest);
            bestServer = ResponseParser.parseServer1(41001, queryRequest);
            if (bestServer != null) {
                if (bestServer.b != null && bestServer.h != null && bestServer.h.e == 200) {
                    //根据优质服务器初始化sdk ip
                    updateBestServer(bestServer);
                    wsUrl = "ws://" + bestServer.b.auth_ip + ":" + ConnectionConfig.serverPort + "/umeye_ws_api";
                    return true;
                } else {
                    if (bestServer.h != null)
                        errorCode = bestServer.h.e;
                }
            }
        }
        return false;
    }

    public ResponseQueryUserInfo queryUserInfo(String email,
                                               String deviceId,
                                               int type,
                                               String countryCode) {
        String apiURL;
        ResponseQueryUserInfo responseCommon;
        if (!connectServer()) {
            Logger.logRed("serverUrl", "未连接服务器");
            return null;
        } else {
            apiURL = this.apiUrl;
            // Request code 208, parsed by ResponseParser.parseQueryUserInfo. Returns null when not
            // connected or when the reply is empty.
            String requestjson = RequestBuilder.queryUserInfoRequest(
                    208, email, deviceId, type, countryCode
            );
            Logger.logGreen("Login", "requestjson:" + requestjson);
            String resultString = postRequest(apiURL, requestjson);
            if (!TextUtils.isEmpty(resultString)) {
                Logger.logBlue("Login", ":" + resultString);
                responseCommon = ResponseParser.parseQueryUserInfo(resultString);
                return responseCommon;
            }
        }
        return null;
    }

    public ResponseCommon resetPassword(String userName, String password) {
        String apiURL;
        ResponseCommon responseCommon;

        if (!connectServer()) {
            Logger.logRed("serverUrl", "未连接服务器");
            return null;
        } else {
            apiURL = this.apiUrl;
            // Request code 212, with the reply parsed by fastjson straight into ResponseCommon.
            String requestjson = RequestBuilder.resetPasswordRequest(
                    212, userName, password
            );
            Logger.logGreen("resetPassword", "resetPassword request sent");
            String resultString = postRequest(apiURL, requestjson);
            if (!TextUtils.isEmpty(resultString)) {
                Logger.logBlue("resetPassword", ":" + resultString);
                responseCommon = JSON.parseObject(resultString, ResponseCommon.class);
                return responseCommon;
            }
        }
        return null;
    }

    /**
     * 发起请求，返回json字符串
     */
    public String sendRequest(String requestjson) {
        // Unlike the typed methods, it returns an empty string instead of null when discovery
        // fails, and the raw JSON reply otherwise, so callers test with isEmpty.
        String resultString = "";
        String apiURL;
        if (!connectServer()) {
            Logger.logRed("serverUrl", "未连接服务器");
        } else {
            apiURL = this.apiUrl;
            Logger.logGreen("sendRequst", apiUrl + "->requestjson:" + requestjson);
            resultString = postRequest(apiURL, requestjson);
            if (!TextUtils.isEmpty(resultString)) {
                Logger.logBlue("sendRequst", ":" + resultString);

            }
        }
        return resultString;
    }


    /**
     * With ConnectionConfig.secureEnabled, apiUrl uses HTTPS with the reply's ssl_domain and
     * ssl_port; otherwise it uses HTTP with auth_ip and ConnectionConfig.serverPort. apiUrl keeps
     * its old value when the chosen field is empty. Nothing changes for a null server or a null
     * body.
     */
    public void updateBestServer(ResponseServer1 server) {
        if (server == null)
            return;
        if (server.b == null)
            return;

        if (ConnectionConfig.secureEnabled) {
            if (!TextUtils.isEmpty(server.b.ssl_domain))
                apiUrl = ConnectionConfig.HTTPS_PREFIX + server.b.ssl_domain + ":" + server.b.ssl_port + "/umeye_api";
        } else {
            if (!TextUtils.isEmpty(server.b.auth_ip))
                apiUrl = ConnectionConfig.HTTP_PREFIX + server.b.auth_ip + ":" + ConnectionConfig.serverPort + "/umeye_api";
        }
        // connectServer calls this before it assigns wsUrl, so the logged wsUrl is the earlier
        // value.
        Logger.logBlue("getServer", "bestServerUrl=" + server.b.ssl_domain + ",bestWSServer=" + wsUrl);
    }

    /**
     * token is stored as deviceId, which the best-server query sends; the credentials take effect
     * only if set before the first successful connect.
     */
    public void setCredentials(String account, String pwd, String token) {
        username = account;
        password = pwd;
        deviceId = token;
    }


    public ResponseCommon register(int language,
                                   String regionCode,
                                   int loginType,
                                   String pwd,
                                   int countryCode,
                                   String mail,
                                   String token,
                                   int active) {
        String apiURL;
        ResponseCommon responseCommon;

        if (!connectServer()) {
            Logger.logRed("serverUrl", "未连接服务器");
            return null;
        } else {
            apiURL = this.apiUrl;
            // Request code 279 built by pushSettingRequest, with several arguments passed as
            // literals. The reply is parsed through ResponseParser.parseCommon, and null is
            // returned when not connected or the reply is empty.
            String requestString = RequestBuilder.pushSettingRequest(
                    279,
                    language,
                    pwd,
                    loginType,
                    countryCode,
                    mail,
                    regionCode,
                    1,
                    0,
                    false,
                    "",
                    "",
                    token,
                    active
            );
            Logger.logGreen("Login", "register request sent");
            String resultString = postRequest(apiURL, requestString);
            if (!TextUtils.isEmpty(resultString)) {
                Logger.logBlue("Login", ":" + resultString);
                responseCommon = ResponseParser.parseCommon(resultString);
                return responseCommon;
            }
        }
        return null;
    }

    /**
     * Changes only the host. An apiUrl already found stays set, so connectServer keeps using the
     * old server until apiUrl is emptied.
     */
    public void setServerUrl2(String params) {
        serverUrl = params;
    }
}
