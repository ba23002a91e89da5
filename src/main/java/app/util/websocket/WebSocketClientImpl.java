/*
 * Wraps the Java-WebSocket client so its events reach a WebSocketListener, and probes raw TCP
 * reachability of a URL's host. connect must come before sendText, because socket is assigned only
 * there.
 */
package app.util.websocket;

import com.tool.websocket.WebSocketException;

import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

public class WebSocketClientImpl implements WebSocketClient {
    private org.java_websocket.client.WebSocketClient socket;
    private boolean opened;

    @Override
    public void connect(String url, final WebSocketListener listener) throws WebSocketException {
        try {
            socket = new org.java_websocket.client.WebSocketClient(new URI(url)) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    opened = true;
                    listener.onOpen();
                }

                @Override
                public void onMessage(String message) {
                    listener.onTextMessage(message);
                }

                @Override
                public void onMessage(ByteBuffer bytes) {
                    // Copies the remaining bytes into an array of exactly that size for the
                    // listener.
                    byte[] payload = new byte[bytes.remaining()];
                    bytes.get(payload);
                    listener.onBinaryMessage(payload);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // Close codes become 1 for a normal close (1000), 3 for any other close after
                    // the handshake opened, and 2 for one before it; for example, 1006 after
                    // opening gives 3.
                    listener.onClose(code == CloseFrame.NORMAL ? 1 : opened ? 3 : 2, reason);
                }

                @Override
                public void onError(Exception ex) {
                    ex.printStackTrace();
                }
            };
        } catch (Exception e) {
            throw new WebSocketException(e.getMessage());
        }
        // The library's connect returns at once and runs the handshake on its own thread; outcomes
        // arrive through the callbacks.
        socket.connect();
    }

    @Override
    public void sendText(String text) {
        socket.send(text);
    }

    @Override
    public void close() {
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * 检查WebSocket地址的主机端口能否连通
     */
    public boolean isValidAddress(String url) {
        Socket probe = new Socket();
        try {
            URI uri = new URI(url);
            probe.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? ("wss".equalsIgnoreCase(uri.getScheme()) ? 443 : 80) : uri.getPort()), 3000);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                probe.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
