/*
 * Shows the detail of one fund order from order history. onCreate reads the agent account id and
 * order id from the launching Intent. It then registers observers on OrderHistoryDetailViewModel
 * through onDialogDestroyed, wires the buttons through onDialogAttached, and lets onDialogDetached
 * show progress and ask the view model for the detail. When detailLiveData emits, bindOrderDetail
 * hosts TWSOrderHistoryDetailFragment and fills either the switching layout or the buy/sell layout
 * from the detail. Errors from orderErrorLiveData go to showErrorDialog, and a true value on
 * successLiveData ends the screen with RESULT_OK.
 */
package com.evnovel.evnovel.ui.main.trade.tws.history.orderhistory.detail

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.dialog.MessageDialogFragment2
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDetailDataDAO
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorOrderValidate
import com.evnovel.evnovel.scroll.setOnSingleClickListener
import com.evnovel.evnovel.util.format.formatBathTh
import com.evnovel.evnovel.util.format.formatPercentWithPattern
import com.evnovel.evnovel.util.format.formatUnit
import com.evnovel.evnovel.util.format.formatWithSuffix
import com.evnovel.evnovel.util.format.getValueColor
import com.evnovel.evnovel.util.format.toDisplayDate
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_tws_order_history_detail.*
import retrofit2.adapter.rxjava.HttpException
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * onCreate calls the three overridden hooks itself in a fixed order: observers first, then click
 * listeners, then the formatter setup and fetch.
 */
class TWSOrderHistoryDetailActivity : BaseDialogActivity() {
    private val tag: String = TWSOrderHistoryDetailActivity::class.java.simpleName
    /**
     * A missing extra becomes an empty string, and onCreate treats an empty agent account id or
     * order id as a reason to close.
     */
    private val agentAccountId by lazy { intent?.getStringExtra("agent_account_id") ?: "" }
    private val orderId by lazy { intent?.getStringExtra("order_id") ?: "" }
    /**
     * goalSlot may stay empty; in this class it is only forwarded to the detail fragment.
     */
    private val goalSlot by lazy { intent?.getStringExtra("goalSlot") ?: "" }

    /**
     * Obtained through ViewModelProviders, so the same instance is kept across configuration
     * changes of this activity; being lazy, it is first created when onDialogDestroyed registers
     * the observers.
     */
    private val viewModel by lazy { ViewModelProviders.of(this)[OrderHistoryDetailViewModel::class.java] }

    /**
     * Holds the last error dialog so the negative button callbacks can dismiss it through the
     * dialog getter; each new error replaces the stored dialog and builder.
     */
    private var alertDialog: AlertDialog? = null
    private var alertBuilder: AlertDialog.Builder? = null

    /**
     * Assigned in onDialogDetached; reading either formatter before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var decFormatMoney: DecimalFormat

    lateinit var decFormatUnit: DecimalFormat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tws_order_history_detail)

        // Without both ids the screen closes and nothing is fetched.
        if (agentAccountId.isEmpty() || orderId.isEmpty()) {
            finish()
            return
        }

        // Observers are registered before onDialogDetached starts the fetch, so the first result,
        // error or success has a receiver.
        this.onDialogDestroyed()
        this.onDialogAttached()
        this.onDialogDetached()
    }

    override fun onDialogAttached() {
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft)
        toolbar.setNavigationOnClickListener { finish() }
        btnClose.setOnSingleClickListener { finish() }
        btnRealiseInfo.setOnSingleClickListener {
            this.showRealisedInfoDialog()
        }
        btnSwitchRealiseInfo.setOnSingleClickListener {
            this.showRealisedInfoDialog()
        }
    }

    val dialog get() = alertDialog

    /**
     * Turns a failed request into a dialog. The HTTP error body is parsed as TWSErrorHandlingDAO.
     * A 422 with error code E001 or E210 carries a nested JSON string in message, which is parsed
     * again as TWSErrorOrderValidate so that its msg is shown. Any other status puts the status in
     * the title and the raw message in the body.
     */
    private fun showErrorDialog(throwable: Throwable?) {
        try {
            // Any throwable that is not an HttpException, including null, fails this cast. The
            // catch below then logs it and shows a generic error dialog.
            val httpException = (throwable as HttpException).response()
            // A missing response or error body throws on the non-null assertion, and that throw
            // also ends in the catch and the generic dialog.
            val errorBody = httpException!!.errorBody()
            errorBody!!.let { err ->
                val bodyBuilder = err.string()
                val errorHandlingDAO =
                    Gson().fromJson(bodyBuilder, TWSErrorHandlingDAO::class.java)
                if (errorHandlingDAO.status == "422" && (errorHandlingDAO.error_code == "E001" || errorHandlingDAO.error_code == "E210")) {
                    // When message is null in this 422 case, no dialog is shown at all.
                    errorHandlingDAO.message?.let {
                        val errorOrderValidate = Gson().fromJson(
                            it,
                            TWSErrorOrderValidate::class.java
                        )

                        alertBuilder =
                            AlertDialog.Builder(this)
                        alertBuilder!!.setTitle("เกิดข้อผิดพลาด")
                        alertBuilder!!.setMessage(errorOrderValidate.msg)
                        alertBuilder!!.setNegativeButton("ลองอีกครั้ง") { _, _ ->
                            dialog?.dismiss()
                        }
                        alertBuilder!!.setCancelable(false) // making dialog box non cancellable
                        alertDialog =
                            alertBuilder!!.create()
                        alertDialog?.show()
                    }
                } else {
                    alertBuilder =
                        AlertDialog.Builder(this)
                    // A null status throws here. The throw is caught below, logged, and a generic
                    // error dialog is shown.
                    alertBuilder!!.setTitle("เกิดข้อผิดพลาด ${errorHandlingDAO.status!!}")
                    alertBuilder!!.setMessage(errorHandlingDAO.message)
                    alertBuilder!!.setNegativeButton("ลองอีกครั้ง") { _, _ ->
                        dialog?.dismiss()
                    }
                    alertBuilder!!.setCancelable(false) // making dialog box non cancellable
                    alertDialog = alertBuilder!!.create()
                    alertDialog?.show()
                }
            }
        } catch (e: Exception) {
            // Failed casts, Gson parse failures and null assertions all end here with the same
            // generic title, message and close label.
            Log.e(tag, "errorHandler : ${e.message}")
            showErrorMessageDialog(getString(R.string.txt_error_title_something_wrong),
                getString(R.string.error_please_try_again), getString(R.string.close))
        }
    }

    /**
     * The text is set before the try, so a failed colour or icon lookup still leaves the status
     * readable; that failure is only logged.
     */
    private fun setStatusText(statusValue: String) {
        tvStatus.text = statusValue
        try {
            tvStatus.setTextColor(ContextCompat.getColor(this, viewModel.getStatusColorRes(statusValue)))
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(viewModel.getStatusIconRes(statusValue),0,0,0)
        } catch (e: Exception) {
            Log.e(tag, "setStatusText : ${e.message}")
        }
    }

    /**
     * Runs for each detailLiveData value, and each call replaces the fragment in detail_container
     * instead of adding another one.
     */
    private fun bindOrderDetail(detailDAO: TWSOrderHistoryDetailDataDAO) {
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.detail_container,
                TWSOrderHistoryDetailFragment.newInstance(
                    "order_history",
                    detailDAO,
                    goalSlot
                )
            )
            commit()
        }

        setStatusText(detailDAO.status)
        tvOrderId.text = detailDAO.orderId
        tvFundName.text = detailDAO.fundName

        // The status is compared with localised string resources. Success hides the error block,
        // and an unsuccessful order shows orderError. A cancelled order shows remark plus a fixed
        // suffix, but only when remark has text. Any other status leaves the block as the layout
        // set it.
        when (detailDAO.status) {
            getString(R.string.txt_success) -> {
                layoutErrorDetail.visibility = View.GONE
            }
            getString(R.string.txt_unsuccess) -> {
                layoutErrorDetail.visibility = View.VISIBLE
                tvErrorDetail.text = detailDAO.orderError
            }
            getString(R.string.txt_cancel) -> {
                if (detailDAO.remark.isNullOrEmpty()) {
                    layoutErrorDetail.visibility = View.GONE
                } else {
                    layoutErrorDetail.visibility = View.VISIBLE
                    tvErrorDetail.text =
                        "${detailDAO.remark} ${getString(R.string.text_order_history_cancel_detail)}"
                }
            }
        }

        // The confirmed net amount wins. If it is blank, the requested amount is used, and if both
        // are blank the unconfirmed label is shown. For example, netTransactionAmount "" and
        // amount "1500" give 1500 formatted with pattern #,###,##0.00 and then passed to
        // formatBathTh.
        tvTotalBaht.text = if (detailDAO.netTransactionAmount.isBlank()) {
            if (detailDAO.amount.isBlank()) getString(R.string.txt_unconfirm) else detailDAO.amount.toDoubleOrNull().formatWithSuffix(
                pattern = "#,###,##0.00"
            ).formatBathTh()
        } else {
            detailDAO.netTransactionAmount.toDoubleOrNull().formatWithSuffix(
                pattern = "#,###,##0.00"
            ).formatBathTh()
        }

        // Uses the same fallback as the amount, but for units with four decimals: net units first,
        // then requested units, then the unconfirmed label.
        tvTotalUnit.text = if (detailDAO.netTransactionUnit.isBlank()) {
            if (detailDAO.unit.isBlank()) getString(R.string.txt_unconfirm) else detailDAO.unit.toDoubleOrNull().formatWithSuffix(
                pattern = "#,###,##0.0000"
            ).formatUnit()
        } else {
            detailDAO.netTransactionUnit.toDoubleOrNull().formatWithSuffix(
                pattern = "#,###,##0.0000"
            ).formatUnit()
        }

        // An order type equal to this literal selects the switching layout and hides the buy/sell
        // layout; every other type uses the buy/sell layout.
        if (detailDAO.orderType == "สับเปลี่ยน") {
            layoutDetailSwitch.visibility = View.VISIBLE
            layoutDetailBuySell.visibility = View.GONE

            tvSwitchingFee.text = detailDAO.estimatedFee.toDoubleOrNull().formatPercentWithPattern()

            tvSwitchChannel.text = viewModel.mapSourceLabel(detailDAO.source, detailDAO.amcName)

            // Keeps the first five characters when the time is longer than four, so "15:30:00"
            // becomes "15:30"; shorter values are shown as they are.
            tvSwitchingCutOff.text =
                if (detailDAO.cutOffTime.length > 4) detailDAO.cutOffTime.substring(
                    0,
                    5
                ) else detailDAO.cutOffTime

            // The string "0" marks an unknown estimate and shows the unconfirmed label; any other
            // value, including an empty one, goes into the pending-value template.
            tvSwitchTime.text =
                if (detailDAO.estimatedReceive != "0") getString(
                    R.string.txt_dca_estimate_order_pending_value,
                    detailDAO.estimatedReceive
                ) else getString(R.string.txt_unconfirm)

            // day
            tvSwitchTransactionDate.text = viewModel.formatDate(detailDAO.transactionDate)

            tvSwitchNavDate.text =
                if (detailDAO.allotmentDate.isNotEmpty()) detailDAO.allotmentDate.toDisplayDate()
                else getString(R.string.txt_unconfirm)

           tvSwitchingMinimumBaht.text =
               if(detailDAO.minRedemption.isNotEmpty()) {
            detailDAO.minRedemption.toDoubleOrNull().formatWithSuffix(pattern = "#,###,##0.00")
                    .formatBathTh()
               }else {
                   getString(R.string.txt_unconfirm)
               }

                   tvSwitchingMinimumUnit.text =
                       if(detailDAO.minRedemptionUnit.isNotEmpty()) detailDAO.minRedemptionUnit.toDoubleOrNull().formatWithSuffix(pattern = "#,###,##0.0000").formatUnit() else getString(R.string.txt_unconfirm)

            // When realised profit or loss is present, both the amount and the percent are shown
            // and coloured through getValueColor. When it is null, the amount shows a dash and the
            // percent view is hidden.
            detailDAO.realizePl?.let { value ->
                tvSwitchRealise.text = value.toDouble().formatWithSuffix(signed = true).formatBathTh()
                tvSwitchRealisePercent.text = "(%s)".format(detailDAO.realizePercent.formatPercentWithPattern(colorTagEnable = true))

                tvSwitchRealise.setTextColor(ContextCompat.getColor(this, value.toDouble().getValueColor()))
                tvSwitchRealisePercent.setTextColor(ContextCompat.getColor(this, detailDAO.realizePercent.getValueColor()))
            } ?: run {
                tvSwitchRealise.text = "-"
                tvSwitchRealisePercent.visibility = View.GONE
            }

        } else {
            layoutDetailSwitch.visibility = View.GONE
            layoutDetailBuySell.visibility = View.VISIBLE

            tvChannel.text = viewModel.mapSourceLabel(detailDAO.source, detailDAO.amcName)

            tvTransactionDate.text = viewModel.formatDate(detailDAO.transactionDate)

            tvOrderDate.text = detailDAO.orderDate.toDisplayDate()

            tvUnlotDate.text =
                if (detailDAO.paymentDate.isNotEmpty()) detailDAO.paymentDate.toDisplayDate() else getString(
                    R.string.txt_unconfirm
                )

            tvPayment.text =
                if (detailDAO.paymentMethod.isNotEmpty()) detailDAO.paymentMethod.toUpperCase() else getString(
                    R.string.txt_unconfirm
                )

            tvBank.text =
                if (detailDAO.bankName.isNotEmpty()) detailDAO.bankName else getString(R.string.txt_unconfirm)
            tvBankAccount.text =
                if (detailDAO.bankAccountNumber.isNotEmpty()) detailDAO.bankAccountNumber else getString(
                    R.string.txt_unconfirm
                )

            // Only the buy and sell literals change this title; any other type keeps the layout's
            // text.
            if (detailDAO.orderType == "ซื้อ") {
                tvUnlotDateTitle.text = getString(R.string.txt_tws_order_history_unlot_date)
            } else if (detailDAO.orderType == "ขาย") {
                tvUnlotDateTitle.text = getString(R.string.txt_tws_order_history_transfer_date)
            }

            detailDAO.realizePl?.let { value ->
                tvRealise.text = value.toDouble().formatWithSuffix(signed = true).formatBathTh()
                tvRealisePercent.text = "(%s)".format(detailDAO.realizePercent.formatPercentWithPattern(colorTagEnable = true))

                tvRealise.setTextColor(ContextCompat.getColor(this, value.toDouble().getValueColor()))
                tvRealisePercent.setTextColor(ContextCompat.getColor(this, detailDAO.realizePercent.getValueColor()))
            } ?: run {
                tvRealise.text = "-"
                tvRealisePercent.visibility = View.GONE
            }
        }

        // Custom for AMC
        if (detailDAO.source.toLowerCase() == "amc"){
            // For orders whose source is amc in any letter case, this hides the channel, payment
            // and bank rows of the buy/sell layout and the channel row of the switching layout.
            // Their text was already filled in above.
            tvChannelTitle.visibility = View.GONE
            tvChannel.visibility = View.GONE
            tvPaymentTitle.visibility = View.GONE
            tvPayment.visibility = View.GONE
            tvBankTitle.visibility = View.GONE
            tvBank.visibility = View.GONE
            tvBankAccountTitle.visibility = View.GONE
            tvBankAccount.visibility = View.GONE

            tvSwitchChannelTitle.visibility = View.GONE
            tvSwitchChannel.visibility = View.GONE
        }

    }

    /**
     * Opens a closable, cancelable message dialog about realised profit; both realise info buttons
     * use it.
     */
    private fun showRealisedInfoDialog() {
        MessageDialogFragment2.Builder().apply {
            setMessage(getString(R.string.text_order_history_realised_dialog_message))
            setShowCloseButton(true)
            setCancelable(true)
        }.build().show(supportFragmentManager, tag)
    }

    /**
     * Shows progress and calls cancelOrder on the view model with the given order id and the
     * account id. A true successLiveData value then closes the screen with RESULT_OK, and an error
     * goes to showErrorDialog.
     */
    fun loadOrderHistoryDetail(orderId: String) {
        showProgress()
        viewModel.cancelOrder(orderId, agentAccountId)
    }

    /**
     * Builds both formatters with RoundingMode.DOWN, so values are truncated: 1.23999 formats as
     * 1.23, and 0.00009 units as 0.0000. It then shows progress and requests the detail for the
     * account id and order id.
     */
    override fun onDialogDetached() {
        decFormatMoney = DecimalFormat("#,###,##0.00")
        decFormatUnit = DecimalFormat("#,###,##0.0000")
        decFormatMoney.roundingMode = RoundingMode.DOWN
        decFormatUnit.roundingMode = RoundingMode.DOWN
        showProgress()
        viewModel.fetchOrderDetail(agentAccountId, orderId)
    }

    /**
     * Registers the three observers against this activity's lifecycle. Each observer hides the
     * progress indicator before acting, so progress started by either the fetch or cancelOrder
     * ends on whichever result arrives.
     */
    override fun onDialogDestroyed() {
        viewModel.apply {
            detailLiveData.observe(this@TWSOrderHistoryDetailActivity, Observer { result ->
                dismissProgress()
                bindOrderDetail(result)
            })

            successLiveData.observe(this@TWSOrderHistoryDetailActivity, Observer { result ->
                dismissProgress()
                // A false value only hides progress and keeps the screen open.
                if (result) {
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            })

            orderErrorLiveData.observe(this@TWSOrderHistoryDetailActivity, Observer { throwable ->
                dismissProgress()
                showErrorDialog(throwable)
            })
        }
    }


    // The formatted amounts read left to right: number first, then the baht or unit label.
    private fun String?.formatBathTh(): String = formatBathTh(this)

    /**
     * Lets the nullable String returned by formatWithSuffix chain into the imported top-level
     * formatter; the call inside resolves to that function, not to this extension.
     */
    private fun String?.formatUnit(): String = formatUnit(this)
}
