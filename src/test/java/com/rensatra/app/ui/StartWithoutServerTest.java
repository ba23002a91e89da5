package com.rensatra.app.ui;

import static org.junit.Assert.assertEquals;

import com.rensatra.app.AppTest;
import com.rensatra.app.StartApp;

import org.junit.Test;

/** J01: without the cloud the launch screen stays and says so (a class of its own: the app keeps what it found). */
public class StartWithoutServerTest extends AppTest {

    @Test
    public void withoutTheServerTheLaunchScreenStaysWithItsMessage() throws Exception {
        server.stop();
        String screen = StartApp.run("agree");
        assertEquals(Activity_0604_LaunchActivity.class.getName() + " showing \""
                + app.getString(com.app.rjeye.R.string.string_con_server_fail) + "\"", screen);
    }
}
