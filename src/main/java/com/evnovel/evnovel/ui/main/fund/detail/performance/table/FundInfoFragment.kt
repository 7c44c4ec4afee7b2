/*
 * Shows the return page of a fund from the FundOverAllInfo that Factory.newInstance stores under
 * "detail". The NAV returns of the performance part fill the chart list, and the dividend part
 * fills the dividend list. A missing part at any level becomes an empty list rather than an error.
 * The no-dividend message appears only when that list is empty.
 */
package com.evnovel.evnovel.ui.main.fund.detail.performance.table

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailViewModel.FundOverAllInfo
import com.evnovel.evnovel.ui.main.fund.detail.adapters.DividendAdapter

/**
 * Return page of a fund: the yearly returns chart and the dividends paid.
 */
class FundInfoFragment : BaseFragment() {

    companion object {
        @JvmField
        val factory = Factory()
    }

    class Factory {
        /**
         * The detail is non-null here, but onViewCreated still reads it back as nullable.
         */
        fun newInstance(detail: FundOverAllInfo): FundInfoFragment {
            val fragment = FundInfoFragment()
            fragment.arguments = Bundle().apply { putParcelable("detail", detail) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fund_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val detail = arguments?.getParcelable<FundOverAllInfo>("detail")

        val chartAdapter = ReturnChartAdapter()
        view.findViewById<RecyclerView>(R.id.rvReturnChart).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = chartAdapter
        }
        // filterNotNull drops null returns, so the adapter only gets real entries; for example,
        // [r1, null, r2] becomes [r1, r2].
        chartAdapter.listItems = detail?.performance?.navReturns?.filterNotNull() ?: emptyList()

        // A null detail, dividend part or inner list all fall back to an empty list, which also
        // switches on the message below.
        val dividends = detail?.dividend?.dividend ?: emptyList()
        val dividendAdapter = DividendAdapter()
        view.findViewById<RecyclerView>(R.id.rvFundDividendList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = dividendAdapter
        }
        dividendAdapter.items = dividends
        // GONE rather than INVISIBLE, so the message takes no space when dividends exist.
        view.findViewById<TextView>(R.id.tvNoDividend).visibility = if (dividends.isEmpty()) View.VISIBLE else View.GONE
    }
}
