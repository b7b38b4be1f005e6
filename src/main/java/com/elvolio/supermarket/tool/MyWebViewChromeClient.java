package com.elvolio.supermarket.tool;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hands the page's file chooser requests to the host. */
public class MyWebViewChromeClient extends WebChromeClient {

    private final OpenFileChooserCallBack callBack;

    public MyWebViewChromeClient(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    /** Called by WebViews before Android 5.0 (not part of the public API). */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        callBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        callBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
        return true;
    }
}
