/*
 * Shows the web page named by the "bank_odd_url" intent extra inside a dialog-style activity, and
 * sends the page's navigations to an external app instead of loading them here. onCreate sets the
 * layout, then calls onDialogDestroyed (empty here) and onDialogAttached, which configures the
 * WebView, installs both clients, loads the URL and wires the close button. The activity finishes
 * when the page asks to close its window or when the close button is tapped. Views are looked up
 * through findCachedViewById, which keeps each found view in a map.
 */
package com.evnovel.evnovel.ui.paperless.atsmanagement.atsmethoddetail.atsodd;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import kotlin.jvm.functions.Function0;

public final class AtsOddWebViewActivity extends BaseDialogActivity {
    /**
     * Used as the screen name in the analytics event sent when the page opens.
     */
    private final String tag = AtsOddWebViewActivity.class.getSimpleName();

    {
        // Lazy bank name that is never read
        LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                Intent intent = getIntent();
                if (intent != null) {
                    String value = intent.getStringExtra("bank_name");
                    if (value != null)
                        return value;
                    else
                        return "";
                } else {
                    return "";
                }
            }
        });
    }

    /**
     * Resolved on the first getOddUrl call, which happens in onCreate after the intent is set; a
     * missing intent or extra yields the empty string rather than null, so loadUrl never receives
     * null.
     */
    private final Lazy oddUrl = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            Intent intent = getIntent();
            if (intent != null) {
                String value = intent.getStringExtra("bank_odd_url");
                if (value != null)
                    return value;
                else
                    return "";
            } else {
                return "";
            }
        }
    });

    /**
     * The cast is needed because the Lazy field is declared raw.
     */
    private final String getOddUrl() {
        return (String) oddUrl.getValue();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onDialogAttached() {
        FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "webview_odd");
        WebView webView = (WebView) findCachedViewById(ViewIds.webAtsOdd);

        WebSettings webSettings = webView.getSettings();
        // Script must be on for the page's own logic and for a window-close request from script to
        // reach onCloseWindow below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);
        // Together with wide viewport, the page is laid out at the width its viewport asks for and
        // then zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Every load goes to the network, ignoring any cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some insecure subresources such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setVerticalScrollBarEnabled(true);
        // Every navigation is handed to an external app instead of the web view
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openExternalUrl(url);
                // Returning true tells the WebView not to load the URL itself, so the current page
                // stays shown while the external app opens.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);

                // A close request from the page's script ends the whole activity.
                finish();
            }
        });
        // Loaded only after both clients are installed, so later navigations from this page go
        // through the override above.
        webView.loadUrl(getOddUrl());

        AppCompatImageButton btnClose = (AppCompatImageButton) findCachedViewById(ViewIds.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDialogDestroyed() {

    }

    /**
     * Map from view id to view, created on first lookup.
     */
    private HashMap viewCache;

    /**
     * The first lookup of an id calls findViewById and stores the result; later calls return the
     * stored view. A null result is stored, but get returns null again, so that id is looked up
     * anew each time. Needs setContentView to have run.
     */
    public View findCachedViewById(int id) {
        if(viewCache == null)
            viewCache = new HashMap();

        View view = (View)viewCache.get(id);
        if(view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public final void openExternalUrl(String url) {
        // Uri.parse does not validate the string, so any URL becomes a VIEW intent; a link no app
        // can open is absorbed by the catch below.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this link; stay on the current page.
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ats_odd_web_view);
        // setContentView must come first because onDialogAttached looks up views by id.
        onDialogDestroyed();
        onDialogAttached();
    }
}
