/*
 * Drives the password-reset and password-change screens through Robolectric and checks each
 * outcome by the toast shown, by whether the screen finishes, and by whether a later login gets
 * through. The reset tests share codeRequested, which registers the account and asks for a code.
 * They then read that code back from the test server, keyed by country code plus number. The
 * change tests sign in first and build the modify screen directly. A helper fills every field and
 * then taps submit, and its Intent result is null when the tap starts no screen.
 */
package com.rensatra.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** J10 reset a forgotten password with a code sent to the phone, J12 change the password: the new one then logs in. */
public class PasswordTest extends AccountTest {
    /**
     * An eleven-digit mainland number. Under the zh-rCN locale the server keys both the account
     * and its codes as "86" followed by this number.
     */
    private static final String PHONE = "13800138000";

    /** An account of PHONE exists; from the login screen, the forgotten-password page has asked for a code. */
    private Activity_0604_ForgetPwdByPhoneFragment codeRequested() throws Exception {
        // The login screen is opened first because the forgotten-password link is tapped on it.
        Activity_0604_UserLoginActivity login = loginScreen();
        // Registers the account with the country code prepended, the same key that server.lastCode
        // is asked with later.
        register("86" + PHONE, "secret1");
        Activity_0604_ForgetPwdActivity screen = open(login, R.id.id_0604_forget_password, Activity_0604_ForgetPwdActivity.class);
        // Takes fragment 0 as the phone page; the cast fails if the screen ever puts another page
        // first.
        Activity_0604_ForgetPwdByPhoneFragment page = (Activity_0604_ForgetPwdByPhoneFragment) screen.getSupportFragmentManager().getFragments().get(0);
        page.m0604_et_phone.setText(PHONE);
        // Tapping the get-code button on the activity is what makes the server issue a code for
        // "86"+PHONE.
        tap(screen, page.m0604_getVercode);
        return page;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aResetPasswordIsTheOneThatLogsIn() throws Exception {
        // The code request's toast is still the latest one, which is why it can be checked before
        // reset runs.
        Activity_0604_ForgetPwdByPhoneFragment page = codeRequested();
        Activity_0604_ForgetPwdActivity screen = (Activity_0604_ForgetPwdActivity) page.getActivity();
        assertEquals(text(R.string.get_validation_string_succeed), toast());
        // Feeds back the exact code the server issued, so only the new password can differ from
        // the account's state.
        Intent next = reset(screen, page, server.lastCode("86" + PHONE), "secret2");
        assertEquals(text(R.string.reset_pwd_string_succeed), toast());
        // The login screen that follows arrives with the new password filled in, so tapping login
        // below tests that password and no other.
        Activity_0604_UserLoginActivity login = follow(next, Activity_0604_UserLoginActivity.class);
        assertEquals("secret2", login.m0604_loginPassword.getText().toString());
        follow(tap(login, R.id.id_0604_btnLogin), Activity_0604_MainHomeActivity.class);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aResetWithAWrongCodeFails() throws Exception {
        Activity_0604_ForgetPwdByPhoneFragment page = codeRequested();
        Activity_0604_ForgetPwdActivity screen = (Activity_0604_ForgetPwdActivity) page.getActivity();
        // A null Intent means the submit started no screen.
        assertNull(reset(screen, page, "wrong", "secret2"));
        assertEquals(text(R.string.reset_pwd_string_failed), toast());
        // The forgotten-password screen stays open, so the user can correct the code.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        // No zh-rCN qualifier here, so a plain account name is used rather than a phone number.
        signedIn("anna", "secret1");
        // Built directly instead of navigated to; the account centre only needs the signed-in
        // state.
        Activity_0604_UserManagerActivity centre = Robolectric.buildActivity(Activity_0604_UserManagerActivity.class).setup().get();
        Activity_0604_ModifyPwdActivity screen = open(centre, R.id.id_0604_ll_modify_psw, Activity_0604_ModifyPwdActivity.class);
        change(screen, "secret1", "secret2", "secret2");
        assertEquals(text(R.string.modify_string_success), toast());
        // A successful change finishes the modify screen.
        assertTrue(screen.isFinishing());
        Activity_0604_UserLoginActivity login = Robolectric.buildActivity(Activity_0604_UserLoginActivity.class).setup().get();
        // The old password must now fail: logIn returns null because no home screen starts.
        assertNull(logIn(login, "anna", "secret1"));
        follow(logIn(login, "anna", "secret2"), Activity_0604_MainHomeActivity.class);
    }

    @Test
    public void aWrongOldOrABadNewPasswordIsRefused() throws Exception {
        signedIn("anna", "secret1");
        // Each of the three calls below breaks exactly one rule, so each toast belongs to one
        // check: wrong old password, a five-character new password ("12345"), and a mismatched
        // confirmation.
        Activity_0604_ModifyPwdActivity screen = Robolectric.buildActivity(Activity_0604_ModifyPwdActivity.class).setup().get();
        change(screen, "secret9", "secret2", "secret2");
        assertEquals(text(R.string.password_string_error), toast());
        change(screen, "secret1", "12345", "12345");
        assertEquals(text(R.string.device_pwd_format_string_error), toast());
        change(screen, "secret1", "secret2", "secret3");
        assertEquals(text(R.string.pwd_not_same_string_error), toast());
        // None of the refusals closes the screen.
        assertFalse(screen.isFinishing());
    }

    private static Intent reset(Activity_0604_ForgetPwdActivity screen, Activity_0604_ForgetPwdByPhoneFragment page, String code, String password) {
        // The next button moves the page from the phone step to the code-and-password step, whose
        // fields are filled below.
        page.getView().findViewById(R.id.id_0604_bt_next).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // taps are debounced until the main thread runs
        page.m0604_etCode.setText(code);
        page.m0604_etPwd.setText(password);
        // The confirmation gets the same text, so only the code decides whether the reset
        // succeeds.
        page.m0604_etConpwd.setText(password);
        // Returns whatever Intent the submit tap started, or null if the server refused the code.
        return tap(screen, page.getView().findViewById(R.id.id_0604_btn_submit));
    }

    private static void change(Activity_0604_ModifyPwdActivity screen, String old, String password, String again) {
        screen.m0604_oldPwd.setText(old);
        screen.m0604_newPwd.setText(password);
        screen.m0604_reNewPwd.setText(again);
        // Returns nothing; the callers judge the outcome by the toast and by screen.isFinishing().
        tap(screen, R.id.id_0604_btn_submit);
    }
}
