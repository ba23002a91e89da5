/*
 * Device preparation screen shared by the AP and QR network setup flows. The caller passes an
 * action tag plus the Wi-Fi SSID and password as extras, and the next button forwards those
 * credentials to the second step of whichever flow the tag names.
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

/**
 * 设备连接页面
 */

public class Activity_0604_DevPrepareActivity extends Activity_0604_WithBackActivity {

    /**
     * Action tags compared in onViewClicked; callers of start must pass one of these, or the next
     * button does nothing.
     */
    public static final String AP_SET_ACTION = "ACTION_AP_SET";
    public static final String QR_SET_ACTION = "ACTION_QR_SET";

    /**
     * 跳转到设备连接页面
     */
    public static void start(Context context, String action, String wifiSSid, String wifiPwd) {
        Intent intent = new Intent(context, Activity_0604_DevPrepareActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("wifiSSid", wifiSSid);
        intent.putExtra("wifiPwd", wifiPwd);
        context.startActivity(intent);
    }

    private String action;
    private String wifiSsid;
    private String wifiPwd;

    @Override
    public boolean checkIntent(Intent intent) {
        // A missing extra comes back as null, and a null action matches neither tag.
        action = getIntent().getStringExtra("action");
        wifiSsid = getIntent().getStringExtra("wifiSSid");
        wifiPwd = getIntent().getStringExtra("wifiPwd");
        return super.checkIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_dev_prepare;
    }

    @OnClick(R.id.id_0604_tv_next)
    public void onViewClicked(View view) {
        if (AP_SET_ACTION.equals(action)) {
            Activity_0604_APSet2Activity.start(getActivity(), wifiSsid, wifiPwd);
        } else if (QR_SET_ACTION.equals(action)) {
            Activity_0604_QRSet2Activity.startWithWifi(getActivity(), "", wifiSsid, wifiPwd);
        }
    }
}
