/*
 * Opens a switching checkout fund's factsheet URL when clicked.
 */
package com.evnovel.evnovel.ui.main.trade.tws.summary

import android.view.View
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutFundDetailSW
import com.evnovel.evnovel.util.AppHelper
import kotlin.jvm.internal.Ref

class CheckoutSwFactsheetListener(val detailRef:  Ref.ObjectRef<*>): View.OnClickListener {

    override fun onClick(view: View?) {
        // The ref is read at click time. A null element or one of another type makes this cast
        // throw.
        val detail = detailRef.element as TWSCheckoutFundDetailSW
        AppHelper.getInstance().openUrl(detail.fund_fact_sheet)
    }
}
