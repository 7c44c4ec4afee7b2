/*
 * Sends a trade card click as onItemRemoved(TRADE) to the listener captured at bind time, and does
 * nothing when that listener is null.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.adapter;

import android.view.View;

import com.evnovel.evnovel.callback.FlaggedItemListener;

final class TradeClickListener implements View.OnClickListener {
    
    final FlaggedItemListener<PlanTradeFragment.PlanTradeAction> listener;

    TradeClickListener(int position, FlaggedItemListener<PlanTradeFragment.PlanTradeAction> actionListener) {
        this.listener = actionListener;
    }

    @Override
    public final void onClick(View it) {
        FlaggedItemListener<PlanTradeFragment.PlanTradeAction> callback = listener;
        if (callback != null) {
            callback.onItemRemoved(PlanTradeFragment.PlanTradeAction.TRADE);
        }
    }
}
