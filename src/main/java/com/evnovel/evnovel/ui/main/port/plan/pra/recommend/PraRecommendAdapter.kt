/*
 * Renders a fixed list of recommendation entries as rows in a RecyclerView. Each row colours and
 * words its action label from the entry's suggestion type and shows the trimmed fund name. It
 * shows a formatted amount, or a fixed string when the amount is negative. Colours and strings
 * come from Contextor.getInstance().context, not from the row view's own context.
 */
package com.evnovel.evnovel.ui.main.port.plan.pra.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.plan.pra.PraDataDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.format.formatNumber
import com.evnovel.evnovel.util.format.formatOutstandingBathRaw
import kotlinx.android.synthetic.main.item_pra_recommend.view.*
import java.util.Locale

/**
 * The list is used as given: getItemCount and onBindViewHolder index it directly, so adapter
 * positions map one-to-one to list entries.
 */
class PraRecommendAdapter(private var items: List<PraDataDao>) :
    RecyclerView.Adapter<PraRecommendAdapter.PraRecommendViewHolder>() {

    class PraRecommendViewHolder(itemsView: View) : RecyclerView.ViewHolder(itemsView) {
        fun bind(data: PraDataDao) {
            itemView.apply {
                // This is reset on every bind because holders are recycled; without it, a row that
                // last showed a switch would keep the second fund name visible.
                tvSwitchFundName.visibility = View.GONE
                // Matching ignores case, so "BUY" and "Buy" both take the buy branch. A null or
                // unknown type matches no branch, so tvAction keeps whatever colour and text the
                // recycled view last had.
                when (data.suggestionType?.lowercase(Locale.getDefault())) {
                    "buy" -> {
                        tvAction.setTextColor(
                            ContextCompat.getColor(
                                Contextor.getInstance().context,
                                R.color.green
                            )
                        )
                        tvAction.text =
                            Contextor.getInstance().context.getString(R.string.txt_pra_recommend_buy)
                    }
                    "sell" -> {
                        tvAction.setTextColor(
                            ContextCompat.getColor(
                                Contextor.getInstance().context,
                                R.color.red_error
                            )
                        )
                        tvAction.text =
                            Contextor.getInstance().context.getString(R.string.txt_pra_recommend_sell)
                    }
                    "switch" -> {
                        tvAction.setTextColor(
                            ContextCompat.getColor(
                                Contextor.getInstance().context,
                                R.color.blue
                            )
                        )
                        tvAction.text =
                            Contextor.getInstance().context.getString(R.string.txt_pra_recommend_switching)
                        // The switch case is the only one that shows tvSwitchFundName.
                        tvSwitchFundName.visibility = View.VISIBLE
                    }
                }
                // When fund is null the old text is left in place, so a recycled row can show the
                // previous entry's fund name.
                data.fund?.let {
                    tvFundName.text = it.trim()
                }

                data.amount?.let {
                    val amount = it.toDouble()
                    // A negative amount, such as -1, shows the txt_search_tab_all string instead
                    // of a number. Zero or a positive value, such as 1500, is turned into the
                    // string "1500.0" and passed through formatNumber and then
                    // formatOutstandingBathRaw.
                    tvAmount.text = if (amount < 0) {
                        Contextor.getInstance().context.getString(R.string.txt_search_tab_all)
                    } else {
                        formatOutstandingBathRaw("${formatNumber(amount.toString())}")
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PraRecommendViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PraRecommendViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still applies its layout params.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_pra_recommend, parent, false)
        return PraRecommendViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }


}
