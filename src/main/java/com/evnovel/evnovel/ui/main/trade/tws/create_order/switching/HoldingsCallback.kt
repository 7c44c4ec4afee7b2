/*
 * Turns the holdings response into the fund to switch out of and hands it to the fragment. It
 * looks for a holding whose fund_uid equals the transaction's uid and otherwise builds the fund
 * from the transaction's uid, asset code and Thai full name. It sets fragment.fundOut before
 * calling onFundOutSelected. If the response is not successful, nothing is changed.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order.switching

import com.evnovel.evnovel.data.api.response.port.OrderTransaction
import com.evnovel.evnovel.data.api.response.tws.TWSFundData
import com.evnovel.evnovel.data.api.response.tws.TWSFundHoldingList

class HoldingsCallback(
    private val transaction: OrderTransaction,
    private val fragment: TWSOrderSwitchingCreateFragment) : rx.functions.Action1<TWSFundHoldingList> {

    override fun call(ret: TWSFundHoldingList) {
        if (ret.success) {
            val data = ret.message!!
            if (!data.isEmpty()) {
                // A null transaction uid becomes an empty string, so it can then match only a
                // holding whose fund_uid is empty.
                val transactionId = transaction.uid ?: ""
                // The last holding with a matching uid wins. If none matches, the fund is built from
                // the transaction's data.
                val fundData = data.findLast { it.fund_uid == transactionId }
                val fund = TWSFundData().apply {
                    fundUid = if (fundData != null) fundData.fund_uid else transaction.uid
                    fundName = if (fundData != null) fundData.fund_name else transaction.assetCode
                    fullNameTh = if (fundData != null) fundData.full_name_th else transaction.fullNameTh
                }
                fragment.fundOut = fund
                fragment.fundOut?.let { fragment.onFundOutSelected(it) }
            } else {
                // An empty holdings list gives the same fund as the no-match case above.
                fragment.fundOut = TWSFundData().apply {
                    fundUid = transaction.uid
                    fundName = transaction.assetCode
                    fullNameTh = transaction.fullNameTh
                }
                fragment.onFundOutSelected(fragment.fundOut)
            }
        }
    }
}
