/*
 * Second AP setup step. It takes the Wi‑Fi name and password from intent extras and shows the name
 * as the current network. Once the user confirms a tip dialog, it forwards both values unchanged
 * to the third step. The keys written by start must match the ones read in checkIntent.
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.dialog.ConfirmDialog;

public class Activity_0604_APSet2Activity extends Activity_0604_WithBackActivity {

    private String      ssid;
    private String      password;

    @BindView(R.id.id_0604_tv_current_wifi)
    public TextView         tvCurrentWifi;



    /**
     * The fields are filled before the base check runs, so they are ready by the time initListener
     * uses ssid.
     */
    @Override
    public boolean checkIntent(Intent intent) {
        ssid        = getIntent().getStringExtra("wifiSSid");
        password    = getIntent().getStringExtra("wifiPwd");
        return super.checkIntent(intent);
    }


    public static void start(Context context, String wifiName, String wifiPwd){
        Intent i = new Intent(context, Activity_0604_APSet2Activity.class);
        i.putExtra("wifiSSid", wifiName);
        i.putExtra("wifiPwd", wifiPwd);
        context.startActivity(i);
    }

    @Override
    public void initListener() {
        super.initListener();
        // If the wifiSSid extra was missing, ssid is null and string concatenation shows the text
        // "null" after the label.
        tvCurrentWifi.setText(getString(R.string.current_string_wifi)+ssid);
    }


    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_apset2;
    }

    @OnClick(R.id.id_0604_bt_set_wifi)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.id_0604_bt_set_wifi){
            // The screen moves on only when the user confirms the dialog; cancelling does nothing
            // and leaves the user here.
            showCustomDialog("",getString(R.string.AP_set_tip2string_),
                    false, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Activity_0604_APSet3Activity.start3(getActivity(),ssid,password);
                }

                @Override
                public void onCancel() {

                }

            });
        }
    }
}
