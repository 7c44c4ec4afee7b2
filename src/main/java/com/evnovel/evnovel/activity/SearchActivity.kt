/*
 * A search screen that loads fund, stock and blog lists once, then filters them in memory as the
 * user types and passes the results to the tab fragments. onCreate registers the login-status
 * observers, and onDialogAttached wires the pager and tabs. It then runs either the logged-in or
 * the guest load chain. That chain fills fundList, stockSearchList, watchListStockData and
 * blogSearchList and writes JSON copies of each into MemoryCard. Each text change goes from
 * afterTextChanged to searchByText, which stores fresh results and tells every search fragment to
 * refresh. When a fragment asks for login, a dialog opens LoginActivity, and its result comes back
 * through onActivityResult.
 */
package com.evnovel.evnovel.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.adapter2.SearchHomeAdapter
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.TitledDialogFragment
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.blog.BlogDAO
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO
import com.evnovel.evnovel.data.api.response.fundFinder.WatchListDAO
import com.evnovel.evnovel.data.api.response.plan.FundSearchListDAO
import com.evnovel.evnovel.data.api.response.plan.StockFollowDataDAO
import com.evnovel.evnovel.data.api.response.plan.StockListDAO
import com.evnovel.evnovel.data.api.response.plan.StockListDetailDAO
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.tws.HttpManager
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.search.fund.FragmentSearch
import com.evnovel.evnovel.search.fund.SearchAllFragment
import com.evnovel.evnovel.search.fund.SearchArticleFragment
import com.evnovel.evnovel.search.fund.SearchStockFragment
import com.evnovel.evnovel.activity.webView.LoginActivity
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.util.extension.isNotNullOrEmpty
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import io.github.inflationx.calligraphy3.TypefaceUtils
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * The activity is its own TextWatcher for the search field; afterTextChanged is the only callback
 * with a body.
 */
class SearchActivity : BaseDialogActivity(), TextWatcher{

    /**
     * Created on first use and scoped to this activity, so the observers in onDialogDestroyed and
     * the calls after login share one instance.
     */
    val viewModel: WatchlistViewModel by lazy {
        ViewModelProviders.of(this)
                .get(WatchlistViewModel::class.java)
    }

    /**
     * Set in onDialogAttached and replaced on every clearSearch; reading it before
     * onDialogAttached throws.
     */
    lateinit var mAdapterSearch : SearchHomeAdapter

    /**
     * Full fund list from the load chain and the source for filterFund; it stays null until the
     * first request succeeds.
     */
    var fundList: List<FundSearchListDAO>? = null
    /**
     * Replaced only when a stock list response has status true.
     */
    var stockSearchList: List<StockListDetailDAO>? = null
    /**
     * Blog results; the initial load appends to them, while a search replaces them or sets them to
     * null.
     */
    var blogSearchList: BlogListDAO? = null
    /**
     * Subject ids from the stock watch list; only the logged-in chain fills this field.
     */
    var watchListStockData: List<StockFollowDataDAO>? = null
    /**
     * Read by the login-status observer to decide what to add to the watch list; an empty value
     * adds nothing.
     */
    var query: String = ""
    /**
     * Only "fund" and "stock" lead to an add in the status observer; any other value is ignored.
     */
    var tabType: String = "fund"
    /**
     * The pending blog search is cancelled before each new search and on clear, so a late reply to
     * an older query cannot overwrite newer results.
     */
    private var searchSubscription: Subscription? = null

    companion object {
        val TAG: String = SearchActivity::class.java.simpleName!!
        /**
         * Kept in the companion so scrollToPage works without an activity reference; it is set in
         * onDialogAttached and cleared in onDestroy.
         */
        var pager: ViewPager? = null
            private set

        /**
         * Precondition: pager must be set, meaning after onDialogAttached and before onDestroy
         * clears it, or the !! throws.
         */
        fun scrollToPage(page: Int){
            pager!!.setCurrentItem(page, true)
        }
    }

    /**
     * Every fetch helper subscribes on the io scheduler, delivers on the main thread and
     * resubscribes once on error, so each request runs at most twice.
     */
    private fun fetchWatchlistFund(): Observable<BaseResponse<WatchlistData>> =
            UserManager.getInstance().requestWatchlist("fund")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(1)

    private fun fetchWatchlistStock(): Observable<BaseResponse<WatchlistData>> =
            UserManager.getInstance().requestWatchlist("stock")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(1)

    /**
     * The positive button opens LoginActivity in register mode and the negative button in login
     * mode. Both dismiss the dialog first. The result arrives in onActivityResult under request
     * code 1111.
     */
    private fun showLoginDialog() {
        val titledDialogFragmentBuilder = TitledDialogFragment.Builder()
        titledDialogFragmentBuilder.showIcon(false)
        titledDialogFragmentBuilder.showCloseButton(true)
        titledDialogFragmentBuilder.setTitle(Contextor.getInstance().context.getString(R.string.txt_fund_detail_login_dialog_title))
        titledDialogFragmentBuilder.setMessage(Contextor.getInstance().context.getString(R.string.txt_fund_detail_login_dialog_detail))
        titledDialogFragmentBuilder.setPositiveButtonText(Contextor.getInstance().context.getString(R.string.txt_fund_detail_login_dialog_btn_sign_up))
        titledDialogFragmentBuilder.setNegativeButtonText(Contextor.getInstance().context.getString(R.string.txt_fund_detail_login_dialog_btn_login))
        titledDialogFragmentBuilder.setListener(object : DialogListener {
                    override fun onNegativeClickWithDialog(v: View, dialog: Dialog?) {
                        dialog?.dismiss()

                        openLogin("login")
                    }

                    override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
                        dialog?.dismiss()

                        openLogin("register")
                    }

                })
        val dialog = titledDialogFragmentBuilder.build()
        dialog.show(
                supportFragmentManager,
                "Show modal login"
        )
    }

    /**
     * Walks the TabLayout's own view tree: child 0 holds one group per tab, and every TextView
     * inside a tab gets the bold font. Any other structure throws a ClassCastException, which is
     * logged and leaves the fonts unchanged. It runs after each adapter change because the tab
     * layout rebuilds its tab views when the pager adapter changes.
     */
    private fun changeTabsFont() {
        try {
            val vg: ViewGroup = findViewById<TabLayout>(ViewIds.tab_layout).getChildAt(0) as ViewGroup
            val tabsCount = vg.childCount
            for (j in 0 until tabsCount) {
                val vgTab:ViewGroup = vg.getChildAt(j) as ViewGroup
                val tabChildsCount = vgTab.childCount
                for (i in 0 until tabChildsCount) {
                    val tabViewChild: View = vgTab.getChildAt(i)
                    if (tabViewChild is TextView) {
                        tabViewChild.typeface = TypefaceUtils.load(Contextor.getInstance().context.assets, "fonts/RSU_BOLD.ttf")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "changeTabsFont : ${e.message}")
        }
    }

    /**
     * Cancels any pending search, blanks the three stored search results, then installs a fresh
     * adapter so the fragments are rebuilt. Finally it returns to currentPage; for example,
     * clearing the text while tab 2 is selected keeps tab 2, while searchByText's empty branch
     * passes 0.
     */
    private fun clearSearch(currentPage: Int) {
        try {
            searchSubscription?.unsubscribe()
            MemoryCard.INSTANCE.setBlogSearchList("")
            MemoryCard.INSTANCE.setFundSearchListObjectSearch("")
            MemoryCard.INSTANCE.setStockDataListSearch("")

            mAdapterSearch = SearchHomeAdapter(supportFragmentManager)
            findViewById<ViewPager>(ViewIds.search_viewpager)!!.adapter = mAdapterSearch
            mAdapterSearch.notifyDataSetChanged()
            findViewById<ViewPager>(ViewIds.search_viewpager)!!.setCurrentItem(currentPage, true)
            changeTabsFont()
        } catch (e: Exception){
            Log.e(TAG, "clearSearch : ${e.message}")
        }
    }


    /**
     * Keeps funds whose Thai name or short code, lowercased and without spaces, contains the
     * lowercased query. Example: query "x abc" arrives as "xabc" and matches short code "X ABC".
     * An empty query matches every fund. If fundList is null, the method logs the error and
     * returns null.
     */
    private fun filterFund(query: String): List<FundSearchListDAO>? {
        try {
            val fundForSearchList = mutableListOf<FundSearchListDAO>()
            if(fundList != null) {
                for (fund: FundSearchListDAO in fundList!!) {
                    if (fund.nameTh.toLowerCase().replace(" ", "").contains(query.toLowerCase())
                            || fund.shortCode.toLowerCase().replace(" ", "").contains(query.toLowerCase())) {
                        fundForSearchList.add(fund)
                    }
                }
                return fundForSearchList
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception){
            Log.e(TAG, "filterFund : ${e.message}")
        }
        return fundList
    }

    /**
     * Matches the English or Thai stock name in the same way as filterFund; example: "ptt" matches
     * the name "PTT Public". It returns null while the stock list has not loaded.
     */
    private fun filterStock(query: String): List<StockListDetailDAO>? {
        try {
            if (stockSearchList != null) {
                val stockForSearchList = mutableListOf<StockListDetailDAO>()
                if (stockSearchList != null) {
                    for (stock: StockListDetailDAO in stockSearchList!!) {
                        if (stock.name.toLowerCase().replace(" ", "").contains(query.toLowerCase())
                                || stock.nameTH.toLowerCase().replace(" ", "").contains(query.toLowerCase())) {
                            stockForSearchList.add(stock)
                        }
                    }
                    return stockForSearchList
                } else {
                    throw NullPointerException()
                }
            } else {
                return null
            }
        } catch (e: Exception){
            Log.e(TAG, "filterStock : ${e.message}")
        }
        return stockSearchList
    }

    /**
     * A non-empty query fetches blog page 1. Any error there is logged and turned into an empty
     * list, so fund and stock results are still published. On success it writes the blog, fund and
     * stock results to MemoryCard, and only after that tells the fragments to search.
     */
    private fun searchByText(query: String){
        try {
            searchSubscription?.unsubscribe()
            if (query.isNotEmpty()) {

                // The blog request keeps the query's spaces, while fund and stock filtering and
                // the fragment searches use the query with spaces removed.
                searchSubscription = fetchBlogSearch(1, query)
                        .doOnError(errorHandler)
                        .onErrorReturn { emptyList<BlogDAO>() }
                        .subscribe(
                                {
                                    // An empty blog page sets blogSearchList to null, which Gson
                                    // writes as the text "null".
                                    if (it.isNotEmpty()) {
                                        blogSearchList = BlogListDAO()
                                        blogSearchList!!.appendBlogList(it)
                                    } else {
                                        blogSearchList = null
                                    }

                                    MemoryCard.INSTANCE.setBlogSearchList(Gson().toJson(blogSearchList))
                                    MemoryCard.INSTANCE.setFundSearchListObjectSearch(Gson().toJson(filterFund(query.replace(" ", ""))))
                                    MemoryCard.INSTANCE.setStockDataListSearch(Gson().toJson(filterStock(query.replace(" ", ""))))

                                    // Each fragment gets the space-free query and this activity.
                                    // The login callbacks are registered again on every search,
                                    // and each one leads to showLoginDialog.
                                    SearchAllFragment.search(query.replace(" ", ""), this)
                                    SearchAllFragment.setOnFundLoginRequired {
                                        showLoginDialog()
                                    }
                                    SearchAllFragment.setOnStockLoginRequired {
                                        showLoginDialog()
                                    }

                                    FragmentSearch.search(query.replace(" ", ""), this)
                                    FragmentSearch.setOnLoginRequired {
                                        showLoginDialog()
                                    }

                                    SearchStockFragment.search(query.replace(" ", ""), this)
                                    SearchStockFragment.setOnLoginRequired {
                                        showLoginDialog()
                                    }

                                    // The article tab is only refreshed and receives no query.
                                    SearchArticleFragment.refresh()

                                    changeTabsFont()

                                }, errorHandler
                        )
            } else {
                // Not reached from afterTextChanged, which sends blank text to clearSearch
                // directly; this branch resets to the first tab.
                blogSearchList = null

                clearSearch(0)

            }
        } catch (e: Exception){
            Log.e(TAG, "getSearchData : ${e.message}")
        }
    }

    /**
     * Chains five requests with flatMap: fund list, fund watch list, stock list, stock watch list,
     * then blog page 1 with an empty query. Each step stores its result in a field and in
     * MemoryCard, with a timestamp, before the next request starts. A failure at any step
     * therefore skips the later steps and goes to errorHandler, while data stored earlier is kept.
     */
    private fun loadSearchDataLogged() {
        try {
            showProgress()
            fetchFundSearchList()
                    .flatMap {
                        this.fundList = it
                        MemoryCard.INSTANCE.setFundSearchListObject(Gson().toJson(it))
                        MemoryCard.INSTANCE.setFundSearchListObject_datetime(AppHelper.getInstance().currentTimestamp.toString())

                        return@flatMap fetchWatchlistFund()
                    }
                    .flatMap { response ->
                        val assetNames = response.data?.assets?.map { it.subjectName }
                        // Each fund watch list entry becomes a WatchListDAO whose short code is
                        // its subjectName. Missing data or assets give an empty list, which is
                        // still stored.
                        val watchlistDAO = ArrayList<WatchListDAO>()
                        if (assetNames != null) {
                            for (sn in assetNames) {
                                val watchlist = WatchListDAO()
                                watchlist.shortCode = sn
                                watchlistDAO.add(watchlist)
                            }
                        }

                        if (response != null) {
                            setWatchList(watchlistDAO)

                            MemoryCard.INSTANCE.setFundFollowListObject(Gson().toJson(watchlistDAO))
                        }

                        return@flatMap fetchFundStockList()
                    }
                    .flatMap {
                        // If the status is false, the previous stockSearchList stays, but the
                        // chain still goes on to the stock watch list.
                        if (it != null && it.status) {
                            this.stockSearchList = it.data
                            MemoryCard.INSTANCE.setStockDataList(Gson().toJson(stockSearchList))
                            MemoryCard.INSTANCE.setStockDataList_datetime(AppHelper.getInstance().currentTimestamp.toString())
                        }

                        return@flatMap fetchWatchlistStock()
                    }
                    .flatMap { response ->
                        if (response != null && response.status == true) {
                            // Only subject ids are kept. The list is stored only when the status
                            // is true, and missing assets store an empty list.
                            val assets = response.data?.assets?.map { it.subjectId }
                            val stockFollowing = ArrayList<StockFollowDataDAO>()
                            if (assets != null) {
                                for (asset in assets) {
                                    val stockFollow = StockFollowDataDAO()
                                    stockFollow.subjectID = asset
                                    stockFollowing.add(stockFollow)
                                }
                            }

                            this.watchListStockData = stockFollowing
                            MemoryCard.INSTANCE.setStockFollowingList(Gson().toJson(watchListStockData))
                            MemoryCard.INSTANCE.setStockFollowingList_datetime(AppHelper.getInstance().currentTimestamp.toString())
                        }

                        return@flatMap fetchBlogSearch(1, "")
                    }
                    .doAfterTerminate { dismissProgress() }
                    .subscribe(
                            { it ->
                                if (it.isNotEmpty()) {
                                    // Appends to the existing holder rather than replacing it,
                                    // creating it on first use. An empty page leaves both
                                    // blogSearchList and MemoryCard untouched.
                                    if (blogSearchList == null) blogSearchList = BlogListDAO()
                                    blogSearchList?.appendBlogList(it)
                                    MemoryCard.INSTANCE.setBlogSearchList(Gson().toJson(blogSearchList))
                                }
                            }, errorHandler
                    )
        } catch (e: Exception) {
            Log.e(TAG, "getSearchDataList : ${e.message}")
            // The chain dismisses the progress when it ends; this covers a failure to subscribe.
            dismissProgress()
        }
    }

    /**
     * The same chain as loadSearchDataLogged, minus the fund and stock watch list requests, so
     * watchListStockData and the follow lists stay unset.
     */
    private fun loadSearchDataGuest() {
        try {
            showProgress()
            fetchFundSearchList()
                    .flatMap {
                        this.fundList = it
                        MemoryCard.INSTANCE.setFundSearchListObject(Gson().toJson(it))
                        MemoryCard.INSTANCE.setFundSearchListObject_datetime(AppHelper.getInstance().currentTimestamp.toString())
                        return@flatMap fetchFundStockList()
                    }
                    .flatMap {
                        if (it != null && it.status) {
                            this.stockSearchList = it.data
                            MemoryCard.INSTANCE.setStockDataList(Gson().toJson(stockSearchList))
                            MemoryCard.INSTANCE.setStockDataList_datetime(AppHelper.getInstance().currentTimestamp.toString())
                        }

                        return@flatMap fetchBlogSearch(1, "")
                    }
                    .doAfterTerminate { dismissProgress() }
                    .subscribe(
                            {
                                if (it.isNotEmpty()) {
                                    if (blogSearchList == null) blogSearchList = BlogListDAO()
                                    blogSearchList?.appendBlogList(it)
                                    MemoryCard.INSTANCE.setBlogSearchList(Gson().toJson(blogSearchList))
                                }
                            }, errorHandler
                    )
        } catch (e: Exception) {
            Log.e(TAG, "getSearchDataList : ${e.message}")
            // Covers a failure to subscribe, just as in the logged-in chain.
            dismissProgress()
        }
    }

    // The status observer in onDialogDestroyed then adds the searched fund or stock to the
    // watch list of the user who just logged in.
    private fun onLoginSuccess() = viewModel.fetchUserStatus(true)

    fun setWatchList(items: List<WatchListDAO>?){

    }

    /**
     * Shared error sink for every chain; it only logs, so the screen keeps whatever data was
     * stored before the failure.
     */
    private val errorHandler = Action1<Throwable>{
        Log.e(TAG, "getDataError : ${it!!.message}")
    }

    /**
     * Fetches blog search page p for text s; the null middle argument is passed to the service
     * unchanged.
     */
    private fun fetchBlogSearch(p: Int, s: String): Observable<List<BlogDAO>> =
            HttpManager.getInstance().getApiService().getSearchList(p, null, s)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(1)

    private fun fetchFundSearchList(): Observable<List<FundSearchListDAO>> =
            HttpManager.getInstance().planService.GetFundSearchList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(1)

    /**
     * Loads the account of the user id returned by LoginActivity.
     */
    private fun fetchUserInfo(userId: String): Observable<UserInfoDetailDao> =
            UserManager.getInstance().loadUserInfo(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(1)

    private fun fetchFundStockList(): Observable<StockListDAO> =
            HttpManager.getInstance().planService.GetFundStockList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(1)

    /**
     * The layout must be set first because onDialogAttached looks up views. The ViewModel
     * observers are registered before loading begins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search)

        onDialogDestroyed()
        onDialogAttached()
    }

    override fun onDialogAttached() {
        super.onDialogAttached()
        // Logs an analytics open event each time this runs.
        FinalyticHandler.trackCustomClicked(TAG, "open_page", "on_load", "app_flow", "search_universal")

        pager = findViewById<View>(R.id.search_viewpager) as ViewPager

        findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.icon_navigation_arrowleft)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            finish()
        }

        mAdapterSearch = SearchHomeAdapter(supportFragmentManager)
        pager!!.adapter = mAdapterSearch
        // Blanks any stored search results from an earlier visit before the tabs are linked to the
        // pager.
        MemoryCard.INSTANCE.setBlogSearchList("")
        MemoryCard.INSTANCE.setFundSearchListObjectSearch("")
        MemoryCard.INSTANCE.setStockDataListSearch("")
        findViewById<TabLayout>(ViewIds.tab_layout).setupWithViewPager(findViewById<ViewPager>(ViewIds.search_viewpager)!!)

        findViewById<EditText>(ViewIds.search_fund_et).addTextChangedListener(this)

        // hasAccount chooses between the logged-in chain, which also loads watch lists, and the
        // guest chain.
        if (UserManager.getInstance().hasAccount()) {
            loadSearchDataLogged()
        } else {
            loadSearchDataGuest()
        }

        // The optional "reqPosition" extra picks the starting tab; without it the pager stays on
        // its first page.
        if (intent.hasExtra("reqPosition")) {
            pager!!.setCurrentItem(intent.getIntExtra("reqPosition", 0), true)
        }
        changeTabsFont()

    }

    /**
     * Both observers are tied to this activity's lifecycle. A true status adds query as a fund or
     * a stock according to tabType, but only when query is non-empty; a false status does nothing.
     * Errors are shown through showErrorResponse.
     */
    override fun onDialogDestroyed() {
        super.onDialogDestroyed()
        viewModel.getStatusLiveData().observe(this, Observer<Boolean>{ isLoginSuccess ->
            if(isLoginSuccess) {
                when (tabType) {
                    "fund" -> {
                        if (query.isNotNullOrEmpty())
                            viewModel.addFund(query)
                    }
                    "stock" -> {
                        if (query.isNotNullOrEmpty())
                            viewModel.addStock(query)
                    }
                }
            }
        })
        viewModel.getStatusErrorLiveData().observe(this, Observer<BaseErrorResponseLegacy>{ it ->
            showErrorResponse(this , it)
        })
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {



    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


    }

    /**
     * The tab position is read before deciding what to do. Text that is blank once spaces are
     * removed clears the results and keeps the current tab, so "   " clears; otherwise the full
     * text, spaces included, goes to searchByText, so " ptt" searches.
     */
    override fun afterTextChanged(s: Editable?) {
        try {
            val tabLayout: TabLayout = findViewById(ViewIds.tab_layout)
            val currentPage = tabLayout.selectedTabPosition
            if (s != null && s.toString().replace(" ", "").isNotEmpty()) {
                searchByText(s.toString())
            } else {
                clearSearch(currentPage)
            }
        } catch (e: Exception) {
            Log.e(TAG, "afterTextChanged : ${e.message}")
        }

    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    override fun onDestroy() {
        // Clears the shared pager only if it is still this activity's pager. Otherwise, destroying
        // an older SearchActivity would wipe the pager a newer one stored.
        if (pager === findViewById<View>(R.id.search_viewpager)) pager = null
        super.onDestroy()
    }

    /**
     * The mode extra tells LoginActivity which form to show; request code 1111 is matched in
     * onActivityResult.
     */
    fun openLogin(mode: String) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("mode", mode)
        startActivityForResult(intent, 1111)
    }

    /**
     * On RESULT_OK with a "queryCode" extra, it loads that user and on success refreshes the login
     * status, opens SubscribeNotificationActivity and finishes. RESULT_OK with no data only
     * refreshes the status. Other request codes, a cancelled login, or data without "queryCode" do
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("queryCode")) {
                    val userId = data.getStringExtra("queryCode")
                    fetchUserInfo(userId).subscribe(
                            {
                                onLoginSuccess()
                                startActivity(Intent(Contextor.getInstance().context, SubscribeNotificationActivity::class.java))
                                finish()
                            },
                            errorHandler
                    )
                }
            } else {
                viewModel.fetchUserStatus(true)
            }
        }
    }
}
