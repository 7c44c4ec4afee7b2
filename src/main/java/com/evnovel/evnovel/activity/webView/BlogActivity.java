/*
 * Shows one article in a WebViewFragment tagged "blog", using the "url", "origin" and "title"
 * extras from the launching intent. The origin, read in onCreate, later decides the exit animation
 * in onBackPressed.
 */
package com.evnovel.evnovel.activity.webView;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.blog.WebViewFragment;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

public final class BlogActivity extends BaseDialogActivity {
    private final static String TAG = BlogActivity.class.getSimpleName();

    public String url;
    public String origin;
    public String title;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only launches that came from "home" get the left-to-right exit animation; every other
        // origin keeps the default transition.
        if (origin.equals("home")) {
            overridePendingTransition(R.anim.from_left, R.anim.to_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);

        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "content", "webview_article");

        // The extras are read on every creation, including recreation, so the fields are set even
        // when the fragment is restored rather than added.
        url = getIntent().getStringExtra("url");

        origin = getIntent().getStringExtra("origin");

        title = getIntent().getStringExtra("title");

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer, WebViewFragment.newInstanceWithTitle(url, "blog", title));
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
