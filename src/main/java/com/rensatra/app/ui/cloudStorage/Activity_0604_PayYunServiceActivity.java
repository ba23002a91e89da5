/*
 * Cloud storage purchase screen. It builds a product page address from the session base, the
 * device's umid, channel and name, the app id, and the user's area code joined to the user name,
 * then loads it in a WebView. shouldOverrideUrlLoading sorts links: payment app schemes go to
 * installed apps, more_info pages open the statement screen, and everything else loads in place.
 * Back, from either the header button or the hardware key, steps back through web history. A
 * backPressed flag lets onPageStarted close the screen when the first page comes up again. The
 * check-order link opens the same address with the order page instead.
 */
package com.rensatra.app.ui.cloudStorage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.web.response.UserInfo;
import com.app.rjeye.R;

import app.device.Config;
import app.device.DeviceIdUtil;
import app.device.StatusBarUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Activity_0604_PayYunServiceActivity extends AppCompatActivity {
    /**
     * Path under the session base. Its file name is also the marker used to swap in order.html and
     * to pick the header title.
     */
    private String productPath = "shopping/product.html";

    public TextView checkOrderView;
    /**
     * The incoming channel extra plus one.
     */
    private int channel;

    private String deviceName;
    public TextView titleView;
    private String umid;
    /**
     * Set true by either back path and never reset here, so any later reload of the original
     * address also closes the screen.
     */
    private boolean backPressed = false;
    public WebView webView;

    /**
     * These static accessors let the anonymous listeners read and write the flag.
     */
    public static boolean isBackPressed(Activity_0604_PayYunServiceActivity activity) {
        return activity.backPressed;
    }

    public static boolean setBackPressed(Activity_0604_PayYunServiceActivity activity, boolean param) {
        activity.backPressed = param;
        return param;
    }

    /**
     * Returns true when some installed activity resolves an alipays intent; the local named
     * uninstalled holds that true result.
     */
    public boolean isAlipayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean uninstalled = false;
        if (componentName != null) {
            uninstalled = true;
        }
        return uninstalled;
    }

    public boolean isWeChatInstalled(Context context) {
        String targetPackage = "com.tencent.mm";
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        // Scans the full installed package list for the WeChat package name; a null list counts as
        // not installed.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (((PackageInfo) pinfo.get(i)).packageName.equals(targetPackage)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkMode(this,false);
        setContentView(R.layout.aa_layout_0604_activity_pay_yun_service);

        findViewById(R.id.id_0604_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_0604_PayYunServiceActivity.setBackPressed(Activity_0604_PayYunServiceActivity.this, true);
                if ((webView.canGoBack()) && (webView != null)) {
                    webView.goBack();
                    return;
                }
                Activity_0604_PayYunServiceActivity.this.finish();
            }
        });
        this.webView = (WebView)findViewById(R.id.id_0604_webview);
        checkOrderView = (TextView)findViewById(R.id.id_0604_check_order);
        this.titleView = (TextView)findViewById(R.id.id_0604_tx_title);
        UserInfo userInfo = null;
        try {
            userInfo = UserInfo.getUserInfo(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The session token is used as the base address. A missing user record closes the screen
        // before anything loads.
        String session = Config.sessionToken;
        String[] session_strs = session.split(":");
        if ((userInfo == null) || (session_strs.length <= 0)) {
            finish();
            return;
        }
        // For example, area code "86" and user "alice" give "86alice".
        String acckey = userInfo.getAreaCode() + userInfo.getUserName();
        this.umid = getIntent().getStringExtra("umid");
        // A missing extra defaults to 0, so the channel sent is 1; an extra of 2 sends 3.
        this.channel = (1 + getIntent().getIntExtra("channel", 0));
        this.deviceName = getIntent().getStringExtra("name");
        final String cloudUrl;
        // A Chinese locale sends lang=2 and any other locale sends lang=1; the acckey parameter is
        // left empty in both.
        if (DeviceIdUtil.isChineseLocale(this)) {
            cloudUrl = session + "/" + productPath + "?pt=101&uid=" + this.umid + "&appid=" + Config.appId + "&user=" + acckey + "&channel=" + this.channel + "&lang=2&acckey=";
        } else {
            cloudUrl = session + "/" + productPath + "?pt=101&uid=" + this.umid + "&appid=" + Config.appId + "&user=" + acckey + "&channel=" + this.channel + "&lang=1&acckey=";
        }
        checkOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replace changes every product.html in the address, so the order screen gets the
                // same query pointed at order.html.
                String str = cloudUrl.replace("product.html", "order.html");
                Intent intent = new Intent(Activity_0604_PayYunServiceActivity.this, Activity_0604_CSProductActivity.class);
                intent.putExtra("go2Url", str);
                Activity_0604_PayYunServiceActivity.this.startActivity(intent);
            }
        });
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // after a back press, returning to the first page closes the screen
                WebView currentView = Activity_0604_PayYunServiceActivity.this.webView;
                // Back was pressed and the page now starting is the one first loaded, so history
                // is used up and the screen closes.
                if (isBackPressed(Activity_0604_PayYunServiceActivity.this) && (currentView != null) && (url.equals(currentView.getOriginalUrl()))) {
                    finish();
                }
                // The product page gets the fixed service title; other pages take their own title
                // in onPageFinished.
                if (url.contains("product.html")) {
                    titleView.setText(Activity_0604_PayYunServiceActivity.this.getResources().getString(R.string.cloud_string_service));
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (!isFinishing()) {
                    String title = webView.getTitle();
                    // Product pages keep the fixed title set when they started.
                    if ((!url.contains("product.html")) && (!TextUtils.isEmpty(title))) {
                        titleView.setText(title);
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true in each branch stops the WebView from loading the scheme itself.
                if (url.contains("alipays://platformapi")) {
                    if (isAlipayInstalled(Activity_0604_PayYunServiceActivity.this)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    Toast.makeText(Activity_0604_PayYunServiceActivity.this, R.string.have_not_string_install, Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    // WeChat pay links go straight to the system with no install check.
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    // If WeChat is present the tenpay page loads in the WebView; if not, a toast
                    // shows and loading stops.
                    if (url.contains("wx.tenpay.com")) {
                        if (isWeChatInstalled(Activity_0604_PayYunServiceActivity.this)) {
                            return super.shouldOverrideUrlLoading(webView, url);
                        }
                        Toast.makeText(Activity_0604_PayYunServiceActivity.this, R.string.have_not_string_install, Toast.LENGTH_SHORT).show();
                        return true;
                    } else if (url.contains("more_info.html")) {
                        Intent intent = new Intent(Activity_0604_PayYunServiceActivity.this, Activity_0604_YunServiceStatementActivity.class);
                        intent.putExtra("go2Url", url);
                        startActivity(intent);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        try {
            // URLEncoder turns spaces into "+", and these are then rewritten as "%20", so "Front
            // Door" becomes "Front%20Door".
            String str = cloudUrl + "&devname=" + URLEncoder.encode(this.deviceName, "utf8").replace("+", "%20");
            String encodeUrlMessage = "encodeUrl: " + str;
            webView.loadUrl(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Only UnsupportedEncodingException is caught; it shows a toast and leaves the page
            // unloaded.
            Toast.makeText(this, "url编码出错", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onDestroy() {
        // An empty page is loaded and history cleared before the view is detached and destroyed;
        // nulling the field makes the later null checks see it as gone.
        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            this.webView.clearHistory();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. With history, the WebView goes back and the key is
        // consumed; otherwise the default handling runs and closes the screen.
        if (keyCode == 4) {
            this.backPressed = true;
            if ((this.webView.canGoBack()) && (this.webView != null)) {
                this.webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
