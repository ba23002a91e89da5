/*
 * Wraps the platform Wi-Fi and connectivity services to switch Wi-Fi on or off, start scans and
 * read the SSID of the current network. A lazily created singleton keeps the application context
 * and one WifiManager, while getSsid is static and takes the services from the activity it is
 * given. SSIDs come back without surrounding double quotes, and getCurrentSsid returns an empty
 * string whenever it cannot find one.
 */
package app.wifi.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class WifiHelper {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object to other threads.
     */
    private static volatile WifiHelper instance;
    private WifiManager wifiManager;
    private Context appContext;

    private WifiHelper(Context context) {
        // Keeping only the application context means the singleton does not hold on to an
        // activity.
        appContext = context.getApplicationContext();
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only the first call's context is used; later arguments are ignored once the instance exists.
     */
    public static WifiHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiHelper.class) {
                if (instance == null) {
                    instance = new WifiHelper(context);
                }
            }
        }

        return instance;
    }

    public static String getSsid(Activity activity) {
        // The range test matches only API 27, where the name is read from the active network's
        // extra info; every other level uses WifiManager.getConnectionInfo.
        if (Build.VERSION.SDK_INT > 26 && Build.VERSION.SDK_INT < 28) {//API 27 上通过网络信息获取SSID
            ConnectivityManager connManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getExtraInfo() != null) {
                    // replace removes every double quote, not only the surrounding pair.
                    return networkInfo.getExtraInfo().replace("\"", "");
                }
            }
            // Returned on API 27 when no network is connected or it carries no extra info.
            return "unknown id";
        } else {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            return connectionInfo.getSSID().replace("\"", "");
        }
    }

    /**
     * 关闭wifi
     */
    public void disableWifi() {
        wifiManager.setWifiEnabled(false);
    }

    /**
     * 获取当前连接的热点
     */
    public String getCurrentSsid() {
        try {
            ConnectivityManager manager = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network at all gives "" before any Wi-Fi check.
            if (info == null) {
                return "";
            }
            String ssid = info.getExtraInfo();
            ConnectivityManager connManager = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Any state other than CONNECTED returns "", so a name is reported only while Wi-Fi
            // itself is connected.
            if (wifi.getState() == NetworkInfo.State.CONNECTED) {
                //WiFi已连接
                if (!(TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid))) {
                    //以双引号包括的是“ssid”，提取成ssid
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                } else {
                    WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                    try {
                        // When the extra info gives no usable name, the SSID is taken from the
                        // current connection info, read through reflection.
                        Method m = wifiManager.getClass().getMethod("getConnectionInfo");
                        WifiInfo connectedInfo = (WifiInfo) m.invoke(wifiManager);
                        ssid = "<unknown ssid>".equals(connectedInfo.getSSID()) ? "" : connectedInfo.getSSID();
                    } catch (InvocationTargetException e) {
                        ssid = "";
                        try {
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            int networkId = wifiInfo.getNetworkId();

                            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                            for (WifiConfiguration config : configuredNetworks) {
                                if (config.networkId == networkId) {
                                    ssid = config.SSID;
                                    break;
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ssid = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ssid = "";
                    }
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
            } else {
                return "";
            }
            return ssid;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public List<ScanResult> startWifiScan() {
        // startScan only requests a scan; getScanResults returns whatever results are already
        // available.
        wifiManager.startScan();
        return wifiManager.getScanResults();
    }

    public List<ScanResult> scanNetworks() {
        // Same as startWifiScan, but looks the WifiManager up again instead of using the cached
        // field.
        WifiManager wifiManager = (WifiManager) appContext
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
        return wifiManager.getScanResults();
    }

    public void enableWifi() {
        wifiManager.setWifiEnabled(true);
    }
}
