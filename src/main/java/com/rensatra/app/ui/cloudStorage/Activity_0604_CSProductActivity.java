/*
 * Shows one web page whose address arrives in the "go2Url" intent extra, with JavaScript on and no
 * cache. The page's title is copied into the header each time a load finishes. The back button
 * closes the screen instead of stepping back through page history. In this code the pay screen's
 * check-order link opens it with the order page address.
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

public class Activity_0604_CSProductActivity extends AppCompatActivity {

    public WebView webView;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkMode(this,false);
        setContentView(R.layout.aa_layout_0604_activity_cs_product);

        findViewById(R.id.id_0604_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_0604_CSProductActivity.this.finish();
            }
        });
        this.webView = (WebView)findViewById(R.id.id_0604_webview);
        this.titleView = (TextView)findViewById(R.id.id_0604_tx_title);
        // Null when the extra is absent; it goes straight to loadUrl.
        String str = getIntent().getStringExtra("go2Url");
        WebSettings webSettings = this.webView.getSettings();
        // LOAD_NO_CACHE sends every load to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Skips the header update once the screen is closing.
                if (!Activity_0604_CSProductActivity.this.isFinishing())
                {
                    String str = view.getTitle();
                    TextView textView = Activity_0604_CSProductActivity.this.titleView;
                    // An empty or null title clears the header instead of leaving the previous
                    // text.
                    textView.setText(!TextUtils.isEmpty(str) ? view.getTitle() : "");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }
        });
        this.webView.loadUrl(str);
    }
}
