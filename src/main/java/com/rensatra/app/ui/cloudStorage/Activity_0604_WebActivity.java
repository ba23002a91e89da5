/*
 * General web screen. launch passes a URL in the "url" extra, and onCreate finds the views,
 * attaches a client and hands the URL to initWebView, which sets zoom and viewport options and
 * loads it. The client shows the progress bar while a page loads. It hides the bar when the page
 * finishes or an error is reported, and adds a toast on errors. The back button finishes the
 * screen.
 */
package com.rensatra.app.ui.cloudStorage;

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

import androidx.appcompat.app.AppCompatActivity;

import com.app.rjeye.R;

import app.device.StatusBarUtils;
import app.nodes.ToastUtil;

public class Activity_0604_WebActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Created with the activity, but it reads progressBar only from its callbacks, which run after
     * onCreate has set the field.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 8 is View.GONE and 0 is View.VISIBLE.
            Activity_0604_WebActivity.getProgressBar(Activity_0604_WebActivity.this).setVisibility(8);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Activity_0604_WebActivity.getProgressBar(Activity_0604_WebActivity.this).setVisibility(0);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Activity_0604_WebActivity.getProgressBar(Activity_0604_WebActivity.this).setVisibility(8);
            // The toast text comes from the webview_load_error string and is shown through the
            // application context.
            ToastUtil.show(Activity_0604_WebActivity.this.getApplicationContext(), Activity_0604_WebActivity.this.getResources().getString(R.string.webview_load_error));
        }
    };

    /**
     * Static accessor that lets the client above reach the private field.
     */
    public static ProgressBar getProgressBar(Activity_0604_WebActivity activity) {
        return activity.progressBar;
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, Activity_0604_WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @SuppressLint ("SetJavaScriptEnabled")
    public void initWebView(String url) {
        // The initial scale is 100 percent. A wide viewport with overview mode fits wide pages to
        // the screen width, and built-in controls keep zoom available.
        this.webView.setInitialScale(100);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        this.webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_0604_back_btn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkMode(this,false);
        setContentView(R.layout.aa_layout_0604_activity_web);
        String url = getIntent().getStringExtra("url");
        findViewById(R.id.id_0604_back_btn).setOnClickListener(this);
        this.progressBar = ((ProgressBar) findViewById(R.id.id_0604_pro_pb));
        this.webView = ((WebView) findViewById(R.id.id_0604_web_protocol));
        // The client is attached before the load starts, so the first onPageStarted already shows
        // the progress bar.
        this.webView.setWebViewClient(this.webViewClient);
        initWebView(url);
    }
}
