/*
 * Builds a fund's overview page from a FundOverAllInfo passed in the arguments and hands it to
 * FundOverAllViewModel, which gives the fund id, performance rows, dividends and NAV series. Fixed
 * values are set straight from the detail, with "-" where a value is missing. The NAV chart and
 * the follow state arrive later through LiveData observed on the view lifecycle. Users without an
 * account get no follow button and no watchlist request.
 */
package com.evnovel.evnovel.ui.main.fund.detail.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.ItemViewListener
import com.evnovel.evnovel.data.api.response.fund.detail.FundDividendData
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailViewModel.FundOverAllInfo
import com.evnovel.evnovel.ui.main.fund.detail.adapters.InfoBoxAdapter
import com.evnovel.evnovel.ui.main.fund.detail.bottomsheet.overall.FundOverAllViewModel
import com.evnovel.evnovel.util.format.NumberFormatter
import com.evnovel.evnovel.view.FundNavGraph
import java.util.ArrayList

/**
 * Overview page of a fund: the latest NAV, the NAV chart of a picked period, the 3m/6m/1y
 * returns, the follow button and the dividend history sheet.
 */
class FundDetailOverallFragment : BaseFragment() {

    companion object {
        @JvmField
        val FACTORY = Factory()
    }

    class Factory {
        /**
         * The detail may be null, and every read in onViewCreated falls back to a default in that
         * case.
         */
        fun newInstance(detail: FundOverAllInfo?): FundDetailOverallFragment {
            val fragment = FundDetailOverallFragment()
            fragment.arguments = Bundle().apply { putParcelable("detail", detail) }
            return fragment
        }
    }

    /**
     * Lazy, so the ViewModel is looked up only when onViewCreated first uses it, by which time the
     * fragment is attached.
     */
    private val viewModel: FundOverAllViewModel by lazy {
        ViewModelProviders.of(this).get(FundOverAllViewModel::class.java)
    }

    /**
     * Mirrors the button label, changes only in showFollowing, and stays false until a status or
     * result arrives.
     */
    private var following = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fund_detail_overall, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val detail = arguments?.getParcelable<FundOverAllInfo>("detail")
        // The detail goes to the ViewModel before any of its other calls below.
        viewModel.setDetail(detail)

        val nav = detail?.navLasted
        view.findViewById<TextView>(R.id.tvFundNav).text = NumberFormatter.formatBahtFixed(nav?.value)
        // A missing NAV or change shows "-" instead of a formatted percentage.
        view.findViewById<TextView>(R.id.tvFundNavChange).text = nav?.dChange?.let { NumberFormatter.formatPercentDefault(it, true, null, 2, null) } ?: "-"
        view.findViewById<TextView>(R.id.tvFundNameInfo).text = detail?.info?.amcNameEn ?: "-"

        val boxAdapter = InfoBoxAdapter()
        // Each box is sized from the full screen width in pixels.
        boxAdapter.setItemWidth(resources.displayMetrics.widthPixels)
        view.findViewById<RecyclerView>(R.id.rvFundPerformanceBox).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = boxAdapter
        }
        boxAdapter.setList(viewModel.buildPerformanceRows(detail?.info))

        // The NAV chart: its period tabs come from the fetched periods, and each picked period
        // loads its series; the default period is picked once the tabs are set up.
        val navGraph = view.findViewById<FundNavGraph>(R.id.fundNavGraph)
        navGraph.listener = object : ItemViewListener<String> {
            // Each period string the chart binds starts a fetch of that period's series for this
            // fund.
            override fun onItemBound(item: String) = viewModel.fetchNavGraphOf(viewModel.getFundId(), item)
            override fun onItemViewClicked(view: View) {}
        }
        viewModel.navGraph.observe(viewLifecycleOwner, Observer { graph ->
            val navs = graph?.navs
            // An empty or missing series leaves the chart as it was, and a missing dividend
            // history is replaced by an empty FundDividendData.
            if (!navs.isNullOrEmpty()) {
                navGraph.bindChartData(requireActivity(), navs, graph.navRange, detail?.dividend ?: FundDividendData())
            }
        })
        // Called after the listener and observer are set, so the default period's fetch and its
        // result are both handled.
        navGraph.setupControls(requireActivity(), detail?.navPeriodData?.range ?: emptyList(), detail?.navPeriodData?.default, detail)

        view.findViewById<AppCompatButton>(R.id.btnFundDividend).setOnClickListener {
            // The dividends are copied into an ArrayList before being passed to newInstance.
            DividendBottomSheet.Companion.newInstance(ArrayList(viewModel.getDividends()))
                .show(childFragmentManager, "DividendBottomSheet")
        }

        val btnFollow = view.findViewById<AppCompatButton>(R.id.btnFollowFund)
        // Without an account the method returns here, so no follow listener, observers or status
        // request are set up.
        if (!UserManager.getInstance().hasAccount()) {
            btnFollow.visibility = View.GONE
            return
        }
        // Following is sent through requestAssetsRemoval and unfollowing through
        // requestAssetsAction; each answer moves the button to the new state.
        btnFollow.setOnClickListener {
            if (following) viewModel.requestAssetsAction("fund", viewModel.getFundId())
            else viewModel.requestAssetsRemoval("fund", viewModel.getFundId())
        }
        // A null status counts as not following.
        viewModel.watchlistStatus.observe(viewLifecycleOwner, Observer { showFollowing(btnFollow, it == true) })
        // Only a true result changes the button, and a false one leaves it as it is.
        viewModel.transactionResult.observe(viewLifecycleOwner, Observer { if (it) showFollowing(btnFollow, true) })
        viewModel.assetsResult.observe(viewLifecycleOwner, Observer { if (it) showFollowing(btnFollow, false) })
        // Requested after the observers are attached, so its answer reaches the button.
        viewModel.requestWatchlistStatus("fund", viewModel.getFundId())
    }

    /**
     * Keeps the flag and the label in step, since the click handler reads the flag to choose which
     * request to send.
     */
    private fun showFollowing(button: AppCompatButton, isFollowing: Boolean) {
        following = isFollowing
        button.setText(if (isFollowing) R.string.txt_fund_unfollow else R.string.txt_fund_follow)
    }
}
