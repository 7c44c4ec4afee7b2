/*
 * Dividends come from TwsDividendHistoryViewModel. loadDividends is called when the view is
 * created, on pull to refresh, and with the next page number on load more. Each result replaces
 * the adapter's items and sets the empty view and the load-more button. Each error opens the error
 * screen. Both paths stop the progress spinner and the refresh animation, so either one can end
 * any of the three kinds of load.
 */
package com.evnovel.evnovel.ui.main.trade.tws.history.dividend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment

/**
 * The dividend page of the history screen: the account's dividend payments, a page at a time, with
 * pull to refresh and a load more button while more remain.
 */
class DividendHistoryFragment : BaseFragment() {

    companion object factory {
        fun newInstance(agentAccountId: String, planGoalSlot: String) = DividendHistoryFragment().apply {
            arguments = Bundle().apply {
                putString("agent_account_id", agentAccountId)
                putString("goalSlot", planGoalSlot)
            }
        }
    }

    private val viewModel by lazy { ViewModelProviders.of(this).get(TwsDividendHistoryViewModel::class.java) }
    /**
     * A missing argument gives an empty string, and that is still passed to loadDividends.
     */
    private val agentAccountId by lazy { arguments?.getString("agent_account_id") ?: "" }
    /**
     * The adapter is created with the fragment, not with the view, so it outlives view recreation
     * and is attached to each new RecyclerView.
     */
    private val adapter = DividendHistoryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_tws_order_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(ViewIds.list_order_history).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@DividendHistoryFragment.adapter
        }
        val loadMore = view.findViewById<AppCompatButton>(ViewIds.btn_load_more)
        val refresh = view.findViewById<SwipeRefreshLayout>(ViewIds.swiperefresh)
        viewModel.dividendListLiveData.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            refresh.isRefreshing = false
            // A null result or a null data list counts as empty, which shows the empty layout.
            val items = it?.data.orEmpty()
            adapter.updateItems(items)
            view.findViewById<View>(ViewIds.emptyLayout).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            // Load more stays visible while the published list is shorter than totalCount. For
            // example, 20 items of 45 shows it, and 45 of 45 hides it.
            loadMore.visibility = if (items.size < viewModel.totalCount) View.VISIBLE else View.GONE
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            refresh.isRefreshing = false
            openErrorActivity(activity, it)
        })
        // Refresh calls loadDividends without a page argument.
        refresh.setOnRefreshListener { viewModel.loadDividends(agentAccountId) }
        // This asks for the page after pageLiveData's current value, or for page 2 if no page has
        // been published yet.
        loadMore.setOnClickListener { viewModel.loadDividends(agentAccountId, (viewModel.pageLiveData.value ?: 1) + 1) }
        showProgress(true)
        viewModel.loadDividends(agentAccountId)
    }
}
