/*
 * Handles the option picked in the plan trade bottom sheet on the plan detail screen. It closes
 * the sheet, logs a click event, and then either opens the top-up flow or starts the trade contact
 * path. The four fields are set once at construction and read on each selection. For TRADE, the
 * agent name held by the fragment's trade view model decides the route. Some agents get a call
 * dialog shown at once, with a title taken from the PlanTradeFragment's resources. For all others
 * the view model is asked to request a call log.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.BottomSheetSelectionListener;
import com.evnovel.evnovel.data.api.response.crm.CallLogDao;
import com.evnovel.evnovel.data.api.response.port.TopUpData;
import com.evnovel.evnovel.manager.analytics.AnalyticsHandler;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.adapter.PlanTradeFragment;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class ActionSheetListener implements BottomSheetSelectionListener<PlanTradeFragment.PlanTradeAction> {
    final PlanTradeFragment planTrade;
    final PlanDetailFragment fragment;
    final String source;
    final TopUpData topUpData;
    
    ActionSheetListener(PlanTradeFragment planTrade, PlanDetailFragment fragment, String source, TopUpData topUpData) {
        this.planTrade = planTrade;
        this.fragment = fragment;
        this.source = source;
        this.topUpData = topUpData;
    }
    @Override
    public void onOptionSelected(BottomSheetDialogFragment bottomSheet, PlanTradeFragment.PlanTradeAction action) {
        // A null sheet is allowed, and the chosen action still runs.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        // A null action only closes the sheet: nothing is logged or opened.
        if (action != null) {
            switch (action) {
                case TOP_UP:
                    // TOP_UP and TRADE log the same event and flow names, with the source given at
                    // construction as the last value.
                    AnalyticsHandler.trackCustomClicked(
                            PlanDetailFragment.getScreenName(),
                            "click_invest_more_batch_order",
                            "on_click",
                            "investmore_flow",
                            this.source);
                    // The TopUpData captured when this listener was built is passed on, so a
                    // listener made before the data changed opens the older data.
                    PlanDetailFragment.openTopUp(this.fragment, this.topUpData);
                    break;
                case TRADE:
                    AnalyticsHandler.trackCustomClicked(
                            PlanDetailFragment.getScreenName(),
                            "click_invest_more_batch_order",
                            "on_click",
                            "investmore_flow",
                            this.source);
                    // The agent check in FormatUtilsKt picks between showing the call dialog
                    // directly and going through the view model's call log request.
                    if (FormatUtilsKt.isNomura(PlanDetailFragment.getTradeViewModel(this.fragment).getAgentName())) {
                        PlanDetailFragment.showCallDialog(
                                this.fragment,
                                new CallLogDao(
                                        true,
                                        this.planTrade.getString(R.string.text_batch_order_call_phone_title)));
                    } else {
                        PlanDetailFragment.getTradeViewModel(this.fragment).requestCallLog();
                    }
                    break;
            }
        }
    }
}
