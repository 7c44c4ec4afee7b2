/*
 * Lists the plans passed in the "planList" extra and starts TradeActivity with a trade transaction
 * built from the plan the user picks. The trade is started for request 1001. onActivityResult
 * forwards only an OK result whose data is "plan" back to this activity's caller and then
 * finishes; any other result leaves the list open.
 */
package com.evnovel.evnovel.ui.main.trade.invest.plan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData
import com.evnovel.evnovel.ui.main.trade.TradeActivity
import com.evnovel.evnovel.ui.main.trade.invest.fund.PlanListAdapter

/**
 * "Invest now" from the dashboard: lists the user's plans ("planList") and opens the trade screen
 * for the plan picked. A trade that ends on the plan ("plan" result) is handed back to the caller.
 */
class InvestNowActivity : BaseDialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invest_now)
        showPlans()
    }

    private fun showPlans() {
        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.icon_navigation_arrowleft)
            setNavigationOnClickListener { finish() }
        }
        val adapter = PlanListAdapter()
        // A missing extra gives an empty list, not a crash.
        adapter.setPlanList(intent.getParcelableArrayListExtra<PlanListData>("planList") ?: arrayListOf())
        adapter.setPlanSelectListener(object : FlaggedItemListener<PlanListData> {
            // onItemRemoved is the callback the adapter uses for a picked plan.
            override fun onItemRemoved(item: PlanListData) {
                startTrade(item)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerPlanList).adapter = adapter
    }

    private fun startTrade(plan: PlanListData) {
        val transaction = plan.toTradingTransaction().apply {
            // The agent defaults to "evnovel" when the caller passed none.
            agent = intent.getStringExtra("agent") ?: "evnovel"
            transactionType = "trade"
        }
        startActivityForResult(Intent(this, TradeActivity::class.java).putExtra("trade_transaction", transaction), 1001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When data is null, data?.data.toString() gives "null", so the result is not forwarded.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data?.data.toString() == "plan") {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
