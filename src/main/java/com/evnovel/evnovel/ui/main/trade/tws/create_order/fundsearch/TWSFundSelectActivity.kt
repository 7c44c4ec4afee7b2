/*
 * Shows a searchable list of funds passed in through the intent and returns the chosen fund to the
 * caller. onCreate sets the layout, then calls onDialogAttached and onDialogDetached.
 * onDialogAttached builds the adapter, wires cancel and keyboard handling, and subscribes to
 * search text. onDialogDetached has the view model prepare search names from the same list. Each
 * accepted query goes through the view model's filterFunds, and the result replaces the adapter's
 * list. Tapping a fund either finishes with RESULT_OK and the fund as JSON, or opens one of two
 * dialogs explaining why it cannot be picked.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order.fundsearch

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.TitledDialogFragment
import com.evnovel.evnovel.data.api.response.tws.TWSFundData
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.trade.tws.create_order.switching.SwitchFundListViewModel
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import com.google.gson.Gson
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TWSFundSelectActivity : BaseDialogActivity() {
    private val tag = TWSFundSelectActivity::class.java.simpleName

    private val switchViewModel: SwitchFundListViewModel by lazy {
        ViewModelProviders.of(this).get(SwitchFundListViewModel::class.java)
    }

    /**
     * Elements that are not TWSFundData are dropped, and a missing "fund_list" extra gives an
     * empty list rather than null.
     */
    private val fundList: List<TWSFundData> by lazy {
        intent?.getParcelableArrayExtra("fund_list").orEmpty().filterIsInstance<TWSFundData>()
    }

    /**
     * May be null when no "trade_transaction" extra is present; onFundClicked then never treats
     * the account as "segregate".
     */
    private val transaction: TradingTransactionDao? by lazy {
        intent.getParcelableExtra<TradingTransactionDao>("trade_transaction")
    }

    var fundSearchAdapter: FundSearchAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tws_select_fund)
        onDialogAttached()
        onDialogDetached()
    }

    override fun onDialogAttached() {
        fundSearchAdapter = FundSearchAdapter().apply {
            this.fundList = this@TWSFundSelectActivity.fundList
            this.clickListener = onItemClickListener { onFundClicked(it) }
        }
        // Visibility is decided once from the full list passed in, not from later search results.
        with(findViewById<RecyclerView>(ViewIds.rvFundList)) {
            adapter = fundSearchAdapter
            if (fundList.isNotEmpty()) {
                visibility = View.VISIBLE
                this@TWSFundSelectActivity.findViewById<TextView>(ViewIds.txt_no_result).visibility = View.GONE
            } else {
                visibility = View.GONE
                this@TWSFundSelectActivity.findViewById<TextView>(ViewIds.txt_no_result).visibility = View.VISIBLE
            }
        }

        findViewById<Button>(ViewIds.btn_cancel).setOnClickListener { v -> finish() }
        findViewById<EditText>(ViewIds.txt_search_fund).apply {
            // Both branches hide the keyboard, but only IME_ACTION_SEND reports the action as
            // consumed; other actions keep the default handling.
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    return when (actionId) {
                        EditorInfo.IME_ACTION_SEND -> {
                            hideKeyboard()
                            true
                        }
                        else -> {
                            hideKeyboard()
                            false
                        }
                    }
                }
            })
        }

        val searchTextField = findViewById<EditText>(ViewIds.txt_search_fund)
        // Search only when the field is cleared or holds more than two characters
        searchTextField.textChanges()
            .skipInitialValue()
            .filter { it.length > 2 || it.isEmpty() }
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val searchResult = switchViewModel.filterFunds(fundList, it.toString())
                    // The filtered list replaces the adapter contents; the original fundList stays
                    // untouched, so clearing the field filters from the full list again.
                    fundSearchAdapter?.fundList = searchResult
                },
                {
                    // Shown only if the text stream itself errors, which also ends the
                    // subscription.
                    showErrorMessageDialog(
                            title = getString(R.string.txt_error_title_something_wrong),
                            detail = getString(R.string.error_please_try_again),
                            btnText = getString(R.string.close))
                })
    }

    override fun onDialogDetached() {
        switchViewModel.populateSearchNames(fundList)
    }

    /**
     * Available fund: result. Unavailable with a "segregate" account or no usable tax type:
     * not-available dialog. Otherwise: tax dialog. For example, an unavailable fund with a tax
     * type on a non-segregate account shows the tax dialog.
     */
    private fun onFundClicked(data: TWSFundData) {
        FinalyticHandler.trackFundCustomClicked(tag, "click_fund_from_search_buy", "on_click", "buy_flow", data.fundName)
        if (data.isAvailable) {
            val intent = Intent()
            // The fund travels back as Gson JSON in the intent's data Uri, so the caller must read
            // intent.data as a string and parse it back into TWSFundData.
            val dataJson = Gson().toJson(data)
            intent.data = Uri.parse(dataJson)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            if (transaction?.accountType == "segregate" || !data.fundTaxType.isNotNullOrEmpty()) {
                showNotAvailableDialog(data)
            } else {
                showCannotTradeTaxDialog()
            }
        }
    }

    private fun showNotAvailableDialog(data: TWSFundData) {
        val dialog = TitledDialogFragment.Builder()
                .setTitle(getString(R.string.txt_cart_dialog_fund_not_available_title))
                .setMessage(getString(R.string.txt_cart_dialog_fund_not_available_detail, data.fundName))
                .setIconResId(R.drawable.ic_exclamation_circle_red_24)
                .setPositiveButtonText(getString(R.string.close))
                .setListener(NoopDialogListener())
                .build()
        // Uses the activity's tag as the fragment tag; the activity stays open under the dialog.
        dialog.show(supportFragmentManager, tag)
    }

    private fun showCannotTradeTaxDialog() {
        val dialog = TitledDialogFragment.Builder()
                .setTitle(getString(R.string.txt_cart_dialog_cannot_trade_tax_title))
                .setMessage(getString(R.string.txt_cart_dialog_cannot_trade_tax_detail))
                .setIconResId(R.drawable.ic_exclamation_triangle_yellow_24)
                .setPositiveButtonText(getString(R.string.txt_cart_goto_port))
                .setNegativeButtonText(getString(R.string.btn_txt_cancel))
                .setListener(object : DialogListener {
                    override fun onPositiveClick(v: View, dialog: Dialog?) {
                        // The positive button leaves the whole flow for MainActivity and does not
                        // dismiss the dialog itself.
                        openMainActivity()
                    }

                    override fun onNegativeClick(v: View, dialog: Dialog?) {
                        dialog?.dismiss()
                    }
                })
                .build()
        dialog.show(supportFragmentManager, tag)
    }

    private fun openMainActivity() {
        val intent = Intent(this@TWSFundSelectActivity, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the current task, including this one,
        // so MainActivity becomes the new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * Adapts a plain callback to FlaggedItemListener; the adapter's onItemRemoved event is what
     * reaches onFundClicked here.
     */
    private fun onItemClickListener(callback: (data: TWSFundData) -> Unit): FlaggedItemListener<TWSFundData> {
        return object : FlaggedItemListener<TWSFundData> {
            override fun onItemRemoved(data: TWSFundData) = callback(data)
        }
    }

    fun hideKeyboard() {
        // Does nothing when no view has focus, since there is no window token to hide the keyboard
        // from.
        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }
}
