/*
 * Reads canTrade and the trade transaction from arguments stored under SsfRecommendFragment's
 * keys, then sets up a fund list and a combo list. Their FlaggedItemListener callbacks are routed
 * to actions. In the fund list, onItemUpdated opens a fund's detail and onItemRemoved opens the
 * trade screen, both through SsfRecommendFragment helpers. In the combo list, onItemUpdated
 * submits the combo order and onFlagRangeChanged opens one of the combo's funds. RmfViewModel
 * loads the recommendation each time the view is created, and its three LiveData fill both lists
 * or show a toast for success or error.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.plan.segregate.RecommendComboDao
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.ui.main.port.plan.taxsaving.TaxSavingFundAdapter
import com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.ssf.SsfRecommendFragment

/**
 * The RMF funds and fund combos recommended for the user's tax-saving plan. A single fund is bought
 * through the trade screen; a combo is put into the cart as one batch order of its minimum amount.
 */
class RmfRecommendFragment : BaseFragment() {
    /**
     * Uses the key constant from SsfRecommendFragment, so the two fragments share one argument
     * layout. A missing value means false.
     */
    private val canTrade: Boolean by lazy { arguments?.getBoolean(SsfRecommendFragment.CAN_TRADE) ?: false }
    private val tradeTransaction: TradingTransactionDao? by lazy { arguments?.getParcelable<TradingTransactionDao>(SsfRecommendFragment.TRADE_TRANSACTION) }
    private val viewModel: RmfViewModel by lazy { ViewModelProviders.of(this).get(RmfViewModel::class.java) }
    private val fundAdapter = TaxSavingFundAdapter()
    private val comboAdapter = ComboAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_tax_saving_recommend, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvRecommendTitle).text = getString(R.string.text_tax_saving_rmf_title)
        view.findViewById<RecyclerView>(R.id.rvRecommendFund).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = fundAdapter
        }
        view.findViewById<RecyclerView>(R.id.rvRecommendCombo).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = comboAdapter
        }
        // Whether the fund rows offer buying follows the canTrade argument.
        fundAdapter.buyEnabled = canTrade
        // The callback names carry other meanings here: onItemUpdated opens the fund's detail and
        // onItemRemoved opens the trade screen with this fragment's transaction. The remaining
        // callbacks do nothing.
        fundAdapter.listener = object : FlaggedItemListener<TaxSavingFundRecommendDao> {
            override fun onItemUpdated(position: Int, item: TaxSavingFundRecommendDao?) {
                SsfRecommendFragment.openFundDetail(this@RmfRecommendFragment, item)
            }

            override fun onItemRemoved(item: TaxSavingFundRecommendDao?) {
                SsfRecommendFragment.openFundTrade(this@RmfRecommendFragment, tradeTransaction, item)
            }

            override fun onItemInserted(position: Int, item: TaxSavingFundRecommendDao?) {}
            override fun onFlagRangeChanged(flag: String, start: Int, end: Int, item: TaxSavingFundRecommendDao?) {}
            override fun onFlaggedItemChanged(flag: String, item: TaxSavingFundRecommendDao?, payload: Int) {}
            override fun onFlagChanged(flag: String, item: TaxSavingFundRecommendDao?) {}
        }
        comboAdapter.setListener(object : FlaggedItemListener<RecommendComboDao> {
            override fun onItemUpdated(position: Int, item: RecommendComboDao?) {
                // Sent only when trading is allowed and the item is present. A missing combo id or
                // minimum is sent as "" or 0, and the agent account id comes from the trade
                // transaction.
                if (canTrade && item != null) {
                    showProgress()
                    viewModel.submitComboOrder(item.comboId ?: "", item.minimum ?: 0, tradeTransaction?.agentAccountID ?: "")
                }
            }

            override fun onFlagRangeChanged(flag: String, start: Int, end: Int, item: RecommendComboDao?) {
                // end is used as an index into the combo's funds. getOrNull turns an index past
                // the list, such as 3 for a combo of three funds, into null, and then nothing
                // opens.
                item?.fundRecommends?.getOrNull(end)?.let { SsfRecommendFragment.openFundDetail(this@RmfRecommendFragment, it) }
            }

            override fun onItemInserted(position: Int, item: RecommendComboDao?) {}
            override fun onItemRemoved(item: RecommendComboDao?) {}
            override fun onFlaggedItemChanged(flag: String, item: RecommendComboDao?, payload: Int) {}
            override fun onFlagChanged(flag: String, item: RecommendComboDao?) {}
        })

        // A null recommendation, or a null part of it, empties the matching list.
        viewModel.recommendationLiveData.observe(viewLifecycleOwner, Observer { recommendation ->
            fundAdapter.recommendFundList = recommendation?.individual?.fundRecommends ?: emptyList()
            comboAdapter.listData = recommendation?.port?.combos ?: emptyList()
        })
        // Any emitted status ends the progress dialog and shows the "added" toast; the value
        // itself is not read.
        viewModel.statusLiveData.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            Toast.makeText(context, getString(R.string.txt_rmf_combo_added), Toast.LENGTH_SHORT).show()
        })
        viewModel.errorResponseLiveData.observe(viewLifecycleOwner, Observer { error ->
            dismissProgress()
            Toast.makeText(context, error?.errorMessage ?: getString(R.string.error_please_try_again), Toast.LENGTH_SHORT).show()
        })
        viewModel.loadRecommendation()
    }

    companion object {
        /**
         * Stores canTrade and the transaction under the same keys the lazy properties read back.
         */
        fun newInstance(canTrade: Boolean, tradeTransaction: TradingTransactionDao?): RmfRecommendFragment =
                RmfRecommendFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(SsfRecommendFragment.CAN_TRADE, canTrade)
                        putParcelable(SsfRecommendFragment.TRADE_TRANSACTION, tradeTransaction)
                    }
                }
    }
}
