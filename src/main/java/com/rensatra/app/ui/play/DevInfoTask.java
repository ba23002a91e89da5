/*
 * Fetches device information for the stream currently selected in the activity's play layout. It
 * then posts the result code to the activity's handler as a PostCheckRunnable and stops the device
 * client.
 */
package com.rensatra.app.ui.play;

import com.Player.Source.DevInfo;

import app.player.DeviceClient;

public class DevInfoTask implements Runnable {

    public final Activity_0604_PlayActivity activity;
    public final DeviceClient deviceClient;
    public final DevInfo devInfo;

    public DevInfoTask(Activity_0604_PlayActivity activity, DeviceClient deviceClient, DevInfo devInfo) {
        this.activity = activity;
        this.deviceClient = deviceClient;
        this.devInfo = devInfo;
    }

    @Override
    public void run() {
        try {
            // getDevInfo fills devInfo in place, and its int result is forwarded unchanged.
            int ret = deviceClient.getDevInfo(activity.playLayout.players[activity.playLayout.currentIndex].deviceId, devInfo);
            Activity_0604_PlayActivity.getHandlerOf(activity).post(new PostCheckRunnable(this, ret));
            deviceClient.stopClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
