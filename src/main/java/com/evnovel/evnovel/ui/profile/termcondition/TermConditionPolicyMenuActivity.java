/*
 * Opens the terms of use or the privacy policy in BlogActivity. Each page gets its title, its link
 * string with "?ex_id=187" appended, and "profile" as the origin. Opening a page slides it in from
 * the right, and leaving this menu plays the reverse slide.
 */
package com.evnovel.evnovel.ui.profile.termcondition;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.webView.BlogActivity;
import com.evnovel.evnovel.base2.BaseDialogActivity;

/**
 * The profile menu's agreements: the terms of use and the privacy policy, each opened as a page.
 */
public final class TermConditionPolicyMenuActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition_policy_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        findViewById(R.id.menuTermsOfUse).setOnClickListener(v -> openPage(
                getString(R.string.dialog_title_link_accept_terms), getString(R.string.webview_links_terms_of_use)));
        findViewById(R.id.menuPrivacyPolicy).setOnClickListener(v -> openPage(
                getString(R.string.dialog_title_link_privacy_policy), getString(R.string.webview_links_privacy_policy)));
    }

    private void openPage(String title, String url) {
        startActivity(new Intent(this, BlogActivity.class)
                .putExtra("url", url + "?ex_id=187")
                .putExtra("title", title)
                .putExtra("origin", "profile"));
        // Called right after startActivity so that it applies to this transition.
        overridePendingTransition(R.anim.from_right, R.anim.to_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that the reverse slide applies to the closing of
        // this screen.
        overridePendingTransition(R.anim.from_left, R.anim.to_right);
    }
}
