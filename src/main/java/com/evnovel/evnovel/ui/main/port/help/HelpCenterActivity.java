/*
 * Shows the support web page inside a WebView on top of BaseDialogActivity. onCreate inflates the
 * layout, logs an open event and then calls onDialogAttached. That method wires the close button,
 * configures the WebView and loads the URL taken lazily from HelpUrlSupplier. After every finished
 * page load a script hides the page element with id upper-menu. Both the close button and a window
 * close requested by the page finish the activity.
 */
package com.evnovel.evnovel.ui.main.port.help;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageButton;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HelpCenterActivity extends BaseDialogActivity {
    /**
     * Maps a view id to the view found in the activity's content. It is created on first use and
     * is not cleared anywhere in this activity.
     */
    private HashMap viewCache;
    private final String tag;
    private final Lazy helpUrlDelegate;

    public HelpCenterActivity() {
        String simpleName = HelpCenterActivity.class.getSimpleName();
        this.tag = simpleName;
        // The URL is not read here but on the first getHelpUrl call, and then kept for this
        // activity instance.
        this.helpUrlDelegate = LazyKt.lazy(HelpUrlSupplier.INSTANCE);
    }

    private final String getHelpUrl() {
        return (String) this.helpUrlDelegate.getValue();
    }

    /**
     * Searches the content set by setContentView, so it must run after the layout is inflated. A
     * miss is stored as null and looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), findViewById);
            view = findViewById;
        }
        return view;
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        ((AppCompatImageButton) findCachedViewById(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpCenterActivity.this.finish();
            }
        });
        WebView webView = (WebView) findCachedViewById(ViewIds.webview_help);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on both for the page's own scripts and for the javascript: URL run in
        // onPageFinished.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The help page is always fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Runs after every finished load, including navigation to other help pages, so the
                // menu is hidden again on each page.
                super.onPageFinished(webView, url);
                // Hide the page's own top menu inside the in-app view
                ((WebView) HelpCenterActivity.this.findCachedViewById(ViewIds.webview_help)).loadUrl("javascript:(function(){document.getElementById('upper-menu').style.display = 'none'; })()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView webView) {
                super.onCloseWindow(webView);
                HelpCenterActivity.this.finish();
            }
        });
        webView.loadUrl(getHelpUrl());
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must precede onDialogAttached: without the layout the lookups return null and the first
        // cast call throws.
        setContentView(R.layout.activity_help_center);
        // Logged on every onCreate, so a recreated activity logs the event again.
        FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "content", "webview_support");
        onDialogDestroyed();
        onDialogAttached();
    }
}
