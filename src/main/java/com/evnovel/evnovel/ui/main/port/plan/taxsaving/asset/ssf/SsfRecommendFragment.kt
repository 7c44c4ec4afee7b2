/*
 * Shows the SSF funds recommended for the user's plan in a list and sends the user from a row to
 * either the fund detail or the trade screen. newInstance stores canTrade and the plan's trade
 * transaction in the arguments, and the lazy fields read them back. onViewCreated wires the
 * adapter first and then fetches the recommendations, so the list is filled from the response, or
 * emptied on error. openFundDetail and openFundTrade live in the companion and take any
 * BaseFragment, so other screens can start the same two flows.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.ssf

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO
import com.evnovel.evnovel.data.api.response.plan.segregate.SegregateRecommendDao
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.evnovel.evnovel.ui.main.port.plan.taxsaving.TaxSavingFundAdapter
import com.evnovel.evnovel.ui.main.trade.TradeActivity
import com.evnovel.evnovel.util.format.OrderTransactionFactory
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The SSF funds recommended for the user's tax-saving plan. Buying one opens the trade screen with
 * that fund; the detail arrow opens the fund.
 */
class SsfRecommendFragment : BaseFragment() {
    /**
     * Read once from the arguments written by newInstance. Missing arguments give false, and the
     * adapter's buy action is then disabled.
     */
    private val canTrade: Boolean by lazy { arguments?.getBoolean(CAN_TRADE) ?: false }
    /**
     * Null when no transaction was passed. openFundTrade then builds a new TradingTransactionDao
     * instead.
     */
    private val tradeTransaction: TradingTransactionDao? by lazy { arguments?.getParcelable<TradingTransactionDao>(TRADE_TRANSACTION) }
    private val adapter = TaxSavingFundAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_tax_saving_recommend, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvRecommendTitle).text = getString(R.string.text_tax_saving_ssf_title)
        view.findViewById<RecyclerView>(R.id.rvRecommendFund).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // buyEnabled is set before the data arrives, so rows bound from the response already use
        // it.
        adapter.buyEnabled = canTrade
        // Only two callbacks act. onItemUpdated opens the fund detail and onItemRemoved opens the
        // trade screen; the other four are empty.
        adapter.listener = object : FlaggedItemListener<TaxSavingFundRecommendDao> {
            override fun onItemUpdated(position: Int, item: TaxSavingFundRecommendDao?) {
                openFundDetail(this@SsfRecommendFragment, item)
            }

            override fun onItemRemoved(item: TaxSavingFundRecommendDao?) {
                openFundTrade(this@SsfRecommendFragment, tradeTransaction, item)
            }

            override fun onItemInserted(position: Int, item: TaxSavingFundRecommendDao?) {}
            override fun onFlagRangeChanged(flag: String, start: Int, end: Int, item: TaxSavingFundRecommendDao?) {}
            override fun onFlaggedItemChanged(flag: String, item: TaxSavingFundRecommendDao?, payload: Int) {}
            override fun onFlagChanged(flag: String, item: TaxSavingFundRecommendDao?) {}
        }

        // "SSF" selects the recommendation type. The request runs on the io scheduler and the
        // result is observed on the main thread, so the adapter can be changed directly.
        UserManager.getInstance().getSegregateRecommend("SSF")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<BaseResponse<SegregateRecommendDao>>() {
                    override fun onResponseSuccess(response: BaseResponse<SegregateRecommendDao>) {
                        // A null data or individual gives an empty list rather than keeping the
                        // old rows.
                        adapter.recommendFundList = response.data?.individual?.fundRecommends ?: emptyList()
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponse?, e: Throwable?) {
                        // An error also clears the list, so rows from an earlier load are not left
                        // showing.
                        adapter.recommendFundList = emptyList()
                    }
                })
    }

    companion object Factory {
        const val CAN_TRADE = "can_trade"
        const val TRADE_TRANSACTION = "trade_transaction"

        /**
         * Exposes the companion object as a static field, so Java callers can reach it as
         * SsfRecommendFragment.FACTORY.
         */
        @JvmField
        val FACTORY = this

        /**
         * The keys written here are the ones the lazy fields read. A null tradeTransaction is
         * stored as null.
         */
        fun newInstance(canTrade: Boolean, tradeTransaction: TradingTransactionDao?): SsfRecommendFragment =
                SsfRecommendFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(CAN_TRADE, canTrade)
                        putParcelable(TRADE_TRANSACTION, tradeTransaction)
                    }
                }

        /** Opens the fund detail of a recommended fund. */
        fun openFundDetail(fragment: BaseFragment, fund: TaxSavingFundRecommendDao?) {
            val intent = Intent(fragment.activity, FundDetailActivity::class.java)
            // A null fund puts a null fundName extra.
            intent.putExtra("fundName", fund?.fundName)
            intent.putExtra("fromSpace", false)
            fragment.startActivity(intent)
        }

        /** Opens the trade screen of the plan with a subscription of the fund. */
        fun openFundTrade(fragment: BaseFragment, tradeTransaction: TradingTransactionDao?, fund: TaxSavingFundRecommendDao?) {
            // A non-null transaction is the caller's own object, and its transactionType and
            // fundOrderList are overwritten below.
            val transaction = tradeTransaction ?: TradingTransactionDao()
            // The recommendation is copied into a holding shape so the order factory can build
            // from it. A null fund leaves all three fields null.
            val holding = OutstandingDataDAO().apply {
                assetCode = fund?.fundName
                uid = fund?.fundUid
                fullNameTh = fund?.fundFullNameTh
            }
            transaction.transactionType = "outstanding"
            // Any earlier order list is replaced by a single subscription order with the CREATE
            // action.
            transaction.fundOrderList = listOf(OrderTransactionFactory.buildTradeTransaction(holding, "outstanding", "subscription", "CREATE"))
            val intent = Intent(fragment.activity, TradeActivity::class.java)
            intent.putExtra("trade_transaction", transaction)
            // The result for request code 1002 is delivered to the fragment that was passed in.
            fragment.startActivityForResult(intent, 1002)
        }
    }
}
