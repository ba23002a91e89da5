package app.client.core;

/**
 * String keys for three push channels: xg, getui and fcm.
 */
public interface PushChannels {

    String PUSH_XG = "xg";

    String PUSH_GETUI = "getui";

    String PUSH_FCM = "fcm";

}
