/*
 * Wraps one HsProtocol connection to a named device and turns each call into a small status code.
 * Most methods return 1 when no protocol is open, 2 when the underlying call returns a nonzero
 * value and 0 otherwise. connect must run first, and it tears down any earlier connection through
 * disconnect. disconnect in turn passes the handle that startSearch opens, and getFileInfo reads
 * from, to d1 before releasing the protocol.
 */
package app.player;

import android.content.Context;

import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TUpMp3Info;
import com.stream.HsProtocol;

public class ProtocolSession {
    public Context context;
    public HsProtocol protocol = null;
    /**
     * Zero means no search is open; startSearch sets it and disconnect resets it.
     */
    public long searchHandle = 0;

    public ProtocolSession(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns 9 when DeviceClient.clientId is -1, 1 when createCamera returns zero or less, 2 when
     * connectCamera does, and 0 otherwise. On codes 1 and 2 the new protocol stays assigned, so a
     * later disconnect still releases it.
     */
    public int connect(String deviceName) {
        disconnect();
        long id = DeviceClient.clientId;
        if (id == -1) {
            return 9;
        }
        protocol = new HsProtocol();
        long ret = protocol.createCamera(deviceName);
        if (ret <= 0) {
            return 1;
        }
        ret = protocol.connectCamera();
        if (ret <= 0) {
            return 2;
        } else {
            return 0;
        }
    }

    public int startLiveStream(String url, int type) {
        if (protocol == null) {
            return 1;
        } else if (protocol.T0(url, type) != 0) {
            return 2;
        } else {
            return 0;
        }
    }

    public int sendCommand(String cmd) {
        if (protocol == null) {
            return 1;
        } else if (protocol.F0(cmd) != 0) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * The order is fixed: the open handle goes to d1 before p1 and H0 run, and releaseCamera is
     * skipped when DeviceClient.clientId is -1.
     */
    public void disconnect() {
        if (protocol == null) {
            return;
        }
        long searchId = searchHandle;
        if (searchId != 0) {
            protocol.d1(searchHandle);
            searchHandle = 0;
        }
        protocol.p1();
        protocol.H0();
        long clientId = DeviceClient.clientId;
        if (clientId != -1) {
            protocol.releaseCamera(clientId);
        }
        protocol = null;
    }

    public TMp3FileInfo getFileInfo() {
        if (protocol == null || searchHandle == 0) {
        } else {
            return protocol.P0(searchHandle);
        }
        return null;
    }

    /**
     * Any earlier handle goes to d1 first so only one is held; a zero from b1 returns 2, otherwise
     * S0 receives the new handle.
     */
    public int startSearch(String pass) {
        if (protocol == null) {
            return 1;
        }
        if (searchHandle != 0) {
            protocol.d1(searchHandle);
            searchHandle = 0;
        }
        searchHandle = protocol.b1();
        if (searchHandle == 0) {
            return 2;
        } else {
            protocol.S0(searchHandle);
            return 0;
        }
    }

    public int configure(String config) {
        if (protocol == null) {
            return 1;
        } else if (protocol.n1(config) != 0) {
            return 2;
        } else {
            return 0;
        }
    }

    public TUpMp3Info uploadFileInfo(
            String file_id, int n32CutSDcard, TUpMp3Info info) {
        if (protocol == null) {
            return null;
        } else {
            return protocol.U0(file_id,	n32CutSDcard, info);
        }
    }

    public int sendCredentials(String username) {
        if (protocol == null) {
            return 1;
        } else if (protocol.q1(username) != 0) {
            return 2;
        } else {
            return 0;
        }
    }

    public int setChannel(int channel) {
        if (protocol == null) {
            return 1;
        } else if (protocol.V0(channel) != 0) {
            return 2;
        } else {
            return 0;
        }
    }

    public int sendData(int size, byte[] data, int index) {
        if (protocol == null) {
            return 1;
        } else if (protocol.W0(size, data, index) != 0) {
            return 2;
        } else {
            return 0;
        }
    }
}
