/*
 * Contract for a WebSocket connection: connect with a listener, send text, then close.
 */
package app.util.websocket;

import com.tool.websocket.WebSocketException;

public interface WebSocketClient {

    void connect(String url, WebSocketListener listener) throws WebSocketException;

    void sendText(String text);

    void close();
}
