/*
 * Builds a combined search page of funds, stocks and blog posts, each decoded with Gson from a
 * JSON string cached in MemoryCard into lists held in the companion object. onViewCreated calls
 * onPrimaryAction, which stores the views in companion fields, hides every section, then fills
 * each section whose cache is non-empty. The static search later rebuilds the same sections
 * through those stored views. Each adapter's click stream passes a tapped position to an action
 * that reads the matching companion list and opens a detail screen, while the view-more buttons
 * move SearchActivity to pages 1, 2 or 3. onCreate fetches the fund watchlist and reruns
 * onPrimaryAction once it arrives, and onDestroyView clears the shared views and adapters.
 */
package com.evnovel.evnovel.search.fund

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.SearchActivity
import com.evnovel.evnovel.activity.StockActivity
import com.evnovel.evnovel.activity.webView.BlogActivity
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.adapter.BlogAdapter
import com.evnovel.evnovel.adapter.FundSearchAdapter
import com.evnovel.evnovel.adapter.StockSearchAdapter
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO
import com.evnovel.evnovel.data.api.response.fundFinder.WatchListDAO
import com.evnovel.evnovel.data.api.response.plan.FundSearchListDAO
import com.evnovel.evnovel.data.api.response.plan.StockFollowDataDAO
import com.evnovel.evnovel.data.api.response.plan.StockListDetailDAO
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_search_all.*

class SearchAllFragment : BaseFragment() {
    // State here is shared by every instance and by the static search, so the lists the click
    // actions read are whatever was decoded last, by any caller.
    companion object {
        /**
         * Set through setOnFundLoginRequired and setOnStockLoginRequired; when one is null the
         * follow tap still stores its id and tab type on SearchActivity but nothing further runs.
         */
        private var fundCallback: (() -> Unit)? = null
        private var stockCallback: (() -> Unit)? = null
        /**
         * Click actions index these lists by adapter position, so a position is only valid while
         * the list it came from is still the one stored here.
         */
        private var fundList: List<FundSearchListDAO>? = null
        private var stockList: List<StockListDetailDAO>? = null
        /**
         * Filled by WatchlistResponseHandler and passed to each new FundSearchAdapter; it stays
         * null until a watchlist request succeeds.
         */
        private var watchList: List<WatchListDAO>? = null
        private var blogList: BlogListDAO? = null
        private var fundAdapter: FundSearchAdapter? = null
        private var stockAdapter: StockSearchAdapter? = null
        private var blogAdapter: BlogAdapter? = null
        /**
         * Assigned only in onPrimaryAction and cleared in onDestroyView. Any read while they are
         * null throws NullPointerException, and the surrounding try blocks catch and log it.
         */
        var fundRecycleView: RecyclerView? = null
        var stockRecycleView: RecyclerView? = null
        var blogRecycleView: RecyclerView? = null
        var btnViewFund: Button? = null
        var btnViewStock: Button? = null
        var btnViewBlog: Button? = null
        /**
         * Each rebuild subscribes the same singleton action to the new adapter's click stream.
         */
        private val fundClickListener = FundClickAction
        private val stockClickListener = StockClickAction
        private val blogClickListener = BlogClickAction
        /**
         * Used both as the log tag and as the first argument of every analytics call in this
         * class.
         */
        private val logTag = SearchAllFragment::class.java.simpleName!!

        /**
         * Only the emptiness of mSearch is checked; the shown content always comes from the
         * MemoryCard caches. mActivity must be a SearchActivity, because the follow listeners cast
         * it when tapped, outside this try block.
         */
        fun search(mSearch: String, mActivity: Activity) {
            try {
                // Copying to non-null locals once lets the rest of the block use the views without
                // repeated checks.
                val fundRecycleView = fundRecycleView!!
                val stockRecycleView = stockRecycleView!!
                val blogRecycleView = blogRecycleView!!
                val btnViewFund = btnViewFund!!
                val btnViewStock = btnViewStock!!
                val btnViewBlog = btnViewBlog!!
                // An empty query hides all six views and skips decoding entirely.
                if (mSearch.isEmpty()){
                    fundRecycleView.visibility = View.GONE
                    btnViewFund.visibility = View.GONE
                    stockRecycleView.visibility = View.GONE
                    btnViewStock.visibility = View.GONE
                    blogRecycleView.visibility = View.GONE
                    btnViewBlog.visibility = View.GONE
                }
                else{
                    // Gson returns null for an empty JSON string, so an empty fund cache leaves
                    // fundList null and falls into the hide branch below.
                    setFundList(Gson().fromJson(MemoryCard.INSTANCE.fundSearchListObjectSearch, FundSearchListType().type))
                    fundList?.let {
                        val list = it
                        fundAdapter = FundSearchAdapter(list, watchList,false,mActivity)
                        fundAdapter!!.toggleExpandLabel(false)
                        // The fund id and the tab name are written to SearchActivity before the
                        // callback runs, so the callback can read them from there.
                        fundAdapter?.setFollowListener {
                            fundId->
                            val searchActivity = mActivity as SearchActivity
                            searchActivity.query = fundId
                            searchActivity.tabType = "fund"
                            fundCallback?.invoke()
                        }
                        fundRecycleView.adapter = fundAdapter
                        // subscribe() starts delivery of adapter positions to FundClickAction;
                        // without it the doOnNext step never runs.
                        fundAdapter!!.clickObservable.doOnNext(fundClickListener).subscribe()
                        fundAdapter!!.notifyDataSetChanged()
                        fundRecycleView.visibility = View.VISIBLE
                        // The view-more button appears only above three items: 4 funds show it, 3
                        // or fewer hide it.
                        if (list.size > 3){
                            btnViewFund.visibility = View.VISIBLE
                        }
                        else btnViewFund.visibility = View.GONE
                    } ?: kotlin.run {
                        fundRecycleView.visibility = View.GONE
                        btnViewFund.visibility = View.GONE
                    }
                    // The stock section follows the same steps as the fund section, with its
                    // follow taps routed through stockFollowListener and the tab name "stock".
                    setStockList(Gson().fromJson(MemoryCard.INSTANCE.stockDataListSearch, StockSearchListType().type))
                    stockList?.let {
                        val list = it
                        stockAdapter = StockSearchAdapter(mActivity, false)
                        stockAdapter?.setFollowClickListener(stockFollowListener(mActivity))
                        stockRecycleView.adapter = stockAdapter
                        stockAdapter!!.clickObservable.doOnNext(stockClickListener).subscribe()
                        stockAdapter!!.notifyDataSetChanged()
                        stockRecycleView.visibility = View.VISIBLE
                        if (list.size > 3){
                            btnViewStock.visibility = View.VISIBLE
                        }
                        else btnViewStock.visibility = View.GONE
                    } ?: kotlin.run {
                        stockRecycleView.visibility = View.GONE
                        btnViewStock.visibility = View.GONE
                    }
                    // The blog cache is compared with the empty string before decoding, and the
                    // else branch hides the blog section.
                    if (MemoryCard.INSTANCE.blogSearchList != ""){
                        setBlogList(Gson().fromJson(MemoryCard.INSTANCE.blogSearchList, BlogListDAO::class.java))
                        blogList?.let {
                            val list = it
                            blogAdapter = BlogAdapter(list,false,false,3)
                            blogRecycleView.adapter = blogAdapter
                            blogAdapter!!.clicks.doOnNext(blogClickListener).subscribe()
                            blogAdapter!!.notifyDataSetChanged()
                            blogRecycleView.visibility = View.VISIBLE
                            // The threshold applies to the posts inside the DAO, so a DAO holding
                            // 5 posts shows the button.
                            if (list.blogList.size > 3){
                                btnViewBlog.visibility = View.VISIBLE
                            }
                            else btnViewBlog.visibility = View.GONE
                        } ?: kotlin.run {
                            blogRecycleView.visibility = View.GONE
                            btnViewBlog.visibility = View.GONE
                        }
                    }
                    else {
                        blogRecycleView.visibility = View.GONE
                        btnViewBlog.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                Log.e(logTag, "reqSearchData : " + e.message)
            }
        }
        /** A signed-out user's Follow: the stock and tab wait on the search activity for the login the callback offers. */
        private fun stockFollowListener(mActivity: Activity): (String) -> Unit = { stockId ->
            val searchActivity = mActivity as SearchActivity
            searchActivity.query = stockId
            searchActivity.tabType = "stock"
            stockCallback?.invoke()
        }
        /**
         * The TypeToken subclasses record the generic list type, so Gson builds lists of the DAO
         * classes instead of lists of plain maps.
         */
        class FundSearchListType : TypeToken<List<FundSearchListDAO>>()
        class StockSearchListType : TypeToken<List<StockListDetailDAO>>()

        /**
         * Receives the tapped position, sends an analytics event with that fund's shortCode, then
         * opens FundDetailActivity with the fund id and fromSpace set to false.
         */
        object FundClickAction : Action1<Int> {
            override fun call(t: Int) {
                FinalyticHandler.trackFundCustomClicked(
                    logTag,
                    "click_open_fund_search",
                    "on_click",
                    "fq_flow",
                    fundList!![t].shortCode
                )
                val intent = Intent(Contextor.getInstance().context, FundDetailActivity::class.java)
                intent.putExtra("fundId", fundList!![t].id)
                intent.putExtra("fromSpace", false)
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag lets this start work whatever context
                // Contextor holds.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ContextCompat.startActivity(Contextor.getInstance().context, intent, null)
            }
        }

        /**
         * Opens StockActivity for the tapped stock, passing its name, its stockID and search set
         * to true.
         */
        object StockClickAction : Action1<Int> {
            override fun call(t: Int) {
                val intent = Intent(Contextor.getInstance().context, StockActivity::class.java)
                intent.putExtra("stock", stockList!![t].name)
                intent.putExtra("stockID", stockList!![t].stockID)
                intent.putExtra("search", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ContextCompat.startActivity(Contextor.getInstance().context, intent, null)
            }
        }

        /**
         * Reads the tapped post, appends the ex_id parameter to its link to form the url, and
         * opens BlogActivity with origin "home" and the post's rendered title.
         */
        object BlogClickAction : Action1<Int> {
            override fun call(t: Int) {
                val data = blogList!!.blogList[t]
                val blogLink = data.link
                val intent = Intent(Contextor.getInstance().context, BlogActivity::class.java)
                intent.putExtra("url", "$blogLink?ex_id=87")
                intent.putExtra("origin", "home")
                intent.putExtra("title", data.title!!.rendered)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                Contextor.getInstance().context.startActivity(intent)
            }
        }

        /**
         * The view-more buttons move the SearchActivity pager to page 1 for funds, 2 for stocks
         * and 3 for blogs.
         */
        object FundTabClick : View.OnClickListener {
            override fun onClick(view: View?) {
                SearchActivity.scrollToPage(1)
            }
        }

        object StockTabClick : View.OnClickListener {
            override fun onClick(view: View?) {
                SearchActivity.scrollToPage(2)
            }
        }

        object BlogTabClick : View.OnClickListener {
            override fun onClick(view: View?) {
                SearchActivity.scrollToPage(3)
            }
        }

        /**
         * These accessors expose the private companion state; setting an adapter here does not
         * attach it to any RecyclerView.
         */
        fun setBlogList(dao: BlogListDAO?) { blogList = dao}
        fun setOnFundLoginRequired(callback: (() -> Unit)?) { fundCallback = callback }
        fun setOnStockLoginRequired(callback: (() -> Unit)?) { stockCallback = callback }
        fun setBlogAdapter(adapter: BlogAdapter?) { blogAdapter = adapter }
        fun setFundAdapter(adapter: FundSearchAdapter?) { fundAdapter = adapter }
        fun setStockAdapter(adapter: StockSearchAdapter?) { stockAdapter = adapter }
        fun setFundList(list: List<FundSearchListDAO>?) { fundList = list }
        fun setStockList(list: List<StockListDetailDAO>?) { stockList = list }
        fun setWatchList(list: List<WatchListDAO>?) { watchList = list }

        fun getFundList(): List<FundSearchListDAO>?{ return fundList }
        fun getStockList(): List<StockListDetailDAO>?{ return stockList }
        fun getWatchList(): List<WatchListDAO>?{ return watchList }
        fun getBlogList(): BlogListDAO? { return blogList }
        fun getFundCallback(): (() -> Unit)? { return fundCallback }
        fun getStockCallback(): (() -> Unit)? { return stockCallback }
        fun getLogTag(): String{ return logTag }
        fun getFundAdapter(): FundSearchAdapter? { return fundAdapter }
        fun getStockAdapter(): StockSearchAdapter? { return stockAdapter }
        fun getBlogAdapter(): BlogAdapter? { return blogAdapter }
    }

    // Instance-level type tokens used by onPrimaryAction and onCreate; they describe the same list
    // types as the companion's tokens.
    class FundListType : TypeToken<List<FundSearchListDAO>>()

    class StockListType : TypeToken<List<StockListDetailDAO>>()

    class FollowStockListType : TypeToken<List<StockFollowDataDAO>>()


    // Stores the followed funds as the watchlist and caches it as JSON.
    object WatchlistResponseHandler : Action1<BaseResponse<WatchlistData>> {
        override fun call(t: BaseResponse<WatchlistData>) {

            // Each asset becomes a WatchListDAO holding only its subjectName as shortCode. If data
            // or assets is null, funds is null, the loop is skipped and an empty list is stored
            // and cached as "[]".
            val funds = t.data?.assets?.map { f -> f.subjectName }
            val listWatchlistDAO = mutableListOf<WatchListDAO>()

            funds?.forEach {
                val watchListItem = WatchListDAO().apply { shortCode = it }
                listWatchlistDAO.add(watchListItem)
            }

            // The result goes both to the shared watchList read by FundSearchAdapter and to
            // MemoryCard as JSON.
            if (t != null) {
                setWatchList(listWatchlistDAO)
                MemoryCard.INSTANCE.setFundFollowListObject(Gson().toJson(listWatchlistDAO))
            }
        }
    }

    // Requests the "fund" watchlist on the IO scheduler and delivers results on the main thread;
    // retry(1) resubscribes once after an error, so at most two attempts run before the error
    // handler.
    private fun fetchWatchlist() = UserManager.getInstance().requestWatchlist("fund")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .retry(1)

    // Needs the inflated view. When view is null, the cast to RecyclerView throws, and the catch
    // logs it under "onViewCreated".
    override fun onPrimaryAction() {
        super.onPrimaryAction()
        try {
            fundRecycleView = view?.findViewById<RecyclerView>(R.id.search_fund_recyclerview) as RecyclerView
            stockRecycleView = view?.findViewById<RecyclerView>(R.id.search_stock_recyclerview) as RecyclerView
            blogRecycleView = view?.findViewById<RecyclerView>(R.id.search_blog_recyclerview) as RecyclerView
            btnViewFund = view?.findViewById<Button>(R.id.btn_view_more_fund) as Button
            btnViewStock = view?.findViewById<Button>(R.id.btn_view_more_stock) as Button
            btnViewBlog = view?.findViewById<Button>(R.id.btn_view_more_blog) as Button
            val fundRecycleView = fundRecycleView!!
            val stockRecycleView = stockRecycleView!!
            val blogRecycleView = blogRecycleView!!
            val btnViewFund = btnViewFund!!
            val btnViewStock = btnViewStock!!
            val btnViewBlog = btnViewBlog!!
            // Each view-more button is bound to the pager jump for its own section.
            btnViewFund.setOnClickListener(FundTabClick)
            btnViewStock.setOnClickListener(StockTabClick)
            btnViewBlog.setOnClickListener(BlogTabClick)
            // Every call installs fresh vertical LinearLayoutManagers, replacing any set earlier.
            fundRecycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            stockRecycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            blogRecycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // Everything is hidden first, so a section whose cache is empty stays hidden. The
            // btn_view_more_* synthetic properties reach the same buttons by id.
            fundRecycleView.visibility = View.GONE
            btn_view_more_fund.visibility = View.GONE
            stockRecycleView.visibility = View.GONE
            btn_view_more_stock.visibility = View.GONE
            blogRecycleView.visibility = View.GONE
            btn_view_more_blog.visibility = View.GONE
            // When the fund cache is empty this block is skipped, and the section keeps the hidden
            // state set above.
            if (MemoryCard.INSTANCE.fundSearchListObjectSearch != "") {
                fundList = Gson().fromJson<List<FundSearchListDAO>>(
                    MemoryCard.INSTANCE.fundSearchListObjectSearch,
                    FundListType().type)

                fundList?.let {
                    val list = it
                    // If the fragment is detached, activity is null, fundAdapter becomes null, and
                    // the next line throws into the catch.
                    fundAdapter = activity?.let { fragmentActivity ->
                        FundSearchAdapter(
                            list, watchList,false,fragmentActivity)
                    }
                    fundAdapter!!.toggleExpandLabel(false)
                    fundRecycleView.adapter = fundAdapter
                    fundAdapter!!.clickObservable.doOnNext(fundClickListener).subscribe()
                    fundAdapter!!.notifyDataSetChanged()

                    fundRecycleView.visibility = View.VISIBLE
                    if (list.size > 3){
                        btnViewFund.visibility = View.VISIBLE
                    }
                    else btnViewFund.visibility = View.GONE
                } ?: kotlin.run {
                    fundRecycleView.visibility = View.GONE
                    btnViewFund.visibility = View.GONE
                }
            }
            if (MemoryCard.INSTANCE.stockDataListSearch != "") {
                stockList = Gson().fromJson<List<StockListDetailDAO>>(
                    MemoryCard.INSTANCE.stockDataListSearch,
                    StockListType().type)

                stockList?.let {
                    val list = it
                    // This stock adapter gets no follow listener; onResume, which runs after
                    // onViewCreated, replaces it with one that has the listener.
                    stockAdapter = StockSearchAdapter(
                        activity!!, true)
                    stockRecycleView.adapter = stockAdapter
                    stockAdapter!!.clickObservable.doOnNext(stockClickListener).subscribe()
                    stockAdapter!!.notifyDataSetChanged()

                    stockRecycleView.visibility = View.VISIBLE
                    if (list.size > 3){
                        btnViewStock.visibility = View.VISIBLE
                    }
                    else btnViewStock.visibility = View.GONE
                } ?: kotlin.run {
                    stockRecycleView.visibility = View.GONE
                    btnViewStock.visibility = View.GONE
                }
            }
            if (MemoryCard.INSTANCE.blogSearchList != ""){
                blogList = Gson().fromJson(MemoryCard.INSTANCE.blogSearchList, BlogListDAO::class.java)

                // The blog section shows only when the decoded DAO has a non-empty post list; a
                // null or empty list hides it.
                blogList?.let { dao ->
                    if (dao.blogList.isNullOrEmpty()) {
                        blogRecycleView.visibility = View.GONE
                        btnViewBlog.visibility = View.GONE
                    }
                    else {
                        blogAdapter = BlogAdapter(dao,false,false,3)
                        blogRecycleView.adapter = blogAdapter
                        blogAdapter!!.clicks.doOnNext(blogClickListener).subscribe()
                        blogAdapter!!.notifyDataSetChanged()

                        blogRecycleView.visibility = View.VISIBLE
                        if (dao.blogList.size > 3){
                            btnViewBlog.visibility = View.VISIBLE
                        }
                        else btnViewBlog.visibility = View.GONE
                    }

                } ?: kotlin.run {
                    blogRecycleView.visibility = View.GONE
                    btnViewBlog.visibility = View.GONE
                }
            }
            else {
                blogRecycleView.visibility = View.GONE
                btnViewBlog.visibility = View.GONE
            }
        } catch (e: Exception) {
            Log.e(logTag, "onViewCreated : " + e.message)
        }

    }
    // retainInstance keeps this fragment instance across configuration changes. The watchlist is
    // fetched only when fundFollowListObject holds a cached value. The analytics event is sent on
    // each creation.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            retainInstance = true
            if (MemoryCard.INSTANCE.fundFollowListObject != "") {
                // The watchlist response is stored first, and onPrimaryAction reruns only when a
                // view exists so the fund adapter is rebuilt with the watchlist. If the response
                // arrives before the view exists, onViewCreated picks the list up later.
                fetchWatchlist()
                    .subscribe({ response ->
                        WatchlistResponseHandler.call(response)
                        if (view != null) onPrimaryAction()
                    }, { e -> Log.e(logTag, "fetchWatchlist : " + e.message) })
            }
            if (MemoryCard.INSTANCE.stockFollowingList !="" ) {
                val tempList: List<StockFollowDataDAO>? = Gson().fromJson(MemoryCard.INSTANCE.stockFollowingList, FollowStockListType().type)
            }
            FinalyticHandler.trackCustomClicked(logTag,"click_search_all","on_click","app_flow", null)
        } catch (e: Exception) {
            Log.e(logTag, "onCreate : " + e.message)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search_all, container, false)
    }

    override fun onDestroyView() {
        // The shared fields are cleared only when they still hold this fragment's own
        // RecyclerView, so tearing down one instance does not wipe views captured later by
        // another. The comparison runs before super.onDestroyView, while view is still set.
        if (fundRecycleView === view?.findViewById<View>(R.id.search_fund_recyclerview)) {
            fundRecycleView = null
            stockRecycleView = null
            blogRecycleView = null
            btnViewFund = null
            btnViewStock = null
            btnViewBlog = null
            // Adapters are dropped together with the views, but the decoded lists are kept for the
            // click actions and for search.
            fundAdapter = null
            stockAdapter = null
            blogAdapter = null
        }
        super.onDestroyView()
    }
    // Each resume decodes the stock cache again and rebuilds the stock adapter with the follow
    // listener that onPrimaryAction leaves out.
    override fun onResume() {
        super.onResume()
        try {
            if (MemoryCard.INSTANCE.stockFollowingList !="" ) {
                val tempList: List<StockFollowDataDAO>? = Gson().fromJson(MemoryCard.INSTANCE.stockFollowingList, FollowStockListRestoreType().type)
            }

            if (MemoryCard.INSTANCE.stockDataListSearch != ""){
                // These reads need views captured by onPrimaryAction; if they are null, the
                // exception is logged with its message only.
                val stockRecycleView = stockRecycleView!!
                val btnViewStock = btnViewStock!!
                stockList = Gson().fromJson(MemoryCard.INSTANCE.stockDataListSearch, StockListRestoreType().type)
                stockList?.let {
                    stockAdapter = StockSearchAdapter(activity!!, true)
                    stockAdapter?.setFollowClickListener(stockFollowListener(activity!!))
                    stockRecycleView.adapter = stockAdapter
                    stockAdapter!!.clickObservable.doOnNext(stockClickListener).subscribe()
                    stockAdapter!!.notifyDataSetChanged()
                    stockRecycleView.visibility = View.VISIBLE
                    if (it.size > 3){
                        btnViewStock.visibility = View.VISIBLE
                    }
                    else btnViewStock.visibility = View.GONE
                } ?: kotlin.run {
                    stockRecycleView.visibility = View.GONE
                    btnViewStock.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, e.message.toString())
        }
    }
    // Type tokens for the onResume decoding; they describe the same list types as
    // FollowStockListType and StockListType.
    class FollowStockListRestoreType : TypeToken<List<StockFollowDataDAO>>()

    class StockListRestoreType : TypeToken<List<StockListDetailDAO>>()
    // onPrimaryAction runs here because this is the first point where the inflated layout's views
    // can be found by id.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPrimaryAction()
    }
}
