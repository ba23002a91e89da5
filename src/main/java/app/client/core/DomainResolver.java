/*
 * Picks a reachable address for a host name by racing TCP connections. The name is resolved, each
 * IPv4 result gets its own probe thread, and the first probe to connect writes its address into
 * the shared ip field. The calling thread polls ip every 100 ms for about ten seconds, so resolve
 * and resolveWithPort block the caller that long at most. IPv6 results are only logged; when no
 * IPv4 result exists, the host name itself is probed.
 */
package app.client.core;

import android.text.TextUtils;

import app.media.Logger;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class DomainResolver {

    /** 最后解析出来能直接连接的ip */
    public String ip = "";

    /**
     * Name given to the latest resolve or resolveWithPort call, stored before the lookup even if
     * the lookup then fails.
     */
    public String host = "";

    /** 服务器连接的端口，默认8888 */
    public int port = 8888;

    /** 查询域名对应的全部地址 */
    public static InetAddress[] lookupAddresses(String hostname) throws UnknownHostException {
        // Throws UnknownHostException when the name can't be resolved; both resolve methods catch
        // it and return an empty ip.
        return InetAddress.getAllByName(hostname);
    }

    /**
     * Uses the port field for every probe. Returns "" if the lookup fails or no probe connects
     * before the wait ends.
     */
    public String resolve(String serverHost) {
        host = serverHost;
        // Clearing ip first lets the probes and the wait loop tell a fresh success from an earlier
        // call's result.
        ip = "";
        try {
            InetAddress[] addresses = lookupAddresses(serverHost);
            boolean hasIpV4Address = false;
            for (int i = 0; i < addresses.length; i++) {
                if (addresses[i] instanceof Inet4Address) {
                    // The threads run in parallel, so the winner is the address that connected
                    // fastest, not the first in the array.
                    new Thread(new ConnectProbe(addresses[i].getHostAddress(), port)).start();
                    hasIpV4Address = true;
                } else {
                    Logger.logBlue("DomainParser", "存在ipv6地址：" + addresses[i] + " 丢弃");
                }
            }
            if (!hasIpV4Address){
                // A success here stores the name itself, not a numeric address, because
                // InetSocketAddress resolves it again.
                new Thread(new ConnectProbe(serverHost, port)).start();
            }

            //最多等待10秒
            int count = 0;
            // count runs from 0 to 101, so the wait ends after roughly 10.1 s, later than the 8 s
            // probe timeout.
            while (TextUtils.isEmpty(ip) && count <= 100){
                count ++;
                Thread.sleep(100);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so the caller can still see the interruption; ip is
            // returned as it stands.
            Thread.currentThread().interrupt();
        }

        return ip;
    }

    /**
     * Same race as resolve but on connPort; the port field is left unchanged.
     */
    public String resolveWithPort(String serverHost, int connPort) {
        host = serverHost;
        ip = "";
        try {
            InetAddress[] addresses = lookupAddresses(serverHost);
            boolean hasIpV4Address = false;
            for (int i = 0; i < addresses.length; i++) {
                if (addresses[i] instanceof Inet4Address) {
                    new Thread(new ConnectProbe(addresses[i].getHostAddress(), connPort)).start();
                    hasIpV4Address = true;
                } else {
                    Logger.logBlue("DomainParser", "存在ipv6地址：" + addresses[i] + " 丢弃");
                }
            }
            if (!hasIpV4Address){
                new Thread(new ConnectProbe(serverHost, connPort)).start();
            }

            //最多等待10秒
            int count = 0;
            while (TextUtils.isEmpty(ip) && count <= 100){
                count ++;
                Thread.sleep(100);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        return ip;
    }

    /**
     * Non-static so a probe can write the enclosing resolver's ip; each instance tries one host
     * and port once.
     */
    public class ConnectProbe implements Runnable {
        /** 连接的服务器域名 */
        public String host;
        /** 连接的服务器端口 */
        public int port;

        public ConnectProbe(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            Socket socket = new Socket();

            try {
                long tConnectStart = System.currentTimeMillis();
                socket.connect(new InetSocketAddress(host, port), 8000);
                Logger.logBlue("DomainParser", "连接" + host + "耗时:" + (System.currentTimeMillis() - tConnectStart) + "毫秒");
                // Only a probe that finds ip still empty writes it; later successes just log their
                // connect time.
                if (TextUtils.isEmpty(ip)) {
                    Logger.logBlue("DomainParser", "域名解析到连接速度最快的IP:" +  host);
                    ip = host;
                }

            } catch (IOException e) {
                Logger.logOrange("DomainParser", "连接" + host + "超时！ " + e.toString());
                e.printStackTrace();
            } finally {
                try {
                    // Runs on success too, since the connection serves only as a reachability
                    // test.
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
