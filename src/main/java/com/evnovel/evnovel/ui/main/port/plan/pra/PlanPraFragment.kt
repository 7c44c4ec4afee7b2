/*
 * Reads the plan detail, PRA status and trade transaction from the bundle that Factory.newInstance
 * builds. The status string decides both the status text and whether the rebalance button is
 * shown. Two requests then go out through separate PortServiceManager instances, each run on the
 * io scheduler with its result delivered on the main thread. The advised order list fills a
 * PraRecommendAdapter, and the investment view is shown in a child PraProportionFragment.
 */
package com.evnovel.evnovel.ui.main.port.plan.pra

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
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO
import com.evnovel.evnovel.data.api.response.plan.pra.PraDataDao
import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentView
import com.evnovel.evnovel.data.api.response.plan.pra.PraStatusDao
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.manager.tws.PortServiceManager
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.rebalance.PlanRebalanceActivity
import com.evnovel.evnovel.ui.main.port.plan.pra.proportion.PraProportionFragment
import com.evnovel.evnovel.ui.main.port.plan.pra.recommend.PraRecommendAdapter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The PRA (portfolio rebalance advice) tab of a plan: the plan's PRA status, the advised buy, sell
 * and switch orders, the advised proportions of the plan's risk level, and the way to the
 * rebalance screen when the plan needs an adjustment.
 */
class PlanPraFragment : BaseFragment() {
    private val planDetail: PlanDetailDAO? by lazy { arguments?.getParcelable<PlanDetailDAO>(PLAN_DETAIL) }
    private val praStatus: PraStatusDao? by lazy { arguments?.getParcelable<PraStatusDao>(PRA_STATUS) }
    private val tradeTransaction: TradingTransactionDao? by lazy { arguments?.getParcelable<TradingTransactionDao>(TRADE_TRANSACTION) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_plan_pra, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the exact string "need-adjustment" counts. Any other value, or a null status, shows
        // the balanced text and hides the button.
        val needsAdjustment = praStatus?.praStatus == "need-adjustment"
        view.findViewById<TextView>(R.id.tvPraStatus).text =
                getString(if (needsAdjustment) R.string.txt_plan_status_pra else R.string.txt_pra_status_balanced)
        view.findViewById<View>(R.id.btnGoToRebalance).let {
            it.visibility = if (needsAdjustment) View.VISIBLE else View.GONE
            // Only the agent from the trade transaction is passed on, and the rebalance screen is
            // started without waiting for a result.
            it.setOnClickListener {
                val intent = Intent(activity, PlanRebalanceActivity::class.java)
                intent.putExtra("agent", tradeTransaction?.agent)
                startActivity(intent)
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerPraRecommend)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val goalData = planDetail?.goalData
        // A missing goal user id is sent as an empty string.
        PortServiceManager().getPraList(goalData?.goalUserID ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<List<PraDataDao>>>() {
                    override fun onResponseSuccess(response: BaseResponseLegacy<List<PraDataDao>>) {
                        recyclerView.adapter = PraRecommendAdapter(response.data ?: emptyList())
                    }

                    // A failed request leaves an empty adapter, so the list shows no rows instead
                    // of staying without an adapter.
                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                        recyclerView.adapter = PraRecommendAdapter(emptyList())
                    }
                })
        // A missing risk level or belowMinimum is sent as 0.
        PortServiceManager().getPraInvestmentView(goalData?.riskLevel ?: 0, goalData?.belowMinimum ?: 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<PraInvestmentView>>() {
                    override fun onResponseSuccess(response: BaseResponseLegacy<PraInvestmentView>) {
                        // The response can arrive after the fragment is detached, and
                        // childFragmentManager cannot be used then. commitAllowingStateLoss lets
                        // the replace go through even after state was saved, at the cost of the
                        // change possibly not being restored.
                        if (isAdded) {
                            childFragmentManager.beginTransaction()
                                    .replace(R.id.praProportionContainer, PraProportionFragment.FACTORY.newInstance(response.data))
                                    .commitAllowingStateLoss()
                        }
                    }

                    // On failure the proportion container keeps whatever it showed before.
                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                    }
                })
    }

    /**
     * A plain class reached through the companion's factory field, so Java callers write
     * PlanPraFragment.factory.newInstance(...).
     */
    class Factory {
        fun newInstance(planDetail: PlanDetailDAO?, praStatus: PraStatusDao?, tradeTransaction: TradingTransactionDao?): PlanPraFragment =
                PlanPraFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(PLAN_DETAIL, planDetail)
                        putParcelable(PRA_STATUS, praStatus)
                        putParcelable(TRADE_TRANSACTION, tradeTransaction)
                    }
                }
    }

    companion object {
        private const val PLAN_DETAIL = "planDetail"
        private const val PRA_STATUS = "praStatus"
        private const val TRADE_TRANSACTION = "trade_transaction"

        @JvmField
        val factory = Factory()
    }
}
