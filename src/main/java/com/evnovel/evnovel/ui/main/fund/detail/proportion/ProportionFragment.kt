/*
 * Fills the portfolio page from the Proportion that Factory.newInstance stores under "proportion".
 * Two separate ProportionAdapter instances are used. The asset-allocation adapter has a callback
 * that does nothing. The top-holdings adapter shows links and opens a holding's URL when it has a
 * non-empty one. A missing proportion or part gives an empty list, and the empty message appears
 * only when both lists are empty.
 */
package com.evnovel.evnovel.ui.main.fund.detail.proportion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.fund.detail.proportion.Proportion
import com.evnovel.evnovel.ui.main.fund.detail.adapters.ProportionAdapter

/**
 * Portfolio page of a fund: its asset allocation and its top holdings, whose links open.
 */
class ProportionFragment : BaseFragment() {

    companion object {
        @JvmField
        val factory = Factory()
    }

    class Factory {
        fun newInstance(proportion: Proportion): ProportionFragment {
            val fragment = ProportionFragment()
            fragment.arguments = Bundle().apply { putParcelable("proportion", proportion) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fund_proportion, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val proportion = arguments?.getParcelable<Proportion>("proportion")

        val allocationAdapter = ProportionAdapter()
        // A no-op callback, so taps on allocation rows do nothing.
        allocationAdapter.setCallbackOpenStock { }
        view.findViewById<RecyclerView>(R.id.rvAssetAllocation).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = allocationAdapter
        }
        allocationAdapter.setList(proportion?.assetAllocation?.elements ?: emptyList())

        val holdingAdapter = ProportionAdapter()
        holdingAdapter.setShowLinks(true)
        // takeIf drops null and empty links, so openUrl only ever receives a non-empty string.
        holdingAdapter.setCallbackOpenStock { element -> element.linkUrl?.takeIf { it.isNotEmpty() }?.let { openUrl(it) } }
        view.findViewById<RecyclerView>(R.id.rvTopHoldings).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = holdingAdapter
        }
        val holdings = proportion?.topHoldings?.elements ?: emptyList()
        holdingAdapter.setList(holdings)
        // Checked after both setList calls, using allocationAdapter.list for the allocation side;
        // for example, no holdings but two allocation rows keeps the message hidden.
        view.findViewById<TextView>(R.id.tvNoProportion).visibility =
            if (holdings.isEmpty() && allocationAdapter.list.isEmpty()) View.VISIBLE else View.GONE
    }
}
