/*
 * Drives the About screen from the home screen's fourth tab, checks its title, version and server
 * lines, then taps the policy link. Each screen is built from the intent the tap before it
 * started, so the steps only work in this order.
 */
package com.rensatra.app.ui;

import static org.junit.Assert.assertEquals;

import com.app.rjeye.R;
import com.rensatra.app.ui.home.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.CloudServer;

/** J50: About shows the app's name, its version and the servers the app found; its link opens the privacy policy. */
public class AboutVersionTest extends SignedInTest {

    @Test
    public void aboutShowsVersionAndServerAndOpensThePolicy() throws Exception {
        signIn("aboutuser");
        openHome();
        // Tab indexes count from zero, so 3 is the fourth tab.
        click(tab(3).getView().findViewById(R.id.id_0604_ll_about));
        Activity_0604_AboutVersionActivity about = Robolectric.buildActivity(Activity_0604_AboutVersionActivity.class, lastStarted()).setup().get();
        assertEquals(app.getString(R.string.about_sstring_) + "  " + app.getString(R.string.app_namestring_), about.m0604_title.getText().toString());
        assertEquals("Version v1.0", about.m0604_version.getText().toString());
        assertEquals("Ser:" + CloudServer.HOST + "," + CloudServer.HOST, about.m0604_server.getText().toString());
        click(about.findViewById(R.id.id_0604_tv_showpro));
        assertEquals(Activity_0604_PrivacyPolicyActivity.class.getName(), lastStarted().getComponent().getClassName());
    }
}
