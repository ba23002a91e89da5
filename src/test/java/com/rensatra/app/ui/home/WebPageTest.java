/*
 * Drives the in-app web page through the launch helper a screen would call, then builds the page
 * from the intent that helper started. It checks the address and the JavaScript setting. It then
 * feeds the page's WebViewClient the callbacks a real load would produce, to check the progress
 * bar, the error toast and the back button.
 */
package com.rensatra.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.rjeye.R;
import com.rensatra.app.StartApp;
import com.rensatra.app.ui.cloudStorage.Activity_0604_WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J53: the in-app web page (no screen opens it yet): loads the address it is given, shows progress, tells a failed load, closes. */
public class WebPageTest extends SignedInTest {

    @Test
    public void pageLoadsTheGivenAddressAndTellsAFailedLoad() throws Exception {
        StartApp.run("agree");
        String url = "http://127.0.0.1:8888/shopping/order.html";
        Activity_0604_WebActivity.launch(app, url);
        // lastStarted drains every intent the app has started and keeps the last one, so the page
        // is built from exactly what launch put in its intent.
        Activity_0604_WebActivity page = Robolectric.buildActivity(Activity_0604_WebActivity.class, lastStarted()).setup().get();
        WebView web = page.findViewById(R.id.id_0604_web_protocol);
        View progress = page.findViewById(R.id.id_0604_pro_pb);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // what the web view reports while it loads the page, and when loading fails
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView loads nothing, so the client's callbacks are called by hand in the
        // order a load gives them: started and finished, then started again and failed.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        // The failure hides the progress bar even though that load never reached onPageFinished.
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(app.getString(R.string.webview_load_error), ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.id_0604_back_btn));
        assertTrue(page.isFinishing());
    }
}
