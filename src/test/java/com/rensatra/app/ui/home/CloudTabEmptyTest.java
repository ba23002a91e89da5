package com.rensatra.app.ui.home;

import static org.junit.Assert.assertTrue;

import com.app.rjeye.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J45: the cloud tab says when there are no alarms and when the query fails (a class of its own: it stops the cloud). */
public class CloudTabEmptyTest extends SignedInTest {

    private void openCloud() {
        tab(1);
    }

    @Test
    public void noAlarmsAndAFailedQueryAreTold() throws Exception {
        signIn("cloudquiet");
        addDevice("Garage", "UMIDGARAGE01");
        openHome();
        openCloud();
        assertTrue(waitFor(() -> ShadowToast.showedToast(app.getString(R.string.no_string_alarm_record))));
        openHome();
        server.stop();
        openCloud();
        assertTrue(waitFor(() -> ShadowToast.showedToast(app.getString(R.string.get_alarm_string_fail))));
    }
}
