/*
 * Hosts the open-account flow. First creation adds the step fragment, and a result under request
 * code 1 with RESULT_OK later replaces it with the success fragment. onActivityResult only records
 * the outcome in result; onPostResume performs the transaction and clears the flag. Fragment
 * commits made after the activity has fully resumed avoid the state-loss error that committing
 * while state is saved raises.
 */
package com.evnovel.evnovel.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.fragment.OpenAccount.StepFragment;
import com.evnovel.evnovel.fragment.OpenAccount.SuccessFragment;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

public class OAActivity extends BaseDialogActivity {
    private String logTag = OAActivity.class.getSimpleName();

    /**
     * Compared in onActivityResult; results under any other code, or with a result other than
     * RESULT_OK, are ignored.
     */
    int requestCode = 1;
    String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa);

        FinalyticHandler.trackCustomClicked(logTag, "open", "on_click", "nter_flow", "success_ao");
        result = "";

        // Only a fresh start adds the step fragment; after recreation the fragment manager
        // restores whatever screen was showing.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer, StepFragment.Companion.newInstance());
            transaction.commit();
        }
    }

    private void showOpenAccountFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.contentContainer, SuccessFragment.newInstance());
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            result = "oaform";
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        switch (result) {
            case "oaform":
                showOpenAccountFragment();
                break;
            default:
                break;
        }

        // Cleared on every resume so a later resume, after rotation or returning to the app, does
        // not show the success screen again.
        result = "";
    }
}
