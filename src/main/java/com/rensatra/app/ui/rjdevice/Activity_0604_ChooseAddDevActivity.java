/*
 * Menu screen for choosing how to add a device: one option opens the add-device screen directly,
 * and the other opens a further choice between AP and QR network setup. Both open the next screen
 * through its static start helper, launched from getActivity().
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

public class Activity_0604_ChooseAddDevActivity extends Activity_0604_WithBackActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_0604_ChooseAddDevActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.id_0604_add_unline_dev, R.id.id_0604_add_line_dev})
    public void onViewClicked(View view) {
        // Clicks on any id not listed here do nothing.
        switch (view.getId()) {
            case R.id.id_0604_add_unline_dev:
                Activity_0604_ChooseAddUnLineDevActivity.start(getActivity());
                break;
            case R.id.id_0604_add_line_dev:
                Activity_0604_AddDeviceActivity.start(getActivity());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_choose_add_dev;
    }
}
