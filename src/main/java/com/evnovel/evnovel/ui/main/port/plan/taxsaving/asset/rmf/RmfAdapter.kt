/*
 * Lists recommended tax-saving funds, one row per item. Each row shows the fund tax type in a
 * colour chosen by that type, plus the fund name, asset class and percentage. Assigning a new
 * listData redraws every row. A tap on a row's navigator icon passes that row's position and item
 * to the optional listener.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao
import com.evnovel.evnovel.manager.Contextor
import kotlin.properties.Delegates

class RmfAdapter : RecyclerView.Adapter<RmfAdapter.TaxSavingRmfViewHolder>() {

    /**
     * Only assigning a new list triggers a refresh, and every assignment calls
     * notifyDataSetChanged, even an equal list.
     */
    var listData: List<TaxSavingFundRecommendDao> by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    var listener: FlaggedItemListener<TaxSavingFundRecommendDao>? = null

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: TaxSavingRmfViewHolder, position: Int) {
        holder.bind(listData[position])
        // A new click listener replaces the old one on each bind and captures the position and
        // item from that bind.
        holder.itemView.findViewById<ImageView>(ViewIds.ivNavigatorDetail).setOnClickListener {
            // When no listener is set, the tap does nothing.
            listener?.onItemUpdated(position, listData[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxSavingRmfViewHolder =
        TaxSavingRmfViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_holder_create_plan_sg_multiple_fund_list,
                parent,
                false
            )
        )

    class TaxSavingRmfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(dao: TaxSavingFundRecommendDao?) {
            // A null dao leaves the row's views exactly as they were.
            dao?.let {
                itemView.findViewById<AppCompatTextView>(ViewIds.tvRecommendSsfHeader).apply {
                    setTextColor(
                        ContextCompat.getColor(
                            Contextor.getInstance().context,
                            when (it.fundTaxType?.toLowerCase()) {
                                "ssf" -> R.color.purple_1
                                else -> R.color.green_1
                            }
                        )
                    )
                    text = it.fundTaxType
                }

                itemView.findViewById<AppCompatTextView>(ViewIds.tvRecommendSsfDetail).text = it.fundName
                itemView.findViewById<AppCompatTextView>(ViewIds.tvRecommendSsfType).text =
                    it.assetClass
                itemView.findViewById<TextView>(ViewIds.tvProportionNumber).text =
                    "${it.percentage}%"
            }
        }
    }
}
