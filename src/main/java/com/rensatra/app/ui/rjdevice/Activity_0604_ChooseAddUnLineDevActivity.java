/*
 * Second step of adding a device that is not yet online: the user picks AP connection or QR-code
 * network setup. Each choice opens the first screen of that flow through its static start method.
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

public class Activity_0604_ChooseAddUnLineDevActivity extends Activity_0604_WithBackActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_0604_ChooseAddUnLineDevActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_choose_add_unline_dev;
    }

    @OnClick({R.id.id_0604_AP_connect, R.id.id_0604_qr_set_net})
    public void onViewClicked(View view) {
        // Any other clicked id falls through without starting a screen.
        switch (view.getId()) {
            case R.id.id_0604_AP_connect:
                Activity_0604_APSet1Activity.start(getActivity());
                break;
            case R.id.id_0604_qr_set_net:
                Activity_0604_QRSet1Activity.start(getActivity());
                break;
        }
    }
}
