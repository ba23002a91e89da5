/*
 * Runs on the ClientCore executor and connects to the selected server, then posts to the caller's
 * Handler. It sends what 200 with the server when connectToServer returns nonzero, and an empty
 * what -101 when it returns 0.
 */
package app.client.core;

import android.os.Message;

import app.media.Logger;

/**
 * 重新连接任务
 */
public class RetryConnectTask implements Runnable {
    public final SavedServerHandler savedServerHandler;

    public RetryConnectTask(SavedServerHandler savedServerHandler) {
        this.savedServerHandler = savedServerHandler;
    }

    @Override
    public void run() {
        if (savedServerHandler.selectHandler.clientCore.connectToServer(savedServerHandler.selectHandler.server) != 0) {       // 启动客户端成功
            savedServerHandler.selectHandler.handler.sendMessage(Message.obtain(savedServerHandler.selectHandler.handler, 200, savedServerHandler.selectHandler.server));
        } else {
            savedServerHandler.selectHandler.handler.sendEmptyMessage(-101);
            Logger.logRed("WebSdkApi_Error", "启动客户端失败");
        }
    }
}
