/*
 * Shows the bill-payment web page inside the dialog-style base activity by hosting a
 * WebViewFragment tagged "status", and logs an analytics open event each time the activity is
 * created.
 */
package com.evnovel.evnovel.activity.webView;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.blog.WebViewFragment;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

public final class BillPaymentActivity extends BaseDialogActivity {
    private final static String TAG = BillPaymentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_form);

        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "content", "webview_nter_status");

        // The fragment is added only on first creation; after a configuration change the fragment
        // manager restores the existing one, and adding again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.contentContainer, WebViewFragment.newInstance(UrlConfig.getBillPaymentUrl(), "status"));
            transaction.commit();

        }
    }
}
