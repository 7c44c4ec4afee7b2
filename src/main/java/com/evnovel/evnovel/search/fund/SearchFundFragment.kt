/*
 * Shows a list of funds built from JSON strings cached in MemoryCard, with a no-result text as the
 * empty state. The views, adapter and parsed lists live in the companion object, so the host
 * activity can call the static search once onPrimaryAction has bound this fragment's views, and
 * onDestroyView clears them again. Each rebuild creates a FundSearchAdapter, expands its labels
 * and sends row clicks to openFundAction, which logs an event and opens FundDetailActivity for the
 * clicked fund.
 */
package com.evnovel.evnovel.search.fund

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.SearchActivity
import com.evnovel.evnovel.adapter.FundSearchAdapter
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.fundFinder.WatchListDAO
import com.evnovel.evnovel.data.api.response.plan.FundSearchListDAO
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.functions.Action1

class FragmentSearch : BaseFragment() {

    companion object {
        /**
         * Runs after the follow listener in search has written the query and tab type into
         * SearchActivity; it is set through setOnLoginRequired.
         */
        var onSearchCallback: (() -> Unit)? = null
        fun setOnLoginRequired(callback: () -> Unit) { onSearchCallback = callback }
        var listSearchRV: RecyclerView? = null
        var txtNoResult: TextView? = null
        var adapter: FundSearchAdapter? = null
        /**
         * openFundAction indexes this list by the clicked row position, so it has to hold the same
         * items the current adapter shows.
         */
        var fundList: List<FundSearchListDAO>? = null
        /**
         * Parsed once in onCreate and passed to every new adapter; it stays null when the cached
         * follow string is empty.
         */
        var watchList: List<WatchListDAO>? = null
        val TAG = FragmentSearch::class.java.simpleName!!

        /**
         * Receives the clicked row index; for index 2 it tracks fundList[2].shortCode and opens
         * the detail screen with fundList[2].id as the "fundId" extra.
         */
        private val openFundAction = Action1 { integer: Int ->
            FinalyticHandler.trackFundCustomClicked(
                TAG,
                "click_open_fund_search",
                "on_click",
                "fq_flow",
                fundList!![integer].shortCode
            )

            val busIntent = Intent(Contextor.getInstance().context, FundDetailActivity::class.java)
            busIntent.putExtra("fundId", fundList!![integer].id)
            busIntent.putExtra("fromSpace", false)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            busIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Contextor.getInstance().context!!.startActivity(busIntent)
        }

        // Shows the cached fund search results, or the empty state for a blank query.
        fun search(mSearch: String, mActivity: Activity) {
            // Any exception, including the !! below when no views are bound, is only logged, and
            // the screen keeps its previous state.
            try {
                val listSearchRV = listSearchRV!!
                val txtNoResult = txtNoResult!!
                // The query text is used only for this emptiness check; any non-empty query
                // reloads the whole cached list.
                if (mSearch.isEmpty()) {
                    txtNoResult.visibility = View.VISIBLE
                    listSearchRV.visibility = View.GONE
                    return
                }
                // If Gson returns null, the elvis turns it into an empty list, so the else branch
                // shows the empty state.
                fundList = Gson().fromJson<List<FundSearchListDAO>>(
                    MemoryCard.INSTANCE.fundSearchListObjectSearch,
                    object : TypeToken<List<FundSearchListDAO>>() {}.type
                ) ?: emptyList()

                if (fundList!!.isNotEmpty()) {
                    adapter = FundSearchAdapter(fundList ?: emptyList(), watchList, false, mActivity)
                    adapter!!.toggleExpandLabel(true)
                    adapter?.setFollowListener {
                        // When a followed item is reported, its value becomes the activity's query
                        // and the tab switches to "fund" before the callback runs.
                        val activity = mActivity as SearchActivity?
                        activity?.query = it
                        activity?.tabType = "fund"
                        onSearchCallback?.invoke()
                    }
                    listSearchRV.adapter = adapter
                    // A fresh adapter is built on each call, so the click stream is subscribed
                    // again here.
                    adapter!!
                        .clickObservable
                        .doOnNext(openFundAction)
                        .subscribe()
                    adapter!!.notifyDataSetChanged()
                    listSearchRV.visibility = View.VISIBLE
                    txtNoResult.visibility = View.GONE
                } else {
                    txtNoResult.visibility = View.VISIBLE
                    listSearchRV.visibility = View.GONE
                }

            } catch (e: Exception) {
                Log.e(TAG, "reqSearchData : ${e.message}")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_list, container, false)

    override fun onDestroyView() {
        // The shared fields are cleared only while they still point at this fragment's own
        // RecyclerView, so views bound later by another instance stay in place.
        if (listSearchRV === view?.findViewById<View>(R.id.recycler_view)) {
            listSearchRV?.adapter = null
            listSearchRV = null
            txtNoResult = null
            adapter = null
        }
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained fragment survives configuration changes, so this parse and the analytics
        // event run once per instance.
        retainInstance = true
        if (MemoryCard.INSTANCE.fundFollowListObject != "") {
            watchList = Gson().fromJson(
                MemoryCard.INSTANCE.fundFollowListObject,
                object : TypeToken<List<WatchListDAO>>() {}.type
            )
        }

        // Logs the search-fund event once per creation.
        FinalyticHandler.trackCustomClicked(
            TAG,
            "click_search_fund",
            "on_click",
            "app_flow",
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding the views here means they exist before search can use them.
        onPrimaryAction()
    }

    override fun onPrimaryAction() {
        super.onPrimaryAction()

        // Replaces the shared view fields with this fragment's views, dropping any left by an
        // earlier instance.
        listSearchRV = view?.findViewById<View>(R.id.recycler_view) as RecyclerView
        txtNoResult = view?.findViewById<View>(R.id.txt_no_result) as TextView
        val listSearchRV = listSearchRV!!
        val txtNoResult = txtNoResult!!

        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        listSearchRV.layoutManager = layoutManager
        // The screen starts in the empty state; only a non-empty cached list below switches to the
        // list.
        txtNoResult.visibility = View.VISIBLE
        listSearchRV.visibility = View.GONE

        if (MemoryCard.INSTANCE.fundSearchListObjectSearch != "") {
            fundList = Gson().fromJson(
                MemoryCard.INSTANCE.fundSearchListObjectSearch,
                object : TypeToken<List<FundSearchListDAO>>() {}.type
            )

            // Unlike search, a null parse result skips both branches and leaves the empty state
            // shown.
            if (fundList != null) {
                if (fundList!!.isNotEmpty()) {
                    // No follow listener is attached here, so only lists built by search can
                    // trigger onSearchCallback.
                    adapter = activity?.let {
                        FundSearchAdapter(
                            fundList ?: emptyList(),
                            watchList,
                            false,
                            it
                        )
                    }
                    adapter!!.toggleExpandLabel(true)
                    listSearchRV.adapter = adapter
                    adapter!!
                        .clickObservable
                        .doOnNext(openFundAction)
                        .subscribe()
                    adapter!!.notifyDataSetChanged()
                    listSearchRV.visibility = View.VISIBLE
                    txtNoResult.visibility = View.GONE
                } else {
                    txtNoResult.visibility = View.VISIBLE
                    listSearchRV.visibility = View.GONE
                }
            }
        }

    }
}
