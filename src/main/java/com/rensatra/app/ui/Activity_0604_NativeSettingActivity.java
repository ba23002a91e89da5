/*
 * A settings screen with three switches that mirror the static flags playFluent, alarmNoDisturb
 * and alarmBell in AccountHelper. initListener copies the current flag values into the switches.
 * Each click writes the toggled switch's state back into its own flag and then calls
 * AccountHelper.savePlaySettings.
 */
package com.rensatra.app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.account.AccountHelper;

import com.app.rjeye.R;

public class Activity_0604_NativeSettingActivity extends Activity_0604_WithBackActivity {
    @BindView(R.id.id_0604_switch_play_fluent)
    public SwitchCompat m0604_switch_play_fluent;//播放模式
    @BindView(R.id.id_0604_switch_no_disturb)
    public SwitchCompat m0604_switch_no_disturb;
    @BindView(R.id.id_0604_switch_alarm_sound)
    public SwitchCompat m0604_switch_alarm_sound;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, Activity_0604_NativeSettingActivity.class));
    }


    @OnClick({R.id.id_0604_switch_alarm_sound,
            R.id.id_0604_switch_no_disturb,
            R.id.id_0604_switch_play_fluent})
    public void onViewClicked(View view) {
        // A SwitchCompat toggles before its click listener runs, so isChecked() already returns
        // the new state.
        switch (view.getId()) {
            case R.id.id_0604_switch_play_fluent:
                AccountHelper.playFluent = m0604_switch_play_fluent.isChecked();
                break;
            case R.id.id_0604_switch_no_disturb:
                AccountHelper.alarmNoDisturb=m0604_switch_no_disturb.isChecked();
                break;
            case R.id.id_0604_switch_alarm_sound:
                AccountHelper.alarmBell=m0604_switch_alarm_sound.isChecked();
                break;
        }
        // Saving runs after every click, whichever switch was toggled.
        AccountHelper.savePlaySettings(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // setChecked does not fire click listeners, so loading the stored values here does not
        // trigger a save.
        m0604_switch_play_fluent.setChecked(AccountHelper.playFluent);
        m0604_switch_no_disturb.setChecked(AccountHelper.alarmNoDisturb);
        m0604_switch_alarm_sound.setChecked(AccountHelper.alarmBell);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_native_setting_activity;
    }
}
