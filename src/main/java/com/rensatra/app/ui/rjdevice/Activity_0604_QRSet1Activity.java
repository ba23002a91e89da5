/*
 * Reuses the Wi-Fi input screen for QR setup: start launches it with or without a "umid" extra,
 * and connectWifi forwards the entered SSID and password to the device-preparation screen with
 * action "ACTION_QR_SET".
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;

public class Activity_0604_QRSet1Activity extends Activity_0604_InPutWiFiActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_0604_QRSet1Activity.class);
        context.startActivity(starter);
    }

    public static void startWithUmid(Context context, String umid) {
        Intent starter = new Intent(context, Activity_0604_QRSet1Activity.class);
        starter.putExtra("umid", umid);
        context.startActivity(starter);
    }

    @Override
    public void connectWifi(String ssid, String pwd) {
        Activity_0604_DevPrepareActivity.start(this.getActivity(), "ACTION_QR_SET", ssid, pwd);
    }
}
