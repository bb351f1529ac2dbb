/*
 * Displays one URL in a WebView under a title bar; both come from the starting Intent's "url" and
 * "title" extras, read once in onCreate.
 */
package com.privolor.autoreply.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.privolor.autoreply.R;

/**
 * Shows a page (the agreement and privacy assets) under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        LmiotTitleBar titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.id_webview);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
