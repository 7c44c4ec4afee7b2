/*
 * Shows the user's stock watchlist in a reorderable list and opens a stock's page on tap.
 * onViewCreated wires the adapter and ItemTouchHelper, observes the ViewModel's watchlist and
 * error LiveData, and asks for the "stock" watchlist only when logged in. Dragging starts only
 * through onItemSwiped, because ItemMoveSwipeCallback turns off long-press drag.
 */
package com.evnovel.evnovel.fragment.stock

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.StockActivity
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistAsset
import com.evnovel.evnovel.scroll.ItemMoveSwipeCallback
import com.evnovel.evnovel.scroll.SwipeListener
import java.util.ArrayList

/**
 * The stock tab's page of followed stocks. A row opens the stock's page; without an account, or
 * with nothing followed, the empty text shows instead.
 */
class StockFollowFragment : BaseFragment(), SwipeListener {

    companion object {
        fun newInstance() = StockFollowFragment()
    }

    /**
     * Created on first use in onViewCreated and scoped to this fragment, so it survives
     * configuration changes.
     */
    private val viewModel: StockTrendingViewModel by lazy {
        ViewModelProviders.of(this).get(StockTrendingViewModel::class.java)
    }

    private val adapter = StockFollowAdapter(this)
    /**
     * The callback shares this adapter, so onMove asks the adapter whether each drag step from one
     * position to another is made.
     */
    private val touchHelper = ItemTouchHelper(ItemMoveSwipeCallback(adapter))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stock_follow, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvStockFollow)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        touchHelper.attachToRecyclerView(recyclerView)
        adapter.setItemClickListener(StockClickListener())
        adapter.setCallbackDeleteStock { _, _, _ -> }
        val tvNoStock = view.findViewById<TextView>(R.id.tvNoStock)

        // Tied to viewLifecycleOwner, so the observers go away with the view and a rebuilt view
        // does not register a second set.
        viewModel.watchlistData.observe(viewLifecycleOwner, Observer { data ->
            val assets = data?.assets ?: emptyList()
            adapter.setFollowFundList(ArrayList(assets))
            tvNoStock.visibility = if (assets.isEmpty()) View.VISIBLE else View.GONE
        })
        // Any error shows the empty text and leaves the rows already in the adapter in place.
        viewModel.watchlistError.observe(viewLifecycleOwner, Observer { tvNoStock.visibility = View.VISIBLE })
        if (viewModel.isLoggedIn) viewModel.fetchWatchlist("stock") else tvNoStock.visibility = View.VISIBLE
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder) {
        touchHelper.startDrag(viewHolder)
    }

    private inner class StockClickListener : com.evnovel.evnovel.callback.FlaggedItemListener<WatchlistAsset> {
        /**
         * A null item still opens StockActivity, with null name and id extras.
         */
        override fun onItemUpdated(position: Int, item: WatchlistAsset?) {
            val intent = Intent(activity, StockActivity::class.java)
            intent.putExtra("stock", item?.subjectName)
            intent.putExtra("stockID", item?.subjectId)
            startActivity(intent)
        }
    }
}
