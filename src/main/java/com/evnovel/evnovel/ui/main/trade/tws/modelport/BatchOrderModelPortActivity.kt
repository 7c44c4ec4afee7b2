/*
 * Three steps run in a chain through LiveData. The plan is loaded by the transaction's planID.
 * planDataLiveData then triggers loadTransactions for that plan. transactionsLiveData then puts
 * the result into ModelPortDetailFragment. The progress shown before the first load is dismissed
 * when that fragment is shown or when either error arrives.
 */
package com.evnovel.evnovel.ui.main.trade.tws.modelport

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.data.api.response.port.ModelPortListDao
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.ui.main.trade.tws.modelport.detail.ModelPortDetailFragment

/**
 * Opened from the cart: the model port of the cart's plan, for its risk level, initial and
 * contribution. ModelPortDetailFragment hands the chosen port back to the cart.
 */
class BatchOrderModelPortActivity : BaseDialogActivity() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(ModelPortViewModel::class.java) }
    private val tradeTransaction by lazy { intent.getParcelableExtra<TradingTransactionDao>("trade_transaction") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tws_order)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        viewModel.planDataLiveData.observe(this, Observer { plan ->
            viewModel.loadTransactions(plan?.riskLevel ?: 0, plan?.belowMinimum ?: 0, plan?.initial ?: 0L, plan?.contribution ?: 0L)
        })
        viewModel.transactionsLiveData.observe(this, Observer {
            dismissProgress()
            supportFragmentManager.beginTransaction().replace(R.id.contentContainer,
                ModelPortDetailFragment.Companion.newInstance(false, ModelPortListDao(it), viewModel.getSelectedPlanData(), true)).commit()
        })
        // Only a non-null plan error hides the progress and shows the response; a null value is
        // ignored.
        viewModel.planErrorLiveData.observe(this, Observer { it?.let { error -> dismissProgress(); showErrorResponse(this, error) } })
        viewModel.errorLiveData.observe(this, Observer { dismissProgress(); showErrorResponse(this, it) })
        showProgress()
        // An empty planID is sent when the extra or its planID is missing.
        viewModel.loadPlanByGoalUserId(tradeTransaction?.planID ?: "")
    }
}
