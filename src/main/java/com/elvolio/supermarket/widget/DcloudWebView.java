package com.elvolio.supermarket.widget;

import android.content.Context;
import android.webkit.WebView;

/** WebView for the device pages: JavaScript and DOM storage on. */
public class DcloudWebView extends WebView {

    public DcloudWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void clearWebViewCache() {
        clearCache(true);
    }
}
