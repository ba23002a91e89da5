/*
 * A background thread that asks HsProtocol to create a camera handle for one device ID. Only when
 * creation returns a nonzero handle does it connect that camera and log the connect result.
 */
package app.client.core;

import com.stream.HsProtocol;

import app.media.Logger;

public class CameraConnectThread extends Thread {

    public String deviceId;

    public CameraConnectThread(String deviceId) {
        super();
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        HsProtocol hsProtocol = null;

        long message = 0;
        hsProtocol = new HsProtocol();
        message = hsProtocol.createCamera(deviceId);
        if (message != 0) {
            long camera = hsProtocol.connectCamera();
            Logger.logBlue("CreateCamera", this.deviceId + "-->Camera_Connect :" + camera);
        }
        super.run();
    }
}
