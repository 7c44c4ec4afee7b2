/*
 * Shows a list of recommended tax-saving funds in a RecyclerView. Assigning listData redraws every
 * row, and onCreateViewHolder inflates one row layout per item. FundViewHolder.bind fills in the
 * tax type, fund name, asset class and risk indicator for each row. A tap on a row's detail arrow
 * is forwarded to onItemClickListener with that row's position and item.
 */
package com.evnovel.evnovel.ui.createplan.landing.createplansegregate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao
import com.evnovel.evnovel.manager.Contextor
import kotlinx.android.synthetic.main.view_holder_create_plan_sg_single_fund.view.*
import kotlin.properties.Delegates

class TaxSavingFundAdapter : RecyclerView.Adapter<TaxSavingFundAdapter.FundViewHolder>() {

    // Refreshes the whole list whenever new data is assigned
    var listData: List<TaxSavingFundRecommendDao> by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }
    /**
     * Optional callback; while it is null, taps on the detail arrow do nothing.
     */
    var onItemClickListener: FlaggedItemListener<TaxSavingFundRecommendDao>? = null

    override fun onBindViewHolder(holder: FundViewHolder, position: Int) {
        val item = listData[position]
        holder.bind(item)
        // The click listener is set again on every bind, so a recycled view reports the position
        // it was last bound to. The item is read from listData when the tap happens.
        holder.itemView.ivNavigatorDetail.setOnClickListener {
            onItemClickListener?.onItemUpdated(position, listData[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundViewHolder {
        return FundViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_create_plan_sg_single_fund, parent, false))
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    class FundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TaxSavingFundRecommendDao?) {
            // A null item leaves the row's views as they were.
            item?.apply {
                itemView.tvRecommendSsfHeader.text = fundTaxType
                itemView.tvRecommendSsfDetail.text = fundName
                itemView.tvRecommendSsfType.text = assetClass
                // The header is purple when fundTaxType equals "ssf" ignoring case (for example
                // "SSF"). Any other value, null included, gives green.
                itemView.tvRecommendSsfHeader.setTextColor(ContextCompat.getColor(if (fundTaxType?.toLowerCase() == "ssf") Contextor.getInstance().context
                        else Contextor.getInstance().context, if (fundTaxType?.toLowerCase() == "ssf") R.color.purple_1 else R.color.green_1))
                // Both risk views are made visible again on every bind, because a recycled row may
                // have been hidden by the else branch below.
                itemView.tvRiskLevel.visibility = View.VISIBLE
                itemView.ivRiskLevel.visibility = View.VISIBLE
                // A risk of 1, 2 or 3 maps to the low, middle or high label and bar. Any other
                // value, such as 0 or null, hides both views.
                when(risk) {
                    1 -> {
                        itemView.tvRiskLevel.text = Contextor.getInstance().context.getString(R.string.text_segregate_recommend_risk_low)
                        itemView.ivRiskLevel.setImageResource(R.drawable.ic_risk_bar_low)
                    }
                    2 -> {
                        itemView.tvRiskLevel.text = Contextor.getInstance().context.getString(R.string.text_segregate_recommend_risk_middle)
                        itemView.ivRiskLevel.setImageResource(R.drawable.ic_risk_bar_middle)
                    }
                    3 -> {
                        itemView.tvRiskLevel.text = Contextor.getInstance().context.getString(R.string.text_segregate_recommend_risk_high)
                        itemView.ivRiskLevel.setImageResource(R.drawable.ic_risk_bar_high)
                    }
                    else -> {
                        itemView.tvRiskLevel.visibility = View.GONE
                        itemView.ivRiskLevel.visibility = View.GONE
                    }
                }
            }
        }
    }
}
