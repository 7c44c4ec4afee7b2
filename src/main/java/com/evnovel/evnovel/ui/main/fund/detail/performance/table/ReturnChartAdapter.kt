/*
 * Shows yearly return items as rows of horizontal bars in a RecyclerView. The adapter picks how
 * many rows appear and tells each row whether it is the current year and whether it is the last
 * row. The view holder then draws either a positive or a negative bar, sizing it as the return
 * divided by chartScale, and colours and labels the row. Any assignment to listItems rebinds every
 * row, so chartScale and limitToFive should be set before the list is assigned.
 */
package com.evnovel.evnovel.ui.main.fund.detail.performance.table

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.percentlayout.widget.PercentRelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.fund.detail.NavReturnsItem
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.format.formatPercentWithPattern
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import kotlinx.android.synthetic.main.view_holder_return_chart.view.*
import java.util.Calendar
import kotlin.properties.Delegates

class ReturnChartAdapter : RecyclerView.Adapter<ReturnChartAdapter.ChartViewHolder>() {

    /**
     * Every assignment notifies the adapter, even when the new list equals the old one; changing
     * chartScale or limitToFive alone triggers no rebind.
     */
    var listItems: List<NavReturnsItem> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }
    /**
     * Divisor for the bar widths: a value of 12.0 with a scale of 40 gives a widthPercent of 0.3,
     * a bar spanning 30% of the row.
     */
    var chartScale: Float = 0f
    var limitToFive: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_return_chart, parent, false)
        return ChartViewHolder(view)
    }

    override fun getItemCount(): Int {
        // With limitToFive, 8 items show as 5 rows, while 3 items still show as 3.
        return if (limitToFive && listItems.size > 5) 5 else listItems.size
    }

    override fun onBindViewHolder(holder: ChartViewHolder, position: Int) {
        val todayYear = Calendar.getInstance().get(Calendar.YEAR)
        val data = listItems[position] ?: NavReturnsItem()
        holder.bind(
            data = data,
            scale = chartScale,
            isCurrentYear = if (position == 0) todayYear.toString() == listItems[position]?.year else false,
            isLast = position == itemCount - 1
        )
    }

    class ChartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Captured when the holder is created, before any bind recolours the text, so zero-return
         * rows can restore the layout's own colours on a recycled holder.
         */
        private val defaultPercentColors = itemView.tvReturnChartPercent.textColors

        fun bind(data: NavReturnsItem, scale: Float, isCurrentYear: Boolean, isLast: Boolean) {
            // A null value counts as zero, which empties both bars and keeps the default text
            // colour.
            val returnRate = data.value ?: 0.00
            val layParamsPositive =
                itemView.tvReturnChartPositive.layoutParams as PercentRelativeLayout.LayoutParams
            val percentLayoutPositive = layParamsPositive.percentLayoutInfo
            val layParamsNegative =
                itemView.tvReturnChartNegative.layoutParams as PercentRelativeLayout.LayoutParams
            val percentLayoutNegative = layParamsNegative.percentLayoutInfo
            // Each branch sets both widths because holders are recycled: a row that was previously
            // negative would otherwise keep its old bar.
            when {
                returnRate > 0.00 -> {
                    percentLayoutPositive.widthPercent = (returnRate.toFloat() / scale)
                    percentLayoutNegative.widthPercent = 0.toFloat()
                    itemView.tvReturnChartPercent.setTextColor(
                        ContextCompat.getColor(Contextor.getInstance().context, R.color.green)
                    )
                    // Changing the percent info on existing layout params does not re-measure the
                    // view on its own.
                    itemView.tvReturnChartPositive.requestLayout()
                }
                returnRate < 0.00 -> {
                    percentLayoutNegative.widthPercent = (kotlin.math.abs(returnRate.toFloat()) / scale)
                    percentLayoutPositive.widthPercent = 0.toFloat()
                    itemView.tvReturnChartPercent.setTextColor(
                        ContextCompat.getColor(Contextor.getInstance().context, R.color.red_error)
                    )
                    itemView.tvReturnChartNegative.requestLayout()
                }
                else -> {
                    percentLayoutNegative.widthPercent = 0.toFloat()
                    percentLayoutPositive.widthPercent = 0.toFloat()
                    itemView.tvReturnChartPercent.setTextColor(defaultPercentColors)
                }
            }
            itemView.tvReturnChartYears.text =
                if (isCurrentYear && data.year.isNotNullOrEmpty()) "${data.year} (YTD)" else data.year
            itemView.tvReturnChartPercent.text =
                data.value.formatPercentWithPattern()
            // The divider line is hidden only under the last visible row.
            itemView.viewLineBottom.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }
}
