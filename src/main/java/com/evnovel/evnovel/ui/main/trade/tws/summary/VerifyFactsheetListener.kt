/*
 * On a click, records an analytics event for the verify flow, then opens the checkout fund's
 * factsheet URL.
 */
package com.evnovel.evnovel.ui.main.trade.tws.summary

import android.view.View
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutFundDetail
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.util.AppHelper
import kotlin.jvm.internal.Ref

class VerifyFactsheetListener(private val detailRef: Ref.ObjectRef<*>): View.OnClickListener {

    override fun onClick(view: View?) {
        // The event is tracked before the cast below, so it is recorded even when opening the
        // factsheet fails.
        FinalyticHandler.trackCustomClicked(
                TWSFundDetailFragment.getTag(),
                "click_open_fund_factsheet_verify",
                "on_click",
                "verify_flow",
                null
        )

        // A null element or one of another type makes this cast throw.
        val detail = detailRef.element as TWSCheckoutFundDetail
        AppHelper.getInstance().openUrl(detail.fund_fact_sheet)
    }
}
