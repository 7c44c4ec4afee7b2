/*
 * WebView client that returns true from shouldOverrideUrlLoading, so in-page link navigation is
 * not loaded by the WebView.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.saveplan;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PaperWebViewClient extends WebViewClient {

    PaperWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

}
