/*
 * Continues the work of ServerSelectHandler once the cached server has been pinged. On what 1 it
 * copies the cached ust address and a websocket auth URL into static ClientCore and
 * ConnectionConfig fields. It then either connects through RetryConnectTask when enableRts is set,
 * or reports what 200 directly. Any other what value makes it call findBestServer.
 */
package app.client.core;

import android.os.Handler;
import android.os.Message;

import com.Player.web.response.ResponseServerBody;

import app.media.Logger;

/**
 * 缓存服务器处理类
 */
public class SavedServerHandler extends Handler {

    public final ServerSelectHandler selectHandler;

    public SavedServerHandler(ServerSelectHandler serverSelectHandler) {
        selectHandler = serverSelectHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {      // PING成功
            Logger.logGreen("getCurrentBestServer", "读取到" + selectHandler.server.month + "-" + selectHandler.server.day + "-" + selectHandler.server.hour
                    + "号保存记录：" + selectHandler.server.b.ust_ip);
            ResponseServerBody responseServerBody = selectHandler.server.b;
            ClientCore.ustIp = responseServerBody.ust_ip;
            ClientCore.ustPort = responseServerBody.ust_port;
            ConnectionConfig.resolvedServerIp = "ws://" + selectHandler.server.b.auth_ip + ":" + selectHandler.clientCore.port + "/umeye_ws_api";


            // When enableRts is set, the 200 message is sent only after RetryConnectTask has
            // connected on the executor; otherwise it goes out at once.
            if (ClientCore.enableRts) {
                selectHandler.clientCore.executor.execute(new RetryConnectTask(this));
            } else {
                selectHandler.handler.sendMessage(Message.obtain(selectHandler.handler, 200, selectHandler.server));
            }
        } else {
            Logger.logRed("getCurrentBestServer", "读取到保存记录：" + selectHandler.server.b.ust_ip
                    + ",该服务器无法连接，正在重新获取ust服务器");
            selectHandler.clientCore.findBestServer(selectHandler.host, selectHandler.handler);
        }
        super.handleMessage(msg);
    }
}
