/*
 * Callback taking an integer event code, a target serial number and a message.
 */
package app.media;

public interface EventListener {
    void onEvent(int eventCode, String targetSerialNo, String msg);
}
