/*
 * Robolectric shadow for WebView that appends each URL passed to loadUrl(String) to one static
 * list shared by all instances, then lets the normal shadow handle it; this class never clears the
 * list.
 */
package com.elvolio.supermarket;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Keeps every address a WebView is given. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    static final List<String> urls = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        urls.add(url);
        super.loadUrl(url);
    }
}
