/*
 * Waiting screen shown after a successful restart request. Its one button, bound through the
 * generated binding class, always opens the QR setup third step with an empty argument.
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

public class Activity_0604_APSetWaitActivity extends Activity_0604_WithBackActivity {

    public static void start(Context context ){
        Intent intent = new Intent(context, Activity_0604_APSetWaitActivity.class);
        context.startActivity(intent);

    }
    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_apset_wait;
    }

    @OnClick(R.id.id_0604_bt_AP_set_succeed)
    public void onViewClicked(View view) {
       // The tapped view is not checked, because this is the only click bound to the method.
       Activity_0604_QRSet3Activity.launch(getActivity(),"");
    }
}
