/*
 * Each of the sheet's three buttons reports a fixed order-type string to a listener. Builder is
 * the way to create the sheet, because only it sets the private listener, and it packs the
 * transaction into the arguments under "trade_transaction". Nothing here dismisses the sheet after
 * a click, so what happens next is up to the listener.
 */
package com.evnovel.evnovel.ui.main.trade.tws.dateslip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The cart's "add order" sheet: buy, sell or switch. The chosen order type ("subscription",
 * "redemption" or "switching") goes to the listener's onItemRemoved, as CartFragment reads it.
 */
class OrderSelectBottomSheet : BottomSheetDialogFragment() {

    /**
     * This is null until Builder.build sets it. While it is null, the safe calls make the buttons
     * do nothing.
     */
    private var listener: FlaggedItemListener<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_order_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnBuy).setOnClickListener { listener?.onItemRemoved("subscription") }
        view.findViewById<View>(R.id.btnSell).setOnClickListener { listener?.onItemRemoved("redemption") }
        view.findViewById<View>(R.id.btnSwitch).setOnClickListener { listener?.onItemRemoved("switching") }
    }

    class Builder {
        private var transaction: TradingTransactionDao? = null
        private var listener: FlaggedItemListener<String>? = null

        /**
         * A null transaction is accepted and goes into the bundle as a null parcelable.
         */
        fun setTransaction(transaction: TradingTransactionDao?) = apply { this.transaction = transaction }

        fun setListener(listener: FlaggedItemListener<String>) = apply { this.listener = listener }

        /**
         * The sheet is created first and then gets the builder's current values, so setter calls
         * made on the builder after build do not reach a sheet that was already built.
         */
        fun build() = OrderSelectBottomSheet().also {
            it.arguments = Bundle().apply { putParcelable("trade_transaction", transaction) }
            it.listener = listener
        }
    }
}
