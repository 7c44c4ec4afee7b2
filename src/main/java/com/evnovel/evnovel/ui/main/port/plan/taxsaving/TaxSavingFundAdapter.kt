/*
 * Shows tax-saving fund recommendations as cards with a buy action and a detail arrow. Assigning
 * recommendFundList redraws the whole list through an observable delegate. buyEnabled and listener
 * are plain fields that are read when rows bind or are tapped. A tap on the detail icon reports
 * onItemUpdated with the position and the fund. A tap on the buy label reports onItemRemoved with
 * the fund.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao
import kotlinx.android.synthetic.main.view_holder_create_plan_sg_single_fund.view.*
import java.util.Locale
import kotlin.properties.Delegates

class TaxSavingFundAdapter : RecyclerView.Adapter<TaxSavingFundAdapter.TaxSavingFundViewHolder>() {

    /**
     * The delegate calls notifyDataSetChanged after every assignment, even if the new list equals
     * the old one. Changing entries without assigning a new list does not redraw.
     */
    var recommendFundList: List<TaxSavingFundRecommendDao> by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * This field is not observed, so setting it alone redraws nothing. It only affects rows bound
     * later, for example after the next assignment of recommendFundList.
     */
    var buyEnabled: Boolean = false
    var listener: FlaggedItemListener<TaxSavingFundRecommendDao>? = null

    class TaxSavingFundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A null dao updates nothing, so a recycled card keeps its previous content.
         */
        fun bind(dao: TaxSavingFundRecommendDao?, buyEnabled: Boolean) {
            itemView.apply {
                dao?.let { fund ->

                    val headerColor =
                        if (fund.fundTaxType?.lowercase(Locale.getDefault()) == "ssf") R.color.purple_1 else R.color.green_1
                    // The tax type is compared without case, so "SSF" or "ssf" gives purple_1. Any
                    // other value, null included, gives green_1.
                    tvRecommendSsfHeader.setTextColor(ContextCompat.getColor(context, headerColor))

                    tvRecommendSsfHeader.text = fund.fundTaxType
                    tvRecommendSsfDetail.text = fund.fundName
                    tvRecommendSsfType.text = fund.assetClass

                    tvBuyFund.visibility = View.VISIBLE
                    // Each branch sets the enabled state, text colour and left drawable together,
                    // so a recycled card never mixes the look of enabled and disabled.
                    if (buyEnabled) {
                        tvBuyFund.isEnabled = true
                        tvBuyFund.setTextColor(ContextCompat.getColor(
                                context,
                                R.color.yellow_orange
                            ))
                        tvBuyFund.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_cart_buy_orange,
                            0,
                            0,
                            0
                        )

                    } else {
                        // While disabled, the view does not pass taps to the click listener
                        // attached in onBindViewHolder.
                        tvBuyFund.isEnabled = false
                        tvBuyFund.setTextColor(ContextCompat.getColor(
                                context,
                                R.color.greyLight
                            ))
                        tvBuyFund.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_cart_buy_grey,
                            0,
                            0,
                            0
                        )
                    }

                    // Risk 1, 2 and 3 map to the low, middle and high text and bar image. Any
                    // other value hides both views.
                    when (fund.risk) {
                        1 -> {
                            tvRiskLevel.visibility = View.VISIBLE
                            ivRiskLevel.visibility = View.VISIBLE
                            tvRiskLevel.text =
                                context.getString(R.string.text_segregate_recommend_risk_low)
                            ivRiskLevel.setImageResource(R.drawable.ic_risk_bar_low)
                        }
                        2 -> {
                            tvRiskLevel.visibility = View.VISIBLE
                            ivRiskLevel.visibility = View.VISIBLE
                            tvRiskLevel.text =
                                context.getString(R.string.text_segregate_recommend_risk_middle)
                            ivRiskLevel.setImageResource(R.drawable.ic_risk_bar_middle)
                        }
                        3 -> {
                            tvRiskLevel.visibility = View.VISIBLE
                            ivRiskLevel.visibility = View.VISIBLE
                            tvRiskLevel.text =
                                context.getString(R.string.text_segregate_recommend_risk_high)
                            ivRiskLevel.setImageResource(R.drawable.ic_risk_bar_high)
                        }
                        else -> {
                            // These views are hidden explicitly so that a recycled card that
                            // showed a risk level does not keep it.
                            tvRiskLevel.visibility = View.GONE
                            ivRiskLevel.visibility = View.GONE
                        }
                    }

                }
            }
        }

    }

    /**
     * The listeners are set again on every bind and replace those of the recycled view. They read
     * the list and the listener when tapped, not when bound.
     */
    override fun onBindViewHolder(holder: TaxSavingFundViewHolder, position: Int) {
        holder.bind(recommendFundList[position], buyEnabled)
        holder.itemView.apply {
            ivNavigatorDetail.setOnClickListener {
                // The position is captured at bind time, and the tap reports that position
                // together with the list entry at that index when tapped. With a null listener the
                // tap does nothing.
                listener?.onItemUpdated(position, recommendFundList[position])
            }

            tvBuyFund.setOnClickListener {
                recommendFundList[position]?.let { fund ->
                    listener?.onItemRemoved(fund)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxSavingFundViewHolder {
        // attachToRoot is false so that the RecyclerView can attach the card itself, while the
        // parent's layout params still apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_create_plan_sg_single_fund, parent, false)
        return TaxSavingFundViewHolder(view)
    }

    override fun getItemCount(): Int {
        return recommendFundList.size
    }
}
