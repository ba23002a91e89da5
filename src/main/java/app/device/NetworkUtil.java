/*
 * Reads the phone's connection state from ConnectivityManager, its first IPv4 address from the
 * network interfaces, and the Wi-Fi SSID through WifiHelper. Each method returns false or ""
 * instead of throwing when there is no data.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.wifi.util.WifiHelper;

/**
 * State of the phone's network connection.
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or there is no active network; both callers treat null
        // as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The phone's first non-loopback IPv4 address, or "" when it has none. */
    public static String getNetworkAddress(Context context) {
        try {
            // Interfaces are scanned in the order the system lists them, so the address returned
            // may belong to any non-loopback interface. If getNetworkInterfaces returns null, the
            // exception from Collections.list is caught and "" is returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The SSID of the connected Wi-Fi, or "" when not on Wi-Fi. */
    public static String getNetworkName(Context context) {
        // The SSID is looked up only while Wi-Fi is the connected active network; otherwise the
        // result is "".
        if (!isWifiConnected(context)) {
            return "";
        }
        String ssid = WifiHelper.getInstance(context).getCurrentSsid();
        return ssid == null ? "" : ssid;
    }
}
