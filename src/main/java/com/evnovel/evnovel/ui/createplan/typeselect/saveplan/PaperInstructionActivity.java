/*
 * Dialog-style activity showing a web page of paper instructions, whose URL comes from UrlConfig
 * through a lazy provider and is resolved on first use. onCreate sets the layout, logs an open
 * event and then runs onDialogAttached, which configures the WebView, loads the URL and lets both
 * the close button and a page-side window close finish the activity. Views are looked up through a
 * small id cache.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.saveplan;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PaperInstructionActivity extends BaseDialogActivity {
    private final String tag;
    /**
     * Holds PaperInstructionUrlProvider; UrlConfig is asked only on the first getUrl call and that
     * result is reused after it.
     */
    private final Lazy urlLazy;
    /**
     * Maps view ids to found views; created on first use in findCachedView.
     */
    private HashMap viewCache;

    public PaperInstructionActivity() {
        super();
        String simpleName = PaperInstructionActivity.class.getSimpleName();
        this.tag = simpleName;
        this.urlLazy = LazyKt.lazy(PaperInstructionUrlProvider.INSTANCE);
    }

    private String getUrl() {
        return (String)this.urlLazy.getValue();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_paper_instruction_webview);
        FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "content", "webview_support");
        this.onDialogDestroyed();
        // Runs after setContentView so the ids looked up in onDialogAttached exist in the inflated
        // layout.
        this.onDialogAttached();
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        ((AppCompatImageButton)this.findCachedView(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PaperInstructionActivity.this.finish();
            }
        });
        WebView webView = (WebView)this.findCachedView(ViewIds.webview_paper_instruction);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on so the page's scripts can run; wide viewport with
        // overview mode fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE fetches the page from the network each time rather than from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebViewClient(new PaperWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                PaperInstructionActivity.this.finish();
            }
        });
        webView.loadUrl(this.getUrl());
        ((AppCompatImageButton)this.findCachedView(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PaperInstructionActivity.this.finish();
            }
        });
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
    }

    public View findCachedView(int id) {
        // Looks a view up once and caches it by id; a null lookup is stored too but reads back as
        // a miss, so it is retried next time.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

}
