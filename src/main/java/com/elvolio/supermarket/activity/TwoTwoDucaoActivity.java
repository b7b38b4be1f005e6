/*
 * Fills the screen with a web view built in code and loads the "url" extra, with JavaScript and
 * DOM storage on. The plain WebViewClient keeps link navigation inside this view instead of
 * handing it to a browser.
 */
package com.elvolio.supermarket.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the web page given in the "url" extra. */
public class TwoTwoDucaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        setContentView(webView);
    }
}
