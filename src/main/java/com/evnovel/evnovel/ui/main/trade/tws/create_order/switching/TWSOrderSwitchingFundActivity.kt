/*
 * Lets the user pick a fund to switch into, searching the list and returning the choice as this
 * activity's result. onCreate registers the LiveData observers first, then the cancel button and
 * search listeners, and only then starts the load, so the result cannot arrive before anyone
 * observes it. Loaded funds fill the adapter, and the debounced search text filters the stored
 * list. Tapping an available fund finishes with RESULT_OK and the fund as JSON in the result's
 * data Uri. An unavailable fund shows one of two dialogs, and a load error opens an error screen
 * whose result closes this activity as cancelled.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order.switching

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.tws.TWSFundData
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.TitledDialogFragment
import com.evnovel.evnovel.manager.AnalyticsManager
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.trade.tws.create_order.fundsearch.FundSearchAdapter
import com.jakewharton.rxbinding4.widget.textChanges
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import kotlinx.android.synthetic.main.activity_tws_select_fund.*
import java.util.concurrent.TimeUnit

class TWSOrderSwitchingFundActivity : BaseDialogActivity() {

    companion object {
        private val tag: String = TWSOrderSwitchingFundActivity::class.java.simpleName
    }

    private var fundList: List<TWSFundData> = emptyList()
    /**
     * The fund being switched out of, read once from the intent and passed to loadFunds.
     */
    private val fundSwitchOut: String? by lazy {
        intent?.getStringExtra("fundSwitchOut")
    }
    private val viewModel by lazy { ViewModelProviders.of(this).get(SwitchFundListViewModel::class.java) }
    /**
     * The trade transaction from the intent; it supplies the agent account ID for loading and the
     * account type used when a fund is unavailable.
     */
    private val transactionDao: TradingTransactionDao? by lazy {
        intent?.getParcelableExtra<TradingTransactionDao>("trade_transaction")
    }
    /**
     * Rebuilt on every fund-list update; the search subscription writes to whichever instance is
     * current and does nothing while it is still null.
     */
    var fundSearchAdapter: FundSearchAdapter? = null
        private set

    // Only search once the query is longer than two characters.
    private object SearchQueryFilter: io.reactivex.rxjava3.functions.Predicate<CharSequence> {
        override fun test(sequence: CharSequence): Boolean {
            return sequence.length > 2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tws_select_fund)

        AnalyticsManager.FinalyticHandler.trackCustomClicked(
            tag,
            "open",
            "on_load",
            "switch_flow",
            "switch_in_ordering"
        )

        // finish() only schedules the close, so the setup calls below still run when the extra is
        // missing.
        if (!intent.hasExtra("fundSwitchOut")) {
            finish()
        }

        onDialogDestroyed()
        onDialogAttached()
        onDialogDetached()
    }

    override fun onDialogDestroyed() {
        // Each loaded list hides the progress indicator and gives the names to the view model for
        // searching before the adapter is built.
        viewModel.fundListLiveData.observe(this, Observer {
            dismissProgress()
            viewModel.populateSearchNames(it)
            setFundList(it)
        })

        viewModel.fundListErrorLiveData.observe(this, Observer {
            dismissProgress()
            openErrorActivity()
        })
    }

    override fun onDialogAttached() {
        btn_cancel.setOnClickListener {
            finish()
        }

        // skipInitialValue stops the starting empty text from resetting the list. The 300 ms
        // debounce runs one filter after typing pauses. For example, "ab" shows the full stored
        // list and "abc" shows filterFunds(fundList, "abc").
        txt_search_fund.textChanges()
            .skipInitialValue()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                fundSearchAdapter?.setFundList(
                    if (SearchQueryFilter.test(it)) viewModel.filterFunds(fundList, it.toString()) else fundList)
            }, {
                showErrorMessageDialog(
                    getString(R.string.txt_error_title_something_wrong),
                    getString(R.string.error_please_try_again),
                    getString(R.string.close))
            })

        // The keyboard hides for every editor action, but only IME_ACTION_SEND is reported as
        // handled.
        txt_search_fund.setOnEditorActionListener { v, actionId, event ->
            hideKeyboard()
            return@setOnEditorActionListener actionId == EditorInfo.IME_ACTION_SEND
        }
    }

    override fun onDialogDetached() {
        showProgress(false)
        // Without a transaction the agent account ID is an empty string; the "switch_in" list is
        // requested for the fund being switched out of.
        viewModel.loadFunds(transactionDao?.agentAccountID ?: "", "switch_in", fundSwitchOut)
    }

    fun hideKeyboard() {
        currentFocus?.let {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun setFundList(features: List<TWSFundData>) {
        // fundList keeps a copy sorted by fundTaxTypeComparator as the source for search results,
        // while the adapter below first gets features in the order received.
        this.fundList = features.sortedWith(TWSFundData.fundTaxTypeComparator)

        fundSearchAdapter = FundSearchAdapter().apply {
            setFundList(features)
            // onItemRemoved is the adapter's tap callback here and selects the fund.
            setClickListener(object : FlaggedItemListener<TWSFundData> {
                override fun onItemRemoved(item: TWSFundData) {
                    onFundSelected(item)
                }
            })
        }

        rvFundList.adapter = fundSearchAdapter

        rvFundList.visibility = View.VISIBLE
        // An empty list hides the RecyclerView and shows the no-result text instead.
        if(!features.isNullOrEmpty()) {
            rvFundList.visibility = View.VISIBLE
            txt_no_result.visibility = View.GONE
        } else {
            rvFundList.visibility = View.GONE
            txt_no_result.visibility = View.VISIBLE
        }
    }

    private fun openErrorActivity() {
        // Request code 1012 is the one onActivityResult checks.
        startActivityForResult(Intent(this, TWSHandlerErrorActivity::class.java), 1012)
    }

    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the existing task and starts MainActivity as its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun onFundSelected(fund: TWSFundData) {

        AnalyticsManager.FinalyticHandler.trackFundCustomClicked(
            tag,
            "click_fund_from_search_switch",
            "on_click",
            "switch_flow",
            fund.fundName
        )
        AnalyticsManager.FinalyticHandler.trackFundCustomClicked(
            tag,
            "click_select_switch_in",
            "on_click",
            "switch_flow",
            fund.fundName
        )
        // The whole fund is serialized with Gson and placed in the result's data Uri for the
        // caller to parse back.
        if (fund.isAvailable) {
            val result = Intent()
            val jsonString = com.google.gson.Gson().toJson(fund)
            result.data = Uri.parse(jsonString)
            setResult(Activity.RESULT_OK, result)
            finish()
        } else {
            // A segregate account or a fund with no tax type gets the not-available dialog; any
            // other unavailable fund gets the tax dialog, which offers a way to the portfolio.
            if (transactionDao?.accountType == "segregate" || !fund.fundTaxType.isNotNullOrEmpty()) {
                showFundNotAvailableDialog(fund)
            } else {
                showCannotTradeTaxDialog()
            }
        }
    }

    private fun showFundNotAvailableDialog(fund: TWSFundData) {
        val dialog = TitledDialogFragment.Builder().apply {
            setTitle(getString(R.string.txt_cart_dialog_fund_not_available_title))
            setMessage(getString(R.string.txt_cart_dialog_fund_not_available_detail, fund.fundName))
            setIconResId(R.drawable.ic_exclamation_circle_red_24)
            setPositiveButtonText(getString(R.string.close))
            setListener(DismissDialogListener())
        }.build()
        dialog.show(supportFragmentManager, tag)
    }

    private fun showCannotTradeTaxDialog() {
        val dialog = TitledDialogFragment.Builder().apply {
            setTitle(getString(R.string.txt_cart_dialog_cannot_trade_tax_title))
            setMessage(getString(R.string.txt_cart_dialog_cannot_trade_tax_detail))
            setIconResId(R.drawable.ic_exclamation_triangle_yellow_24)
            setPositiveButtonText(getString(R.string.txt_cart_goto_port))
            setNegativeButtonText(getString(R.string.btn_txt_cancel))
            setListener(object : DialogListener {
                override fun onShowWithDialog(v: View, dialog: Dialog?) {
                    dialog?.dismiss()
                }

                // The positive button restarts into MainActivity, and the cleared task removes
                // this screen.
                override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
                    openMainActivity()
                }
            })
        }.build()
        dialog.show(supportFragmentManager, tag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the error screen, whatever its code, closes this activity with
        // RESULT_CANCELED and "subscription" as the result's data.
        if(requestCode == 1012) {
            val result = Intent()
            val nextStep = "subscription"
            result.data = Uri.parse(nextStep)
            setResult(Activity.RESULT_CANCELED, result)
            finish()
        }
    }

    /**
     * Closes the dialog when its positive button is tapped and does nothing else.
     */
    class DismissDialogListener : DialogListener {
        override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
            dialog?.dismiss()
        }
    }
}
