/*
 * Shows the page from UrlConfig.getAtsInstructionUrl() in a dialog-style activity by placing a
 * WebViewFragment, created with "ats" as its second argument, into the content container.
 */
package com.evnovel.evnovel.ui.createplan;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.blog.WebViewFragment;
import com.evnovel.evnovel.config.UrlConfig;

import kotlin.jvm.internal.Intrinsics;

public final class OpenATSActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_base_fragment);
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        String atsUrl = UrlConfig.getAtsInstructionUrl();
        // A null URL throws NullPointerException, so the activity fails during creation instead of
        // showing an empty page.
        if (atsUrl == null) {
            Intrinsics.throwNpe();
        }

        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.contentContainer, WebViewFragment.newInstance(atsUrl, "ats"));
            fragmentTransaction.commit();
        }
    }

    static {
        String TAG = OpenATSActivity.class.getSimpleName();
        if (TAG == null) {
            Intrinsics.throwNpe();
        }
    }
}
