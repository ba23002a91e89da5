package app.device;

/**
 * Listener for device events; taking them in is switched on at login.
 */
public class DeviceListener {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DeviceListener.enabled = enabled;
    }
}
