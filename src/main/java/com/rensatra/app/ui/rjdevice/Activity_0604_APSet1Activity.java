/*
 * Wi‑Fi entry step of AP setup: it reuses the inherited Wi‑Fi input form, and on connect it passes
 * the name and password to the device-prepare screen tagged ACTION_AP_SET.
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;

public class Activity_0604_APSet1Activity extends Activity_0604_InPutWiFiActivity {

    public static void start(Context context){
        Intent i = new Intent(context, Activity_0604_APSet1Activity.class);
        context.startActivity(i);
    }

    @Override
    public void connectWifi(String wifiName, String wifiPwd) {
        Activity_0604_DevPrepareActivity.start(getActivity(), "ACTION_AP_SET", wifiName, wifiPwd);
    }
}
