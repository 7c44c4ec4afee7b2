/*
 * Renders one fund distribution record as label-value rows in an inflated layout. The constructor
 * inflates the layout and reads styled attributes. After that, bindDividend is the single entry
 * point: it picks one of two sections from the record's order type and fills that section's rows
 * through TitleTextDetail.setValue. Saved and restored instance state covers only this view, so
 * the child rows are left out of it.
 */
package com.evnovel.evnovel.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.evnovel.evnovel.R
import com.evnovel.evnovel.StyleableAttrs
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.TextWatcherListener
import com.evnovel.evnovel.data.api.response.tws.DistributionDetailDao
import com.evnovel.evnovel.data.api.response.tws.DistributionItemDao
import com.evnovel.evnovel.util.format.DateUtils
import com.evnovel.evnovel.util.format.formatBathTh
import com.evnovel.evnovel.util.format.formatUnit
import com.evnovel.evnovel.view.form.TitleTextDetail

class FundDividendDetail : FrameLayout {
    var listener: TextWatcherListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        // Attaches the layout as children of this FrameLayout so the findViewById calls in
        // bindDividend find their rows; this must run before any binding.
        LayoutInflater.from(context).inflate(R.layout.view_fund_dividend_detail, this, true)
        applyStyledAttributes(context, attrs)
        setupListeners()
    }

    private fun applyStyledAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.title_edit_text,
            0, 0
        )
        typedArray.recycle()
    }

    private fun setupListeners() {
    }

    /**
     * A null distributionData leaves both sections as they were, and then only the fund-name check
     * below can change a row. An order type other than dividend, switch or sell also leaves every
     * row untouched.
     */
    fun bindDividend(
        fundData: DistributionItemDao?,
        distributionData: DistributionDetailDao?
    ) {
        distributionData?.let {
            when (it.orderType) {
                "dividend" -> {
                    // Dividend shows the dividend section and hides the auto-redemption one, then
                    // fills amount, rate, book-closing and payment dates, unit balance, type,
                    // method and bank rows.
                    findViewById<ConstraintLayout>(ViewIds.dividendLayout).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(ViewIds.autoRedemptionLayout).visibility = View.GONE

                    findViewById<TitleTextDetail>(ViewIds.tvNetDividend).setValue(formatBathTh(it.amount))
                    findViewById<TitleTextDetail>(ViewIds.tvValueUnit).setValue(formatBathTh(it.dividendRate))
                    findViewById<TitleTextDetail>(ViewIds.tvCloseAccountDate).setValue(DateUtils.formatDisplayDate(it.bookClosingDate))
                    findViewById<TitleTextDetail>(ViewIds.tvDividendDate).setValue(DateUtils.formatDisplayDate(it.paymentDate))
                    findViewById<TitleTextDetail>(ViewIds.tvDividendUnit).setValue(formatUnit(it.unitBalance))
                    findViewById<TitleTextDetail>(ViewIds.tvDividendType).setValue(it.orderTypeText)
                    findViewById<TitleTextDetail>(ViewIds.tvReceiveMethod).setValue(it.paymentMethod)
                    findViewById<TitleTextDetail>(ViewIds.tvBankName).setValue(it.bankFullName)
                    findViewById<TitleTextDetail>(ViewIds.tvBankAccountNumber).setValue(it.bankAccountNumber)
                    findViewById<TitleTextDetail>(ViewIds.tvBankName).visibility = View.VISIBLE
                    findViewById<TitleTextDetail>(ViewIds.tvBankAccountNumber).visibility = View.VISIBLE
                }
                "switch", "sell" -> {
                    findViewById<ConstraintLayout>(ViewIds.dividendLayout).visibility = View.GONE
                    findViewById<ConstraintLayout>(ViewIds.autoRedemptionLayout).visibility = View.VISIBLE
                    // Bank rows are hidden for switch and sell. The dividend branch fills them and
                    // makes them visible again.
                    findViewById<TitleTextDetail>(ViewIds.tvBankName).visibility = View.GONE
                    findViewById<TitleTextDetail>(ViewIds.tvBankAccountNumber).visibility = View.GONE

                    // Amount and confirmed NAV go through the baht formatter, the trade date
                    // through the display-date formatter and the net unit count through the unit
                    // formatter.
                    findViewById<TitleTextDetail>(ViewIds.tvNetAutoRedemption).setValue(formatBathTh(it.amount))
                    findViewById<TitleTextDetail>(ViewIds.tvNAVUnitAutoRedemption).setValue(formatBathTh(it.navConfirm))
                    findViewById<TitleTextDetail>(ViewIds.tvActionDate).setValue(DateUtils.formatDisplayDate(it.tradeDate))
                    findViewById<TitleTextDetail>(ViewIds.tvReturnUnitAutoRedemption).setValue(formatUnit(it.netTransactionUnit))
                    findViewById<TitleTextDetail>(ViewIds.tvDividendType).setValue(it.orderTypeText)
                    findViewById<TitleTextDetail>(ViewIds.tvReceiveMethod).setValue(it.paymentMethod)
                }
            }
        }

        // These funds show a fixed type label instead of the order type text
        if (fundData?.fundName?.uppercase() in listOf("TMBABF","TMBUSB","TMBBF","TMBTHANAPLUS")) {
            // This runs after the order-type branch, so for these fund names the fixed label
            // replaces orderTypeText in either section. The name is upper-cased first, and a null
            // fund or null name never matches the list.
            findViewById<TitleTextDetail>(ViewIds.tvDividendType).setValue("ชำระเงินคืน")
        }
    }

    /**
     * Restores only this view's own state and skips its children, so rows with shared ids keep the
     * values that bindDividend set.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Saves only this view's own state, leaving the children out to match
     * dispatchRestoreInstanceState.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }
}
