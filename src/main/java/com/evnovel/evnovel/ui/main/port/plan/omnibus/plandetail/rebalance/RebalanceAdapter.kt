/*
 * Binds a list of PRA items to rows of list_item_rebalance, showing the asset code, current and
 * suggested percentages, a buy or sell suggestion and an optional note. Each get method derives
 * one text or colour from the item at a position, and onBindViewHolder applies them to the cached
 * views of a RebalanceViewHolder. Items are dereferenced with !!, so every element must be
 * non-null at bind time. Percentages are rounded to whole numbers before display and before the
 * zero checks that grey out a row.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.rebalance

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.plan.PlanDetailPRAItemDAO
import com.evnovel.evnovel.util.AppHelper

class RebalanceAdapter (private var listItems: List<PlanDetailPRAItemDAO?>) : RecyclerView.Adapter<RebalanceAdapter.RebalanceViewHolder>() {

    override fun getItemCount(): Int {
        return listItems.size
    }

    fun getAssetCode(position: Int): String {
        return listItems[position]!!.assetCode
    }

    /**
     * Types "b" and "s" select the two label families, and a null or any other type shows "-". A
     * positive amount picks the short label, which ends in a space, and appends the amount: "b"
     * with amount 1500 gives that label followed by formatWholeNumber(1500, true). An amount of 0
     * or below picks the longer label with no number.
     */
    fun getSuggestionText(position: Int): String {
        if (listItems[position]!!.suggestionType == null) {
            return "-"
        }

        val builder = StringBuilder()

        when (listItems[position]!!.suggestionType) {
            "b" -> {
                if (listItems[position]!!.amount > 0) {
                    builder.append("แนะนำซื้อเพิ่ม ")
                } else {
                    builder.append("แนะนำซื้อเพิ่มทั้งหมด")
                }
            }

            "s" -> {
                if (listItems[position]!!.amount > 0) {
                    builder.append("แนะนำขายออก ")
                } else {
                    builder.append("แนะนำขายออกทั้งหมด")
                }
            }

            else -> return "-"
        }

        // Same test as the label choice above, so the number appears exactly when the short label
        // with its trailing space was used.
        if (listItems[position]!!.amount > 0) {
            builder.append(AppHelper.getInstance().formatWholeNumber(listItems[position]!!.amount?.toLong() ?: 0L, true))
        }

        return builder.toString()
    }

    fun getSuggestText(position: Int): String {
        // A suggestion of 12.6 renders as "13 %"; Math.round rounds halves up, so 12.5 also gives
        // "13 %".
        return "${java.lang.Math.round(listItems[position]!!.suggestion)} %"
    }

    /**
     * Rows whose current share rounds to zero are greyed: current 0.4 gives grey, while 0.5 rounds
     * to 1 and stays black.
     */
    fun getTitleColor(position: Int): Int {
        return if (java.lang.Math.round(listItems[position]!!.current) == 0) {
            AppHelper.getInstance().getColor(R.color.grey)
        } else {
            Color.BLACK
        }
    }

    /**
     * A null type is checked first, so a row with no suggestion is black even when its share
     * rounds to 0, while its title is grey. Otherwise a share that rounds to zero is grey, and a
     * non-zero one is orange for "b" or "s" and black for other types.
     */
    fun getCurrentColor(position: Int): Int {
        if (listItems[position]!!.suggestionType == null) {
            return Color.BLACK;
        }

        if (java.lang.Math.round(listItems[position]!!.current) != 0) {
            when (listItems[position]!!.suggestionType) {
                "b",
                "s" -> return AppHelper.getInstance().getColor(R.color.orange)
                else -> return Color.BLACK;
            }
        } else {
            return AppHelper.getInstance().getColor(R.color.grey)
        }
    }

    /**
     * Buy is green and sell is red; null or unknown types fall back to black.
     */
    fun getSuggestionColor(position: Int): Int {
        if (listItems[position]!!.suggestionType == null) {
            return Color.BLACK;
        }

        when (listItems[position]!!.suggestionType) {
            "b" -> return AppHelper.getInstance().getColor(R.color.green)
            "s" -> return AppHelper.getInstance().getColor(R.color.red)
            else -> return Color.BLACK;
        }
    }

    fun getCurrentText(position: Int): String {
        return "${java.lang.Math.round(listItems[position]!!.current)} %"
    }

    override fun onBindViewHolder(holder: RebalanceViewHolder, position: Int) {
        holder.title.text = getAssetCode(position)
        holder.title.setTextColor(getTitleColor(position))
        holder.currentView.text = getCurrentText(position)
        holder.currentView.setTextColor(getCurrentColor(position))
        holder.suggestView.text = getSuggestText(position)
        holder.changeView.text = getSuggestionText(position)
        holder.changeView.setTextColor(getSuggestionColor(position))
        // The note and its separator line are toggled together, so a separator never shows without
        // a note.
        if (listItems[position]!!.text != null) {
            holder.praView.text = listItems[position]!!.text
            // A recycled holder may have been hidden by an earlier item
            holder.praView.visibility = View.VISIBLE
            holder.praSeparatorLine.visibility = View.VISIBLE
        } else {
            holder.praView.visibility = View.GONE
            holder.praSeparatorLine.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RebalanceViewHolder {
        // attachToRoot false lets RecyclerView add the row itself while the row still gets layout
        // params from parent.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_rebalance, parent, false)
        return RebalanceViewHolder(view)
    }

    /**
     * Looks up each child view once per holder, so rebinding does not search the hierarchy again.
     */
    class RebalanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<View>(R.id.tvFundTitle) as TextView
        val currentView: TextView = view.findViewById<View>(R.id.current) as TextView
        val suggestView: TextView = view.findViewById<View>(R.id.suggest) as TextView
        val changeView: TextView = view.findViewById<View>(R.id.change) as TextView
        val praView: TextView = view.findViewById<View>(R.id.pra_tv) as TextView
        val praSeparatorLine: View = view.findViewById<View>(R.id.pra_seperate_line) as View
    }
}
