/*
 * Shows a page from the "url" extra inside the activity_web layout, with JavaScript and DOM
 * storage on. The plain WebViewClient keeps navigation inside the view. A missing "title" extra
 * leaves the activity's default title.
 */
package com.elvolio.supermarket.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.base.BaseActivity;

/** Shows the web page given in the "url" extra, titled by the "title" extra. */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Must come before setTitle, because BaseActivity.setTitle updates the toolbar only once
        // this has found it.
        initToolbar();
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
