/*
 * Base callback with empty handlers for open, text, binary message, binary frame and close events;
 * subclasses override the ones they need.
 */
package app.util.websocket;

/**
 * WebSocket事件回调，onClose的code：1正常关闭，2无法连接，3连接断开
 */
public class WebSocketListener {

    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    public void onBinaryMessage(byte[] payload) {
    }

    public void onBinaryFrame(byte[] payload) {
    }

    public void onClose(int code, String reason) {
    }
}
