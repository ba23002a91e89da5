/*
 * Shows the cloud service statement page whose address arrives in the "go2Url" extra; the pay
 * screen sends this for more_info links. JavaScript is on and the cache is bypassed. After each
 * load the page title is copied into the header. The back button closes the screen without
 * stepping through web history.
 */
package com.rensatra.app.ui.cloudStorage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.rjeye.R;

import app.device.StatusBarUtils;

public class Activity_0604_YunServiceStatementActivity extends AppCompatActivity {

    public WebView webView;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkMode(this,false);
        setContentView(R.layout.aa_layout_0604_activity_service_statement);

        findViewById(R.id.id_0604_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_0604_YunServiceStatementActivity.this.finish();
            }
        });
        this.webView = ((WebView) findViewById(R.id.id_0604_webview));
        this.titleView = ((TextView) findViewById(R.id.id_0604_tx_title));
        // Null when the extra is absent; it is passed to loadUrl unchanged.
        String strUrl = getIntent().getStringExtra("go2Url");
        WebSettings webSettings = this.webView.getSettings();
        // Every load goes to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A closing screen gets no header update.
                if (!Activity_0604_YunServiceStatementActivity.this.isFinishing()) {
                    String str = view.getTitle();
                    // A null or empty title clears the header.
                    Activity_0604_YunServiceStatementActivity.this.titleView.setText(!TextUtils.isEmpty(str) ? view.getTitle(): "");
                }
            }
        });
        // Runs after the client is set, so the first page's title reaches the header.
        this.webView.loadUrl(strUrl);
    }
}
