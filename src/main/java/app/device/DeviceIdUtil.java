package app.device;

import android.app.Activity;
import android.content.Context;

import com.app.rjeye.R;

import java.util.Locale;

/**
 * What the phone tells the cloud about itself when the host is set up (the same values the launch screen
 * passes: address, connection type, Wi-Fi name), and the privacy text shown on first start.
 */
public class DeviceIdUtil {

    public static String getDeviceName(Activity activity) {
        return NetworkUtil.getNetworkAddress(activity);
    }

    /** 2 on Wi-Fi, 1 on any other connection. */
    public static int getPlatformCode(Activity activity) {
        return NetworkUtil.isWifiConnected(activity) ? 2 : 1;
    }

    public static String getDeviceSerial(Activity activity) {
        return NetworkUtil.getNetworkName(activity);
    }

    /** The phone's address on its network, or null without one. */
    public static String getLocalIp(Activity activity) {
        String ip = NetworkUtil.getNetworkAddress(activity);
        return ip.isEmpty() ? null : ip;
    }

    public static String getImsi(Context context) {
        return AppHelper.getDeviceId(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isAvailable(context);
    }

    public static boolean isChineseLocale(Context context) {
        return Locale.CHINESE.getLanguage().equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static String readPrivacyText(Context context) {
        return context.getString(R.string.privacy_text);
    }
}
