package app.player;

/** Listener for events a device connection reports. */
public interface DeviceEventListener {
}
