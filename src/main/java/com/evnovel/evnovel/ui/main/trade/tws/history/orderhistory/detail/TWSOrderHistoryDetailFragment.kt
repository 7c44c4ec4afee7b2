/*
 * Shows the detail of one fund order from the order history and lets the user cancel it, open its
 * fact sheet or open a fund detail screen. The order comes from a parcelable in the fragment
 * arguments. onViewCreated first logs an analytics event and runs the base class's tertiary step,
 * then wires click listeners in onPrimaryAction, then fills the views in onSecondaryAction through
 * bindOrderDetail. bindOrderDetail shows either a buy/sell layout or a switching layout depending
 * on the order type. The cancel dialog is kept in a field, so an open one can be dismissed before
 * another is shown; its confirm button passes the order id to the hosting activity.
 */
package com.evnovel.evnovel.ui.main.trade.tws.history.orderhistory.detail

import com.evnovel.evnovel.util.format.formatWithSuffix
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDetailDataDAO
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.evnovel.evnovel.util.format.DateUtils
import com.evnovel.evnovel.util.format.NumberFormatter
import com.evnovel.evnovel.util.format.formatBathTh
import com.evnovel.evnovel.util.format.formatUnit
import kotlinx.android.synthetic.main.tws_fund_history_detail_fragment.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TWSOrderHistoryDetailFragment : BaseFragment() {

    /**
     * Falls back to an empty string when the argument is missing; it is sent with every analytics
     * event from this screen.
     */
    private val goalSlot: String by lazy {
        arguments?.getString(ARG_PLAN_GOAL_SLOT) ?: ""
    }

    /**
     * Null when the argument is absent; then nothing is bound, and the click handlers pass null or
     * skip their work.
     */
    private val orderHistoryDetail: TWSOrderHistoryDetailDataDAO? by lazy {
        arguments?.getParcelable<TWSOrderHistoryDetailDataDAO>(ARG_ORDER_HISTORY_DETAIL)
    }

    /**
     * Scoped to the activity rather than the fragment, so the hosting activity and its fragments
     * share one instance; here it only maps an order type to a badge drawable.
     */
    private val viewModel: OrderHistoryDetailViewModel by lazy {
        ViewModelProviders.of(activity!!).get(OrderHistoryDetailViewModel::class.java)
    }

    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Held so that a dialog already on screen can be dismissed before a new one is built, and so
     * the negative button can close it.
     */
    var cancelDialog: AlertDialog? = null

    /**
     * Fills the shared header (type badges, fund, AMC, risk, NAV, fee), then sets up one of two
     * layouts depending on orderType.
     */
    private fun bindOrderDetail(orderHistoryDetail: TWSOrderHistoryDetailDataDAO) {

        tvOrderType.text = orderHistoryDetail.orderType
        tvOrderType.background = ContextCompat.getDrawable(context!!, viewModel.getTypeIconRes(orderHistoryDetail.orderType))

        tvOrderTypeSwitch.text = orderHistoryDetail.orderType
        tvOrderTypeSwitch.background = ContextCompat.getDrawable(context!!, viewModel.getTypeIconRes(orderHistoryDetail.orderType))

        // the cancel button is only offered for pending orders placed over the internet
        if (orderHistoryDetail.status == "รอส่งคำสั่ง" && orderHistoryDetail.source == "internet") {
            btnCancelOrder.visibility = VISIBLE
        } else {
            btnCancelOrder.visibility = GONE
        }

        tvFundCode.text = orderHistoryDetail.fundName
        tvFundName.text = orderHistoryDetail.fundNameTh
        tvAmc.text = orderHistoryDetail.amcName

        tvRisk.text = getString(
            R.string.txt_tws_order_history_risk_level,
            orderHistoryDetail.riskLevel
        )

        // An empty NAV string is shown as "N/A" instead of a blank field.
        tvNav.text = if (orderHistoryDetail.nav.isNotEmpty()) orderHistoryDetail.nav else "N/A"

        tvFee.text = NumberFormatter.formatPercentWithPattern(orderHistoryDetail.estimatedFee.toDoubleOrNull())


        // An order type that matches neither branch returns once the shared header is set, and
        // neither layout's visibility is changed.
        when {
            orderHistoryDetail.orderType == "ซื้อ" || orderHistoryDetail.orderType == "ขาย" -> {
                layoutBuySell.visibility = VISIBLE
                layoutSwitching.visibility = GONE

                tvFeeTitle.text =
                    context?.getText(R.string.backend_fee_estimate)

                // Keeps only the first five characters, e.g. "15:30:00" becomes "15:30"; a value
                // of four characters or fewer, such as "" or "1530", is shown unchanged.
                val cutOffTime = if (orderHistoryDetail.cutOffTime.length > 4) {
                    orderHistoryDetail.cutOffTime.substring(0, 5)
                } else {
                    orderHistoryDetail.cutOffTime
                }

                tvTime.text = cutOffTime

                tvReceive.text =
                    if (orderHistoryDetail.estimatedReceive != "0") {
                        getString(
                            R.string.txt_dca_estimate_order_pending_value,
                            orderHistoryDetail.estimatedReceive
                        )
                    } else {
                        getString(R.string.txt_dca_estimate_order_pending_value, "").trim()
                    }

                // The allotment date is appended to the NAV title in parentheses, e.g. "
                // (formatted date)". Because append adds to the current text, each call to bind
                // adds one more suffix.
                if (orderHistoryDetail.allotmentDate.isNotEmpty()) {
                    tvNavTitle.append(
                        " ${getString(
                            R.string.txt_string_in_parentheses,
                            DateUtils.formatDateDisplay(orderHistoryDetail.allotmentDate)
                        )}"
                    )
                }

                // In the buy branch both rows show baht amounts: the first-purchase minimum and
                // the next-purchase minimum.
                if (orderHistoryDetail.orderType == "ซื้อ") {
                    tvMinTitle.text = getString(R.string.txt_tws_order_history_order_min_buy_first)
                    tvNextMinTitle.text =
                        getString(R.string.txt_tws_order_history_order_min_buy_next)

                    tvMin.text =
                        formatBathTh(NumberFormatter.formatWithSuffix(orderHistoryDetail.minSubInit.toDoubleOrNull()))

                    tvNextMin.text =
                        formatBathTh(NumberFormatter.formatWithSuffix(orderHistoryDetail.minSubConseq.toDoubleOrNull()))
                } else {
                    tvMinTitle.text =
                        getString(R.string.txt_tws_order_history_order_min_sell_first)
                    tvNextMinTitle.text =
                        getString(R.string.txt_tws_order_history_order_min_sell_next)

                    tvMin.text =
                        formatBathTh(NumberFormatter.formatWithSuffix(orderHistoryDetail.minRedemption.toDoubleOrNull()))

                    // In the sell branch the second row shows the same minRedemption value, this
                    // time as units with four decimal places.
                    tvNextMin.text =
                        formatUnit(
                            orderHistoryDetail.minRedemption.toDoubleOrNull().formatWithSuffix(
                                pattern = "#,###,##0.0000"
                            )
                        )
                }

            }
            // The switch-out side uses the order's own fund, NAV and allotment date; the switch-in
            // side uses the swTo* fields and the payment date.
            orderHistoryDetail.orderType == "สับเปลี่ยน" -> {
                layoutBuySell.visibility = GONE
                layoutSwitching.visibility = VISIBLE

                tvNavSwitchOut.text = if (orderHistoryDetail.nav.isNotEmpty()) {
                    orderHistoryDetail.nav
                } else ("N/A")

                tvNavSwitchIn.text = if (orderHistoryDetail.swToNav.isNotEmpty()) {
                    orderHistoryDetail.swToNav
                } else ("N/A")

                if (orderHistoryDetail.allotmentDate.isNotEmpty()) {
                    tvNavTitleSwitchOut.append(
                        " ${getString(
                            R.string.txt_string_in_parentheses,
                            DateUtils.formatDateDisplay(orderHistoryDetail.allotmentDate)
                        )}"
                    )
                }

                if (orderHistoryDetail.paymentDate.isNotEmpty()) {
                    tvNavTitleSwitchIn.append(
                        " ${getString(
                            R.string.txt_string_in_parentheses,
                            DateUtils.formatDateDisplay(orderHistoryDetail.paymentDate)
                        )}"
                    )
                }

                tvFromSwitchOut.text = orderHistoryDetail.fundName
                tvFromSwitchIn.text = orderHistoryDetail.swToFund

                tvFundCodeSwitchOut.text = orderHistoryDetail.fundName
                tvFundNameSwitchOut.text = orderHistoryDetail.fundNameTh
                tvAmcSwitchOut.text = orderHistoryDetail.amcName
                tvRiskSwitchOut.text = getString(
                    R.string.txt_tws_order_history_risk_level,
                    orderHistoryDetail.riskLevel
                )

                tvFundCodeSwitchIn.text = orderHistoryDetail.swToFund
                tvFundNameSwitchIn.text = orderHistoryDetail.swToFundNameTh
                tvAmcSwitchIn.text = orderHistoryDetail.swToAmcName
                tvRiskSwitchIn.text = getString(
                    R.string.txt_tws_order_history_risk_level,
                    orderHistoryDetail.swToRiskLevel
                )

            }
            else -> return
        }
    }

    /**
     * Builds a confirmation dialog naming the order type, fund and trade date. A failure while
     * parsing or building is caught, logged, and any dialog still open is closed.
     */
    private fun showCancelDialog(orderHistoryDetail: TWSOrderHistoryDetailDataDAO?) {
        try {
            // Closes an earlier dialog first, so repeated taps do not stack dialogs on top of each
            // other.
            cancelDialog?.run {
                if (cancelDialog?.isShowing == true) {
                    cancelDialog?.dismiss()
                }
            }

            orderHistoryDetail?.let { order ->
                val backEndSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val cal = Calendar.getInstance()
                // tradeDate must be in yyyy-MM-dd form; any other form throws, and the catch block
                // below handles it.
                cal.time = backEndSimpleDateFormat.parse(order.tradeDate)
                // The date goes into the message with its Buddhist era year.

                activity!!.let { fragmentActivity ->
                    dialogBuilder = AlertDialog.Builder(fragmentActivity).apply {
                        setTitle("ยกเลิกรายการ")
                        setMessage("ยกเลิกรายการ ${orderHistoryDetail.orderType} ${orderHistoryDetail.fundName} วันที่ ${DateUtils.formatBuddhistDateFromDate(cal.time, "dd MMM yy")}")
                        // The host must be TWSOrderHistoryDetailActivity, because the confirm
                        // action casts to it and asks it to act on this order id.
                        setPositiveButton("ยกเลิกรายการ") { _, _ ->
                            (activity as TWSOrderHistoryDetailActivity).loadOrderHistoryDetail(
                                orderHistoryDetail.orderId
                            )
                        }
                        setNegativeButton("ปิด") { _, _ ->
                            cancelDialog?.dismiss()
                        }
                        // Back presses and taps outside the dialog do not close it; only its two
                        // buttons do.
                        setCancelable(false)
                    }

                    cancelDialog = dialogBuilder?.create()
                    cancelDialog?.show()
                }
            }
        } catch (e: Exception) {
            // Logs only the exception message, so the stack trace is not recorded.
            Log.e(TAG, e.message.toString())
            cancelDialog?.run {
                if (cancelDialog?.isShowing == true) {
                    cancelDialog?.dismiss()
                }
            }
        }
    }

    /**
     * With a null URL nothing happens, not even tracking; otherwise the click is tracked and the
     * URL goes to the base class's openUrl.
     */
    private fun openFactSheet(factSheet: String?) {
        factSheet?.let {
            FinalyticHandler.trackCustomClickedWithCode(
                TAG,
                "click_open_fund_factsheet_order",
                "on_click",
                "nter_flow",
                "order_detail",
                goalSlot
            )
            openUrl(factSheet)
        }
    }

    /**
     * The extra named "fundName" carries whatever code the caller passes in, which is the fund
     * code shown for the order or the switch-in fund.
     */
    private fun openFundDetailActivity(fundCode: String?) {
        val intent = Intent(activity, FundDetailActivity::class.java)
        intent.putExtra("fundName", fundCode)
        intent.putExtra("fromSpace", false)
        activity!!.startActivity(intent)
    }

    /**
     * All three fact sheet buttons open the same fundFactSheet URL. The switch-in "more" link
     * opens swToFund, and the other two open the order's own fund.
     */
    override fun onPrimaryAction() {
        btnCancelOrder.setOnClickListener {
            showCancelDialog(orderHistoryDetail)
        }

        btnFactSheet.setOnClickListener {
            openFactSheet(orderHistoryDetail?.fundFactSheet)
        }

        btnFactSheetSwitchOut.setOnClickListener {
            openFactSheet(orderHistoryDetail?.fundFactSheet)
        }

        btnFactSheetSwitchIn.setOnClickListener {
            openFactSheet(orderHistoryDetail?.fundFactSheet)
        }

        tvFundDetailMore.setOnClickListener {
            openFundDetailActivity(orderHistoryDetail?.fundName)
        }

        tvFundDetailMoreSwitchOut.setOnClickListener {
            openFundDetailActivity(orderHistoryDetail?.fundName)
        }

        tvFundDetailMoreSwitchIn.setOnClickListener {
            openFundDetailActivity(orderHistoryDetail?.swToFund)
        }

    }

    /**
     * Binds only when the order argument is present; a missing order leaves the layout's initial
     * content on screen.
     */
    override fun onSecondaryAction() {
        // bind data
        orderHistoryDetail?.let { bindOrderDetail(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.tws_fund_history_detail_fragment, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FinalyticHandler.trackCustomClickedWithCode(
            TAG,
            "open",
            "on_load",
            "nter_flow",
            "order_detail",
            goalSlot
        )

        // Listeners are set before the data is bound. Both steps need the inflated view, which is
        // why they run here and not in onCreateView.
        onTertiaryAction()

        onPrimaryAction()

        onSecondaryAction()
    }

    companion object {
        private val TAG = TWSOrderHistoryDetailFragment::class.java.simpleName

        private const val ARG_ORDER_HISTORY_DETAIL = "order_history_detail"
        private const val ARG_PLAN_GOAL_SLOT = "goalSlot"

        /**
         * Stores the order and the goal slot in the arguments Bundle that the lazy properties read
         * back, so both survive fragment re-creation.
         */
        fun newInstance(actionType: String, orderHistoryDetail: TWSOrderHistoryDetailDataDAO, planGoalSlot: String): TWSOrderHistoryDetailFragment =
            TWSOrderHistoryDetailFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable(ARG_ORDER_HISTORY_DETAIL, orderHistoryDetail)
                    it.putString(ARG_PLAN_GOAL_SLOT, planGoalSlot)
                }
            }
    }
}
