/*
 * Password-recovery screen. start opens it from any Context, and initView places the phone-based
 * reset fragment in the content area.
 */
package com.rensatra.app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rensatra.app.ui.Activity_0604_WithBackActivity;

/**
 * Hosts the reset-password-by-phone fragment, which finishes this screen once the password is reset.
 */
public class Activity_0604_ForgetPwdActivity extends Activity_0604_WithBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, Activity_0604_ForgetPwdActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new Activity_0604_ForgetPwdByPhoneFragment()).commit();
        }
    }
}
