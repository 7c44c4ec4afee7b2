/*
 * Shows the risk suitability test layout as a dialog activity, with no listeners or view model of
 * its own.
 */
package com.evnovel.evnovel.ui.paperless.segregate.form.risksuit;

import android.os.Bundle;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;

public final class RiskSuitTestActivity extends BaseDialogActivity {

    @Override
    public void onDialogDestroyed() {
        // Teardown is left entirely to the base class.
        super.onDialogDestroyed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_risk_suit_test);
    }
}
