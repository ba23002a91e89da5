/*
 * Tests the account centre and account deletion from a signed-in start. The logout test follows
 * the home screen to the mine tab, the centre and its logout button. The deletion tests drive the
 * deletion screen's password field and its warning dialog. Each screen is built from the intent
 * recorded by the step before it, through the follow, open and tap helpers, which wait for a toast
 * or for the screen to finish. The logout test then stands in for a new process by clearing
 * ClientCore.instance and running the application's onCreate again before launching.
 */
package com.rensatra.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.rjeye.R;
import com.rensatra.app.StartApp;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;
import com.rensatra.app.ui.home.Activity_0604_MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.client.core.ClientCore;

/** J11 the account centre and logging out, J13 deleting the account. */
public class AccountCentreTest extends AccountTest {

    @Test
    public void theCentreShowsTheAccountAndLogOutReturnsToLogin() throws Exception {
        // signedIn gives the home screen's intent; follow checks its class and builds it.
        Activity_0604_MainHomeActivity home = follow(signedIn("anna", "secret1"), Activity_0604_MainHomeActivity.class);
        // Switching tabs only queues the fragment change, so the looper is idled before looking
        // the fragment up.
        home.m0604_mMyFragmentTabLayout.getFragmentTabHost().setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by the current tab's tag, so it is the one the tab host just
        // attached.
        Activity_0604_MineFragment mine = (Activity_0604_MineFragment) home.getSupportFragmentManager().findFragmentByTag(
                home.m0604_mMyFragmentTabLayout.getFragmentTabHost().getCurrentTabTag());
        assertEquals("anna", mine.m0604_tvPersonalCenter.getText().toString());
        mine.getView().findViewById(R.id.id_0604_rl_personal_center).performClick();
        Activity_0604_UserManagerActivity centre = follow(shadowOf(home).getNextStartedActivity(), Activity_0604_UserManagerActivity.class);
        centre.findViewById(R.id.id_0604_btn_logout).performClick();
        // The logout reply comes from another thread, so the test waits until a start is recorded.
        // peek leaves that start for the next line to take.
        assertTrue(waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null));
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(Activity_0604_UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // Together the two flags open login in a fresh task and clear the old one, so Back cannot
        // return to the centre.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // one tap logs out once: no second answer starts the login screen again
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Null here means the one-second pause and the idle brought no second recorded start.
        assertNull(shadowOf(centre).getNextStartedActivity());
        // the next start (a new process: the application reads what was saved) does not log the account in again:
        // the login screen opens, filled in, and logs in.
        ShadowToast.reset();
        // Cleared first so that no state of the logged-out client carries into the new start.
        ClientCore.instance = null;
        app.onCreate();
        // Landing on login rather than home shows that the saved state does not log the account
        // in.
        assertEquals(Activity_0604_UserLoginActivity.class.getName(), StartApp.run("agree"));
        Activity_0604_UserLoginActivity login = Robolectric.buildActivity(Activity_0604_UserLoginActivity.class).setup().get();
        assertEquals("anna", login.m0604_loginUsername.getText().toString());
        follow(logIn(login, "anna", "secret1"), Activity_0604_MainHomeActivity.class);
    }

    @Test
    public void aDeletedAccountCanNoLongerLogIn() throws Exception {
        signedIn("anna", "secret1");
        // The centre is built without an intent, straight after signing in; open() then taps its
        // delete row and builds the screen that the tap started.
        Activity_0604_UserManagerActivity centre = Robolectric.buildActivity(Activity_0604_UserManagerActivity.class).setup().get();
        Activity_0604_UnRegisterActivity screen = open(centre, R.id.id_0604_ll_delete_account, Activity_0604_UnRegisterActivity.class);
        Intent next = delete(screen, "secret1");
        assertEquals(text(R.string.string_unregsited_account_success), toast());
        Activity_0604_UserLoginActivity login = follow(next, Activity_0604_UserLoginActivity.class);
        logIn(login, "anna", "secret1");
        // The same credentials now get the unknown-account message, so the cloud no longer has the
        // account.
        assertEquals(text(R.string.user_name_no_string_exists), toast());
    }

    @Test
    public void deletingNeedsTheAccountsPassword() throws Exception {
        signedIn("anna", "secret1");
        Activity_0604_UnRegisterActivity screen = Robolectric.buildActivity(Activity_0604_UnRegisterActivity.class).setup().get();
        // delete() asserts the warning dialog even for an empty password, so the password is
        // checked only after the user confirms.
        delete(screen, "");
        assertEquals(text(R.string.please_input_string_pwd), toast());
        delete(screen, "secret2");
        assertEquals(text(R.string.password_string_error), toast());
        // The account survives both failed attempts: a fresh login screen still reaches home with
        // the original password.
        Activity_0604_UserLoginActivity login = Robolectric.buildActivity(Activity_0604_UserLoginActivity.class).setup().get();
        follow(logIn(login, "anna", "secret1"), Activity_0604_MainHomeActivity.class);
    }

    /** Types the password, taps next and confirms in the dialog that warns of the deletion. */
    private Intent delete(Activity_0604_UnRegisterActivity screen, String password) {
        screen.m0604_etPwd.setText(password);
        screen.m0604_next_btn.performClick();
        // Idling lets the click's dialog show before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(R.string.unregisted_string_account_tip), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // tap resets the toasts, presses confirm and waits for a toast or for the screen to
        // finish, then returns the recorded next start, or null.
        return tap(screen, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
