/*
 * Click handler for one adapter row that forwards the row's portfolio item to the listener
 * captured at bind time, and does nothing when that listener is null.
 */
package com.evnovel.evnovel.ui.main.port.plan.pra.proportion;

import android.view.View;

import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentViewPortfolio;

final class PortfolioClickListener implements View.OnClickListener {
    final PraInvestmentViewPortfolio data;
    final PortfolioAdapter.OnPortfolioClickListener listener;

    PortfolioClickListener(PraInvestmentViewPortfolio data, PortfolioAdapter.OnPortfolioClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        PortfolioAdapter.OnPortfolioClickListener onPortfolioClickListener = this.listener;
        // Null when setListener had not been called before the row was bound.
        if (onPortfolioClickListener != null) {
            onPortfolioClickListener.onPortfolioClick(this.data);
        }
    }
}
