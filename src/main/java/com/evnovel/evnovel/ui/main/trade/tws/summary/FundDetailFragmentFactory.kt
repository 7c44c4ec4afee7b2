package com.evnovel.evnovel.ui.main.trade.tws.summary

/**
 * Builds the order summary (TWSFundDetailFragment) of a switching order being created or edited.
 */
object FundDetailFragmentFactory {
    fun create(actionType: String, orderType: String, fundData: String, outstanding: String, outstandingSW: String) =
        TWSFundDetailFragment.newInstanceWithOrder(actionType, orderType, fundData, outstanding, outstandingSW)
}
