/*
 * Shows a list of tax-saving funds in a RecyclerView, with one header row on top and fund rows
 * below it. Assigning listItems refreshes the whole list. getItemCount uses the list size, and row
 * 0 is always drawn by HeaderViewHolder. Each later row binds the list entry at the same index
 * through ItemViewHolder. Clicks on fund rows go to the optional FlaggedItemListener given to
 * setItemClickListener.
 */
package com.evnovel.evnovel.ui.main.port.plan.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.AppHelper
import kotlin.properties.Delegates

class TaxSavingPortAssetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = TaxSavingPortAssetAdapter::class.java.simpleName
    private val VIEW_TYPE_HEADER = 1
    private val VIEW_TYPE_ITEM = 2

    /**
     * Assigning a new list fires notifyDataSetChanged, so every row is rebound. Adding to or
     * removing from the current list does not trigger a refresh. The header takes the slot of
     * entry 0, so that entry's own fields never appear on screen.
     */
    var listItems: List<OutstandingDataDAO> by Delegates.observable(arrayListOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    private var itemClickListener: FlaggedItemListener<OutstandingDataDAO>? = null

    fun setItemClickListener(listener: FlaggedItemListener<OutstandingDataDAO>?) {
        this.itemClickListener = listener
    }

    /**
     * The count is the list size, not size plus one, because the header reuses position 0. An
     * empty list therefore shows no header at all.
     */
    override fun getItemCount(): Int {
        return listItems.size
    }

    // The first row is always the header
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder.itemViewType ==  VIEW_TYPE_HEADER) {
            (viewHolder as HeaderViewHolder).bindHeader()
        } else {

            // Position maps straight to the list index, so row 3 shows listItems[3].
            val item = listItems[position]
            (viewHolder as ItemViewHolder).bind(position, item, itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolderItem: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_header_tax_saving_port_asset, parent, false)
            viewHolderItem = HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_item_tax_saving_port_asset, parent, false)
            viewHolderItem = ItemViewHolder(view)
        }
        return viewHolderItem
    }

    class ItemViewHolder(itemsView: View) : RecyclerView.ViewHolder(itemsView) {

        /**
         * Fills one fund row from its entry. fundTaxType is lowercased before matching, so "SSF"
         * becomes "ssf" and shows the SSF label in purple. A null or any other type leaves the
         * title blank. marketValue must be non-null or the !! throws. When item is null no field
         * is filled, but the click handler is still installed.
         */
        fun bind(position: Int, item: OutstandingDataDAO?, itemClickListener: FlaggedItemListener<OutstandingDataDAO>?) {
            val dao = item
            itemView.apply {
                if (dao != null) {
                    val tvAssetTypeTitle = findViewById<AppCompatTextView>(ViewIds.tvAssetTypeTitle) as TextView
                    val fundTaxType = dao.fundTaxType ?: ""
                    when (fundTaxType.toLowerCase()) {
                        "rmf" -> {
                            tvAssetTypeTitle.text = Contextor.getInstance().context.getString(R.string.txt_rmf)
                            tvAssetTypeTitle.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.green_1))
                        }
                        "ssf" -> {
                            tvAssetTypeTitle.text = Contextor.getInstance().context.getString(R.string.txt_ssf)
                            tvAssetTypeTitle.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.purple_1))
                        }
                        else -> tvAssetTypeTitle.text = ""
                    }
                    findViewById<AppCompatTextView>(ViewIds.tvFundName).text = dao.assetCode
                    findViewById<AppCompatTextView>(ViewIds.tvFundPercentHold).text = AppHelper.getInstance().formatSignedPercent(dao.weight, false, 2)
                    findViewById<AppCompatTextView>(ViewIds.tvFundNav).text = AppHelper.getInstance().formatAmount(dao.marketValue!!, false, 2)
                    findViewById<AppCompatTextView>(ViewIds.tvFundNavPercent).apply {
                        text = AppHelper.getInstance().formatPercent(dao.profit, true)
                        setTextColor(AppHelper.getInstance().getChangeColor(dao.profit))
                    }
                }

                // The handler keeps the position, entry and listener from bind time. A listener
                // set afterwards only reaches rows that are bound later.
                setOnClickListener {
                    itemClickListener?.onItemUpdated(position, dao)
                }
            }
        }
    }

    class HeaderViewHolder(itemsView: View) : RecyclerView.ViewHolder(itemsView) {
        /**
         * The header text comes only from a fixed string resource and uses no list data.
         */
        fun bindHeader() {
            itemView.apply {
                val tvHeader = findViewById<AppCompatTextView>(ViewIds.tvAssetHeader) as TextView
                tvHeader.text = itemView.context.getString(R.string.text_outstanding_percent_title)
            }
        }
    }
}
