package com.rensatra.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.app.rjeye.R;
import com.rensatra.app.StartApp;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountHelper;
import app.account.DeviceAdder;
import app.alarm.view.DeviceListFragment;
import app.client.core.ClientCore;
import app.nodes.DeviceConfig;
import stubs.server.CloudServer;

/** J04 log in, J05 local login, J06 server address, and the second start's saved login (J02/J03). */
public class LoginTest extends AccountTest {

    @Test
    public void rightPasswordOpensHome() throws Exception {
        signedIn("anna", "secret1");
        // tap resets the toasts before clicking, so the latest toast belongs to this login.
        assertEquals(text(R.string.login_string_success), toast());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() throws Exception {
        Activity_0604_UserLoginActivity screen = loginScreen();
        register("anna", "secret1");
        // Null means no screen was started, so the login screen stays.
        assertNull(logIn(screen, "anna", "secret2"));
        assertEquals(text(R.string.string_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR), toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unknownAccountIsNamedAsSuch() throws Exception {
        Activity_0604_UserLoginActivity screen = loginScreen();
        assertNull(logIn(screen, "nobody", "secret1"));
        assertEquals(text(R.string.user_name_no_string_exists), toast());
    }

    @Test
    public void localLoginOpensHomeWithTheCachedDevices() throws Exception {
        // The first local login's result is not checked; it runs before the device is added.
        tap(loginScreen(), R.id.id_0604_Local_login);
        DeviceConfig garage = new DeviceConfig(); // added in an earlier session without an account
        garage.initNodeUmid("Garage", "admin", "", "umid0001", 1, 1, 1);
        Integer[] added = new Integer[1];
        // DeviceAdder answers through the same kind of callback as registration, so the test waits
        // for added[0] to be filled.
        DeviceAdder.add(garage, callback(added));
        assertTrue(waitFor(() -> added[0] != null));
        // After this the in-memory state is gone, so any device on the home list must come from
        // what was stored.
        restart();
        Activity_0604_MainHomeActivity home = follow(tap(loginScreen(), R.id.id_0604_Local_login), Activity_0604_MainHomeActivity.class);
        // The first fragment on the home screen is taken as the device list; its nodes can arrive
        // after the screen opens, hence the wait.
        DeviceListFragment list = (DeviceListFragment) home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> list.nodeAdapter.getCount() > 0));
        assertEquals("Garage", list.nodeAdapter.getNodes().get(0).getName());
    }

    @Test
    public void theServerPopupsHostIsTheOneTheNextLoginUses() throws Exception {
        Activity_0604_UserLoginActivity screen = loginScreen();
        register("anna", "secret1");
        changeServer(screen, "127.0.0.2"); // nothing answers there
        assertNull(logIn(screen, "anna", "secret1"));
        // With the popup's host changed, the login fails with the network-error toast and no
        // screen starts.
        assertEquals(text(R.string.string_net_error), toast());
        changeServer(screen, CloudServer.HOST);
        // Setting the host back lets the same credentials reach home, so the popup's value is the
        // one the next login uses.
        follow(logIn(screen, "anna", "secret1"), Activity_0604_MainHomeActivity.class);
    }

    @Test
    public void aSavedLoginOpensHomeOnTheNextStart() throws Exception {
        signedIn("anna", "secret1");
        restart();
        // restart() has already saved consent, so no dialog stops the launcher and the saved login
        // leads straight to home.
        assertEquals(Activity_0604_MainHomeActivity.class.getName(), StartApp.run("none"));
    }

    @Test
    public void aSavedLoginTheCloudRefusesOpensLoginOnTheNextStart() throws Exception {
        signedIn("anna", "secret1");
        server.stop();
        server = new CloudServer(); // a cloud that no longer knows the account
        server.start(8888);
        restart();
        assertEquals(Activity_0604_UserLoginActivity.class.getName(), StartApp.run("none"));
    }

    /** A new process: the cloud client and the account fields are gone, the saved preferences stay. */
    private void restart() {
        ClientCore.instance = null;
        AccountHelper.account = "";
        AccountHelper.password = "";
        AccountHelper.autoLogin = false;
        ShadowToast.reset();
        // agree() stores the consent flag again and starts the SDK, as the first-run dialog does.
        agree();
    }

    private static void changeServer(Activity_0604_UserLoginActivity screen, String host) {
        screen.findViewById(R.id.id_0604_log_btn).performClick();
        // The popup exists only after the click above opens it.
        View popup = Activity_0604_UserLoginActivity.getPopupWindow(screen).getContentView();
        ((EditText) popup.findViewById(R.id.id_0604_server_id)).setText(host);
        popup.findViewById(R.id.id_0604_button1_sure).performClick();
        // Idling lets the confirm click's work run before the next login reads the host.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
