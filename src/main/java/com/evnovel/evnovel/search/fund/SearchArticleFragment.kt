/*
 * Shows the blog search result stored as JSON in MemoryCard.INSTANCE.blogSearchList as a list, or
 * a no-result text when nothing is stored or the list is empty. onViewCreated binds the views into
 * companion fields, parses the JSON and attaches a BlogAdapter. The static refresh() repeats that
 * parse and binding later. The parsed list, adapter and views live in the companion, so every
 * instance shares them, and refresh only works after onViewCreated has set the views. Each item
 * click emits a position that BlogOpener looks up in that same shared list to open BlogActivity.
 */
package com.evnovel.evnovel.search.fund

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
import com.evnovel.evnovel.activity.webView.BlogActivity
import com.evnovel.evnovel.adapter.BlogAdapter
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.MemoryCard
import com.google.gson.Gson
import rx.functions.Action1

class SearchArticleFragment : Fragment() {

    companion object {
        var recyclerView: RecyclerView? = null
        lateinit var txtNoResult: TextView
        private var blogListDao: BlogListDAO? = null
        private var adapter: BlogAdapter? = null
        val TAG = SearchArticleFragment::class.java.simpleName

        /**
         * The same handler is subscribed to every adapter built in refresh and onViewCreated.
         */
        private val itemClickAction: Action1<Int> = BlogOpener

        // Reloads the stored search result into the list, or shows the empty state.
        fun refresh() {
            try {
                // An empty stored string skips parsing and shows the empty state in the else
                // branch.
                if (MemoryCard.INSTANCE.blogSearchList != "") {
                    // With no bound view yet, this returns before parsing and leaves blogListDao
                    // unchanged.
                    if (recyclerView == null) {
                        return
                    }
                    blogListDao = Gson().fromJson(MemoryCard.INSTANCE.blogSearchList, BlogListDAO::class.java)

                    // A null parse result and an empty blogList both end in the no-result text.
                    if (!(blogListDao != null && !blogListDao!!.blogList.isEmpty())) {
                        recyclerView!!.visibility = View.GONE
                        txtNoResult.visibility = View.VISIBLE
                        return
                    }
                    // Each refresh builds a fresh adapter, so the click subscription below is
                    // attached to that new adapter.
                    adapter = BlogAdapter(blogListDao, false, false)

                    recyclerView!!.adapter = adapter
                    adapter!!.clicks.doOnNext(itemClickAction).subscribe()
                    adapter!!.notifyDataSetChanged()
                    recyclerView!!.visibility = View.VISIBLE
                    txtNoResult.visibility = View.GONE
                } else {
                    // If the views were never bound, recyclerView!! throws here and the catch
                    // below only logs it.
                    recyclerView!!.visibility = View.GONE
                    txtNoResult.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Log.e(TAG, "reqSearchData : " + e.message)
            }
        }
    }

    private object BlogOpener : Action1<Int> {
        override fun call(integer: Int?) {
            // The clicked position indexes the current shared blogListDao, which later refresh or
            // onViewCreated calls may have replaced.
            val data = blogListDao!!.blogList[integer!!]
            val url = data.link + "?ex_id=87"
            val title = data.title!!.rendered
            val homeIntent = Intent(Contextor.getInstance().context, BlogActivity::class.java)
            homeIntent.putExtra("url", url)
            homeIntent.putExtra("origin", "home")
            homeIntent.putExtra("title", title)
            // Starting an activity from a context that is not an Activity requires NEW_TASK, which
            // this flag supplies.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Contextor.getInstance().context.startActivity(homeIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes instead of recreating it.
        retainInstance = true

        // Parses early so blogListDao is already set before the view exists.
        if (MemoryCard.INSTANCE.blogSearchList != "") {
            blogListDao = Gson().fromJson(MemoryCard.INSTANCE.blogSearchList, BlogListDAO::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Logs an analytics event each time the view is created.
        FinalyticHandler.trackCustomClicked(TAG, "click_search_article", "on_click", "app_flow", null)
        val rootView = inflater.inflate(R.layout.fragment_search_list, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
            txtNoResult = view.findViewById<View>(R.id.txt_no_result) as TextView
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            recyclerView!!.layoutManager = layoutManager
            // Starts in the empty state, which stays unless a non-empty list is bound below.
            recyclerView!!.visibility = View.GONE
            txtNoResult.visibility = View.VISIBLE

            if(MemoryCard.INSTANCE.blogSearchList != null && MemoryCard.INSTANCE.blogSearchList != "") {
                blogListDao = Gson().fromJson(MemoryCard.INSTANCE.blogSearchList, BlogListDAO::class.java)
                // A null parse result keeps the default empty state set above.
                if (blogListDao != null) {
                    if (!blogListDao!!.blogList.isEmpty()) {
                        adapter = BlogAdapter(blogListDao, false, false)

                        recyclerView!!.adapter = adapter
                        adapter!!.clicks.doOnNext(itemClickAction).subscribe()
                        adapter!!.notifyDataSetChanged()
                        recyclerView!!.visibility = View.VISIBLE
                        txtNoResult.visibility = View.GONE
                    } else {
                        recyclerView!!.visibility = View.GONE
                        txtNoResult.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {
            // On failure, whatever visibility was last set stays on screen.
            Log.e(TAG, "onViewCreated : " + e.message)
        }
    }

}
