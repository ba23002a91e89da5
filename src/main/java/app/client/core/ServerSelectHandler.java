/*
 * Handles the result of a network check for a ClientCore. A what of 0 switches to local-network
 * mode through connectLocalNetwork. Any other value decides whether the cached ResponseServer can
 * be reused: it must carry the current month, day and hour and the same host as the core. If it
 * qualifies, its ust address is pinged on the core's executor and SavedServerHandler carries on;
 * otherwise findBestServer fetches a new server for the same caller Handler.
 */
package app.client.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServerBody;

import app.media.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务器选择结果处理类
 */
public class ServerSelectHandler extends Handler {
    public final ClientCore clientCore;
    public final ResponseServer server;
    public final String host;
    public final Handler handler;

    public ServerSelectHandler(ClientCore clientCore, Handler handler, ResponseServer server, String host) {
        this.clientCore = clientCore;
        this.handler = handler;
        this.server = server;
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Logger.logRed("WebSdkApi_Error", "客户端没有检测到外网！启动缓存服务器局域网模式");
            clientCore.connectLocalNetwork(handler);
        } else {
            // Freshness is checked to the hour: a record stamped 03-07-14 matches only during hour
            // 14 of 03-07, so the same record checked at 03-07-15 counts as expired and triggers
            // findBestServer.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH");
            String month_day = sdf.format(new Date(System.currentTimeMillis()));
            String[] temp = month_day.split("-");
            int month = 0, day = 0, hour = 0;
            // If the split does not yield three parts, all three values stay 0, which matches a
            // record only if it is also stamped 0-0-0.
            if (temp != null && temp.length == 3) {
                month = Integer.parseInt(temp[0]);
                day = Integer.parseInt(temp[1]);
                hour = Integer.parseInt(temp[2]);
            }
            if (month == server.month
                    && day == server.day
                    && hour == server.hour
                    && !TextUtils.isEmpty(clientCore.host) && clientCore.host.equals(server.host)) {     // 时间相同，未过期
                ResponseServerBody serverInfo = server.b;
                clientCore.executor.execute(new ServerPingTask(serverInfo.ust_ip
                        , serverInfo.ust_port
                        , new SavedServerHandler(this)));
            } else {      // 记录已过期，需要获取新的服务器
                Logger.logGreen("getCurrentBestServer", "读取到" + server.month + "-" + server.day + "-" + server.hour
                        + "号保存记录：" + server.b.ust_ip
                        + ",保存记录超过一小时，重新获取ust服务器");
                clientCore.findBestServer(host, handler);
            }
        }
    }
}
