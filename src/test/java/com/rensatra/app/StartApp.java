package com.rensatra.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rensatra.app.ui.Activity_0604_LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CloudServer;

/**
 * The start (README): runs the cloud stand-in on this machine and the app's launcher under Robolectric, answers the
 * first-run privacy dialog as -Dstart.answer says (agree, decline or none; agree by default), and prints the screen
 * the app lands on. -Dstart.server=off starts no cloud stand-in. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CloudServer server = new CloudServer();
        if (!"off".equals(System.getProperty("start.server"))) {
            server.start(8888);
        }
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            System.out.println("Screen: " + run(System.getProperty("start.answer", "agree")));
        } finally {
            server.stop();
        }
    }

    /** Launches the app and reports where it lands: the next screen, the dialog shown, or the launch screen's message. */
    public static String run(String answer) throws InterruptedException {
        ActivityController<Activity_0604_LaunchActivity> launch = Robolectric.buildActivity(Activity_0604_LaunchActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            if ("none".equals(answer)) {
                return "privacy dialog over the launch screen";
            }
            ((AlertDialog) dialog).getButton("decline".equals(answer) ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Activity activity = launch.get();
        for (int i = 0; i < 150 && !activity.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            return next.getComponent().getClassName();
        }
        if (activity.isFinishing()) {
            return "closed";
        }
        Toast toast = ShadowToast.getLatestToast();
        return activity.getClass().getName() + (toast != null ? " showing \"" + ShadowToast.getTextOfLatestToast() + "\"" : "");
    }
}
