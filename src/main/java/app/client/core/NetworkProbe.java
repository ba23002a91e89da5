/*
 * Static helpers that check whether hosts and the network can be reached. findReachableIp resolves
 * a name through resolveAllAddresses and returns the first address that isHostReachable can open a
 * TCP connection to; ServerClient uses this to pick a gateway IP. checkNetworkAsync does its work
 * on a new thread and reports the outcome later as a Handler message. The other helpers pull the
 * host out of ws or wss URLs, resolve a name to InetAddress's text form, or test reachability with
 * InetAddress.isReachable. The static host and port fields set the targets of the async check.
 */
package app.client.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import app.device.Config;
import app.media.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

public class NetworkProbe {

    /**
     * Port for the fallback TCP check in checkNetworkAsync; the static initializer sets it to 53.
     */
    public static int dnsPort;
    public static String baiduHost = Config.serverHost;
    /**
     * Name that checkNetworkAsync resolves first; like the other two host fields it starts as
     * Config.serverHost.
     */
    public static String appleHost = Config.serverHost;
    /**
     * Target of the fallback TCP connect in checkNetworkAsync, used only when resolving appleHost
     * throws UnknownHostException.
     */
    public static String dnsServerIp = Config.serverHost;

    static {
        dnsPort = 53;
    }

    /**
     * Tries each resolved address in the order returned and stops at the first that accepts a TCP
     * connection on port. It returns null if resolution fails or no address connects. Each failed
     * try can take up to ServerClient2.timeout, so the worst-case delay grows with the number of
     * addresses.
     */
    public static String findReachableIp(String ip, int port) {
        //解析IP地址
        InetAddress[] inetAddresses = resolveAllAddresses(ip);
        if (inetAddresses == null) {
            Logger.logRed("serverUrl", "域名解析错误！");
            return null;
        }
        String canAvailableIP = "";
        for (InetAddress inetAddress : inetAddresses) {
            boolean checkHostServer = NetworkProbe.isHostReachable(inetAddress.getHostAddress(), port);
            if (checkHostServer) {
                canAvailableIP = inetAddress.getHostAddress();
                break;
            }
        }
        if (TextUtils.isEmpty(canAvailableIP)) {
            Logger.logRed("serverUrl", "域名解析ip后，没有可用服务器ip！");
            return null;
        }
        Logger.logBlue("serverUrl", "查询到当前网络能够连接的IP地址：" + canAvailableIP);
        return canAvailableIP;

    }

    /**
     * Returns null, not an empty array, when the name cannot be resolved, so callers must check
     * for null.
     */
    public static InetAddress[] resolveAllAddresses(String ip) {
        InetAddress[] addressList = null;
        try {
            addressList = InetAddress.getAllByName(ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return addressList;
    }

    /**
     * @param url WebSoketServerS wss://192.168.1.252:8888/umeye_ws_api
     *            WebSoketServer ws://192.168.1.252:8888/umeye_ws_api
     */
    public static String extractHost(String url) {
        url = url.replaceFirst("^ws", "http");
        URL url1 = null;
        try {
            url1 = new URL(url);
            String host = url1.getHost();
            System.out.println(host);
            // host  192.168.1.252
            return host;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据域名或者ip地址来获取ip地址
     */
    public static String resolveIpString(String serverUrl) {
        try {
            // 获取与此域名相关联的IP地址.  /192.168.1.252
            InetAddress inetAddress = InetAddress.getByName(serverUrl);
            // The result is InetAddress.toString, "hostname/address", not a bare IP, so callers
            // must split on the slash. A failed lookup gives an empty string.
            Logger.logBlue("getServerIP", "getServerIP:" + inetAddress.toString());
            return inetAddress.toString(); //返回主机名和 IP 地址 192.168.1.81/192.168.1.81
        } catch (UnknownHostException e) {

            // 如果不能够解析主机名，返回空字符串
            return "";
        }
    }

    /**
     * Opens a plain TCP connection with ServerClient2.timeout as the connect timeout and closes it
     * right away. The result is true only if connect succeeded; an error while closing is logged
     * and does not change it.
     */
    public static boolean isHostReachable(String ip, int port) {
        Socket clientSocket = new Socket();
        try {
            clientSocket.connect(new InetSocketAddress(ip, port), ServerClient2.timeout);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                clientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @SuppressLint("DefaultLocale")
    public static boolean checkNetworkAsync(final Handler handler) {
        // The method returns true at once whatever happens. The real answer arrives later on
        // handler as message 1 (reachable) or 0 (unreachable), delivered on the handler's own
        // thread.
        new Thread() {
            @Override
            public void run() {

                long time = System.currentTimeMillis();
                String serverHost = dnsServerIp;
                int port = dnsPort;

                Socket s = new Socket();
                try {
                    Logger.logRed("isNetWorkAvailable", "check Intenet start " + currentThread().getId());

                    // Any lookup that does not throw counts as online and ends with message 1,
                    // even for an empty array. Only UnknownHostException leads to the TCP fallback
                    // below.
                    InetAddress[] addressList = InetAddress.getAllByName(appleHost);
                    if (addressList != null && addressList.length > 0) {
                        InetAddress address = addressList[0];
                        Logger.logRed("isNetWorkAvailable", "check Intenet end " + address);
                    } else {
                        Logger.logRed("isNetWorkAvailable", "check IntNet  failed!");
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    try {
                        // In the fallback, the TCP connect to dnsServerIp on dnsPort decides the
                        // result: any exception sends 0, success sends 1.
                        s.connect(new InetSocketAddress(serverHost, port), ServerClient2.timeout);
                    } catch (Exception E) {
                        Logger.logRed("isNetWorkAvailable", "check Intenet:" + serverHost + ", isNetWorkAvailable =false " + currentThread().getId());
                        handler.sendEmptyMessage(0);
                        return;
                    }

                    handler.sendEmptyMessage(1);
                    return;
                } finally {
                    try {
                        // The finally block closes the socket on every exit path, including the
                        // early returns inside the catch.
                        s.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                Logger.logBlue("isNetWorkAvailable", "check Intenet:" + serverHost + ", isNetWorkAvailable time:" + (System.currentTimeMillis() - time));
                handler.sendEmptyMessage(1);
                return;
            }
        }.start();

        return true;
    }

    //可以通过ping来检测网络(ping交换机)
    public static boolean pingHost(String ip) {
        boolean status = false;
        try {
            // Uses InetAddress.isReachable with ServerClient2.timeout. Any exception, including a
            // failed name lookup, yields false.
            status = InetAddress.getByName(ip).isReachable(ServerClient2.timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }
}
