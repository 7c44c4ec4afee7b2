/*
 * Shows distribution (dividend) history rows in a RecyclerView. updateItems swaps in a whole new
 * list and redraws every row, and a null list shows no rows. Each row binds four text views from
 * one DistributionItemDao. A row click reports its bound position and item to the
 * FlaggedItemListener set through setItemListener.
 */
package com.evnovel.evnovel.ui.main.trade.tws.history.dividend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.tws.DistributionItemDao
import com.evnovel.evnovel.util.format.toDisplayDate
import java.util.Locale

class DividendHistoryAdapter: RecyclerView.Adapter<DividendHistoryAdapter.DividendViewHolder>() {

    private var listener: FlaggedItemListener<DistributionItemDao>? = null
    private var items: List<DistributionItemDao>? = null

    fun updateItems(items: List<DistributionItemDao>?) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setItemListener(listener: FlaggedItemListener<DistributionItemDao>) {
        this.listener = listener
    }

    /**
     * Returns null only when no list is set. A position outside the list throws.
     */
    fun getItem(position: Int) = items?.get(position)

    override fun onBindViewHolder(viewHolder: DividendViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks. The position is the one captured at bind time.
        viewHolder.itemView.setOnClickListener {
            // If the list is null at click time, an empty DistributionItemDao is passed instead.
            listener?.onItemUpdated(position, getItem(position) ?: DistributionItemDao())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DividendViewHolder {
        val adapterLayout = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_dividend_history, parent, false)
        return DividendViewHolder(adapterLayout)
    }

    override fun getItemCount() = items?.size ?: 0

    class DividendViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(data: DistributionItemDao?) {
            // For a null item nothing is set, so a recycled view keeps the text it showed before.
            data?.let {
                val upperName = it.fundName?.uppercase(Locale.getDefault())
                // The fund name is uppercased before the set lookup, so "tmbabf" also gets the
                // fixed Thai label. Any other name, or a null name, shows orderTypeText.
                val text =
                    if (upperName in setOf("TMBABF", "TMBUSB", "TMBBF", "TMBTHANAPLUS"))
                        "ชำระเงินคืน"
                    else
                        it.orderTypeText
                itemView.findViewById<AppCompatTextView>(ViewIds.tvDividendType).text = text
                itemView.findViewById<AppCompatTextView>(ViewIds.tvFundName).text = it.fundName.orEmpty()
                itemView.findViewById<AppCompatTextView>(ViewIds.tvDividendDate).text = it.paymentDate.toDisplayDate()
                itemView.findViewById<AppCompatTextView>(ViewIds.tvDividendAmount).text = it.amount.orEmpty()
            }
        }
    }
}
