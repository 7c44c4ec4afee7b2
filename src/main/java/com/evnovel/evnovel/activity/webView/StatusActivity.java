/*
 * Shows the status page in a WebViewFragment tagged "status". It extends AppCompatActivity
 * directly rather than the dialog base, reuses the form layout for its content container, and logs
 * the same analytics label as the bill-payment screen.
 */
package com.evnovel.evnovel.activity.webView;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.blog.WebViewFragment;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

public final class StatusActivity extends AppCompatActivity {
    private static final String TAG = StatusActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_form);

        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "content", "webview_nter_status");

        // The fragment is added only on first creation; on recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer, WebViewFragment.newInstance(UrlConfig.getNterStatusUrl(), "status"));
            transaction.commit();
        }
    }
}
