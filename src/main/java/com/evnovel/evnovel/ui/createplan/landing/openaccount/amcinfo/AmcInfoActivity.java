package com.evnovel.evnovel.ui.createplan.landing.openaccount.amcinfo;

import android.os.Bundle;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;

/**
 * Static page listing the asset management companies an opened account can trade with. Opened from
 * the open-account and tax-saving landings; close returns to them.
 */
public class AmcInfoActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amc_info);

        findViewById(R.id.btnAmcInfoClose).setOnClickListener(v -> finish());
    }
}
