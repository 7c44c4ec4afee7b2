package com.evnovel.evnovel.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.blog.WebViewFragment;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

/**
 * Shows one stock's page, from the "stock" (name) and "stockID" extras, in the web view's stock
 * mode, which signs the page in with the user's token.
 */
public final class StockActivity extends BaseDialogActivity {
    private final static String TAG = StockActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);

        String stockId = getIntent().getStringExtra("stockID");
        String stockName = getIntent().getStringExtra("stock");
        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "content", "stock");

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer, WebViewFragment.newInstanceWithTitle(UrlConfig.getBaseUrl() + "stock/" + stockId, "stock", stockName));
            transaction.commit();
        }
    }
}
