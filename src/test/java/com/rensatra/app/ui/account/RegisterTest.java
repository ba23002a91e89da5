/*
 * Registers accounts through the register screen and then confirms each one by logging in. Phone
 * tests run under a Chinese locale and read the issued code back from the test server. That code
 * is keyed by the locale's dialling code plus the number: 86 for zh-rCN, 886 for zh-rTW.
 * Account-name tests run under the default locale, where the screen opens on the by-name page. The
 * helpers locate a page fragment by type, ask for a code, and fill and submit a form, returning
 * the Intent the final tap started or null.
 */
package com.rensatra.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J08 register by phone with a code, J09 register by account name; a new account then logs in. */
public class RegisterTest extends AccountTest {
    /**
     * Eleven digits, the length a mainland number must have; the test below checks that ten digits
     * are refused.
     */
    private static final String PHONE = "13800138000";

    @Test
    @Config(qualifiers = "zh-rTW") // the phone's own code, +886, is not the list's first
    public void aPhoneRegisteredWithItsCodeLogsIn() throws Exception {
        // Reached through the register link of the login screen, as a user would reach it.
        Activity_0604_UserRegisterActivity screen = open(loginScreen(), R.id.id_0604_register_user, Activity_0604_UserRegisterActivity.class);
        Activity_0604_RegisterByPhoneFragment page = page(screen, Activity_0604_RegisterByPhoneFragment.class);
        askCode(screen, page, PHONE);
        assertEquals(text(R.string.get_validation_string_succeed), toast());
        // The server holds the code under "886"+PHONE, which shows the selected country code
        // followed the zh-rTW locale.
        assertNotNull(server.lastCode("886" + PHONE));
        Intent next = submit(screen, page, server.lastCode("886" + PHONE), "secret1", "secret1");
        assertEquals(text(R.string.register_string_success), toast());
        Activity_0604_UserLoginActivity login = follow(next, Activity_0604_UserLoginActivity.class);
        // The login screen is prefilled with the bare number, with no country code prepended.
        assertEquals(PHONE, login.m0604_loginUsername.getText().toString());
        follow(tap(login, R.id.id_0604_btnLogin), Activity_0604_MainHomeActivity.class);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aWrongCodeIsRefused() throws Exception {
        Activity_0604_UserRegisterActivity screen = open(loginScreen(), R.id.id_0604_register_user, Activity_0604_UserRegisterActivity.class);
        Activity_0604_RegisterByPhoneFragment page = page(screen, Activity_0604_RegisterByPhoneFragment.class);
        askCode(screen, page, PHONE);
        // A null Intent means the register tap started no screen.
        assertNull(submit(screen, page, "wrong", "secret1", "secret1"));
        assertEquals(text(R.string.validation_string_error), toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aShortOrMismatchedPasswordIsRefused() throws Exception {
        Activity_0604_UserRegisterActivity screen = open(loginScreen(), R.id.id_0604_register_user, Activity_0604_UserRegisterActivity.class);
        Activity_0604_RegisterByPhoneFragment page = page(screen, Activity_0604_RegisterByPhoneFragment.class);
        askCode(screen, page, PHONE);
        String code = server.lastCode("86" + PHONE);
        // The code is valid, so each refusal here comes from the password alone: five characters
        // first, then two different passwords.
        assertNull(submit(screen, page, code, "12345", "12345"));
        assertEquals(text(R.string.device_pwd_format_string_error), toast());
        assertNull(submit(screen, page, code, "secret1", "secret2"));
        assertEquals(text(R.string.pwd_not_same_string_error), toast());
        assertEquals(code, server.lastCode("86" + PHONE)); // the code was never used
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aMainlandNumberMustHaveElevenDigits() throws Exception {
        Activity_0604_UserRegisterActivity screen = open(loginScreen(), R.id.id_0604_register_user, Activity_0604_UserRegisterActivity.class);
        // Ten digits, one short of PHONE, so the number is refused before any code is requested.
        askCode(screen, page(screen, Activity_0604_RegisterByPhoneFragment.class), "1380013800");
        assertEquals(text(R.string.phone_string_error), toast());
        // Looks the number up under "86" plus the ten digits; null shows the server never issued a
        // code for it.
        assertNull(server.lastCode("861380013800"));
    }

    @Test
    public void anAccountRegisteredByNameLogsIn() throws Exception {
        Activity_0604_UserRegisterActivity screen = open(loginScreen(), R.id.id_0604_register_user, Activity_0604_UserRegisterActivity.class);
        // Page index 1 holds the by-name fragment and index 0 the phone fragment, which the zh-rCN
        // tests use.
        assertEquals(1, screen.m0604_mViewPager.getCurrentItem()); // outside China the page by name is shown
        // An email-shaped string serves as the account name.
        Intent next = registerByName(screen, "anna@example.com", "secret1");
        assertEquals(text(R.string.register_string_success), toast());
        Activity_0604_UserLoginActivity login = follow(next, Activity_0604_UserLoginActivity.class);
        follow(tap(login, R.id.id_0604_btnLogin), Activity_0604_MainHomeActivity.class);
    }

    @Test
    public void aTakenNameIsRefused() throws Exception {
        Activity_0604_UserRegisterActivity screen = open(loginScreen(), R.id.id_0604_register_user, Activity_0604_UserRegisterActivity.class);
        // Takes the name before the form is submitted, so the submission below collides with an
        // existing account.
        register("anna@example.com", "secret1");
        // Null means the tap started no screen; the second password plays no part in the refusal.
        assertNull(registerByName(screen, "anna@example.com", "secret2"));
        assertEquals(text(R.string.user_name_already_string_exists), toast());
    }

    /**
     * Searches the fragment manager by type rather than by position, so it works whichever page
     * the pager shows.
     */
    private static <T extends Fragment> T page(Activity_0604_UserRegisterActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails the test when the register screen holds no fragment of the requested type.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static void askCode(Activity_0604_UserRegisterActivity screen, Activity_0604_RegisterByPhoneFragment page, String phone) {
        page.m0604_et_phone.setText(phone);
        // The tap goes through the screen's tap helper rather than performClick, so it runs the
        // same way as the other taps in the test.
        tap(screen, page.m0604_getVercode);
    }

    private static Intent submit(Activity_0604_UserRegisterActivity screen, Activity_0604_RegisterByPhoneFragment page, String code,
                                 String password, String again) {
        // Moves from the phone step to the code step; the fields below belong to that second step.
        page.getView().findViewById(R.id.id_0604_bt_next).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // taps are debounced until the main thread runs
        page.m0604_etCode.setText(code);
        page.m0604_etPwd.setText(password);
        page.m0604_etConpwd.setText(again);
        // The register button is looked up inside the page's own view, because the by-name page
        // uses the same id.
        return tap(screen, page.getView().findViewById(R.id.id_0604_btn_register));
    }

    private static Intent registerByName(Activity_0604_UserRegisterActivity screen, String name, String password) {
        // No next step here: name and both passwords sit on one page, submitted by the same
        // register button id.
        Activity_0604_RegisterByAccountFragment page = page(screen, Activity_0604_RegisterByAccountFragment.class);
        page.etEmail.setText(name);
        page.etPwd.setText(password);
        page.etConpwd.setText(password);
        return tap(screen, page.getView().findViewById(R.id.id_0604_btn_register));
    }
}
