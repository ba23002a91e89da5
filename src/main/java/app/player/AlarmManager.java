/*
 * Keeps one alarm-server session as a native handle on an HsProtocol object, shared through a
 * lazily created static instance. The queries return null or -1 until startServer gets a nonzero
 * handle, and stopServer drops both the handle and the protocol.
 */
package app.player;

import com.Player.Source.TAlarmPushInfor;
import com.stream.HsProtocol;

public class AlarmManager {
    public long handle;
    public HsProtocol protocol = new HsProtocol();
    public static AlarmManager instance;

    public static AlarmManager getInstance() {
        if (instance == null) {
            instance = new AlarmManager();
        }
        return instance;
    }

    public synchronized TAlarmPushInfor getAlarmPushInfo() {
        if (handle == 0 || protocol == null) {
            return null;
        }
        return protocol.getAlarmPushInfo(handle);
    }

    public synchronized int getServerState() {
        if (handle == 0 || protocol == null) {
            return -1;
        }
        return protocol.queryAlarmServerState(handle);
    }

    /**
     * Any previous session is stopped first, which also sets protocol to null, so a new HsProtocol
     * is created here. A zero handle from the native start counts as failure.
     */
    public synchronized boolean startServer(String xmIp, int xmPort, String userName, int userPwd, String uDID, String deviceSeri, String token, String brokerAddress) {
        stopServer();

        if (protocol == null) {
            protocol = new HsProtocol();
        }

        handle = protocol.startAlarmServer(xmIp,xmPort,userName,userPwd,uDID,deviceSeri,token,brokerAddress);
        if (handle != 0) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized void stopServer() {
        if (handle != 0 && protocol != null) {
            protocol.stopAlarmServer(handle);
        }
        protocol = null;
        handle = 0;
    }
}
