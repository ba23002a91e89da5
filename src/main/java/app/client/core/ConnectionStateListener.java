/*
 * Callback through which an integer code reports a session state change.
 */
package app.client.core;

/**
 * 服务器会话状态回调（会话失效时回调错误码）
 */
public interface ConnectionStateListener {

    void onConnectionStateChanged(int code);
}
