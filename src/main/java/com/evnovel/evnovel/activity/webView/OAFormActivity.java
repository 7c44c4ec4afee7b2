/*
 * Shows the intro form page in a WebViewFragment tagged "oaform" and asks for confirmation before
 * the back key closes it.
 */
package com.evnovel.evnovel.activity.webView;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.blog.WebViewFragment;
import com.evnovel.evnovel.config.UrlConfig;

public final class OAFormActivity extends BaseDialogActivity {

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentContainer);

        // While the web fragment fills the container, back opens a confirmation dialog. "Yes"
        // finishes the whole activity rather than stepping back in the fragment stack, and "no"
        // does nothing, so the user stays on the form. Any other fragment falls through to the
        // default back behaviour.
        if(fragment instanceof WebViewFragment) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.popup_back_confirm_head));
            builder.setMessage(getString(R.string.popup_back_confirm_body));
            builder.setPositiveButton(getString(R.string.popup_back_confirm_yes), (dialog, which) -> finish());
            builder.setNegativeButton(getString(R.string.popup_back_confirm_no), (dialog, which) -> { });
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_form);

        // The fragment is added only when there is no saved state, so recreation reuses the
        // restored fragment instead of adding a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.contentContainer, WebViewFragment.newInstance(UrlConfig.getNterIntroUrl(), "oaform"));
            transaction.commit();

        }
    }
}
