/*
 * Checks the cloud-storage shop reached from the Cloud entry of live view's menu. The shop screen
 * loads a product page whose address carries the camera's UMID, the app id, the account, the
 * channel, a language and the device name. The order-check screen loads the same address with
 * order.html and without the name. Pages are fetched over HTTP as the web view would get them, and
 * link handling is driven through the web view client directly. The entry appears only for the
 * cloud camera while logged in to an account, and the shop closes when nobody is logged in.
 */
package com.rensatra.app.ui.rjdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MenuBean;
import com.libs.play.Class_0604_MenuBean.MenuType;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.ui.cloudStorage.Activity_0604_CSProductActivity;
import com.rensatra.app.ui.cloudStorage.Activity_0604_PayYunServiceActivity;
import com.rensatra.app.ui.cloudStorage.Activity_0604_YunServiceStatementActivity;
import com.rensatra.app.ui.play.Activity_0604_PlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.account.AccountHelper;
import app.device.Config;
import app.mvp.SelectionContract;

/** J43 cloud-storage shop for a cloud camera (menu gate, shop page at the pay host, payment links), J44 its order check. */
public class CloudStorageTest extends CameraSetBase {
    /**
     * UMID of the camera that gets the Cloud menu entry; the one added as "Garage" does not get
     * it.
     */
    private static final String UMID = "fam000000006";

    @Test
    public void cloudMenuOpensTheShopForThatCameraAndTheOrderCheckShowsNoOrders() throws Exception {
        login();
        Activity_0604_PlayActivity play = openPlay(addDevice("Front Door", UMID, 1));
        tapMenu(play, MenuType.Cloud);
        Activity_0604_PayYunServiceActivity pay = start(play, Activity_0604_PayYunServiceActivity.class);
        String shop = shadowOf(pay.webView).getLastLoadedUrl();
        // devname is the name plus the channel, "Front Door 1", with its spaces encoded as %20;
        // acckey stays empty.
        assertEquals("http://127.0.0.1:8888/shopping/product.html?pt=101&uid=" + UMID + "&appid=" + Config.appId + "&user=" + ACCOUNT
                + "&channel=1&lang=1&acckey=&devname=Front%20Door%201", shop);
        assertTrue(page(shop).contains("Cloud storage for device " + UMID + ", channel 1: not purchased"));

        pay.checkOrderView.performClick();
        Activity_0604_CSProductActivity orders = start(pay, Activity_0604_CSProductActivity.class);
        String order = shadowOf(orders.webView).getLastLoadedUrl();
        // The order address is the shop address cut just before "&devname", with product.html
        // swapped for order.html, so it keeps every parameter except the device name.
        assertEquals(shop.substring(0, shop.indexOf("&devname")).replace("product.html", "order.html"), order);
        assertTrue(page(order).contains("No orders."));
        // The shop page fetched again after the order check still says not purchased, so opening
        // the orders bought nothing.
        assertTrue(page(shop).contains("not purchased"));
    }

    @Test
    public void cloudMenuOnlyForCloudCamerasAndNotInLocalMode() throws Exception {
        login();
        Class_0604_PlayNode cloud = addDevice("Front Door", UMID, 1);
        assertFalse(hasCloudMenu(openPlay(addDevice("Garage", "abc000000007", 1))));
        assertTrue(hasCloudMenu(openPlay(cloud)));
        // A one-slot array lets the listener set the result; onTitleRes sets false, so the wait
        // ends whichever callback the local login answers with.
        Boolean[] local = {null};
        // Logging in as "nologinuser" puts the app in local mode, after which the same cloud
        // camera's live view has no Cloud entry.
        AccountHelper.loginUser(app, "nologinuser", "nologinuser", true, new SelectionContract.SelectionListener<Boolean>() {
            @Override
            public void onSelect(Boolean result) {
                local[0] = result;
            }

            @Override
            public void onTitleRes(int titleId) {
                local[0] = false;
            }
        });
        assertTrue(waitFor(() -> local[0] != null));
        assertFalse(hasCloudMenu(openPlay(cloud)));
    }

    @Test
    public void shopLinksGoToTheStatementOrAreRefusedWithoutThePaymentApp() throws Exception {
        login();
        Activity_0604_PlayActivity play = openPlay(addDevice("Front Door", UMID, 1));
        tapMenu(play, MenuType.Cloud);
        Activity_0604_PayYunServiceActivity pay = start(play, Activity_0604_PayYunServiceActivity.class);
        String info = "http://127.0.0.1:8888/shopping/more_info.html";
        // The client takes over the more-info address (returns true) and opens the statement
        // screen with that address as go2Url.
        assertTrue(shadowOf(pay.webView).getWebViewClient().shouldOverrideUrlLoading(pay.webView, info));
        Intent statement = shadowOf(pay).getNextStartedActivity();
        assertEquals(Activity_0604_YunServiceStatementActivity.class.getName(), statement.getComponent().getClassName());
        assertEquals(info, statement.getStringExtra("go2Url"));
        // A payment-app scheme link is also taken over; with no app to handle it, the
        // have_not_string_install toast is shown.
        assertTrue(shadowOf(pay.webView).getWebViewClient().shouldOverrideUrlLoading(pay.webView, "alipays://platformapi/startApp?x=1"));
        assertEquals(text(R.string.have_not_string_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopClosesWhenNobodyIsLoggedIn() {
        // Only the agreement is given and no one logs in, so the shop finishes during setup.
        agree();
        Intent intent = new Intent(app, Activity_0604_PayYunServiceActivity.class).putExtra("umid", UMID).putExtra("name", "Front Door");
        assertTrue(Robolectric.buildActivity(Activity_0604_PayYunServiceActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * True when any entry in the live view menu adapter's data has the Cloud type.
     */
    private static boolean hasCloudMenu(Activity_0604_PlayActivity play) {
        for (Class_0604_MenuBean item : play.menuAdapter.getData()) {
            if (item.menuType == MenuType.Cloud) {
                return true;
            }
        }
        return false;
    }

    /** The page at that address, as the web view would get it. */
    private static String page(String url) throws Exception {
        // Opens the address with java.net.URL and reads the whole body as UTF-8, closing the
        // stream when done.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
