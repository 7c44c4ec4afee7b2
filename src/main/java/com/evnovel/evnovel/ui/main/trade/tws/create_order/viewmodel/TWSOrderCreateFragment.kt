/*
 * Builds the screen where a user creates or edits one fund order, either a buy ("subscription") or
 * a sell ("redemption"), and returns the outcome to the host activity as an activity result.
 * Loading is a chain of LiveData emissions from the fragment-scoped view model: fund detail leads
 * to the bank list, the bank list leads to the fund holding, and the holding fills in the sell
 * options and the embedded detail fragment. User input goes through a formatting text watcher,
 * then buy or sell validation, then a create or edit call. Each error stream ends in one handler
 * that either shows an inline message or opens an error screen whose result closes this flow.
 * Observers are registered in onTertiaryAction before onPrimaryAction starts loading with
 * prepareOrder.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order.viewmodel

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.data.api.response.port.OrderTransaction
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankData
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankRedemptionData
import com.evnovel.evnovel.data.api.response.tws.TWSFundData
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.manager.analytics.EventLogger
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.ui.main.trade.tws.create_order.TWSCreateOrderActivity
import com.evnovel.evnovel.ui.main.trade.tws.create_order.TWSCreateOrderViewModel
import com.evnovel.evnovel.ui.main.trade.tws.create_order.TWSOrderSellFundActivity
import com.evnovel.evnovel.ui.main.trade.tws.create_order.fundsearch.TWSFundSelectActivity
import com.evnovel.evnovel.ui.main.trade.tws.summary.TWSFundDetailFragment
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity
import com.evnovel.evnovel.util.HttpLogger
import com.google.gson.Gson

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

import com.layernet.thaidatetimepicker.date.DatePickerDialog
import com.layernet.thaidatetimepicker.date.DatePickerDialog.OnDateSetListener
import kotlinx.android.synthetic.main.fragment_tws_create_order.*

class TWSOrderCreateFragment : BaseFragment(), OnDateSetListener {
    companion object {
        /**
         * The two factories differ only in that newEditInstance also stores "orderId". Neither
         * puts "planID", "isReview" or "fundDetail", so fragments made by them read those fields
         * at their defaults: "", false and a fresh OrderTransaction.
         */
        fun newInstance(actionType: String?, orderType: String?, trade_transaction: TradingTransactionDao?): TWSOrderCreateFragment {
            val fragment = TWSOrderCreateFragment()
            val argument = Bundle()
            argument.apply {
                putString("actionType", actionType)
                putString("orderType", orderType)
                putParcelable("trade_transaction", trade_transaction)
            }
            fragment.arguments = argument
            return fragment
        }

        fun newEditInstance(orderID: String?, actionType: String?, orderType: String?, trade_transaction: TradingTransactionDao?): TWSOrderCreateFragment {
            val fragment = TWSOrderCreateFragment()
            val argument = Bundle()
            argument.apply {
                putString("orderId", orderID)
                putString("actionType", actionType)
                putString("orderType", orderType)
                putParcelable("trade_transaction", trade_transaction)
            }
            fragment.arguments = argument
            return fragment
        }
    }

    private val logTag = TWSOrderCreateFragment::class.java.simpleName
    private var alertDialog: AlertDialog? = null
    // Scoped to this fragment, it holds the form state and all network LiveData observed in
    // onTertiaryAction.
    private val viewModel by lazy { ViewModelProviders.of(this).get(TWSOrderCreateViewModel::class.java) }
    // Scoped to the host activity and shared with it; this fragment reads only the fund list from
    // it when opening fund selection. The `!!` requires the fragment to be attached when this is
    // first read.
    private val parentViewModel by lazy { ViewModelProviders.of(activity!!).get(TWSCreateOrderViewModel::class.java) }

    private val tradeTransaction: TradingTransactionDao? by lazy {
        arguments?.getParcelable<TradingTransactionDao>("trade_transaction")
    }
    // Falls back to "" when the argument is absent.
    private val planId: String by lazy {
        arguments?.getString("planID") ?: ""
    }
    // orderType and flowType both read the same "orderType" argument, so they always hold the same
    // value, and the code uses them interchangeably.
    private val orderType by lazy {
        arguments?.getString("orderType") ?: ""
    } // subscription or redemption
    private val actionType by lazy {
        arguments?.getString("actionType") ?: ""
    } // create or edit
    // Nullable Boolean: it is null when there are no arguments at all. It is only ever compared
    // with `== true`, so null counts as false.
    private val isReview by lazy {
        arguments?.getBoolean("isReview", false)
    }

    private val flowType by lazy {
        arguments?.getString("orderType") ?: ""
    } // subscription or redemption
    private val orderId by lazy {
        arguments?.getString("orderId", "")
    }

    // A missing argument yields an empty OrderTransaction rather than null.
    private val fundDetail : OrderTransaction by lazy { arguments?.getParcelable<OrderTransaction>("fundDetail") ?: OrderTransaction() }

    // Set in setupDatePicker and replaced in bindFundDetails for edits. It stays publicly
    // readable, but only this class can assign it.
    var datePicker: DatePickerDialog? = null
        private set

    // Each child screen is started with its own code, and onActivityResult uses that code to
    // decide the next step. errorRequestCode is never matched there, so a result sent back from
    // the 500 error screen is ignored.
    private val fundSelectRequestCode = 1001
    private val sellFundRequestCode = 1002
    private val errorRequestCode = 1009
    private val editRequestCode = 1010
    private val cancelRequestCode = 1012


    // Each branch that handles its case returns early. The trailing lines run only when fund or
    // sell-fund selection comes back without RESULT_OK or without data, and then they hide both
    // fund layouts.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful fund pick clears the amount field, stores the chosen fund in the view model
        // and requests its detail. That request restarts the fundDetail → banks → holding chain.
        if (requestCode == fundSelectRequestCode) {
            if(resultCode == Activity.RESULT_OK && data != null){
                showProgress(true)
                resetForm()
                FinalyticHandler.trackCustomClicked(logTag,"open","on_load",
                    "buy_flow",
                    "buy_ordering")
                val fund = viewModel.parseFundFromIntent(data)
                EventLogger.logFacebookEvent(activity!!,
                    "fb_mobile_content_view", Bundle().apply {
                        putString("fb_content", null)
                        putString("fb_content_id", fund.fundName)
                        putString("fb_content_type", "product")
                        putString("fb_currency", null)
                    })
                viewModel.fundData = fund
                viewModel.fetchFundDetail(fund.fundUid, orderType, tradeTransaction?.agentAccountID)
                return
            }
        }

        // Same as the buy branch, except the returned holding supplies fund_uid, and
        // viewModel.fundData is left unchanged.
        if (requestCode == sellFundRequestCode) {
            if(resultCode == Activity.RESULT_OK && data != null){
                showProgress(true)
                resetForm()
                FinalyticHandler.trackCustomClicked(logTag,"open","on_load", "sell_flow",
                    "sell_ordering")
                val newFund = viewModel.parseFundHoldingFromIntent(data)
                viewModel.fetchFundDetail(newFund.fund_uid, orderType, tradeTransaction?.agentAccountID)
                return
            }
        }
        // The error screen for codes E420 and E421 returns here. Whatever its result code, the
        // host finishes with RESULT_OK and a data URI of "EDIT" for edits or "subscription" for
        // creates. Any other actionType just returns.
        if (requestCode == editRequestCode) {
            if (actionType == "EDIT") {
                val intent = Intent()
                intent.data = Uri.parse("EDIT")
                activity!!.setResult(Activity.RESULT_OK, intent)
                activity!!.finish()
                return
            } else if (actionType == "CREATE") {
                val intent = Intent()
                intent.data = Uri.parse("subscription")
                activity!!.setResult(Activity.RESULT_OK, intent)
                activity!!.finish()
                return
            }
            return
        }
        // Any other error code returns here, and the host finishes with RESULT_CANCELED whatever
        // the error screen returned.
        if(requestCode == cancelRequestCode) {
            val intent = Intent()
            intent.data = Uri.parse("subscription")
            activity!!.setResult(Activity.RESULT_CANCELED, intent)
            activity!!.finish()
            return
        }
        if (requestCode != fundSelectRequestCode && requestCode != sellFundRequestCode) {
            return
        }

        layout_fund_select.visibility = View.GONE
        layout_fund_data.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tws_create_order, container, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Re-attaches this fragment as the date listener, drops any leftover alert, and reapplies
    // fund-layout visibility from the view model's state.
    override fun onResume() {
        super.onResume()
        datePicker?.setOnDateSetListener(this)
        alertDialog?.dismiss()
        updateFundLayout()
        hideKeyboard()
    }

    // Observers are wired before onPrimaryAction calls prepareOrder, so they are in place for the
    // first load.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onTertiaryAction()
        onPrimaryAction()
    }

    // Runs each time fund detail arrives. It swaps the "request fund" button for the fund data
    // panel and fills in the name, tax badge and cut-off text.
    private fun bindFundDetails() {
        btn_submit_mockup.visibility = View.GONE
        btn_request_fund.visibility = View.GONE
        layout_fund_title.visibility = View.VISIBLE
        layout_fund_data.visibility = View.VISIBLE

        fund_shortcode_tv.text = viewModel.fundName
        fund_name_th_tv.text = viewModel.fullNameTh
        showFundInfo(viewModel.fundData)
        txt_closetime_title.text = viewModel.getCutOffText(flowType)

        // The date widgets are filled only when the fund reports active trading days. Otherwise
        // txt_buydate keeps its previous text and the picker keeps today's date.
        if (viewModel.hasActiveDays()) {
            // For edits the stored order date, e.g. "2024-03-05", is parsed with the default
            // locale and time zone into a Calendar. A new picker opens on that day, and it
            // replaces the one from setupDatePicker. A parse failure throws out of this observer,
            // because nothing here catches it.
            if (actionType == "EDIT") {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                calendar.time = simpleDateFormat.parse(viewModel.orderDate)
                val yearMin = calendar.get(Calendar.YEAR)
                val monthMin = calendar.get(Calendar.MONTH)
                val dayMin = calendar.get(Calendar.DAY_OF_MONTH)
                datePicker = DatePickerDialog.newInstance(this@TWSOrderCreateFragment, yearMin, monthMin, dayMin)
                txt_buydate.text = viewModel.formatDisplayDate(calendar.time)
            } else {
                // For creates, the displayed date is the latest active day. The `!!` assumes
                // hasActiveDays() implies that this value is set.
                txt_buydate.text = viewModel.formatDisplayDate(viewModel.latestFundActiveDay!!)
            }
            // Restricts the picker, whichever instance is current, to the fund's active days.
            datePicker?.setSelectableDays(viewModel.activeDayCalendars)

            if (viewModel.isRedemptionAllowed(orderType)) {
                tv_disclaimer_nextday_bank.visibility = View.VISIBLE
                tv_disclaimer_nextday_bank.text = viewModel.nextDayTradingDisclaimer
            }
        }
    }

    // The fee text is set when a minimum fee exists, but it is made visible only when the fee is
    // positive. This method never hides the view.
    private fun showMinimumTradeFee() {
        if (viewModel.hasMinimumFee()) {
            tv_minimum_trade_fee.text = viewModel.minimumFeeText
            if (viewModel.hasPositiveMinimumFee()) {
                tv_minimum_trade_fee.visibility = View.VISIBLE
            }
        }
    }

    // Creates an initial picker on today's date so that the date field is clickable before fund
    // detail loads.
    private fun setupDatePicker() {

        val calendar = Calendar.getInstance()
        val yearMin = calendar.get(Calendar.YEAR)
        val monthMin = calendar.get(Calendar.MONTH)
        val dayMin = calendar.get(Calendar.DAY_OF_MONTH)


        datePicker = DatePickerDialog.newInstance(this@TWSOrderCreateFragment, yearMin, monthMin, dayMin)

        // TYPE_NULL stops the soft keyboard from opening, so the field can only be changed through
        // the picker.
        txt_buydate.inputType = InputType.TYPE_NULL
        // Tapping the date clears a stale date error, for example the one from E001, and then
        // shows the picker with the activity's framework fragment manager. It uses that manager
        // because the picker is a platform DialogFragment, not an AndroidX one.
        txt_buydate.setOnClickListener(View.OnClickListener { v ->
            if (txt_error_date.visibility == View.VISIBLE) {
                txt_error_date.visibility = View.GONE
            }
            if (datePicker != null) {

                val dialogFrag = datePicker as DialogFragment

                dialogFrag.show(activity!!.fragmentManager, logTag)
            }
        })

    }

    // Sets the submit text and titles in both this view and the host activity's companion, based
    // on action and flow. An unknown flowType returns early, so the flow-specific labels below
    // stay at their layout defaults.
    private fun setupHeader() {
        if (actionType == "EDIT") {
            btn_submit.text = "แก้ไขรายการ"
            if (flowType == "subscription") {
                TWSCreateOrderActivity.companion.setTitle("แก้ไขคำสั่งซื้อ")
                txt_title_action.text = "แก้ไขคำสั่งซื้อ"

            } else if (flowType == "redemption") {
                TWSCreateOrderActivity.companion.setTitle("แก้ไขคำสั่งขาย")
                txt_title_action.text = "แก้ไขคำสั่งขาย"
            } else {
                return
            }
        } else {
            btn_submit.text = "เพิ่มลงในรายการ"
            if (flowType == "subscription") {
                // The buy "add" analytics event is sent twice in a row here.
                FinalyticHandler.trackCustomClicked(logTag,"open","on_load",
                    "buy_flow", "add_buy_ordering")
                FinalyticHandler.trackCustomClicked(logTag,"open","on_load",
                    "buy_flow", "add_buy_ordering")
                TWSCreateOrderActivity.companion.setTitle("เพิ่มคำสั่งซื้อ")
                txt_title_action.text = "เพิ่มคำสั่งซื้อ"

            } else if (flowType == "redemption") {
                FinalyticHandler.trackCustomClicked(logTag,"open","on_load",
                    "sell_flow", "add_sell_ordering")
                TWSCreateOrderActivity.companion.setTitle("เพิ่มคำสั่งขาย")
                txt_title_action.text = "เพิ่มคำสั่งขาย"
            } else {
                return
            }
        }
        // Every flowType other than "subscription" gets the sell labels, but the early returns
        // above mean only "redemption" reaches this point.
        if (flowType == "subscription") {
            btn_request_fund.text = "เลือกกองที่ต้องการซื้อ"
            txt_title_detail_fund.text = "รายละเอียดกองที่ซื้อ"
            txt_buying_title.text = "จำนวนที่ต้องการซื้อ"
            txt_bank_title_desc.text = "บัญชีธนาคารสำหรับหักเงิน"
        } else {
            btn_request_fund.text = "เลือกกองที่ต้องการขาย"
            txt_title_detail_fund.text = "รายละเอียดกองที่ขาย"
            txt_buying_title.text = "จำนวนที่ต้องการขาย"
            txt_bank_title_desc.text = "บัญชีธนาคารสำหรับรับเงิน"
        }

    }

    // For sells, the input is restored from the view model in the current unit type: baht reloads
    // orderAmount and unit reloads orderUnit. Buys always reload orderAmount. In each case the
    // cursor goes to the end.
    private fun setupSellOptions() {
        if (flowType == "redemption") {
            txt_sell_all.visibility = View.VISIBLE
            rad_order_unit.visibility = View.VISIBLE
            when (viewModel.unitTypeValue) {
                "baht" -> {
                    rad_price.isChecked = true
                    txt_buying.setText(viewModel.orderAmount)
                    txt_buying.setSelection(viewModel.orderAmount.length)
                }
                "unit" -> {
                    rad_unit.isChecked = true
                    txt_buying.setText(viewModel.orderUnit)
                    txt_buying.setSelection(viewModel.orderUnit.length)
                }
            }
        } else {
            rad_order_unit.visibility = View.GONE
            txt_sell_all.visibility = View.GONE
            txt_buying.setText(viewModel.orderAmount)
            txt_buying.setSelection(viewModel.orderAmount.length)
        }
        // When the view model forces a full sale, the amount input is replaced by a sell-all
        // checkbox that starts checked. validateSellOrder then requires that box to be ticked.
        if (viewModel.forceSellAll == true) {
            layout_sell_normal.visibility = View.GONE
            layout_sell_all.visibility = View.VISIBLE
            txt_sell_all_notice.text = viewModel.belowMinimumSellMessage
            chk_sell_all.text = viewModel.availableUnitText
            chk_sell_all.isChecked = true
        } else {
            layout_sell_normal.visibility = View.VISIBLE
            layout_sell_all.visibility = View.GONE
        }
    }

    // The adapter's item type depends on orderType, and bankSpinnerListener casts items to the
    // matching class, so the two must stay paired. The initial selection comes from the view
    // model, which uses actionType and orderType so an edit can show its saved bank.
    private fun setupBankSpinner() {

        val adapter = if (orderType == "subscription") {
            ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, viewModel.subscriptionBanksValue)

        } else {
            ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, viewModel.redemptionBanksValue)
        }
        sp_customer_bank.adapter = adapter
        sp_customer_bank.onItemSelectedListener = bankSpinnerListener
        sp_customer_bank.setSelection(viewModel.findBankIndex(actionType, orderType))
    }

    // Each selection is copied into the view model as the order's bank name and account number.
    private val bankSpinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (orderType == "subscription") {
                val chosen = parent?.getItemAtPosition(position) as TWSCustomerBankData

                layout_sub_bank_warning.visibility = View.GONE
                viewModel.setBankName(chosen.bank_name)
                viewModel.setAccountNumber(chosen.bank_account_no)
            } else {
                // Redemption banks may carry a disclaimer. A non-empty one is shown in the warning
                // panel, and an empty one hides the panel and clears its text.
                val chosen = parent?.getItemAtPosition(position) as TWSCustomerBankRedemptionData

                viewModel.setBankName(chosen.bankName)
                viewModel.setAccountNumber(chosen.bankAccountNo)

                if (chosen.disclaimer.isNotEmpty()) {
                    layout_sub_bank_warning.visibility = View.VISIBLE
                    txt_warning_sub_bank.text = chosen.disclaimer
                } else {
                    layout_sub_bank_warning.visibility = View.GONE
                    txt_warning_sub_bank.text = ""
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    // Disables submit first to block double taps. Each validation failure path enables it again,
    // so a failed check leaves it usable. An unknown flowType returns with the button still
    // disabled.
    private fun submitOrder() {
        btn_submit.isEnabled = false
        if (flowType == "subscription") {
            FinalyticHandler.trackCustomClicked(logTag,"click_add_to_cart_buy",
                "on_click",
                "buy_flow", null)
            activity?.let { EventLogger.logBrazeEventWithProperty(
                it, "wt_start_create_plan", "order_type", "buy"
            ) }
            // Validation writes the parsed amount or units into the view model, and saveOrder
            // sends that stored state, so the two must run in this order.
            if (!validateBuyOrder()) {
                return
            }

        } else if (flowType == "redemption") {
            FinalyticHandler.trackCustomClicked(logTag,"click_add_to_cart_sell",
                "on_click",
                "sell_flow", null)
            activity?.let { EventLogger.logBrazeEventWithProperty(
                it, "wt_start_create_plan", "order_type", "sell"
            ) }
            if (!validateSellOrder()) {
                return
            }
        } else {
            return
        }
        saveOrder()
    }

    private fun clearErrors() {
        txt_error.text = ""
        txt_error.visibility = View.GONE
        txt_error_date.text = ""
        txt_error_date.visibility = View.GONE
    }

    // Clears the amount and moves focus to the fund selector. That setText goes through the money
    // watcher, which ignores empty text.
    private fun resetForm() {
        txt_buying.setText("")
        txt_buying.clearFocus()
        layout_fund_select.requestFocus()
        hideKeyboard()
    }

    private fun saveOrder() {
        try {
            btn_submit.isEnabled = false
            showProgress(true)
            if (actionType == "EDIT") {
                FinalyticHandler.trackCustomClicked(
                    logTag, "click_confirm", "on_click",
                    if (isReview == true) "verify_flow" else "trade_flow", null
                )
                if (flowType == "subscription") {
                    EventLogger.logFacebookPurchaseEvent(activity!!,
                        "fb_mobile_add_to_cart", viewModel.orderAmount.toDouble(),
                        Bundle().apply {
                            putString("fb_content", null)
                            putString("fb_content_id", viewModel.fundName)
                            putString("fb_content_type", "product")
                            putString("fb_currency", "thb")
                        })
                }
                // Edits pass the orderId from the arguments, which is null when the fragment came
                // from newInstance.
                viewModel.prepareEditOrder(orderId)
                return
            } else if (actionType == "CREATE") {
                if (flowType == "subscription") {
                    EventLogger.logFacebookPurchaseEvent(activity!!,
                        "fb_mobile_add_to_cart", viewModel.orderAmount.toDouble(),
                        Bundle().apply {
                            putString("fb_content", null)
                            putString("fb_content_id", viewModel.fundName)
                            putString("fb_content_type", "product")
                            putString("fb_currency", "thb") //For Thai, it's THB
                        })
                    viewModel.submitCreateOrder()

                } else {
                    viewModel.submitCreateOrder()
                }
                return
            }
        } catch (ex: Exception) {
            dismissProgress()
            btn_submit.isEnabled = true
            Log.e(logTag, "saveCreateOrder : ${ex.message}")
        }
    }

    // Both success LiveData streams end here. The result is RESULT_OK with a data URI of
    // "subscription" for both buys and sells. Buy creations log add-to-cart here as well as in
    // saveOrder, so one successful buy records it twice.
    private fun finishWithResult() {
        if (actionType == "CREATE") {
            if (flowType == "subscription") {
                EventLogger.logFacebookPurchaseEvent(activity!!,
                    "fb_mobile_add_to_cart", viewModel.orderAmount.toDouble(),
                    Bundle().apply {
                        putString("fb_content", null)
                        putString("fb_content_id", viewModel.fundName)
                        putString("fb_content_type", "product")
                        putString("fb_currency", "thb") //For Thai, it's THB
                    })
            }
        }
        dismissProgress()
        val intent = Intent()
        intent.data = Uri.parse("subscription")
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    // Does nothing for null. The RMF and SSF tax types get a coloured badge, green and purple, and
    // any other value hides it.
    private fun showFundInfo(fundData: TWSFundData?) {
        if (fundData == null) {
            return
        }
        fund_shortcode_tv.text = fundData.fundName
        fund_name_th_tv.text = fundData.fullNameTh
        when (fundData.fundTaxType) {
            "RMF" -> {
                tvFundTaxType.visibility = View.VISIBLE
                tvFundTaxType.text = "RMF"
                tvFundTaxType.setTextColor(ContextCompat.getColor(Contextor.getInstance().context,R.color.green_1))
            }
            "SSF" -> {
                tvFundTaxType.visibility = View.VISIBLE
                tvFundTaxType.text = "SSF"
                tvFundTaxType.setTextColor(ContextCompat.getColor(Contextor.getInstance().context,R.color.purple_1))
            }
            else -> {
                tvFundTaxType.visibility = View.GONE
            }
        }
    }

    // Shown instead of submitting directly when the order is one that isPraOrder reports. Only the
    // positive button goes on to submitOrder.
    private fun showEditConfirmDialog() {
        FinalyticHandler.trackCustomClickedDefault(logTag,"open","on_load", "trade_flow",
            "alert_edit_pra")
        val messageDialog = MessageDialogFragment.Builder().apply {
            setTitle(getString(R.string.txt_cart_dialog_edit_title))
            setMessage(getString(R.string.txt_cart_dialog_pra_edit_delete_message))
            setPositiveButtonText(getString(R.string.txt_cart_dialog_edit_confirm_button))
            setNegativeText(getString(R.string.txt_cart_dialog_cancel_button))
            setListener(object : DialogListener {
                override fun onNegativeClick(v: View, dialog: Dialog?) {
                    FinalyticHandler.trackCustomClicked(logTag,"click_cancel_edit_order","on_click", "trade_flow",
                        "alert_edit_pra")
                    dialog?.dismiss()
                }

                override fun onPositiveClick(v: View, dialog: Dialog?) {
                    FinalyticHandler.trackCustomClicked(logTag, "click_confirm_edit_order", "on_click",
                        "trade_flow",
                        "alert_edit_pra")
                    submitOrder()
                    dialog?.dismiss()
                }
            })

        }.build()
        messageDialog.show(childFragmentManager, logTag)
    }


    // Empty input clears the stored amount. Otherwise trySetAmount both validates and stores the
    // value; its false result is shown as the below-minimum message. Any exception is treated as
    // invalid and re-enables submit.
    private fun validateBuyOrder(): Boolean {
        try {
            clearErrors()
            if (viewModel.isAmountEmpty(txt_buying.text.toString())) {
                txt_error.text = "กรุณาระบุจำนวนเงิน"
                txt_error.visibility = View.VISIBLE
                btn_submit.isEnabled = true
                viewModel.setAmount("")
                return false
            }
            val validated = viewModel.trySetAmount(txt_buying.text.toString())
            if (!validated) {
                txt_error.visibility = View.VISIBLE
                txt_error.text = "โปรดระบุจำนวนเงินที่สูงกว่าขั้นต่ำกำหนดของกองทุน"
                btn_submit.isEnabled = true
                return false
            }
            return true
        } catch (ex: Exception) {
            Log.e(logTag, "validateCreateOrder : ${ex.message}")
            btn_submit.isEnabled = true
            return false
        }
    }

    // Checks run in this order: the forced sell-all checkbox, then empty input, then the
    // unit-specific rules. On success only the active field keeps a value: a baht sale stores the
    // amount and clears the units, and a unit sale does the reverse.
    private fun validateSellOrder(): Boolean {
        try {
            clearErrors()

            // With forced sell-all, a ticked box clears the typed amounts through
            // resetOrderAmounts and passes, and the typed text is never read.
            if (viewModel.forceSellAll == true) {
                if (chk_sell_all.isChecked) {
                    viewModel.resetOrderAmounts()
                    return true
                } else {
                    txt_error.text = viewModel.availableUnitMessage
                    txt_error.visibility = View.VISIBLE
                    btn_submit.isEnabled = true
                    return false
                }
            }
            // The empty message names money or units based on unitTypeValue. For any other unit
            // type the message keeps the text that clearErrors set.
            if (viewModel.isAmountEmpty(txt_buying.text.toString())) {
                if (viewModel.unitTypeValue == "baht") {
                    txt_error.text = "กรุณาระบุจำนวนเงิน"
                } else if (viewModel.unitTypeValue == "unit") {
                    txt_error.text = "กรุณาระบุจำนวนหน่วย"
                }
                txt_error.visibility = View.VISIBLE
                viewModel.setAmount("")
                btn_submit.isEnabled = true
                return false
            }
            // For baht the checks are the minimum amount first, then the available cost. A failure
            // clears both the stored amount and the stored units.
            if (viewModel.unitTypeValue == "baht") {
                try {
                    if (viewModel.isBelowMinAmount(txt_buying.text.toString())) {
                        txt_error.visibility = View.VISIBLE
                        txt_error.text = viewModel.minAmountText
                        viewModel.setAmount("")
                        viewModel.setUnit("")
                        btn_submit.isEnabled = true
                        return false
                    }


                    if (viewModel.isAboveAvailableCost(txt_buying.text.toString())) {
                        txt_error.visibility = View.VISIBLE
                        txt_error.text = viewModel.availableCostText
                        viewModel.setAmount("")
                        viewModel.setUnit("")
                        btn_submit.isEnabled = true
                        return false
                    }
                    // Grouping commas added by the watcher are stripped before storing, e.g.
                    // "1,500.25" is stored as "1500.25".
                    val amount = txt_buying.text.toString().replace(",", "")
                    viewModel.setAmount(amount)
                    viewModel.setUnit("")
                    viewModel.setUnitType("baht")
                    return true
                } catch (ex: Exception) {
                    Log.e(logTag, " Validate money : ${ex.message}")
                    viewModel.setAmount("")
                    viewModel.setUnit("")
                    txt_error.visibility = View.VISIBLE
                    txt_error.text = "กรุณาระบุจำนวนเงินใหม่อีกครั้ง"
                    btn_submit.isEnabled = true
                    return false
                }
            } else if (viewModel.unitTypeValue == "unit") {
                // For units the order is reversed: the available balance is checked first, then
                // the minimum unit count.
                try {
                    if (viewModel.isAboveAvailableUnits(txt_buying.text.toString())) {
                        txt_error.visibility = View.VISIBLE
                        txt_error.text = viewModel.availableUnitBalanceText
                        viewModel.setAmount("")
                        viewModel.setUnit("")
                        btn_submit.isEnabled = true
                        return false
                    }


                    if (viewModel.isBelowMinUnits(txt_buying.text.toString())) {
                        txt_error.visibility = View.VISIBLE
                        txt_error.text = viewModel.minAmountMessage
                        viewModel.setAmount("")
                        viewModel.setUnit("")
                        btn_submit.isEnabled = true
                        return false
                    }
                    viewModel.setAmount("")
                    // Same comma stripping, e.g. "2,000.1234" is stored as "2000.1234".
                    val units = txt_buying.text.toString().replace(",", "")
                    viewModel.setUnit(units)
                    viewModel.setUnitType("unit")
                    return true
                } catch (ex: Exception) {
                    Log.e(logTag, " Validate money : ${ex.message}")
                    viewModel.setAmount("")
                    viewModel.setUnit("")
                    txt_error.visibility = View.VISIBLE
                    txt_error.text = "กรุณาระบุจำนวนหน่วยใหม่อีกครั้ง"
                    btn_submit.isEnabled = true
                    return false
                }
            }
            return true
        } catch (ex: Exception) {
            Log.e(logTag, "validateSellOrder : ${ex.message}")
            btn_submit.isEnabled = true
            return false
        }
    }


    // Reformats txt_buying on every edit. It adds thousands separators to the whole-number part
    // and cuts the fraction to 2 digits for baht or 4 for units, without rounding. Input that
    // BigDecimal cannot parse, such as "1.2.3", throws; the text is then left as typed and the
    // watcher is re-attached.
    private fun moneyTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {

                    if (s.toString().isNotEmpty()) {
                        // Removing this watcher before setText keeps the rewrite below from
                        // re-entering onTextChanged; it is added back at the end of the block. If
                        // an exception is thrown in between, the catch below logs it and adds the
                        // watcher back.
                        txt_buying.removeTextChangedListener(this)

                        // The commas from a previous format pass are removed before parsing, so
                        // "1,234" is read as 1234.
                        var strInput = s.toString()
                        strInput = strInput.replace(",", "")

                        // The comma-free text is capped at 14 characters, e.g. a 15-digit entry
                        // loses its last digit. The dot counts toward the cap.
                        if (strInput?.length ?: 0 > 14) strInput = strInput.substring(0, 14)


                        // BigDecimal accepts a trailing dot such as "12.", so the cursor can sit
                        // just after a new decimal point.
                        var parsed = BigDecimal(strInput)
                        var formatted = ""

                        // DecimalFormat groups by the last group size, which is 3, so 1234567
                        // formats as "1,234,567". RoundingMode.DOWN truncates instead of rounding
                        // up.
                        var fmt = DecimalFormat("#,###,###.##")

                        if (viewModel.unitTypeValue == "baht") {
                            fmt = DecimalFormat("#,###,###.##")
                        } else if (viewModel.unitTypeValue == "unit") {
                            fmt = DecimalFormat("#,###,###.####")
                        }
                        fmt?.roundingMode = RoundingMode.DOWN


                        // Only the whole-number part goes through the formatter here. The fraction
                        // is appended as typed text, so trailing zeros like "1.50" survive.
                        if (strInput.contains(".")) {
                            val float = strInput.split(".")
                            val beforeDecimal = float[0]
                            val afterDecimal = float[1]
                            var isMoreThanDecimal = if (afterDecimal.length > 1) true else false


                            if (afterDecimal.isNullOrEmpty()) {
                                // 0.[cursor]
                                formatted = "${fmt.format(parsed).toString()}."
                            } else {

                                // A fraction longer than one digit is truncated: baht
                                // "1234567.891" becomes "1,234,567.89", and unit "12.34567"
                                // becomes "12.3456". For units, 2 or 3 fraction digits are kept as
                                // typed.
                                if (afterDecimal.isNotEmpty() && isMoreThanDecimal) {

                                    if (viewModel.unitTypeValue == "baht") {
                                        formatted = "${fmt?.format(beforeDecimal.toDouble())}.${afterDecimal.substring(0, 2)}"
                                    } else if (viewModel.unitTypeValue == "unit") {
                                        if (afterDecimal.length > 3) {
                                            formatted = "${fmt?.format(beforeDecimal?.toDouble())}.${afterDecimal.substring(0, 4)}"
                                        } else {
                                            formatted = "${fmt?.format(beforeDecimal?.toDouble())}.${afterDecimal}"
                                        }
                                    }

                                } else if (viewModel.unitTypeValue == "baht" || viewModel.unitTypeValue == "unit") {
                                    // 0.1[cursor]
                                    formatted = "${fmt?.format(beforeDecimal.toDouble())}.${afterDecimal}"
                                }
                            }

                        } else {
                            // With no dot the whole value is formatted, e.g. "1234567" becomes
                            // "1,234,567".
                            formatted = "${fmt?.format(parsed)}"

                        }
                        // The cursor is put at the end, because the inserted commas would
                        // otherwise leave it in the wrong spot.
                        txt_buying.setText(formatted)
                        txt_buying.setSelection(formatted.length)

                        txt_buying.addTextChangedListener(this)
                    }

                } catch (ex: Exception) {
                    // Re-attaches the watcher after a failure, so later edits are still formatted.
                    Log.e(logTag, "moneyTextWatcher : ${ex.message}")
                    txt_buying.addTextChangedListener(this)
                }
            }

        }
    }

    // All error LiveData end here. Status "500" opens the error screen and finishes the host at
    // once. Other statuses are sorted by error_code, and the request code chosen decides what
    // onActivityResult does when the error screen returns. The finally block always hides progress
    // and re-enables submit, even after the early return for E001.
    private fun handleErrorResponse(error: TWSErrorHandlingDAO) {
        try {
            dismissProgress()
            // The error is serialised with Gson as "mData" for the error screen.
            if (error.status == "500") {
                val openErrPage = Intent(activity, TWSHandlerErrorActivity::class.java)
                openErrPage.putExtra("mData", Gson().toJson(error))
                startActivityForResult(openErrPage, errorRequestCode)
                activity?.finish()
            } else {
                var intent: Intent? = null
                var activityId = -1
                when (error.error_code) {
                    "E001" -> {
                        // E001 is the only code handled inline: a message under the date field,
                        // and the user stays on the form to pick another day.
                        txt_error_date.visibility = View.VISIBLE
                        txt_error_date.text = "เลยเวลาปิดรับคำสั่ง กรุณาเลือกวันทำรายการถัดไป"
                        return
                    }
                    "E420" -> {
                        // E420 and E421 use editRequestCode, so returning from the error screen
                        // finishes the host with RESULT_OK.
                        intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                        intent.putExtra("mData", Gson().toJson(error))
                        activityId = editRequestCode
                    }
                    "E421" -> {
                        intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                        intent.putExtra("mData", Gson().toJson(error))
                        activityId = editRequestCode
                    }
                    else -> {
                        // Every other code uses cancelRequestCode, so returning finishes the host
                        // with RESULT_CANCELED.
                        intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                        intent.putExtra("mData", Gson().toJson(error))
                        activityId = cancelRequestCode
                    }
                }
                startActivityForResult(intent, activityId)
            }
        } catch (ex: Exception) {
            HttpLogger.logWithTag(logTag, "errorHandler : ${ex.message}")
        } finally {
            dismissProgress()
            btn_submit.isEnabled = true
        }
    }

    // The shared fund list is sorted with TWSFundData's tax-type comparator and passed as an
    // array, together with the trade transaction. The pick returns to the fundSelectRequestCode
    // branch.
    private fun openFundSelect() {
        val funds = parentViewModel.getFundList().sortedWith(TWSFundData.fundTaxTypeComparator).toTypedArray()
        val fundSelect = Intent(activity, TWSFundSelectActivity::class.java)
        fundSelect.putExtra("fund_list", funds)
        fundSelect.putExtra("trade_transaction", tradeTransaction)
        startActivityForResult(fundSelect, fundSelectRequestCode)
    }

    // Sell selection is always started as "redemption" for the transaction's agent account. Its
    // result returns to the sellFundRequestCode branch.
    private fun openSellFund() {
        val sellOrder = Intent(activity, TWSOrderSellFundActivity::class.java)
        sellOrder.putExtra("agent_account_id", tradeTransaction?.agentAccountID)
        sellOrder.putExtra("order_type", "redemption")
        sellOrder.putExtra("trade_transaction", tradeTransaction)
        startActivityForResult(sellOrder, sellFundRequestCode)
    }

    // The selector is always shown, and the data panel only once fund detail exists, so returning
    // to this screen keeps a loaded fund visible.
    private fun updateFundLayout() {
        layout_fund_select.visibility = View.VISIBLE
        layout_fund_data.visibility = if (viewModel.hasFundDetail()) View.VISIBLE else View.GONE
    }

    // Tapping the fund title reopens selection. The analytics event carries the currently shown
    // fund code.
    private fun onChangeFund() {
        hideKeyboard()
        if (flowType == "subscription") {
            FinalyticHandler.trackCustomClicked(logTag,"open","on_load",
                "buy_flow",
                "add_buy_ordering")
            FinalyticHandler.trackFundCustomClicked(logTag,"click_change_fund_buy","on_click",
                "buy_flow", fund_shortcode_tv.text.toString())
            openFundSelect()
        } else if (flowType == "redemption") {
            FinalyticHandler.trackFundCustomClicked(logTag,"click_change_fund_sell","on_click",
                "sell_flow", fund_shortcode_tv.text.toString())
            openSellFund()
        }
    }

    // Uses fragmentManager, the manager that holds this fragment, to put the fund detail in
    // detail_container. It passes the view model's detail and holding as JSON. This ends the load
    // chain, so it also hides the progress started on fund selection.
    private fun showDetailFragment() {
        val transaction = fragmentManager
        transaction?.let {
            val fragmentTransaction = it.beginTransaction()
            fragmentTransaction?.let {
                it.replace(R.id.detail_container, TWSFundDetailFragment.newInstanceWithFundData("CREATE",
                    orderType,
                    viewModel.getFundDetailJson(),
                    viewModel.getFundHoldingJson(), "", viewModel.fundData))
                it.commit()
            }
        }
        dismissProgress()
    }

    // Only "subscription" and "redemption" open a picker; any other flow does nothing.
    private fun onSelectFund() {
        hideKeyboard()
        if (flowType == "subscription") {
            FinalyticHandler.trackCustomClicked(logTag,"click_select_buy","on_click",
                "buy_flow", null)
            openFundSelect()
        } else if (flowType == "redemption") {
            FinalyticHandler.trackCustomClicked(logTag,"click_select_sell","on_click",
                "sell_flow", null)
            openSellFund()
        }
    }

    // prepareOrder starts loading from the arguments after the header and the default date picker
    // exist. The listeners below work only on views and view-model state.
    override fun onPrimaryAction() {
        super.onPrimaryAction()
        setupHeader()
        setupDatePicker()
        viewModel.prepareOrder(tradeTransaction, actionType, orderType, orderId)

        // A single watcher instance is attached here. Its own remove and re-add calls rely on this
        // same instance.
        txt_buying.addTextChangedListener(moneyTextWatcher())

        btn_request_fund.setOnClickListener(View.OnClickListener {
            onSelectFund()
        })

        layout_fund_title.setOnClickListener(View.OnClickListener {
            onChangeFund()
        })

        // Switching units re-sets the current text so the watcher formats it again at the new
        // precision. For example, "1.2345" entered as units becomes "1.23" when switched to baht.
        rad_order_unit.setOnCheckedChangeListener { group, checkedId ->

            val tempVal = txt_buying.text.toString()

            when (checkedId) {
                R.id.rad_price -> {
                    FinalyticHandler.trackCustomClicked(logTag,"click_price_sell","on_click",
                        "sell_flow", null)
                    txt_error.visibility = View.GONE
                    viewModel.setUnitType("baht")
                    txt_buying.setText(tempVal)
                    txt_buying.hint = "บาท"
                }
                R.id.rad_unit -> {
                    FinalyticHandler.trackCustomClicked(logTag,"click_unit_sell","on_click",
                        "sell_flow", null)
                    txt_error.visibility = View.GONE
                    viewModel.setUnitType("unit")
                    txt_buying.setText(tempVal)
                    txt_buying.hint = "หน่วย"
                }
            }
        }
        // "Sell all" forces unit mode and fills in the whole available unit balance, which the
        // watcher then formats with up to 4 decimals.
        txt_sell_all.setOnClickListener {
            FinalyticHandler.trackCustomClicked(logTag,"click_all_sell","on_click",
                "sell_flow", null)
            rad_order_unit.check(R.id.rad_unit)
            txt_buying.setText(viewModel.availableUnitBalance.toString())
            viewModel.setUnitType("unit")
        }
        // orderOrDefault is checked before submitting. An order that isPraOrder reports needs
        // confirmation through the dialog first.
        btn_submit.setOnClickListener {

            val order = viewModel.orderOrDefault

            if (viewModel.isPraOrder(order)) {
                showEditConfirmDialog()
                return@setOnClickListener
            }
            submitOrder()
        }

    }



    // Each observer is bound to this fragment's lifecycle and drives the next step of the load or
    // submit chain. Registering here, before onPrimaryAction, puts the observers in place before
    // prepareOrder runs.
    override fun onTertiaryAction() {
        super.onTertiaryAction()

        // observables
        viewModel.fundDetailLiveData.observe(this, Observer {
            // Fund detail is shown first, and then the bank list for the flow is requested.
            bindFundDetails()
            if (orderType == "subscription") {
                viewModel.fetchSubscriptionBanks(tradeTransaction?.agentAccountID, tradeTransaction?.agent, tradeTransaction?.userId, orderType)
            } else {
                viewModel.fetchRedemptionBanks(tradeTransaction?.agentAccountID)
            }
        })

        // For both bank lists, once the spinner is built the fund holding is requested. Its
        // arrival fills in the sell options and the detail panel.
        viewModel.subscriptionBanksLiveData.observe(this, Observer {
            setupBankSpinner()
            viewModel.fetchFundHoldingByCode(tradeTransaction?.agentAccountID)
        })
        viewModel.redemptionBanksLiveData.observe(this, Observer {
            setupBankSpinner()
            viewModel.fetchFundHoldingByCode(tradeTransaction?.agentAccountID)
        })
        // After showing the fee, creates request the minimum fee and edits load the order being
        // edited.
        viewModel.mininumFeeLiveData.observe(this, Observer {
            showMinimumTradeFee()
            if(actionType == "CREATE"){
                viewModel.fetchMinimumFee(tradeTransaction?.agentAccountID)
            }else {
                viewModel.fetchEditOrder(tradeTransaction?.agentAccountID, orderId)
            }
        })

        // The holding is the last step of the load. It restores the amount input and shows the
        // detail fragment, which also hides progress.
        viewModel.fundHoldingLiveData.observe(this, Observer {
            setupSellOptions()
            showDetailFragment()
        })

        // Create success and edit success both finish the screen through finishWithResult.
        viewModel.createOrderSuccessLiveData.observe(this, Observer {
            finishWithResult()
        })
        // For edits, the loaded order's fund_uid starts the same fund-detail chain as a fresh
        // pick. An empty or null uid stops the chain here.
        viewModel.editOrderDataLiveData.observe(this, Observer {
            it?.let {
                if (it.fund_uid?.length ?: 0 > 0) {
                    if (orderType == "subscription") {
                        EventLogger.logFacebookEvent(activity!!, "fb_mobile_content_view", Bundle().apply {
                            putString("fb_content", null)
                            putString("fb_content_id", it.fund_name)
                            putString("fb_content_type", "product")
                            putString("fb_currency", "thb") //For Thai, it's THB
                        })
                    }
                    viewModel.fetchFundDetail(it.fund_uid, orderType, tradeTransaction?.agentAccountID)
                }
            }
        })
        viewModel.editOrderSuccessLiveData.observe(this, Observer {
            finishWithResult()
        })

        // Every error stream is non-null-checked and sent to handleErrorResponse. The minimum-fee
        // error stream is observed twice below.
        viewModel.fundDetailErrorLiveData.observe(this, Observer {
            it?.let {
                handleErrorResponse(it)
            }
        })
        viewModel.subscriptionBanksErrorLiveData.observe(this, Observer {
            it?.let {
                handleErrorResponse(it)
            }
        })
        viewModel.redemptionBanksErrorLiveData.observe(this, Observer {
            it?.let {
                handleErrorResponse(it)
            }
        })
        viewModel.minimumFeeErrorLiveData.observe(this, Observer {
            it?.let {
                handleErrorResponse(it)
            }
        })
        viewModel.minimumFeeErrorLiveData.observe(this, Observer {
            it?.let {
                handleErrorResponse(it)
            }
        })
        viewModel.fundHoldingErrorLiveData.observe(this, Observer {
            it?.let {
                handleErrorResponse(it)
            }
        })
        viewModel.createOrderErrorLiveData.observe(this, Observer {
            it?.let {
                handleErrorResponse(it)
            }
        })
        viewModel.editOrderDataErrorLiveData.observe(this, Observer {
            it?.let {
                handleErrorResponse(it)
            }
        })
        viewModel.editOrderErrorLiveData.observe(this, Observer {
            it?.let {
                handleErrorResponse(it)
            }
        })
        // A trade-time error goes to the host's own error handler when the host is a
        // BaseDialogActivity, with 0 or "" replacing null fields. The host then finishes whatever
        // its type.
        viewModel.timeUnavailableErrorLiveData.observe(this, Observer {
            it?.let {
                (activity as? BaseDialogActivity)?.handleErrorResponse(activity, it.errorType ?: 0, it.errorDetail ?: "", it.errorTitle ?: "")
                activity?.finish()
            }
        })
    }

    // Shows the picked date through the view model's Thai formatter. For allowed redemptions it
    // shows the next-day bank disclaimer again.
    override fun onDateSet(view: DatePickerDialog?, year: Int, month: Int, day: Int) {
        txt_buydate.text = viewModel.formatThaiDate(year, month, day)
        if (viewModel.isRedemptionAllowed(orderType)) {
            tv_disclaimer_nextday_bank.visibility = View.VISIBLE
            tv_disclaimer_nextday_bank.text = viewModel.nextDayTradingDisclaimer
        }
    }

}
