/*
 * Reads the plan list item from the bundle that newInstance builds and shows its plan type and
 * name. It then asks its own BatchOrderViewModel for the model orders of the plan's risk level,
 * belowMinimum, initial and contribution. Each list the view model emits replaces the adapter,
 * showing one row per fund with its code and percent.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.modelport.plus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData
import com.evnovel.evnovel.data.api.response.port.OrderTransaction
import com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder.BatchOrderViewModel

/**
 * The model port of a plus plan: the funds and shares of the model port for the plan's risk level,
 * initial and contribution.
 */
class ModelPlanPlusFragment : BaseFragment() {
    private val planItem: PlanListData? by lazy { arguments?.getParcelable<PlanListData>(PLAN_ITEM) }
    /**
     * Scoped to this fragment, so it is a separate instance from the one BatchOrderActivity uses.
     */
    private val viewModel: BatchOrderViewModel by lazy { ViewModelProviders.of(this).get(BatchOrderViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_model_plan_plus, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val plan = planItem?.plan
        view.findViewById<TextView>(R.id.tvPlanTypeTitle).text = plan?.planTypeDisplay ?: ""
        view.findViewById<TextView>(R.id.port_detail).text = plan?.planName ?: ""
        val recyclerView = view.findViewById<RecyclerView>(R.id.asset_detail_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Bound to the view's lifecycle, so the observer is removed with the view. Each emission
        // installs a new adapter, and a null list shows no rows.
        viewModel.orderTransactions.observe(viewLifecycleOwner, Observer { orders ->
            recyclerView.adapter = ModelPortAdapter(orders ?: emptyList())
        })
        // initial and contribution are turned into Long with toLong before the call. A null plan
        // or a null field is sent as 0.
        viewModel.fetchOrderTransactions(plan?.riskLevel ?: 0, plan?.belowMinimum ?: 0,
                plan?.initial?.toLong() ?: 0L, plan?.contribution?.toLong() ?: 0L)
    }

    private class ModelPortAdapter(private val orders: List<OrderTransaction>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_top_up, parent, false)) {}

        override fun getItemCount(): Int = orders.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A null percent shows as "0%".
            holder.itemView.findViewById<TextView>(R.id.tvFundCode).text = orders[position].assetCode
            holder.itemView.findViewById<TextView>(R.id.tvValue).text = "${orders[position].percent ?: 0}%"
        }
    }

    companion object Factory {
        private const val PLAN_ITEM = "planItem"
        private const val USER_ID = "userID"

        @JvmField
        val FACTORY = this

        /**
         * Both values are put into the bundle even when they are null.
         */
        fun newInstance(planItem: PlanListData?, userId: String?): ModelPlanPlusFragment =
                ModelPlanPlusFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(PLAN_ITEM, planItem)
                        putString(USER_ID, userId)
                    }
                }
    }
}
