package com.rensatra.app.ui;

import static org.junit.Assert.assertEquals;

import com.rensatra.app.AppTest;
import com.rensatra.app.StartApp;
import com.rensatra.app.ui.account.Activity_0604_UserLoginActivity;

import org.junit.Test;

/** J01-J03: consent, permissions and server discovery lead to the login screen, or stop where the code says. */
public class StartTest extends AppTest {

    @Test
    public void agreeingOnFirstStartFindsTheServerAndOpensLogin() throws Exception {
        assertEquals(Activity_0604_UserLoginActivity.class.getName(), StartApp.run("agree"));
    }

    @Test
    public void decliningClosesTheApp() throws Exception {
        assertEquals("closed", StartApp.run("decline"));
    }
}
