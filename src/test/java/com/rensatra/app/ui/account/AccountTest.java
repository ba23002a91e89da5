package com.rensatra.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.rjeye.R;
import com.rensatra.app.AppTest;
import com.rensatra.app.StartApp;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountHelper;
import app.account.Notifier;

/** The account screens' tests start as the app does: consent given, the cloud found, the login screen open. */
abstract class AccountTest extends AppTest {

    Activity_0604_UserLoginActivity loginScreen() throws Exception {
        assertEquals(Activity_0604_UserLoginActivity.class.getName(), StartApp.run("agree"));
        return Robolectric.buildActivity(Activity_0604_UserLoginActivity.class).setup().get();
    }

    /** The app started, an account made and logged in on the login screen: the home screen's intent. */
    Intent signedIn(String account, String password) throws Exception {
        Activity_0604_UserLoginActivity screen = loginScreen();
        register(account, password);
        Intent home = logIn(screen, account, password);
        assertEquals(Activity_0604_MainHomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** An account made as the register-by-account page makes it. */
    static void register(String account, String password) {
        Integer[] result = new Integer[1];
        AccountHelper.registerAccount(account, password, account, "", "", "", callback(result));
        assertTrue(waitFor(() -> result[0] != null));
        assertEquals(R.string.register_string_success, (int) result[0]);
    }

    /** A callback that keeps the answer (success or failure) in result[0]. */
    static Notifier.ResultCallback<Integer, Integer> callback(Integer[] result) {
        return new Notifier.ResultCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer value) {
                result[0] = value;
            }

            @Override
            public void onFailure(Integer value) {
                result[0] = value;
            }
        };
    }

    /** Types into the login form and taps login; the screen started next, or null when the screen stays. */
    static Intent logIn(Activity_0604_UserLoginActivity screen, String account, String password) {
        screen.m0604_loginUsername.setText(account);
        screen.m0604_loginPassword.setText(password);
        return tap(screen, R.id.id_0604_btnLogin);
    }

    /** Taps a view and waits for the reply: a toast or the screen closing; gives the screen started next. */
    static Intent tap(Activity screen, int id) {
        return tap(screen, screen.findViewById(id));
    }

    static Intent tap(Activity screen, View view) {
        ShadowToast.reset();
        view.performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null || screen.isFinishing()));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps a view that opens a screen and opens it. */
    static <T extends Activity> T open(Activity screen, int id, Class<T> type) {
        screen.findViewById(id).performClick();
        return follow(shadowOf(screen).getNextStartedActivity(), type);
    }

    /** Checks that the screen started next is of the type and opens it. */
    static <T extends Activity> T follow(Intent next, Class<T> type) {
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String text(int id) {
        return app.getString(id);
    }
}
