/*
 * Shows a list of order-history rows, one item layout per row, and reports taps back through an
 * optional listener. Assigning orderHistoryList, directly or through updateData or the
 * four-argument constructor, redraws the whole list. Each bind resets the colour and visibility of
 * every view it touches, so recycled holders never keep a previous row's look. Switch orders fill
 * an extra outgoing-fund section, and the delete button appears only for one status from the
 * "internet" source.
 */
package com.evnovel.evnovel.ui.main.trade.tws.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDataListDAO
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.format.formatAmount
import kotlinx.android.synthetic.main.item_tws_order_history.view.*
import kotlin.properties.Delegates

class OrderHistoryAdapter2() : RecyclerView.Adapter<OrderHistoryAdapter2.OrderHistoryViewHolder>() {

	/**
	 * The form the history screen builds it in. The rows carry their own trade date, so the
	 * activity, account and date list are not kept.
	 */
	constructor(
		activity: android.app.Activity,
		agentAccountId: String,
		tradeDates: List<String>,
		orderHistoryList: List<TWSOrderHistoryDataListDAO>
	) : this() {
		this.orderHistoryList = orderHistoryList.toList()
	}

	/**
	 * A copy is kept, so the caller may go on changing its own list.
	 */
	fun updateData(tradeDates: List<String>, orderHistoryList: List<TWSOrderHistoryDataListDAO>) {
		this.orderHistoryList = orderHistoryList.toList()
	}

	/**
	 * Read at bind time, so a listener set after rows are bound only reaches rows bound later.
	 * Taps report "view" or "delete" with the row's data.
	 */
	var listener: FlaggedItemListener<TWSOrderHistoryDataListDAO>? = null

	/**
	 * Every assignment, even of an equal list, calls notifyDataSetChanged, so every row rebinds
	 * without item animations.
	 */
	var orderHistoryList by Delegates.observable(listOf<TWSOrderHistoryDataListDAO>()) { _, oldValue, newValue ->
		notifyDataSetChanged()
	}

	override fun onBindViewHolder(holder: OrderHistoryViewHolder, position: Int) {
		holder.bind(orderHistoryList[position], listener)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryViewHolder {
		return OrderHistoryViewHolder(LayoutInflater.from(parent.context)
				.inflate(R.layout.item_tws_order_history, parent, false))
	}

	override fun getItemCount(): Int {
		return orderHistoryList.size
	}

	class OrderHistoryViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {

		@ColorRes
		private fun orderTypeColor(orderType: String): Int {
			// Unknown or empty order types fall back to green, the same as the first literal.
			return when (orderType) {
				"ซื้อ" -> R.color.green
				"สับเปลี่ยน" -> R.color.blue
				"ขาย" -> R.color.red
				else -> R.color.green
			}
		}

		@ColorRes
		private fun statusColor(status: String, view: View): Int {
			// Compared against string resources resolved on each call, so a status matches only if
			// it equals the current locale's text. Cancelled and unsuccessful share red, and
			// anything else is grey.
			return when (status) {
				view.resources.getString(R.string.txt_success) -> R.color.green
				view.resources.getString(R.string.txt_cancel), view.resources.getString(R.string.txt_unsuccess) -> R.color.red
				else -> R.color.greyFont2
			}
		}

		@DrawableRes
		private fun statusIcon(status: String, view: View): Int {
			return when (status) {
				view.resources.getString(R.string.txt_success) -> R.drawable.ic_history_status_success
				view.resources.getString(R.string.txt_cancel), view.resources.getString(R.string.txt_unsuccess) -> R.drawable.ic_history_status_cancel
				else -> R.drawable.ic_history_status_waiting
			}
		}

		private fun bindFundTaxType(context: Context, fundTax: String?, tvFundTax: TextView) {
			// Matches case-insensitively, so "RMF" and "rmf" both show the label, while null or
			// other values hide the view. The colour comes from the application context, not the
			// passed one.
			when (fundTax?.toLowerCase()) {
				"rmf" -> {
					tvFundTax.visibility = View.VISIBLE
					tvFundTax.text = context.getString(R.string.txt_rmf)
					tvFundTax.setTextColor(ContextCompat.getColor(Contextor.getInstance().appContext(), R.color.green_1))
				}
				"ssf" -> {
					tvFundTax.visibility = View.VISIBLE
					tvFundTax.text = context.getString(R.string.txt_ssf)
					tvFundTax.setTextColor(ContextCompat.getColor(Contextor.getInstance().appContext(), R.color.purple_1))
				}
				else -> tvFundTax.visibility = View.GONE
			}
		}

		/**
		 * Null or empty amounts show "-" and dim both the number and its unit label. Otherwise
		 * formatAmount gets the decimal count, which bind sets to 2 for baht and 4 for units. Both
		 * colours are set on every call, so a recycled row loses the dim grey.
		 */
		private fun bindAmount(context: Context, amount: String?, tvAmount: TextView, tvUnit: TextView, numberOfDecimal: Int) {
			var color = R.color.dark_gray2
			if (amount.isNullOrEmpty()) {
				color = R.color.light_grey3
				tvAmount.text = "-"
			} else {
				tvAmount.text = formatAmount(amount, numberOfDecimal)
			}
			tvAmount.setTextColor(ContextCompat.getColor(context, color))
			tvUnit.setTextColor(ContextCompat.getColor(context, color))
		}

		fun bind(data: TWSOrderHistoryDataListDAO, listener: FlaggedItemListener<TWSOrderHistoryDataListDAO>?) {

			// Re-set on every bind so the lambda captures this row's data, not the data the holder
			// showed before.
			itemView.layoutOrder.setOnClickListener {
				listener?.onFlagChanged("view", data)
			}

			itemView.tvOrderType.text = data.order_type ?: ""
			itemView.tvOrderType.setTextColor(ContextCompat.getColor(itemView.context, orderTypeColor(data.order_type ?: "")))

			// Only the shown text is replaced. Colour and icon below still use the raw status, so
			// that status gets the grey colour and waiting icon unless it equals a status
			// resource.
			itemView.tvStatus.text = if (data.status == "รอยืนยัน") "อยู่ระหว่างทำรายการ" else data.status
			itemView.tvStatus.setTextColor(ContextCompat.getColor(itemView.context, statusColor(data.status ?: "", itemView.tvStatus)))
			itemView.ivStatus.setImageResource(statusIcon(data.status ?: "", itemView.ivStatus))

			// Uses the same literal that orderTypeColor maps to blue. The source fund goes into
			// the outgoing section, and the destination fund, amount and unit go into the main
			// section.
			if (data.order_type == "สับเปลี่ยน") {
				itemView.layoutFundSwitchOut.visibility = View.VISIBLE
				itemView.tvSwitchIn.visibility = View.VISIBLE
				itemView.tvFundNameSwitchOut.text = data.fund_name ?: ""
				bindFundTaxType(itemView.context, data.fundTaxType, itemView.tvFundTypeSwitchOut)
				bindAmount(itemView.context, data.amount, itemView.tvAmountBahtSwitchOut, itemView.tvBahtSwitchOut, 2)
				bindAmount(itemView.context, data.unit, itemView.tvAmountUnitSwitchOut, itemView.tvUnitSwitchOut, 4)
				itemView.tvFundName.text = data.sw_to_fund ?: ""
				bindFundTaxType(itemView.context, data.fundTaxTypeSwitchIn, itemView.tvFundType)
				bindAmount(itemView.context, data.sw_to_amount, itemView.tvAmountBaht, itemView.tvBaht, 2)
				bindAmount(itemView.context, data.sw_to_unit, itemView.tvAmountUnit, itemView.tvUnit, 4)
			} else {
				// Hiding these is needed because a recycled holder may still show them from a
				// switch row.
				itemView.layoutFundSwitchOut.visibility = View.GONE
				itemView.tvSwitchIn.visibility = View.GONE
				itemView.tvFundName.text = data.fund_name ?: ""
				bindFundTaxType(itemView.context, data.fundTaxType, itemView.tvFundType)
				bindAmount(itemView.context, data.amount, itemView.tvAmountBaht, itemView.tvBaht, 2)
				bindAmount(itemView.context, data.unit, itemView.tvAmountUnit, itemView.tvUnit, 4)
			}

			// Both conditions must hold. Otherwise the button is hidden, though its earlier click
			// listener stays attached.
			if (data.status == "รอส่งคำสั่ง" && data.source == "internet") {
				itemView.btnDelete.visibility = View.VISIBLE
				itemView.btnDelete.setOnClickListener {
					listener?.onFlagChanged("delete", data)
				}
			} else {
				itemView.btnDelete.visibility = View.GONE
			}

		}

	}

}
