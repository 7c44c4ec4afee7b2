/*
 * Click handler that reads the stored port data's risk profile file value at click time and passes
 * it to the fragment's openUrl.
 */
package com.evnovel.evnovel.ui.main.fundfinder;

import android.view.View;

import com.evnovel.evnovel.data.api.response.port.PortDataDAO;

final class RiskFileClickListener implements View.OnClickListener {
    final PortDataDAO portData;
    final FundFinderFragment fragment;

    RiskFileClickListener(PortDataDAO portData, FundFinderFragment fragment) {
        this.portData = portData;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        FundFinderFragment target = this.fragment;
        String riskProfileFile = this.portData.getRiskProfileFile();
        target.openUrl(riskProfileFile);
    }
}
