package app.device;

/**
 * Login and cloud settings of the running app. serverHost starts from the setting R.string.server_host
 * (ConfigInitializer); sessionToken holds the pay host "host:port" the server answered with.
 */
public class Config {
    public static String appId = "";
    public static String server = "";
    public static String serverHost = "";
    public static String sessionToken = "";
    public static String defaultValue = "";
    public static int status;
    public static boolean loadAlarmImages = true;
}
