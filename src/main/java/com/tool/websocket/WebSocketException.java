/*
 * Checked exception for WebSocket failures that carries only a message.
 */
package com.tool.websocket;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
