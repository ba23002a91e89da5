/*
 * Shows the privacy policy in a WebView and picks the Chinese or English page from the device
 * language. A progress bar is visible while a page loads and is hidden when the load finishes or
 * fails. initView finds the views, installs webViewClient and then calls loadPrivacyPage.
 * loadPrivacyPage configures the WebView settings before choosing a URL.
 */
package com.rensatra.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.app.rjeye.R;

import app.device.AppSettingsHelper;
import app.nodes.ToastUtil;

import java.util.Locale;

public class Activity_0604_PrivacyPolicyActivity extends Activity_0604_WithBackActivity {

  private WebView webView;
  private ProgressBar progressBar;
  public AppSettingsHelper appSettings;
  private static final String URL_CHINESE =
      "http://cdn.example/privacy/privacy_cn.html";
  private static final String URL_ENGLISH =
      "http://cdn.example/privacy/privacy_en.html";

  public static void launch(Context context) {
    Intent intent = new Intent(context, Activity_0604_PrivacyPolicyActivity.class);
    context.startActivity(intent);
  }

  @SuppressLint("SetJavaScriptEnabled")
  public void loadPrivacyPage() {

    // Starts at 100 percent scale. Wide viewport and overview mode fit the page to the screen
    // width, and built-in zoom lets the user enlarge it.
    webView.setInitialScale(100);
    WebSettings webSetting = webView.getSettings();
    webSetting.setJavaScriptEnabled(true);
    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    webSetting.setBuiltInZoomControls(true);
    webSetting.setUseWideViewPort(true);
    webSetting.setLoadWithOverviewMode(true);
    webSetting.setSupportZoom(true);
    if (isChineseLocale()) {
      webView.loadUrl(URL_CHINESE);
    } else {
      webView.loadUrl(URL_ENGLISH);
    }
  }

  /**
   * getLanguage() gives the ISO language code of the configuration's locale, e.g. "zh" for both
   * zh_CN and zh_TW, so every Chinese region gets the Chinese page.
   */
  public boolean isChineseLocale() {
    Locale locale = getResources().getConfiguration().locale;
    String lg = locale.getLanguage();
    if (lg.endsWith("zh")) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    appSettings = new AppSettingsHelper(this.getApplicationContext());
    progressBar = findViewById(R.id.id_0604_pro_pb);
    webView = findViewById(R.id.id_0604_web_protocol);
    // Installed before loadUrl, so the first page's onPageStarted already shows the progress bar.
    webView.setWebViewClient(webViewClient);
    loadPrivacyPage();
  }

  @Override
  public int getLayoutId() {
    return R.layout.aa_layout_0604_activity_privacy_policy;
  }

  /**
   * A field initializer runs during construction, before initView, so this client is non-null when
   * it is installed. Its callbacks touch progressBar, which initView assigns before any load
   * starts.
   */
  public WebViewClient webViewClient = new WebViewClient() {
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      progressBar.setVisibility(View.GONE);
      ToastUtil.show(getApplicationContext(),
          getResources().getString(R.string.webview_load_error));
    }
  };
}
