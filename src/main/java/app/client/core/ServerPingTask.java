/*
 * The reachability probe runs on whichever thread calls run(); only the 1 or 0 message reaches the
 * handler's own thread.
 */
package app.client.core;

import android.os.Handler;

/**
 * 检测服务器能否连通，结果what：1成功，0失败
 */
public class ServerPingTask implements Runnable {
    private final String ip;
    private final int port;
    private final Handler handler;

    public ServerPingTask(String ip, int port, Handler handler) {
        this.ip = ip;
        this.port = port;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(NetworkProbe.isHostReachable(ip, port) ? 1 : 0);
    }
}
