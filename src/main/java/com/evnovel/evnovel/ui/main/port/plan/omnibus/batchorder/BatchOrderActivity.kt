/*
 * Reads the plan, goal, call-log, plan-detail and agent extras from the launching intent, asks
 * BatchOrderViewModel for the model orders while a progress dialog shows, and fills the list from
 * the LiveData it emits. The direct order button and the call-log sheet's internet-trading action
 * both lead to openTrade. openTrade packs the goal fields and the view model's current order list
 * into one TradingTransactionDao and starts TradeActivity for a result. When that result comes
 * back as RESULT_OK under the same request code, it is passed on to this screen's caller and the
 * screen closes.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.callback.FundActionListener
import com.evnovel.evnovel.data.api.response.crm.CallLogDao
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao
import com.evnovel.evnovel.data.api.response.port.OrderTransaction
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailMainUiData
import com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder.c.CallLogBottomSheetFragment
import com.evnovel.evnovel.ui.main.trade.TradeActivity

/**
 * A batch order of the plan's model port: lists the model port's funds for the plan's risk level,
 * initial and contribution, and sends them to the trade screen as one order, or opens the call-log
 * sheet to invest through a call with the agent.
 */
class BatchOrderActivity : BaseDialogActivity() {
    private val tag = BatchOrderActivity::class.java.simpleName
    /**
     * Created on first use and scoped to this activity. openTrade reads its orderTransactionList,
     * so the orders sent to trade are whatever the view model holds at the moment of the tap.
     */
    private val viewModel: BatchOrderViewModel by lazy { ViewModelProviders.of(this).get(BatchOrderViewModel::class.java) }
    /**
     * Each extra is read from the intent on first access. A missing key leaves the value null, and
     * the callers below fall back to defaults such as 0, 1 or an empty name.
     */
    private val planId: String? by lazy { intent?.getStringExtra("planID") }
    private val goalData: PlanDetailGoalDataDAO? by lazy { intent?.getParcelableExtra<PlanDetailGoalDataDAO>("plan_goal_data") }
    private val callLog: CallLogDao? by lazy { intent?.getParcelableExtra<CallLogDao>("call_log") }
    private val planDetail: PlanDetailMainUiData? by lazy { intent?.getParcelableExtra<PlanDetailMainUiData>("plan_detail_data") }
    private val agent: String? by lazy { intent?.getStringExtra("agent") }
    /**
     * Kept so the sheet's own listener can dismiss it; it is replaced each time the sheet is
     * opened.
     */
    private var callLogSheet: CallLogBottomSheetFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_order)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.tvPlanName).text = goalData?.name ?: ""
        val recyclerView = findViewById<RecyclerView>(R.id.rvBatchOrder)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Either observer ends the progress dialog shown before the fetch. A null list becomes a
        // new adapter with no rows rather than keeping the old rows.
        viewModel.orderTransactions.observe(this, Observer { orders ->
            dismissProgress()
            recyclerView.adapter = OrderAdapter(orders ?: emptyList())
        })
        // A null error or message still opens the dialog, with empty text.
        viewModel.errors.observe(this, Observer { error ->
            dismissProgress()
            showErrorDialog(this, 1002, error?.message ?: "")
        })

        findViewById<View>(R.id.btnBatchOrder).setOnClickListener { openTrade() }
        findViewById<View>(R.id.btnCallLog).setOnClickListener { showCallLogSheet() }

        // Missing goal fields are sent as zero. For example, a goal with no contribution asks for
        // orders with contribution 0L.
        showProgress()
        viewModel.fetchOrderTransactions(goalData?.riskLevel ?: 0, goalData?.belowMinimum ?: 0,
                goalData?.initial ?: 0L, goalData?.contribution ?: 0L)
    }

    private fun openTrade() {
        // The agent account id comes from the nested plan list data first, and from the plan
        // detail itself when that is null. An order list that has not loaded yet is sent as an
        // empty list.
        val transaction = TradingTransactionDao().apply {
            planID = planId
            planName = goalData?.name
            planType = goalData?.planType
            goalSlot = goalData?.goalslot
            agentAccountID = planDetail?.planListData?.agentAccountId ?: planDetail?.agentAccountId
            planRiskLevel = goalData?.riskLevel?.toString()
            userId = goalData?.userID
            transactionType = "batch"
            fundOrderList = viewModel.orderTransactionList ?: emptyList()
        }
        transaction.agent = agent
        val intent = Intent(this, TradeActivity::class.java)
        intent.putExtra("trade_transaction", transaction)
        // The request code is the one onActivityResult checks before passing RESULT_OK on.
        startActivityForResult(intent, 1002)
    }

    private fun showCallLogSheet() {
        // Uses the call log from the intent when there is one. Otherwise it builds a new one with
        // true and the batch-order call title. The plan slot defaults to 1 when the goal has none.
        callLogSheet = CallLogBottomSheetFragment.Builder()
                .setCallLog(callLog ?: CallLogDao(true, getString(R.string.text_batch_order_call_phone_title)))
                .setPlanSlot(goalData?.goalslot ?: 1)
                .setActionListener(object : FundActionListener {
                    // The sheet is dismissed before either action. The internet-trading button
                    // runs the same openTrade as the main button. Any other view opens the dialer
                    // with the number from the call string resource; ACTION_DIAL does not place
                    // the call itself.
                    override fun onActionClicked(view: View) {
                        callLogSheet?.dismiss()
                        if (view.id == R.id.btnInternetTrading) {
                            openTrade()
                        } else {
                            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.text_url_call_evnovel))))
                        }
                    }

                    // Fund and recommendation picks from the sheet have no effect on this screen.
                    override fun onFundSelected(view: View, fundName: String, isRmf: Boolean, fundAgent: String, dataDAO: OutstandingDataDAO?) {
                    }

                    override fun onRecommendationSelected(taxSavingFundRecommendDao: TaxSavingFundRecommendDao) {
                    }
                })
                .build()
        callLogSheet?.show(supportFragmentManager, tag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A placed order ends the batch order; the plan detail reloads its pending orders.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Reuses the top-up row layout and looks up its two text views on every bind. A null percent
     * reads "0%", and a percent of 25 reads "25%".
     */
    private class OrderAdapter(private val orders: List<OrderTransaction>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_top_up, parent, false)) {}

        override fun getItemCount(): Int = orders.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = orders[position]
            holder.itemView.findViewById<TextView>(R.id.tvFundCode).text = order.assetCode
            holder.itemView.findViewById<TextView>(R.id.tvValue).text = "${order.percent ?: 0}%"
        }
    }
}
