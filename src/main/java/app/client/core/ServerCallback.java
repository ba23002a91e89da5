/*
 * Reports server selection outcomes: a chosen server with its connection id, no server list, or an
 * error.
 */
package app.client.core;

import com.Player.web.response.ResponseServer;

public interface ServerCallback {

    /**
     * 选中了一个服务器
     */
    void onServerReady(int connId, ResponseServer server);

    /**
     * 获取服务器列表失败
     */
    void onNoServer();


    void onServerError(int errCode, ResponseServer resSer);
}
