/*
 * Builds and submits a fund switching order: the user picks a fund to switch out, a fund to switch
 * in, an amount in baht or units and an order date, and the screen either creates a new order or
 * saves changes to an existing one. The "actionType" argument picks the path. For CREATE, fund
 * picks return through onActivityResult into showFundOut and showFundIn, and showFundIn starts
 * loadSwitchingDetail. For EDIT, loadEditOrder chains four requests to restore a saved order. Both
 * loaders fill the shared orderPostBody, switchingDetail and holding fields, which
 * validateCreateOrder reads before saveCreateOrder sends the body. Request failures go to
 * handleOrderError, which either shows a date error inline or opens an error screen and ends the
 * host activity.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order.switching

import android.app.Activity
import android.content.Context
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
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrder
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrderPostBody
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHolding
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrder
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderBody
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderData
import com.evnovel.evnovel.data.api.response.tws.TWSFundData
import com.evnovel.evnovel.data.api.response.tws.TWSFundHoldingList
import com.evnovel.evnovel.data.api.response.tws.TWSSwitchingDetail
import com.evnovel.evnovel.data.api.response.tws.TWSSwitchingDetailData
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.AnalyticsManager
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import com.evnovel.evnovel.ui.main.trade.tws.create_order.TWSCreateOrderActivity
import com.evnovel.evnovel.ui.main.trade.tws.create_order.TWSOrderSellFundActivity
import com.evnovel.evnovel.ui.main.trade.tws.summary.FundDetailFragmentFactory
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.format.DateUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.fragment_tws_create_switching_order.*
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Receives chosen dates through onDateSet as the date picker's listener. The companion factories
 * write the arguments that the lazy properties below read.
 */
class TWSOrderSwitchingCreateFragment : BaseFragment(), com.layernet.thaidatetimepicker.date.DatePickerDialog.OnDateSetListener {

    private val TAG = TWSOrderSwitchingCreateFragment::class.java.simpleName

    /**
     * Created in onViewCreated with today preselected and replaced in loadEditOrder by one opened
     * at the saved order date. Both loaders limit it to the switch-out fund's active days.
     */
    var datePicker: com.layernet.thaidatetimepicker.date.DatePickerDialog? = null


    /**
     * Switch-out fund parsed from the picker result in onActivityResult. The switch-in picker only
     * opens while it is set, and showFundIn needs it to start loadSwitchingDetail. loadEditOrder
     * does not set it.
     */
    var fundOut: TWSFundData? = null
    /**
     * Switch-in fund from its picker result. It is cleared when either picker comes back
     * cancelled.
     */
    private var fundIn: TWSFundData? = null
    /**
     * Response of the switching detail request, set by loadEditOrder or loadSwitchingDetail. Its
     * sw_from and sw_to are read with !!, and validateCreateOrder takes min_amount and sw_from's
     * unit_price from it.
     */
    var switchingDetail: TWSSwitchingDetailData? = null
    /**
     * Saved order, set only by loadEditOrder. saveCreateOrder's EDIT branch takes the order id and
     * the identity fields from it.
     */
    var editOrderData: TWSEditOrderData? = null
    /**
     * Holding of the switch-out fund. Its available_unit_balance caps unit input and fills the
     * amount on a sell-all tap.
     */
    var fundHoldingOut: TWSCustomerFundHoldingData? = null
    /**
     * Holding of the switch-in fund. It is passed as JSON to the fund detail fragment together
     * with the other loaded data.
     */
    var fundHoldingIn: TWSCustomerFundHoldingData? = null

    /**
     * Null when no "trade_transaction" argument was put. In that case onViewCreated skips
     * prefilling the body and never calls setupMode.
     */
    private val transactionDao by lazy {
        arguments?.getParcelable<TradingTransactionDao?>("trade_transaction")
    }

    /**
     * Compared with "CREATE" and "EDIT" in setupMode. An empty or other value matches neither, so
     * no mode is set up.
     */
    private val actionType: String by lazy {
        arguments?.getString("actionType") ?: ""
    }

    /**
     * Only createForOrder puts this argument. setupMode loads the order in EDIT mode only when it
     * is non-empty.
     */
    private val orderId: String by lazy {
        arguments?.getString("orderId") ?: ""
    }

    private val isReviewLazy: Boolean? by lazy {
        arguments?.getBoolean("isReview", false)
    }

    /**
     * Request codes told apart in onActivityResult. 1003 and 1004 carry the fund picker results.
     * handleOrderError uses 1010 and 1012 for the error screen, and when either comes back,
     * onActivityResult finishes the host activity.
     */
    private val fundOutRequestCode = 1003
    private val fundInRequestCode = 1004
    private val errorRequestCode = 1009
    private val editRequestCode = 1010
    private val cancelRequestCode = 1012

    /**
     * This code writes "baht" or "unit", and loadEditOrder copies the server's unit_type as it is.
     * The value picks the decimal rule in amountWatcher and the branch in validateCreateOrder. The
     * radio group and loadEditOrder change it, and loadSwitchingDetail resets it to "baht".
     */
    var amountUnitType = ""
    /**
     * Request body filled in stages. onViewCreated puts the account fields and order type, the
     * loaders put the fund ids and names, onDateSet puts order_date, and validateCreateOrder puts
     * amount or unit. saveCreateOrder sends it as it is for CREATE and copies its amount, unit,
     * date and bank fields for EDIT.
     */
    val orderPostBody = TWSCreatOrderPostBody()
    /**
     * Holds the two loader chains. Clearing it in onDestroyView unsubscribes them, so their
     * callbacks stop running once the views are gone.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tws_create_switching_order, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboardIfFocused()
    }

    override fun onDestroyView() {
        // Unsubscribes before the base view teardown so a late response cannot update views that
        // are being destroyed.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume so that dates chosen in the dialog reach this
        // fragment's onDateSet.
        datePicker?.let {
            it.setOnDateSetListener(this)
        }
        hideKeyboardIfFocused()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Analytics open event, sent once per fragment creation rather than once per view
        // creation.
        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "switch_flow", "add_switch_ordering")
    }

    /********************************************
    ************* View // 1 – Init ***************
    ********************************************/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in baht; this value goes into orderPostBody.unit_type just below.
        amountUnitType = "baht"

        // Account fields come from the transaction argument, with empty strings for missing ids
        // and a fixed default agent name. order_type and created_type are constant for this
        // screen.
        transactionDao?.let {
            orderPostBody.agent = it.agent ?: "evnovel"
            orderPostBody.user_id = it.userId ?: ""
            orderPostBody.agent_account_id = it.agentAccountID ?: ""
            orderPostBody.order_type = "switching"
            orderPostBody.unit_type = amountUnitType
            orderPostBody.created_type = "user"

            // Called inside the let, after the body prefill, so setupMode and the loaders it
            // starts can rely on transactionDao.
            setupMode()
        }

        // Attached once here. amountWatcher detaches and reattaches itself around each reformat.
        txt_buying.addTextChangedListener(amountWatcher)

        val cldr = Calendar.getInstance()
        // The picker preselects today. loadSwitchingDetail later limits its days, and
        // loadEditOrder replaces it with one opened at the saved date.
        datePicker = com.layernet.thaidatetimepicker.date.DatePickerDialog.newInstance(this,
                cldr.get(Calendar.YEAR),
                cldr.get(Calendar.MONTH),
                cldr.get(Calendar.DAY_OF_MONTH))

        // TYPE_NULL keeps the soft keyboard closed on this field, so the date can only come from
        // the picker through onDateSet.
        txt_buydate.inputType = InputType.TYPE_NULL
        txt_buydate.setOnClickListener {
            // Clears the E001 error that handleOrderError shows under the date before the user
            // picks another date.
            if (txt_error_date.visibility == View.VISIBLE){
                txt_error_date.visibility = View.GONE
            }
            datePicker?.let {
                it.show(activity!!.fragmentManager, TAG)
            }
        }

        // Radio changes keep the typed text and write it back, so amountWatcher reformats it under
        // the new unit's decimal rule. For example, "1,234.5678" in units becomes "1,234.56" after
        // switching to baht, because the baht branch keeps two typed decimals. The chosen type
        // reaches orderPostBody only in validateCreateOrder.
        rad_order_unit.setOnCheckedChangeListener { _, checkedId ->
            try {
                val tempPrice = txt_buying.text.toString()
                when (checkedId) {
                    R.id.rad_price -> {
                        FinalyticHandler.trackCustomClicked(TAG, "click_price_switch", "on_click", "switch_flow", null)

                        amountUnitType = "baht"
                        txt_buying.setText(tempPrice)
                        txt_buying.hint = "บาท"
                    }
                    R.id.rad_unit -> {
                        FinalyticHandler.trackCustomClicked(TAG, "click_unit_switch", "on_click", "switch_flow", null)

                        amountUnitType = "unit"
                        txt_buying.setText(tempPrice)
                        txt_buying.hint = "หน่วย"
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "rad_order_unit : ${e.message}")
            }
        }

        // Opens the holdings picker for the switch-out fund, whose JSON result comes back under
        // fundOutRequestCode. btn_switching_out below starts the same request.
        layout_fund_title_out.setOnClickListener {
            FinalyticHandler.trackFundCustomClicked(TAG, "click_change_fund_switch_out", "on_click", "switch_flow", fund_shortcode_out_tv.text.toString())
            hideKeyboardIfFocused()
            val intent = Intent(activity!!, TWSOrderSellFundActivity::class.java)
            intent.putExtra("agent_account_id", transactionDao?.agentAccountID ?: "")
            intent.putExtra("order_type", "switching")
            startActivityForResult(intent, fundOutRequestCode)
        }

        btn_switching_out.setOnClickListener {
            FinalyticHandler.trackFundCustomClicked(TAG, "click_change_fund_switch_out", "on_click", "switch_flow", fund_shortcode_out_tv.text.toString())
            hideKeyboardIfFocused()
            val intent = Intent(activity!!, TWSOrderSellFundActivity::class.java)
            intent.putExtra("agent_account_id", transactionDao?.agentAccountID ?: "")
            intent.putExtra("order_type", "switching")
            startActivityForResult(intent, fundOutRequestCode)
        }

        // Does nothing until a switch-out fund is chosen. The picker gets that fund's uid and the
        // transaction, and its result returns under fundInRequestCode.
        layout_fund_title_in.setOnClickListener {
            hideKeyboardIfFocused()
            FinalyticHandler.trackCustomClicked(TAG, "click_fund_switch_in", "on_click", "switch_flow", null)
            fundOut?.let {
                val intent = Intent(activity!!, TWSOrderSwitchingFundActivity::class.java)
                intent.putExtra("fundSwitchOut", it.fundUid)
                intent.putExtra("trade_transaction", transactionDao)
                startActivityForResult(intent, fundInRequestCode)
            }
        }

        btn_switching_in.setOnClickListener {
            hideKeyboardIfFocused()
            fundOut?.let {
                FinalyticHandler.trackFundCustomClicked(TAG, "click_change_fund_switch_in", "on_click", "switch_flow", fund_shortcode_in_tv.text.toString())
                val intent = Intent(activity!!, TWSOrderSwitchingFundActivity::class.java)
                intent.putExtra("fundSwitchOut", it.fundUid)
                intent.putExtra("trade_transaction", transactionDao)
                startActivityForResult(intent, fundInRequestCode)
            }
        }

        btn_submit.setOnClickListener {
            FinalyticHandler.trackCustomClicked(TAG, "click_add_to_cart_switch", "on_click", "switch_flow", null)
            // Disabled before validating to block repeat taps. Every path where
            // validateCreateOrder returns false turns it back on, and saveCreateOrder turns it on
            // again in its callbacks.
            btn_submit.isEnabled = false
            val validate = validateCreateOrder()
            if (validate) {
                saveCreateOrder()
            }
        }

    }


    /********************************************
    **************** View // 2 ***************
    ********************************************/
    private val amountWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(editable: Editable) {}

        // Reformats the amount as it is typed. Commas are stripped and the text is cut to 14
        // characters. The whole part gets grouping commas, and the typed decimals are kept without
        // rounding, up to 2 for baht and 4 for units. For example, "1234567.891" in baht becomes
        // "1,234,567.89". "12345." keeps its trailing dot as "12,345." so typing can go on. Empty
        // text is left alone.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            try {
                if (charSequence.toString().isNotEmpty()) {

                    // Detaching first stops the setText below from calling onTextChanged again and
                    // looping.
                    txt_buying.removeTextChangedListener(this)

                    var sourceString = charSequence.toString().replace(",".toRegex(), "")

                    // The limit counts digits and the dot after commas are removed, so
                    // "123456789012345" keeps only "12345678901234".
                    if (sourceString.length > 14){
                        sourceString = sourceString.substring(0, 14)
                    }

                    // Parsing checks that the text is a number and feeds the whole-number case; a
                    // non-numeric string such as "1a" throws, and the catch below logs it and
                    // attaches the listener again.
                    val parsed = BigDecimal(sourceString)
                    // In every branch below the formatter only gets a whole number, so it only
                    // adds grouping commas; the decimals come straight from the typed text.
                    var formatter =  DecimalFormat("#,###,###.##")
                    when(amountUnitType) {
                        "baht" -> {
                            formatter = DecimalFormat("#,###,###.##")
                        } "unit" -> {
                        formatter = DecimalFormat("#,###,###.####")
                    }
                    }

                    formatter.roundingMode = RoundingMode.DOWN

                    val formatted = if (sourceString.contains(".")) {
                        val dogSplit = sourceString.split(".")
                        val first = dogSplit[0]
                        val last = dogSplit[1]
                        // Counts the typed digits after the dot. A second dot never gets here,
                        // because the BigDecimal parse above already rejected it.
                        val decimals = dogSplit[1].length
                        if (decimals > 0) {
                            when(amountUnitType) {
                                "baht" -> {
                                    val currentAmount = StringBuilder()
                                    if (decimals > 1) {
                                        currentAmount.append(formatter.format(first.toDouble()))
                                                .append(".")
                                                .append(last.substring(0, 2))
                                    } else {
                                        currentAmount.append(formatter.format(first.toDouble()))
                                                .append(".")
                                                .append(last.toString())
                                    }
                                    currentAmount.toString()
                                }
                                "unit" -> {
                                    val currentAmount = StringBuilder()
                                    // Four or more decimals are cut to exactly four, so "1.23456"
                                    // becomes "1.2345"; fewer are kept as typed.
                                    if (decimals > 3) {
                                        currentAmount.append(formatter.format(first.toDouble()))
                                                .append(".")
                                                .append(last.substring(0, 4))
                                    } else {
                                        currentAmount.append(formatter.format(first.toDouble()))
                                                .append(".")
                                                .append(last.toString())
                                    }
                                    currentAmount.toString()
                                }
                                else -> {
                                    ""
                                }
                            }
                        } else {
                            // Text ending in a dot keeps the dot, so typing "1000." shows "1,000."
                            // instead of losing it.
                            StringBuilder().append(formatter.format(parsed).toString())
                                    .append(".")
                                    .toString()
                        }
                    } else {
                        formatter.format(parsed)
                    }

                    txt_buying.setText(formatted)
                    // Puts the caret at the end, since the added commas change the text length.
                    txt_buying.setSelection(formatted.length)
                    txt_buying.addTextChangedListener(this)

                }
            } catch (ex: Exception) {
                Log.e(TAG, "moneyTextWatcher : ${ex.message}")
                // Reattaches after a failed parse so later edits are still formatted. The field
                // keeps the text as typed.
                txt_buying.addTextChangedListener(this)
            }
        }
    }


    /********************************************
    ******************* Data *******************
    ********************************************/
    private fun loadEditOrder(orderId: String) {
        // Runs four requests in a row, each flatMap using what the step before stored. The order
        // is: the saved order, the switching detail for its two funds, the switch-out holding
        // looked up by order id, then the switch-in holding. One progress dialog covers the whole
        // chain and is dismissed in the final success or error callback. Any failure skips the
        // remaining steps and goes to handleOrderError.
        showProgress(true)
        subscriptions.add(requestEditOrder(transactionDao?.agentAccountID ?: "", orderId)
                .flatMap { editOrder ->
                    if (editOrder != null) {
                        if (editOrder.success) {
                            editOrderData = editOrder.message

                            // Copies the saved order into the body so a later submit starts from
                            // its stored values. The EDIT submit reuses the amount, unit, unit
                            // type, date and bank fields from here unless validation or the picker
                            // overwrites them.
                            orderPostBody.agent_account_id = editOrderData!!.agent_account_id
                            orderPostBody.user_id = editOrderData!!.user_id
                            orderPostBody.agent = editOrderData!!.agent
                            orderPostBody.fund_uid = editOrderData!!.fund_uid
                            orderPostBody.fund_name = editOrderData!!.fund_name
                            orderPostBody.unit = editOrderData!!.unit
                            orderPostBody.amount = editOrderData!!.amount
                            orderPostBody.unit_type = editOrderData!!.unit_type
                            // Keeps only the text before the first space, dropping any time part
                            // after the date.
                            orderPostBody.order_date = editOrderData!!.order_date.split(" ")[0]
                            orderPostBody.order_type = editOrderData!!.order_type
                            orderPostBody.created_type = editOrderData!!.created_type
                            orderPostBody.bank_account_no = editOrderData!!.bank_account_no
                            orderPostBody.bank_name = editOrderData!!.bank_name

                            // Set before the text is written. The response arrives after
                            // onViewCreated has attached amountWatcher, so the restored value is
                            // formatted with this unit's decimal rule.
                            amountUnitType = editOrderData!!.unit_type

                            // Any unit_type other than "baht" restores the unit value and checks
                            // the unit radio.
                            if (editOrderData!!.unit_type == "baht") {
                                orderPostBody.amount = editOrderData!!.amount
                                txt_buying.setText(editOrderData!!.amount)
                                txt_buying.setSelection(editOrderData!!.amount.length)
                                rad_price.isChecked = true
                            } else {
                                orderPostBody.unit = editOrderData!!.unit
                                txt_buying.setText(editOrderData!!.unit)
                                txt_buying.setSelection(editOrderData!!.unit.length)
                                rad_unit.isChecked = true
                            }

                            // Sell-all switches to units and fills in the available unit balance.
                            // Until fundHoldingOut is loaded, the !! throws and the catch only
                            // logs, so early taps do nothing. The listener is bound again once the
                            // holding arrives.
                            txt_sell_all.setOnClickListener {
                                try {
                                    rad_order_unit.check(R.id.rad_unit)
                                    if (fundHoldingOut!!.available_unit_balance.toString() != "") {
                                        txt_buying.setText(fundHoldingOut!!.available_unit_balance.toString())
                                    }
                                } catch (e: Exception) {
                                    Log.e(TAG, "txt_sell_all : ${e.message}")
                                }
                            }
                        }
                    }

                    // Needs editOrderData from the success branch above. If the edit response was
                    // null or unsuccessful, the !! throws and the chain ends in the error
                    // callback.
                    requestSwitchingDetail(transactionDao?.agentAccountID
                            ?: "", editOrderData!!.fund_uid, editOrderData!!.sw_in_fund_uid)
                }
                .flatMap {
                    if (it != null) {
                        if (it.success) {
                            // Both fund rows are filled from the detail and then disabled, so the
                            // funds cannot be changed while editing. Amount, unit type and date
                            // stay editable.
                            switchingDetail = it.message

                            btn_switching_out.visibility = View.GONE
                            btn_switching_in.visibility = View.VISIBLE
                            layout_fund_title_out.visibility = View.VISIBLE
                            fund_shortcode_out_tv.visibility = View.VISIBLE
                            fund_name_th_out_tv.visibility = View.VISIBLE
                            fund_shortcode_out_tv.text = switchingDetail!!.sw_from!!.fund_name
                            fund_name_th_out_tv.text = switchingDetail!!.sw_from!!.full_name_th

                            btn_switching_in.visibility = View.GONE
                            layout_fund_title_in.visibility = View.VISIBLE
                            fund_shortcode_in_tv.text = switchingDetail!!.sw_to!!.fund_name
                            fund_name_th_in_tv.text = switchingDetail!!.sw_to!!.full_name_th

                            layout_fund_title_out.isEnabled = false
                            layout_fund_title_in.isEnabled = false
                            btn_submit_mockup.visibility = View.GONE

                            // The detail's fund ids and names replace the ones copied from the
                            // saved order.
                            orderPostBody.fund_uid = switchingDetail!!.sw_from!!.fund_uid
                            orderPostBody.fund_name = switchingDetail!!.sw_from!!.fund_name
                            orderPostBody.sw_in_fund_uid = switchingDetail!!.sw_to!!.fund_uid
                            orderPostBody.sw_in_fund_name = switchingDetail!!.sw_to!!.fund_name


                            layout_fund_data_switch.visibility = View.VISIBLE

                            // Runs only when there are active days. The picker is rebuilt at the
                            // saved order date and limited to those days. SimpleDateFormat.parse
                            // reads from the start of the text, so a time part after the date is
                            // ignored.
                            if (switchingDetail!!.sw_from!!.active_days.isNotEmpty()) {
                                val inFormat = SimpleDateFormat("yyyy-MM-dd")
                                val cldr = Calendar.getInstance()
                                cldr.time = inFormat.parse(editOrderData!!.order_date)
                                datePicker = com.layernet.thaidatetimepicker.date.DatePickerDialog.newInstance(this,
                                        cldr.get(Calendar.YEAR),
                                        cldr.get(Calendar.MONTH),
                                        cldr.get(Calendar.DAY_OF_MONTH))
                                datePicker!!.setSelectableDays(switchingDetail!!.sw_from!!.listActiveDay.toTypedArray())
                                txt_buydate.text = DateUtils.formatBuddhistDateFromDate(cldr.time, "dd MMM yyy")
                                // Runs after orderPostBody.order_date and switchingDetail are both
                                // set, which the disclaimer needs.
                                updateNextDayDisclaimer()
                            }
                        }
                    }

                    // The switch-out holding is looked up by order id, unlike the switch-in
                    // holding below, which uses the fund uid.
                    requestFundHoldingOut(transactionDao?.agentAccountID ?: "", orderId)
                }
                .flatMap {
                    if (it != null) {
                        val holdingNumberFormat = DecimalFormat("#,###,##0.00")
                        val holdingUnitNumberFormat = DecimalFormat("#,###,##0.0000")

                        holdingNumberFormat.roundingMode = RoundingMode.DOWN
                        holdingUnitNumberFormat.roundingMode = RoundingMode.DOWN

                        if (it.success) {
                            fundHoldingOut = it.message
                            Log.d(TAG, "switch out available: ${fundHoldingOut!!.available_cost}")

                            // Bound again now that fundHoldingOut is set, so a sell-all tap can
                            // fill in the balance.
                            txt_sell_all.setOnClickListener {
                                try {
                                    rad_order_unit.check(R.id.rad_unit)
                                    if (fundHoldingOut!!.available_unit_balance.toString() != "") {
                                        txt_buying.setText(fundHoldingOut!!.available_unit_balance.toString())
                                    }
                                } catch (e: Exception) {
                                    Log.e(TAG, "txt_sell_all : ${e.message}")
                                }
                            }
                        }
                    }

                    // Needs the detail from the earlier step; sw_to's fund uid picks the switch-in
                    // holding.
                    requestFundHoldingIn(transactionDao?.agentAccountID ?: "", switchingDetail!!.sw_to!!.fund_uid)
                }
                .subscribe({
                    if (it != null) {
                        if (it.success) {
                            fundHoldingIn = it.message

                            val holdingNumberFormat = DecimalFormat("#,###,##0.00")
                            val holdingUnitNumberFormat = DecimalFormat("#,###,##0.0000")

                            holdingNumberFormat.roundingMode = RoundingMode.DOWN
                            holdingUnitNumberFormat.roundingMode = RoundingMode.DOWN

                            // Replaces the detail area with a fund detail fragment in "EDIT" mode,
                            // given the detail and both holdings as JSON strings.
                            val transaction = fragmentManager!!.beginTransaction()
                            transaction.replace(R.id.detail_container,
                                    FundDetailFragmentFactory.create("EDIT", "switching", Gson().toJson(switchingDetail), Gson().toJson(fundHoldingOut), Gson().toJson(fundHoldingIn)))
                            transaction.commit()

                        }
                    }

                    // Dismissed only here or in the error callback, after the last request.
                    dismissProgress()

                }, {
                    dismissProgress()
                    it?.let {
                        handleOrderError(it)
                        Log.e(TAG, "getTWSSaveEditOrder : ${it.message}")
                    }
                }))
    }

    private fun loadSwitchingDetail(fundIdOut: String, fundIdIn: String){
        // Runs once both funds are picked. It fetches the switching detail, then the switch-out
        // fund's holding, then the switch-in fund's holding, and finally shows a "CREATE" fund
        // detail fragment. Both holdings use the fund-based request, while loadEditOrder finds the
        // switch-out holding by order id. Progress and errors are handled as in loadEditOrder.
        showProgress(true)
        subscriptions.add(requestSwitchingDetail(transactionDao?.agentAccountID ?: "", fundIdOut, fundIdIn)
                .flatMap {
                    if (it != null) {
                        if (it.success) {
                            switchingDetail = it.message

                            btn_submit_mockup.visibility = View.GONE

                            // The body's fund ids and names come from the detail, not from the
                            // picker results.
                            orderPostBody.fund_uid = switchingDetail!!.sw_from!!.fund_uid
                            orderPostBody.fund_name = switchingDetail!!.sw_from!!.fund_name
                            orderPostBody.sw_in_fund_uid = switchingDetail!!.sw_to!!.fund_uid
                            orderPostBody.sw_in_fund_name = switchingDetail!!.sw_to!!.fund_name

                            layout_fund_data_switch.visibility = View.VISIBLE

                            // Each new fund pair starts in baht, and checking rad_price keeps the
                            // radio group in step with this value.
                            amountUnitType = "baht"
                            rad_price.isChecked = true

                            // When there are active days, the picker is limited to them and the
                            // first active day becomes the default date, both on screen and in
                            // orderPostBody.order_date. Without active days, order_date is left
                            // unchanged.
                            if (switchingDetail!!.sw_from!!.active_days.isNotEmpty()) {
                                datePicker!!.setSelectableDays(switchingDetail!!.sw_from!!.listActiveDay.toTypedArray())
                                val inFormat = SimpleDateFormat("yyyy-MM-dd")
                                val cldr = Calendar.getInstance()
                                cldr.time = switchingDetail!!.sw_from!!.listActiveDay.toTypedArray()[0].time
                                txt_buydate.text = DateUtils.formatBuddhistDateFromDate(cldr.time, "dd MMM yyy")
                                // Written as yyyy-MM-dd, the same form that onDateSet writes and
                                // updateNextDayDisclaimer matches against.
                                orderPostBody.order_date = inFormat.format(switchingDetail!!.sw_from!!.listActiveDay.toTypedArray()[0].time)
                                updateNextDayDisclaimer()
                            }

                        }
                    }

                    // The first holding fetched is for the switch-out fund; the next step stores
                    // it as fundHoldingOut.
                    requestFundHoldingIn(transactionDao?.agentAccountID ?: "", fundIdOut)
                }
                .flatMap {
                    if (it != null && it.success) {
                        val holdingNumberFormat = DecimalFormat("#,###,##0.00")
                        val holdingUnitNumberFormat = DecimalFormat("#,###,##0.0000")

                        holdingNumberFormat.roundingMode = RoundingMode.DOWN
                        holdingUnitNumberFormat.roundingMode = RoundingMode.DOWN
                        fundHoldingOut = it.message
                        // Bound only when this holding request succeeds.
                        txt_sell_all.setOnClickListener {
                            try {
                                FinalyticHandler.trackCustomClicked(TAG, "click_all_switch", "on_click", "switch_flow", null)
                                rad_order_unit.check(R.id.rad_unit)
                                if (fundHoldingOut!!.available_unit_balance.toString() != "") {
                                    txt_buying.setText(fundHoldingOut!!.available_unit_balance.toString())
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, "txt_sell_all : ${e.message}")
                            }
                        }

                    }

                    // The switch-in holding request runs even when the step before was
                    // unsuccessful; only its own result is checked.
                    requestFundHoldingIn(transactionDao?.agentAccountID ?: "", fundIdIn)
                }
                .subscribe({
                    if (it != null) {
                        if (it.success) {
                            fundHoldingIn = it.message

                            val holdingNumberFormat = DecimalFormat("#,###,##0.00")
                            val holdingUnitNumberFormat = DecimalFormat("#,###,##0.0000")

                            holdingNumberFormat.roundingMode = RoundingMode.DOWN
                            holdingUnitNumberFormat.roundingMode = RoundingMode.DOWN


                            // Skipped when the fragment has no fragment manager, and then the
                            // detail area stays unchanged.
                            fragmentManager?.beginTransaction()?.let { transaction ->
                                transaction.replace(R.id.detail_container,
                                        FundDetailFragmentFactory.create("CREATE", "switching", Gson().toJson(switchingDetail), Gson().toJson(fundHoldingOut), Gson().toJson(fundHoldingIn)))
                                transaction.commit()
                            }
                        }
                    }

                    dismissProgress()

                }, {
                    dismissProgress()
                    it?.let {
                        handleOrderError(it)
                        Log.e(TAG, "getTWSSaveEditOrder : ${it.message}")
                    }
                }))
    }

    private fun fetchSellingFundList() {
        // setupMode calls this only when fundOrderList is non-empty, so get(0) finds an element.
        // On success it only logs and dismisses progress. For HTTP errors, the error body's
        // error_code picks the message. E420 shows a fixed message under code 1006, E421 shows the
        // server's "message" field under code 1007, and other codes are only logged.
        if (transactionDao != null) {
            if (transactionDao?.fundOrderList?.get(0) != null) {
                requestSellingFundList(transactionDao?.agentAccountID ?: "").subscribe(object : Action1<TWSFundHoldingList?> {
                    override fun call(data: TWSFundHoldingList?) {
                        Log.d("fetchSwitchingFund", TAG)
                        dismissProgress()
                    }
                }, object : Action1<Throwable> {
                    override fun call(error: Throwable?) {
                        if (error is HttpException) {
                            var errorBody: String? = null
                            try {
                                // A body that is not a JSON object, or that lacks error_code,
                                // throws here and is only logged by the catch.
                                errorBody = error.response()?.errorBody()?.string()
                                val tempErorBody = JsonParser().parse(errorBody)
                                val errorCode = tempErorBody.asJsonObject["error_code"].asString
                                when (errorCode) {
                                    "E420" -> {
                                        handleErrorResponse(activity, 1006,
                                                "ระบบซื้อขายปิดทำการ",
                                                "ระบบซื้อขายปิดทำการเวลา 2.00 - 7.00 น. \nทุกวัน กรุณาทำรายการภายในเวลาทำการ \nขออภัยในความไม่สะดวก")
                                    }
                                    "E421" -> {
                                        val textError = tempErorBody.asJsonObject["message"].asString
                                                ?: ""
                                        handleErrorResponse(activity, 1007, "ปิดทำการชั่วคราว", textError)
                                    }
                                }

                            } catch (e: Exception) {
                                Log.e(TAG, "getTWSSellingFundList : ${e.message}")
                            }
                        }
                        // Every error is logged here, including HTTP errors already handled above.
                        error?.let {
                            Log.e(TAG, "getTWSSellingFundList : ${it.message}")
                        }
                    }
                })
            }
        }
    }


    private fun requestEditOrder(agentAccountId: String, orderId: String): Observable<TWSEditOrder?> {
        // All the request helpers below follow this pattern. Each call makes a new
        // TWSServiceLegacyManager, subscribes on the io scheduler and delivers results on the main
        // thread, so callers can update views directly.
        return TWSServiceLegacyManager().fetchEditOrder(agentAccountId, orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }

    /**
     * Public, unlike the other helpers. Both loaders pass the switch-out fund first and the
     * switch-in fund second.
     */
    fun requestSwitchingDetail(agentAccountID: String, fundIDOut: String, fundIDIn: String): Observable<TWSSwitchingDetail?> {
        return TWSServiceLegacyManager().fetchSwitchingDetail(agentAccountID, fundIDOut, fundIDIn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }

    private fun requestFundHoldingOut(agentAccountId: String, orderId: String): Observable<TWSCustomerFundHolding?> {
        // Looks up the holding by order id; requestFundHoldingIn below looks it up by fund uid.
        return TWSServiceLegacyManager().fetchCustomerFundHoldingByOrder(agentAccountId, orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }

    private fun requestFundHoldingIn(agentAccountId: String, fundId: String): Observable<TWSCustomerFundHolding?> {
        return TWSServiceLegacyManager().fetchCustomerFundHolding(agentAccountId, fundId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }

    private fun submitEditOrder(orderInfo: TWSEditOrderBody): Observable<Any> {
        return TWSServiceLegacyManager().submitEditOrder(orderInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }

    private fun requestSellingFundList(agentAccountId: String): Observable<TWSFundHoldingList?> {
        return TWSServiceLegacyManager().fetchFundHoldingList(agentAccountId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }

    private fun requestCreateOrder(orderPostBody: TWSCreatOrderPostBody): Observable<TWSCreatOrder> {
        return TWSServiceLegacyManager().createOrder(orderPostBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }


    /********************************************
    ****************** Action ******************
    ********************************************/
    override fun onDateSet(view: com.layernet.thaidatetimepicker.date.DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Builds the chosen date as zero-padded yyyy-MM-dd. monthOfYear is zero-based, so 0
        // becomes "01", and day 5 becomes "05". The string is parsed back only to display the
        // date; the string itself goes into orderPostBody.order_date.
        val monthFormat = resources.getStringArray(R.array.month_format_th)
        monthFormat?.let {
            val selectedDay = DecimalFormat("00").format(dayOfMonth)
            val selectedMonth = DecimalFormat("00").format(monthOfYear + 1)
            val selectedDate = "$year-$selectedMonth-$selectedDay"

            val inFormat = SimpleDateFormat("yyyy-MM-dd")
            val currentDay = inFormat.parse(selectedDate)

            val cldr = Calendar.getInstance()
            cldr.time = currentDay
            txt_buydate.text = DateUtils.formatBuddhistDateFromDate(cldr.time, "dd MMM yyyy")

            orderPostBody.order_date = selectedDate
            // Runs after order_date is set, so the disclaimer matches the new date.
            updateNextDayDisclaimer()
        }
    }

    private fun setupMode() {

        // CREATE sets the host title and button label, and loads the holdings list when the
        // transaction has orders; the user then picks the funds. EDIT sets its own title and
        // label, sends an open event tagged by the "isReview" argument, and loads the saved order
        // when orderId is non-empty. Any other actionType leaves the screen as laid out.
        if (actionType == "CREATE") {
            TWSCreateOrderActivity.companion.setTitle("เพิ่มคำสั่งสับเปลี่ยน")
            btn_submit.text = "เพิ่มลงในรายการ"

            transactionDao?.let {
                if (it.fundOrderList != null && !it.fundOrderList!!.isEmpty()) {
                    fetchSellingFundList()
                }
            }

        } else if (actionType == "EDIT") {
            TWSCreateOrderActivity.companion.setTitle("แก้ไขคำสั่งสับเปลี่ยน")
            btn_submit.text = "แก้ไขรายการ"

            if (orderId.isNotEmpty()) {

                if (arguments!!.getBoolean("isReview")) {
                     FinalyticHandler.trackCustomWithIdClicked(TAG, "open", "on_load", "verify_flow", "edit_order", orderId)
                } else {
                    FinalyticHandler.trackCustomWithIdClicked(TAG, "open", "on_load", "trade_flow", "edit_order", orderId)
                }

                loadEditOrder(orderId)
            }
        }
    }

    private fun validateCreateOrder(): Boolean {
        try {
            // Old errors are cleared first so only the current result shows.
            txt_error.visibility = View.GONE
            txt_error_date.visibility = View.GONE

            var isValid = true

            // Empty input fails with a message chosen by unit type and clears amount in the body.
            if (txt_buying.text.isEmpty()) {
                if (amountUnitType == "baht") {
                    txt_error.text = "กรุณาระบุจำนวนเงิน"
                } else if (amountUnitType == "unit") {
                    txt_error.text = "กรุณาระบุจำนวนหน่วย"
                }
                txt_error.visibility = View.VISIBLE
                isValid = false

                orderPostBody.amount = ""

                btn_submit.isEnabled = true

                return false
            }

            if (fundHoldingOut == null) {
                return isValid
            }

            when (amountUnitType) {
                "baht" -> {
                    try {
                        // Commas added by amountWatcher are stripped before parsing; text that
                        // still fails to parse lands in the catch below.
                        val inputAmount = txt_buying.text.toString().replace(",", "").toDouble()
                        val tempMinAmount = switchingDetail!!.min_amount

                        // For example, with min_amount 1000 an input of 500 is rejected. The
                        // message shows the minimum through formatWholeNumber after truncating it
                        // to a whole number.
                        if (inputAmount < tempMinAmount) {
                            isValid = false
                            txt_error.visibility = View.VISIBLE
                            txt_error.text = "คุณไม่สามารถสับเปลี่ยนได้ต่ำกว่า ${AppHelper.getInstance().formatWholeNumber(switchingDetail!!.min_amount.toLong(), true)}"

                            orderPostBody.amount = ""
                            orderPostBody.unit = ""

                            btn_submit.isEnabled = true
                        } else {
                            // Only one of amount and unit is sent; in baht, unit is cleared.
                            orderPostBody.unit = ""
                            orderPostBody.amount = inputAmount.toString()
                            orderPostBody.unit_type = "baht"
                        }
                    } catch (e: Exception) {
                        isValid = false
                        orderPostBody.amount = ""
                        orderPostBody.unit = ""
                        Log.e(TAG, " Validate money : ${e.message}")
                        txt_error.visibility = View.VISIBLE
                        txt_error.text = "กรุณาระบุจำนวนเงินใหม่อีกครั้ง"

                        btn_submit.isEnabled = true

                        return false
                    }
                }
                "unit" -> {
                    try {
                        val unitNumberFormat = DecimalFormat("#,###,##0.0000")
                        val inputAmount = txt_buying.text.toString().replace(",", "").toDouble()

                        val holdingUnit = fundHoldingOut!!.available_unit_balance
                        val minUnits = (switchingDetail!!.min_amount / switchingDetail!!.sw_from!!.unit_price.toDouble())
                        val holdingUnitText = unitNumberFormat.format(holdingUnit)
                        val minUnitText = unitNumberFormat.format(minUnits)

                        // The balance is checked first. With 200 units available, 250 fails on the
                        // balance, 50 fails on the 80-unit minimum, and 100 passes.
                        if (inputAmount > fundHoldingOut!!.available_unit_balance) {
                            isValid = false
                            txt_error.visibility = View.VISIBLE
                            txt_error.text = "คุณไม่สามารถขายได้เกิน $holdingUnitText หน่วย"

                            orderPostBody.unit = ""
                            orderPostBody.amount = ""

                            btn_submit.isEnabled = true

                        } else if (inputAmount < minUnits) {
                            isValid = false
                            txt_error.visibility = View.VISIBLE
                            txt_error.text = "คุณไม่สามารถขายได้ต่ำกว่า $minUnitText หน่วย"

                            orderPostBody.unit = ""
                            orderPostBody.amount = ""

                            btn_submit.isEnabled = true

                        } else {

                            // In units, amount is cleared so only the unit is sent.
                            orderPostBody.amount = ""
                            orderPostBody.unit = inputAmount.toString()
                            orderPostBody.unit_type = "unit"
                        }
                    } catch (e: Exception) {
                        isValid = false
                        orderPostBody.amount = ""
                        orderPostBody.unit = ""
                        Log.e(TAG, " Validate money : ${e.message}")
                        txt_error.visibility = View.VISIBLE
                        txt_error.text = "กรุณาระบุจำนวนหน่วยใหม่อีกครั้ง"

                        btn_submit.isEnabled = true

                        return false
                    }
                }
            }

            return isValid
        } catch (ex: Exception) {
            Log.e(TAG, "validateCreateOrder : ${ex.message}")

            btn_submit.isEnabled = true

            return false
        }
    }

    private fun saveCreateOrder() {
        try {
            // Kept off until a response or an error arrives; each callback below turns it back on.
            btn_submit.isEnabled = false
            showProgress(true)

            // Each body field is logged before the request is sent.
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - user_id : ${orderPostBody.user_id}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - agent_account_id : ${orderPostBody.agent_account_id}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - agent : ${orderPostBody.agent}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - fund_uid : ${orderPostBody.fund_uid}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - fund_name : ${orderPostBody.fund_name}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - unit : ${orderPostBody.unit}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - amount : ${orderPostBody.amount}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - unit_type : ${orderPostBody.unit_type}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - order_date : ${orderPostBody.order_date}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - order_type : ${orderPostBody.order_type}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - created_type : ${orderPostBody.created_type}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - bank_account_no : ${orderPostBody.bank_account_no}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - bank_name : ${orderPostBody.bank_name}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - sw_in_fund_uid : ${orderPostBody.sw_in_fund_uid}")
            HttpLogger.logger.logWithTag(TAG, "saveCreateOrder - sw_in_fund_name : ${orderPostBody.sw_in_fund_name}")

            // Branches on the "actionType" argument itself, which is the same value the lazy
            // actionType reads.
            arguments!!.also { it ->
                if (it.get("actionType") == "EDIT") {

                    if (arguments!!.getBoolean("isReview")) {
                        FinalyticHandler.trackCustomClicked(TAG, "click_confirm", "on_click", "verify_flow", null)
                    } else {
                        FinalyticHandler.trackCustomClicked(TAG, "click_confirm", "on_click", "trade_flow", null)
                    }

                    // Order id, user, account, agent and created_type come from the saved order.
                    // Amount, unit, unit type, date and bank fields come from the body as
                    // validation and the date picker left them.
                    submitEditOrder(TWSEditOrderBody(
                            editOrderData!!.order_id,
                            editOrderData!!.user_id,
                            editOrderData!!.agent_account_id,
                            editOrderData!!.agent,
                            orderPostBody.amount,
                            orderPostBody.unit,
                            orderPostBody.unit_type,
                            orderPostBody.order_date,
                            editOrderData!!.created_type,
                            orderPostBody.bank_account_no,
                            orderPostBody.bank_name)).subscribe({
                        dismissProgress()
                        // The host gets RESULT_OK with its data set to "switching" and is then
                        // finished.
                        activity!!.setResult(Activity.RESULT_OK, Intent().apply { data = Uri.parse("switching") })
                        activity!!.finish()
                        btn_submit.isEnabled = true
                    }, {
                        dismissProgress()
                        btn_submit.isEnabled = true
                        it?.let {
                            handleOrderError(it)
                            Log.e(TAG, "getTWSSaveEditOrder : ${it.message}")
                        }
                    })

                } else if (it.get("actionType") == "CREATE") {

                    activity?.let {
                        // Logs an analytics event with order_type set to "switch" before the
                        // create request.
                        AnalyticsManager.logBrazeEventWithProperty(it, "wt_start_create_plan", "order_type", "switch")
                    }

                    // The create call is sent once; a failure goes straight to the error callback.
                    requestCreateOrder(orderPostBody)
                            .subscribe({
                                btn_submit.isEnabled = true
                                dismissProgress()
                                // Only a successful response closes the screen with RESULT_OK;
                                // otherwise the user stays on the form.
                                if (it.success) {
                                    activity!!.setResult(Activity.RESULT_OK, Intent().apply { data = Uri.parse("switching") })
                                    activity!!.finish()
                                }
                            }, {
                                btn_submit.isEnabled = true
                                // Progress is dismissed here only while the fragment still has an
                                // activity. handleOrderError dismisses it again in its finally
                                // block.
                                if (activity != null) {
                                    dismissProgress()
                                }
                                it?.let {
                                    handleOrderError(it)
                                    Log.e(TAG, "getTWSSaveEditOrder : ${it.message}")
                                }
                            })

                }
            }
        } catch (ex: Exception) {
            // Any exception while building or sending the request lands here, and the button and
            // progress are reset.
            btn_submit.isEnabled = true
            dismissProgress()
            Log.e(TAG, "saveCreateOrder : ${ex.message}")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // The picker returns the fund as JSON in the result's data Uri string, which Gson
            // parses. A cancelled or empty result clears both funds and shows both pick buttons
            // again.
            if (requestCode == fundOutRequestCode) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    fundOut = Gson().fromJson(data.data.toString(), TWSFundData::class.java)
                    showFundOut(fundOut)
                } else {
                    fundOut = null
                    fundIn = null
                    btn_switching_out.visibility = View.VISIBLE
                    btn_switching_in.visibility = View.VISIBLE
                    layout_fund_title_out.visibility = View.GONE
                    layout_fund_title_in.visibility = View.GONE
                }
            } else if (requestCode == fundInRequestCode) {
                // A cancelled switch-in pick clears only the switch-in fund; the switch-out choice
                // stays.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "switch_flow", "switch_ordering")
                    fundIn = Gson().fromJson(data.data?.toString(), TWSFundData::class.java)
                    showFundIn(fundIn)
                } else {
                    fundIn = null
                    btn_switching_in.visibility = View.VISIBLE
                    layout_fund_title_in.visibility = View.GONE
                }
            } else if (requestCode == editRequestCode) {

                // Reached from the error screen that handleOrderError opens for E420 and E421.
                // Whatever that screen returns, the host finishes with RESULT_OK and data "EDIT"
                // or "subscription", depending on the mode.
                if(arguments!!.get("actionType") == "EDIT"){
                    activity!!.setResult(Activity.RESULT_OK, Intent().apply { this.data = Uri.parse("EDIT") })
                    activity!!.finish()
                }else if(arguments!!.get("actionType") == "CREATE"){
                    activity!!.setResult(Activity.RESULT_OK, Intent().apply { this.data = Uri.parse("subscription") })
                    activity!!.finish()
                }

            } else if (requestCode == cancelRequestCode) {
                // Reached from the error screen opened for other error codes; the host finishes
                // with RESULT_CANCELED.
                activity!!.setResult(Activity.RESULT_CANCELED, Intent().apply { this.data = Uri.parse("subscription") })
                activity!!.finish()
            }
        } catch (ex: Exception) {
            // Fund JSON that fails to parse, or a missing activity, ends up here and is only
            // logged.
            Log.e(TAG, "onActivityResult : ${ex.message}")
        }

    }

    private fun handleOrderError(throwable: Throwable) {
        try {
            // Only HTTP errors carry a body to read; any other throwable fails this cast and is
            // logged by the catch. The finally block always dismisses progress.
            val error = throwable as HttpException
            val json = error.response()?.errorBody()!!.string()
            val jsonObject = Gson().fromJson(json, TWSErrorHandlingDAO::class.java)

            // A status of "500" opens the error screen and finishes the host right away.
            if (jsonObject.status == "500") {
                val intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                intent.putExtra("mData", Gson().toJson(jsonObject))
                startActivityForResult(intent, errorRequestCode)
                activity?.finish()
                return
            }

            // E001 is shown under the date field and the form stays open so another date can be
            // picked; tapping the date field hides the message again.
            if (jsonObject.error_code == "E001") {
                txt_error_date.visibility = View.VISIBLE
                txt_error_date.text = "เลยเวลาปิดรับคำสั่ง กรุณาเลือกวันทำรายการถัดไป"
                return
            }
            val intent = Intent(activity, TWSHandlerErrorActivity::class.java)
            intent.putExtra("mData", Gson().toJson(jsonObject))
            // E420 and E421 return through editRequestCode and other codes through
            // cancelRequestCode; onActivityResult finishes the host for both.
            val requestCode = if (jsonObject.error_code == "E420" || jsonObject.error_code == "E421") editRequestCode else cancelRequestCode
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            HttpLogger.logger.logDebugWithTag(TAG, "errorHandler : ${e.message}")
        } finally {
            dismissProgress()
        }
    }


    /********************************************
    *********** Update View Data ***************
    ********************************************/
    private fun updateNextDayDisclaimer() {

        // Without a chosen date, the disclaimer is hidden.
        if (orderPostBody.order_date.isNotEmpty()) {

            // Nothing changes while the switch-out fund details are not loaded yet
            val swFrom = switchingDetail?.sw_from ?: return

            // Takes the last order information whose order_date equals the body's date, compared
            // as an exact string.
            val itemFilter = swFrom.orderInformations?.lastOrNull { it.order_date == orderPostBody.order_date }

            // A matching entry with pre_order_days 0 hides the disclaimer.
            if (itemFilter != null && itemFilter.pre_order_days == 0) {
                tv_disclaimer_nextday_bank.visibility = View.GONE
                return
            }

            // With no matching entry, the disclaimer still shows, with "N/A" for both the days and
            // the trade date. Otherwise it shows the entry's pre_order_days and trade date next to
            // the fund name and the chosen date.
            val payDay: Any = itemFilter?.pre_order_days ?: "N/A"
            val tradeDate = itemFilter?.trade_date?.let { DateUtils.formatThaiDate(it) } ?: "N/A"

            val nextDayDisclaimerText = getString(R.string.txt_disclaimer_next_day_trading, swFrom.fund_name, payDay, tradeDate, DateUtils.formatThaiDate(orderPostBody.order_date))
            tv_disclaimer_nextday_bank.text = nextDayDisclaimerText
            tv_disclaimer_nextday_bank.visibility = View.VISIBLE

        } else {
            tv_disclaimer_nextday_bank.visibility = View.GONE
        }
    }

    private fun showFundIn(fundIn: TWSFundData?) {
        // Moving focus to the fund section first takes it off the amount field, so the keyboard
        // then gets hidden.
        layout_fund_select.requestFocus()
        hideKeyboardIfFocused()

        fundIn?.let { fundInData ->
                btn_switching_in.visibility = View.GONE
                layout_fund_title_in.visibility = View.VISIBLE
                fund_shortcode_in_tv.text = fundInData.fundName ?: ""
                fund_name_th_in_tv.text = fundInData.fullNameTh ?: ""

                // Tax type label: SSF and RMF each get their own text and colour, and any other
                // type hides the label.
                when(fundInData.fundTaxType){
                    "SSF" -> {
                        tvFundTaxTypeSwitchIn.visibility = View.VISIBLE
                        tvFundTaxTypeSwitchIn.text = "SSF"
                        tvFundTaxTypeSwitchIn.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.purple_1))
                    }
                    "RMF" -> {
                        tvFundTaxTypeSwitchIn.visibility = View.VISIBLE
                        tvFundTaxTypeSwitchIn.text = "RMF"
                        tvFundTaxTypeSwitchIn.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.green_1))
                    }
                    else ->{
                        tvFundTaxTypeSwitchIn.visibility = View.GONE
                    }
                }

                // The detail loads only when both funds are known; a missing uid is sent as an
                // empty string.
                fundOut?.let {
                    loadSwitchingDetail(it.fundUid ?: "", fundIn?.fundUid ?: "")
                }

            }
        }

    /**
     * Entry point for HoldingsCallback once the switch-out fund is resolved from the holdings.
     */
    fun onFundOutSelected(fund: TWSFundData?) {
        showFundOut(fund)
    }

    private fun showFundOut(fundOut: TWSFundData?) {
            // The data section is hidden right away and comes back only once loadSwitchingDetail
            // succeeds for a new pair. A null fund leaves just this reset.
            layout_fund_select.requestFocus()
            hideKeyboardIfFocused()


            // reset
            layout_fund_data_switch.visibility = View.GONE

            // Shows the chosen fund, then hides the switch-in row and clears its labels, leaving
            // only the switch-in pick button.
            fundOut?.let { fundOutData ->
                // show fundOut
                btn_switching_out.visibility = View.GONE
                btn_switching_in.visibility = View.VISIBLE
                layout_fund_title_out.visibility = View.VISIBLE
                fund_shortcode_out_tv.visibility = View.VISIBLE
                fund_name_th_out_tv.visibility = View.VISIBLE
                fund_shortcode_out_tv.text = fundOutData.fundName
                fund_name_th_out_tv.text = fundOutData.fullNameTh

                // reset fundIn
                layout_fund_title_in.visibility = View.GONE
                fund_shortcode_in_tv.text = ""
                fund_name_th_in_tv.text = ""

                // Same tax type label rule as for the switch-in fund.
                when(fundOutData.fundTaxType){
                    "SSF" -> {
                        tvFundTaxTypeSwitchOut.visibility = View.VISIBLE
                        tvFundTaxTypeSwitchOut.text = "SSF"
                        tvFundTaxTypeSwitchOut.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.purple_1))
                    }
                    "RMF" -> {
                        tvFundTaxTypeSwitchOut.visibility = View.VISIBLE
                        tvFundTaxTypeSwitchOut.text = "RMF"
                        tvFundTaxTypeSwitchOut.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.green_1))
                    }
                    else ->{
                        tvFundTaxTypeSwitchOut.visibility = View.GONE
                    }
                }

            }
        }


    /********************************************
    ******************* Action *****************
    ********************************************/
    fun hideKeyboardIfFocused() {
        // Acts only when some view in the activity has focus, using that view's window token. It
        // reads activity!!, so the fragment must be attached.
        if (activity!!.currentFocus != null) {
            val inputManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(activity!!.currentFocus?.windowToken, 0)
        }
    }


    companion object {
        /**
         * For a new order: puts actionType and the transaction but no orderId, so setupMode never
         * loads a saved order.
         */
        fun createWithActionType(actionType: String,trade_dao: TradingTransactionDao?) =
                TWSOrderSwitchingCreateFragment().apply {
                    arguments = Bundle().apply {
                        putString("actionType", actionType)
                        putParcelable("trade_transaction",trade_dao)
                    }
                }

        /**
         * For an existing order; a null isReview is stored as false.
         */
        fun createForOrder(orderId: String, actionType: String, trade_dao: TradingTransactionDao?, isReview:Boolean?) =
                TWSOrderSwitchingCreateFragment().apply {
                    arguments = Bundle().apply {
                        putString("orderId", orderId)
                        putString("actionType", actionType)
                        putParcelable("trade_transaction",trade_dao)
                        putBoolean("isReview", isReview ?: false)
                    }
                }
    }

}
