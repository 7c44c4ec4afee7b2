package com.evnovel.evnovel.ui.createplan.landing.openaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.ui.createplan.landing.openaccount.amcinfo.AmcInfoActivity;
import com.evnovel.evnovel.ui.paperless.verify.otp.OTPActivity;

/**
 * Open-account landing. The dashboard (request 1002), the plan save flow after a queue success and
 * the OPEN_ACCOUNT notification start it. The start button starts the paperless account opening at its OTP step,
 * the link shows which asset management companies the account covers, and close returns.
 */
public class LandingOpenAccountActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_open_account);

        findViewById(R.id.btnLandingOpenAccountClose).setOnClickListener(v -> finish());
        findViewById(R.id.tvLandingOpenAccountAmcLink).setOnClickListener(v ->
                startActivity(new Intent(this, AmcInfoActivity.class)));
        findViewById(R.id.btnLandingOpenAccountStart).setOnClickListener(this::openForm);
    }

    private void openForm(View v) {
        startActivity(new Intent(this, OTPActivity.class));
        setResult(RESULT_OK);
        finish();
    }
}
