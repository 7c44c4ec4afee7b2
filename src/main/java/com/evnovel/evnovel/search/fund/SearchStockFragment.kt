/*
 * Shows stock search results in a list, reading the rows as JSON from
 * MemoryCard.INSTANCE.stockDataListSearch when the view is created, when the fragment resumes, or
 * when the companion search is called. The RecyclerView, the empty-state TextView, the adapter and
 * the parsed list live in the companion object, so every instance and every static caller shares
 * them. onViewCreated binds these views and onDestroyView releases them. Each fill builds a new
 * StockSearchAdapter, wires a follow callback, subscribes to its row-click stream, then shows
 * exactly one of the list or the no-result text.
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.SearchActivity
import com.evnovel.evnovel.activity.StockActivity
import com.evnovel.evnovel.adapter.StockSearchAdapter
import com.evnovel.evnovel.data.api.response.plan.StockFollowDataDAO
import com.evnovel.evnovel.data.api.response.plan.StockListDetailDAO
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.MemoryCard
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.functions.Action1

class SearchStockFragment : Fragment() {

    companion object {
        /**
         * Kept static so search can reach the views without an instance; set in onViewCreated and
         * cleared in onDestroyView.
         */
        private var recyclerView: RecyclerView? = null
        private var txtNoResult: TextView? = null
        private var adapter: StockSearchAdapter? = null
        private var stockList: List<StockListDetailDAO>? = null
        /**
         * setOnLoginRequired overwrites this, so only the most recently registered callback runs
         * on a follow click.
         */
        var searchCallback: (() -> Unit)? = null
        fun setOnLoginRequired(callback: () -> Unit) { searchCallback = callback }
        private val TAG = SearchStockFragment::class.java.simpleName!!

        // Opens the stock screen for the clicked row, taking the stock from StockSearchStore's list
        private val ItemClickListener = Action1<Int> { pos ->
            val i = Intent(Contextor.getInstance().context, StockActivity::class.java)
            // Name and ID both come from the entry at pos; the search extra marks the launch as
            // coming from search.
            i.putExtra("stock", StockSearchStore.stockList!![pos].name)
            i.putExtra("stockID", StockSearchStore.stockList!![pos].stockID)
            i.putExtra("search", true)
            // A new-task flag is needed because the start goes through Contextor's context rather
            // than this fragment's activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Contextor.getInstance().context!!.startActivity(i)
        }

        /** A signed-out user's Follow: the stock and tab wait on the search activity for the login the callback offers. */
        private fun followClickListener(mActivity: Activity?): (String) -> Unit = {
            val act = mActivity as SearchActivity?
            if (act != null) {
                // A non-null activity that is not a SearchActivity makes the cast throw; a null
                // one skips these assignments, but the callback below still runs.
                act.query = it
                act.tabType = "stock"
            }
            searchCallback?.let { it1 -> it1() }
        }

        /**
         * mSearch is only checked for emptiness; the rows always come from
         * MemoryCard.INSTANCE.stockDataListSearch. Every exception, including views not yet bound, is
         * caught and logged.
         */
        fun search(mSearch: String, mActivity: Activity) {
            try {
                if (mSearch.isNotEmpty()) {
                        // A JSON literal null parses to null, so the isEmpty check throws and the
                        // catch shows the no-result text.
                        stockList = Gson().fromJson(
                            MemoryCard.INSTANCE.stockDataListSearch,
                            object : TypeToken<List<StockListDetailDAO>>() {}.type
                        )
                        if (!stockList!!.isEmpty()) {
                            // With no bound list view, the rows are parsed but the visibility is
                            // left as it was.
                            if(recyclerView != null) {
                                adapter = StockSearchAdapter(mActivity, false)
                                adapter?.setFollowClickListener(followClickListener(mActivity))

                                recyclerView!!.adapter = adapter
                                // doOnNext only attaches the listener; subscribe() starts the
                                // stream, and each new adapter gets its own subscription.
                                adapter!!.clickObservable.doOnNext(ItemClickListener).subscribe()

                                adapter!!.notifyDataSetChanged()

                                txtNoResult!!.visibility = View.GONE
                                recyclerView!!.visibility = View.VISIBLE
                            }

                        } else {
                            txtNoResult!!.visibility = View.VISIBLE
                            recyclerView!!.visibility = View.GONE
                        }


                } else {
                    txtNoResult!!.visibility = View.VISIBLE
                    recyclerView!!.visibility = View.GONE


                }
            } catch (e: Exception) {
                // An unbound txtNoResult in the branches above ends up here; the ?. calls below
                // then skip whichever views are null.
                Log.e(TAG, "reqSearchData : " + e.message)
                txtNoResult?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance survives configuration changes, and onViewCreated binds the shared
        // views again for the new view.
        setRetainInstance(true)

        if (!MemoryCard.INSTANCE.stockFollowingList.equals("")) {

            Gson().fromJson(
                MemoryCard.INSTANCE.stockFollowingList,
                object : TypeToken<List<StockFollowDataDAO>>() {}.type
            ) as List<StockFollowDataDAO>?
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        FinalyticHandler.trackCustomClicked(TAG, "click_search_stock", "on_click", "app_flow", null)
        return inflater.inflate(R.layout.fragment_search_list, container, false)
    }

    override fun onDestroyView() {
        // Clears the shared fields only when they still point at this instance's view, so
        // destroying an older instance does not unbind a newer one's list.
        if (recyclerView === view?.findViewById<View>(R.id.recycler_view)) {
            recyclerView?.adapter = null
            recyclerView = null
            txtNoResult = null
            adapter = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (!MemoryCard.INSTANCE.stockFollowingList.equals("")) {

            Gson().fromJson(
                MemoryCard.INSTANCE.stockFollowingList,
                object : TypeToken<List<StockFollowDataDAO>>() {}.type
            ) as List<StockFollowDataDAO>?
        }

        if (!MemoryCard.INSTANCE.stockDataListSearch.equals("")) {
            // Refills on every resume so it picks up any change to the stored JSON. Unlike search,
            // an empty stored string leaves the views untouched here.
            stockList =
                Gson().fromJson(
                    MemoryCard.INSTANCE.stockDataListSearch,
                    object : TypeToken<List<StockListDetailDAO>>() {}.type
                ) as List<StockListDetailDAO>?
            if (stockList != null && !stockList!!.isEmpty()){
                // A resumed fragment is attached, so activity is non-null at this point.
                adapter = StockSearchAdapter(activity!!, false)
                adapter?.setFollowClickListener(followClickListener(activity))
                recyclerView!!.adapter = adapter

                adapter!!.clickObservable.doOnNext(ItemClickListener).subscribe()
                adapter!!.notifyDataSetChanged()

                txtNoResult!!.visibility = View.GONE
                recyclerView!!.visibility = View.VISIBLE
            }else {
                txtNoResult!!.visibility = View.VISIBLE
                recyclerView!!.visibility = View.GONE
            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The casts throw if the layout's views have other types; the catch at the end then
            // leaves the views as they are.
            recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
            txtNoResult = view.findViewById<View>(R.id.txt_no_result) as TextView

            val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            recyclerView!!.layoutManager = layoutManager
            // Starts in the empty state, so an empty stored string or a null parse result shows
            // the no-result text.
            txtNoResult!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE

            if (!MemoryCard.INSTANCE.stockDataListSearch.equals("")) {
                stockList =
                    Gson().fromJson(
                        MemoryCard.INSTANCE.stockDataListSearch,
                        object : TypeToken<List<StockListDetailDAO>>() {}.type
                    ) as List<StockListDetailDAO>?
                if (stockList != null) {
                    // A parsed but empty list keeps the no-result text and the hidden list, the
                    // same as an empty stored string.
                    if (!stockList!!.isEmpty()) {
                        adapter = StockSearchAdapter(activity!!, false)
                        adapter?.setFollowClickListener(followClickListener(activity))
                        recyclerView!!.adapter = adapter

                        adapter!!.clickObservable.doOnNext(ItemClickListener).subscribe()
                        adapter!!.notifyDataSetChanged()

                        txtNoResult!!.visibility = View.GONE
                        recyclerView!!.visibility = View.VISIBLE


                    } else {
                        txtNoResult!!.visibility = View.VISIBLE
                        recyclerView!!.visibility = View.GONE

                    }
                }
            }
        } catch (e: Exception) {
            // Parse errors and failed casts are only logged; visibility stays at whatever the
            // steps above had set.
            Log.e(TAG, "onViewCreated : " + e.message)
        }

    }

}
