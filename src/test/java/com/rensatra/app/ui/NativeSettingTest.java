package com.rensatra.app.ui;

import static org.junit.Assert.assertEquals;

import com.app.rjeye.R;
import com.rensatra.app.ui.home.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.account.AccountHelper;

/** J48: the local settings screen shows the play and alarm switches and keeps what the user set across a restart. */
public class NativeSettingTest extends SignedInTest {

    private Activity_0604_NativeSettingActivity openSettings() {
        openHome();
        click(tab(3).getView().findViewById(R.id.id_0604_ll_settings));
        return Robolectric.buildActivity(Activity_0604_NativeSettingActivity.class, lastStarted()).setup().get();
    }

    private static String switches(Activity_0604_NativeSettingActivity settings) {
        return settings.m0604_switch_play_fluent.isChecked() + " " + settings.m0604_switch_no_disturb.isChecked() + " "
                + settings.m0604_switch_alarm_sound.isChecked();
    }

    @Test
    public void switchesKeepTheirStateAcrossARestart() throws Exception {
        signIn("settingsuser");
        Activity_0604_NativeSettingActivity settings = openSettings();
        assertEquals("fluent play, alarms not muted, alarm sound", "true false true", switches(settings));
        click(settings.m0604_switch_play_fluent);
        click(settings.m0604_switch_no_disturb);
        assertEquals("false true true", switches(settings));

        // a restart: the process starts with the flags as declared, and logging in loads the saved ones
        AccountHelper.playFluent = false;
        AccountHelper.alarmNoDisturb = false;
        AccountHelper.alarmBell = false;
        logIn("settingsuser");
        assertEquals("false true true", switches(openSettings()));
    }
}
