/*
 * Shows the facts of one TWSFundDetailOrderTypeData as a fixed grid of nine rows, each position
 * bound to its own label and value. The form hands in the data through setOrderTypeData, which
 * redraws every row, and a listener through setListener. Row 3 shows a button instead of a value.
 * Tapping it passes the whole data object to the listener's onItemUpdated, which the form uses to
 * open the fund fact sheet. Rows are drawn even while the data is null.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cartdca.orderdca.createedit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeData
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.format.formatAmount

class FundDetailAdapter : RecyclerView.Adapter<FundDetailAdapter.FundDetailViewHolder>() {

    /**
     * Null until setOrderTypeData is called.
     */
    private var orderTypeData: TWSFundDetailOrderTypeData? = null
    private var listener: FlaggedItemListener<TWSFundDetailOrderTypeData>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundDetailViewHolder {
        return FundDetailViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_grid_fund_detail, parent, false)
        )
    }

    /**
     * The click listener is set on every bind, but its button is visible only in row 3; the
     * listener receives the whole data object, not a row.
     */
    override fun onBindViewHolder(holder: FundDetailViewHolder, position: Int) {
        holder.bindRow(orderTypeData, position)
        holder.itemView.findViewById<AppCompatButton>(ViewIds.btnFundFactSheet).setOnClickListener {
            listener?.onItemUpdated(position, orderTypeData)
        }
    }

    /**
     * Fixed at nine, matching positions 0 to 8 in bindRow; a new row needs both a case there and a
     * higher count.
     */
    override fun getItemCount(): Int {
        return 9
    }

    fun setOrderTypeData(orderTypeData: TWSFundDetailOrderTypeData?) {
        this.orderTypeData = orderTypeData
        // Every row reads the same object, so the whole grid is redrawn.
        notifyDataSetChanged()
    }

    fun setListener(listener: FlaggedItemListener<TWSFundDetailOrderTypeData>?) {
        this.listener = listener
    }

    class FundDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Each of the fixed rows shows one detail of the fund
        fun bindRow(data: TWSFundDetailOrderTypeData?, row: Int) {
            // A recycled holder may have been row 3, so the button is hidden and the value shown
            // again before each row sets its text.
            itemView.findViewById<Button>(ViewIds.btnFundFactSheet).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.tvDetail).visibility = View.VISIBLE
            when(row) {
                0 -> {
                    itemView.findViewById<TextView>(ViewIds.tvTitle).text = Contextor.getInstance().context.getString(
                        R.string.txt_dca_nav_with_date,
                        data?.nav_date
                    )
                    itemView.findViewById<TextView>(ViewIds.tvDetail).text =
                        formatAmount(data?.unit_price, 4)
                }
                1 -> {
                    itemView.findViewById<TextView>(ViewIds.tvTitle).text = Contextor.getInstance().context.getString(R.string.amc)
                    itemView.findViewById<TextView>(ViewIds.tvDetail).text = data?.amc_name ?: ""
                }
                2 -> {
                    itemView.findViewById<TextView>(ViewIds.tvTitle).text = Contextor.getInstance().context.getString(R.string.text_tws_dividend_detail_risk_level)
                    // The risk level is inserted with toString, so a missing level shows as
                    // "null".
                    itemView.findViewById<TextView>(ViewIds.tvDetail).text = Contextor.getInstance().context.getString(R.string.text_dividend_detail_risk_level, data?.risk_level_id.toString())
                }
                3 -> {
                    itemView.findViewById<TextView>(ViewIds.tvTitle).text = Contextor.getInstance().context.getString(R.string.text_tws_dividend_detail_recommend_doc)
                    itemView.findViewById<Button>(ViewIds.btnFundFactSheet).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.tvDetail).visibility = View.GONE
                }
                4 -> {
                    itemView.findViewById<TextView>(ViewIds.tvTitle).text = Contextor.getInstance().context.getString(R.string.backend_fee_estimate)
                    // fee_front_end with 2 decimals, followed by a percent sign.
                    itemView.findViewById<TextView>(ViewIds.tvDetail).text = "${formatAmount(data?.fee_front_end, 2)} %"
                }
                5 -> {
                    itemView.findViewById<TextView>(ViewIds.tvTitle).text = Contextor.getInstance().context.getString(R.string.txt_dca_cut_off_time)
                    // A null or empty cut-off shows as empty text; otherwise only the first five
                    // characters are kept, e.g. "15:30:00" becomes "15:30".
                    itemView.findViewById<TextView>(ViewIds.tvDetail).text =
                        if (data?.system_buy_cut_off.isNullOrEmpty()) data?.system_buy_cut_off ?: ""
                        else data?.system_buy_cut_off?.substring(0,5)
                }
                6 -> {
                    itemView.findViewById<TextView>(ViewIds.tvTitle).text = Contextor.getInstance().context.getString(R.string.txt_dca_estimate_order_pending)
                    // Uses effective_in of the first order information, or an empty string when
                    // the list is empty or null.
                    itemView.findViewById<TextView>(ViewIds.tvDetail).text =
                        Contextor.getInstance().context.getString(R.string.txt_dca_estimate_order_pending_value, 
                            data?.orderInformations?.firstOrNull()?.effective_in ?: "")
                }
                7 -> {
                    itemView.findViewById<TextView>(ViewIds.tvTitle).text = Contextor.getInstance().context.getString(R.string.txt_dca_minimum_fee_first_time)
                    itemView.findViewById<TextView>(ViewIds.tvDetail).text =
                        Contextor.getInstance().context.getString(R.string.text_bath_th_value, data?.min_sub_initial)
                }
                8 -> {
                    itemView.findViewById<TextView>(ViewIds.tvTitle).text = Contextor.getInstance().context.getString(R.string.txt_dca_minimum_fee_next_time)
                    itemView.findViewById<TextView>(ViewIds.tvDetail).text =
                        Contextor.getInstance().context.getString(R.string.text_bath_th_value, data?.min_sub_consequence)
                }
            }
        }
    }
}
