/*
 * Builds the fee page from the FundOverAllInfo that Factory.newInstance stores under the "detail"
 * argument. The fee part goes to FundOverAllViewModel, which turns it into a horizontal row of
 * boxes. The info and fee parts together become the vertical list of fund facts. When the detail
 * is missing, nulls are passed to the view model in its place. Taps on rows that carry a link open
 * that link through openUrl.
 */
package com.evnovel.evnovel.ui.main.fund.detail.fees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailViewModel.FundOverAllInfo
import com.evnovel.evnovel.ui.main.fund.detail.adapters.InfoAdapter
import com.evnovel.evnovel.ui.main.fund.detail.adapters.InfoBoxAdapter
import com.evnovel.evnovel.ui.main.fund.detail.bottomsheet.InfoItem
import com.evnovel.evnovel.ui.main.fund.detail.bottomsheet.overall.FundOverAllViewModel

/**
 * Fee page of a fund: the front-end, back-end and management fees, then the fund facts, whose
 * fact-sheet button and feeder-fund link open their pages.
 */
class FeeFragment : BaseFragment() {

    companion object {
        @JvmField
        val factory = Factory()
    }

    class Factory {
        fun newInstance(detail: FundOverAllInfo?): FeeFragment {
            val fragment = FeeFragment()
            // The detail is parcelled into the arguments so the fragment can read it back after
            // the system recreates it; a null detail is stored as null.
            fragment.arguments = Bundle().apply { putParcelable("detail", detail) }
            return fragment
        }
    }

    /**
     * Created on first use in onViewCreated, once the fragment is attached, and scoped to this
     * fragment.
     */
    private val viewModel: FundOverAllViewModel by lazy {
        ViewModelProviders.of(this).get(FundOverAllViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fund_fee, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val detail = arguments?.getParcelable<FundOverAllInfo>("detail")

        val feeAdapter = InfoBoxAdapter()
        // The adapter gets the full screen width in pixels, because the RecyclerView has not been
        // measured yet while onViewCreated runs.
        feeAdapter.setItemWidth(resources.displayMetrics.widthPixels)
        view.findViewById<RecyclerView>(R.id.rvFundFee).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = feeAdapter
        }
        feeAdapter.setList(viewModel.buildFeeRows(detail?.fee))

        val infoAdapter = InfoAdapter()
        // Only link rows react: OpenUrl and ButtonItem rows both open their link, and every other
        // row type is ignored.
        infoAdapter.setItemClickListener(object : FlaggedItemListener<InfoItem> {
            override fun onItemRemoved(item: InfoItem?) {
                when (item) {
                    is InfoItem.OpenUrl -> openUrl(item.link)
                    is InfoItem.ButtonItem -> openUrl(item.link)
                    else -> {}
                }
            }
        })
        view.findViewById<RecyclerView>(R.id.rvFundInfo).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = infoAdapter
        }
        // The view model gets the fee part as well as the info part to build these rows.
        infoAdapter.setItems(viewModel.buildFundInfoRows(detail?.info, detail?.fee))
    }
}
