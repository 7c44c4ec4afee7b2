/*
 * Binds each agreement's HTML text and checkbox. A tick is written straight into the shared
 * TWSCheckoutAgreement object and then reported to the listener. The fragment set through
 * setCheckoutFragment is used only to open a row's url. setAgreementList replaces the list and
 * redraws every row.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutAgreement
import com.evnovel.evnovel.ui.main.trade.tws.checkout.TWSOrderCheckoutFragment

/**
 * The consent rows of one checkout order. Ticking a row sets its checked flag and reports the row
 * through onItemInserted; a row with a url opens it when its text is tapped.
 */
class TWSOrderAgreementAdapter : RecyclerView.Adapter<TWSOrderAgreementAdapter.ViewHolder>() {

    private var agreementList: List<TWSCheckoutAgreement> = listOf()
    /**
     * Without a fragment set, tapping a row with a url does nothing.
     */
    private var checkoutFragment: TWSOrderCheckoutFragment? = null
    private var listener: FlaggedItemListener<TWSCheckoutAgreement>? = null

    fun setAgreementList(list: List<TWSCheckoutAgreement>) {
        agreementList = list
        notifyDataSetChanged()
    }

    fun setCheckoutFragment(fragment: TWSOrderCheckoutFragment) {
        checkoutFragment = fragment
    }

    fun setListener(listener: FlaggedItemListener<TWSCheckoutAgreement>) {
        this.listener = listener
    }

    override fun getItemCount(): Int = agreementList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tws_order_agreement, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = agreementList[position]
        // Null text is shown as empty. The text is HTML, rendered in compact mode.
        holder.text.text = HtmlCompat.fromHtml(item.text ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        holder.text.setOnClickListener {
            if (!item.url.isNullOrEmpty()) {
                checkoutFragment?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
            }
        }
        // The old listener is removed first. Otherwise setting isChecked on a recycled holder
        // would fire it and change the checked flag of the row bound before.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = item.checked
        holder.check.setOnCheckedChangeListener { _, checked ->
            item.checked = checked
            // adapterPosition is read at tap time, so it reflects the row's current place in the
            // list.
            listener?.onItemInserted(holder.adapterPosition, item)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.cbAgreement)
        val text: TextView = view.findViewById(R.id.tvAgreement)
    }
}
