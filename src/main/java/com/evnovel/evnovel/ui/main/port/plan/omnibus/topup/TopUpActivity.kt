/*
 * Reads the trade transaction and the top-up data from intent extras. Shows the plan name, bank
 * account and minimum, and hands the top-up orders to a TopUpAdapter. The button parses the typed
 * amount and checks it with the view model's isAmountEnough before calling topUp with the plan id.
 * statusLiveData and errorResponseLiveData both end the progress dialog: a true status closes the
 * screen, and anything else shows text in the error view.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.topup

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.data.api.response.port.TopUpData
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.util.AppHelper

/**
 * Tops up a plan: shows the plan's model orders and the bank account, takes an amount and sends
 * one batch order for it. An amount below the plan's minimum subscription is refused on the
 * screen; a sent order closes the screen with RESULT_OK.
 */
class TopUpActivity : BaseDialogActivity() {
    private val viewModel: TopUpViewModel by lazy { ViewModelProviders.of(this).get(TopUpViewModel::class.java) }
    private val tradeTransaction: TradingTransactionDao? by lazy { intent?.getParcelableExtra<TradingTransactionDao>("trade_transaction") }
    private val topUpData: TopUpData? by lazy { intent?.getParcelableExtra<TopUpData>("top_up") }
    /**
     * Built with the activity and attached to the list before its data is set in onCreate.
     */
    private val adapter = TopUpAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_up)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        // With no top-up data the minimum is 0.0, which is also the figure shown in the minimum
        // text.
        val minimum = topUpData?.minimumSubscription ?: 0.0
        // Falls back to the plan name in the trade transaction when the top-up data has no display
        // name.
        findViewById<TextView>(R.id.tvPlanTypeDisplay).text = topUpData?.planTypeDisplay ?: tradeTransaction?.planName
        // Missing parts become empty strings, so with no data the text is a single space.
        findViewById<TextView>(R.id.tvBankAccount).text = "${topUpData?.bankName ?: ""} ${topUpData?.bankAccount ?: ""}"
        findViewById<TextView>(R.id.tvMinimum).text = getString(R.string.txt_top_up_minimum, AppHelper.getInstance().formatAmount(minimum, true, 2))
        findViewById<RecyclerView>(R.id.rvTopUp).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        adapter.topUpList = topUpData?.orders ?: emptyList()

        val tvError = findViewById<TextView>(R.id.tvError)
        // A false or null status keeps the screen open and shows the generic retry message.
        viewModel.statusLiveData.observe(this, Observer { success ->
            dismissProgress()
            if (success == true) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                tvError.text = getString(R.string.error_please_try_again)
                tvError.visibility = View.VISIBLE
            }
        })
        viewModel.errorResponseLiveData.observe(this, Observer { error ->
            dismissProgress()
            // The server's message is preferred, with the generic retry text as a fallback.
            tvError.text = error?.errorMessage ?: getString(R.string.error_please_try_again)
            tvError.visibility = View.VISIBLE
        })

        findViewById<View>(R.id.btnTopUp).setOnClickListener {
            // Commas are removed before parsing, so "1,500.50" becomes 1500.5. Empty or
            // non-numeric text gives null and is refused with the minimum message.
            val amount = findViewById<EditText>(R.id.etAmount).text.toString().replace(",", "").toDoubleOrNull()
            if (amount == null || !viewModel.isAmountEnough(amount, minimum)) {
                tvError.text = getString(R.string.txt_top_up_minimum, AppHelper.getInstance().formatAmount(minimum, true, 2))
                tvError.visibility = View.VISIBLE
                return@setOnClickListener
            }
            // The old error is hidden before the request goes out.
            tvError.visibility = View.GONE
            showProgress()
            // A missing plan id is sent as an empty string.
            viewModel.topUp(tradeTransaction?.planID ?: "", amount)
        }
    }
}
