/*
 * Hosts the main screen: a bottom bar with five tabs (feed, port, fund finder, stock,
 * notifications), where each selection builds a new fragment into one container. It also routes
 * notification extras, deep links, intent actions and login results at start-up. Setting the bar's
 * selectedItemId is the common entry point: it calls onNavigationItemSelected, which builds the
 * tab through showTabFragment unless that tab is already shown. A shared PlanDetailViewModel sends
 * tab requests, custom actions and the unseen notification count back through LiveData observers,
 * and an RxBus string event asks for a fresh count. onCreate registers those observers before it
 * selects the first tab, and onResume replays the current intent's action and any login that
 * onActivityResult recorded.
 */
package com.evnovel.evnovel.ui.main

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.activity.NoNetworkActivity
import com.evnovel.evnovel.activity.SearchActivity
import com.evnovel.evnovel.activity.webView.BlogActivity
import com.evnovel.evnovel.activity.webView.LoginActivity
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.scroll.RxBus
import com.evnovel.evnovel.notification.LoadingFragment
import com.evnovel.evnovel.config.UrlConfig
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao
import com.evnovel.evnovel.data.internal.NavigatorToolDao
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.service.RegistrationIntentService
import com.evnovel.evnovel.ui.createplan.landing.segregate.deeplink.LandingSegregateDeepLinkActivity
import com.evnovel.evnovel.ui.main.feed.FeedFragment
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.evnovel.evnovel.ui.main.filterdialog.HomeFundFinderFragment
import com.evnovel.evnovel.ui.main.dashboard.DashboardFragment
import com.evnovel.evnovel.ui.main.portonboard.PortOnBoardUnloginFragment
import com.evnovel.evnovel.ui.main.notification.NotificationFragment
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.PlanDetailViewModel
import com.evnovel.evnovel.ui.main.stock.HomeStockFragment
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.util.DeeplinkManager
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.format.makeLinks
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Acts as its own bottom bar listener, so every tab change, whether tapped or set in code through
 * selectedItemId, goes through onNavigationItemSelected.
 */
class MainActivity : BaseDialogActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener {

    private val tag: String = MainActivity::class.java.simpleName
    /**
     * The fragment last built by showTabFragment. It is null until the first tab is built, and the
     * reselect guard in onNavigationItemSelected reads that null as "nothing shown yet".
     */
    private var currentFragment: Fragment? = null
    /**
     * Holds only the rebalance dialog from showRebalanceDialog, so onDestroy can dismiss it if it
     * is still showing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Subscription to the app-wide RxBus; it is kept here because onDestroy must unsubscribe it.
     */
    private var busSubscription: Subscription? = null

    /**
     * A bottom bar menu item id passed by the caller, with 0 meaning none. As a lazy value it is
     * read once from the intent that created the activity, so a later setIntent in onNewIntent
     * does not change it.
     */
    private val pageIdExtra: Int by lazy {
        intent.getIntExtra(
            PAGE_ID_EXTRA,
            0
        )
    }

    /**
     * Code returned by the login screen, held from onActivityResult until refreshUserInfo passes
     * it to loadUserInfo and clears it.
     */
    private var queryCode: String? = null
    /**
     * Either empty or ACTION_LOGIN_QUERY. onActivityResult sets it and the onResume that follows
     * consumes it, which works because results are delivered before the activity resumes.
     */
    private var pendingAction: String? = null

    // SELECTED TAB WILL FOLLOW
    // fragment_blogs = 0
    // fragment_my_port = 1
    // fragment_fund_finder = 2

    private val notificationExtra: String? by lazy {
        // Like the other lazy extras, this is read once from the first intent, so deep link
        // handling always sees the launch values.
        intent.getStringExtra(
            NOTIFICATION_EXTRA
        )
    }
    private val navigationTool: NavigatorToolDao? by lazy {
        intent?.getParcelableExtra<NavigatorToolDao>(
            NAVIGATION_TOOL_EXTRA
        )
    }

    /**
     * Supplies the pending deep link action, source and fund fields that dispatchDeepLink reads.
     */
    private val deepLinkHelper: DeeplinkManager by lazy { DeeplinkManager() }

    /**
     * Activity-scoped view model: the tab fragments and this activity talk through it, and its
     * LiveData carries tab choices, custom actions and the unseen count.
     */
    val viewModel: PlanDetailViewModel by lazy {
        ViewModelProviders.of(this)
            .get(PlanDetailViewModel::class.java)
    }

    // On a failed user info load, fall back to the no network screen
    private val errorHandler = Action1<Throwable> {
        // Any exception from opening the no network screen is logged here instead of being passed
        // back into the Rx error path.
        try {
            showNoNetworkScreen()
        } catch (e: Throwable) {
            Log.e(tag, "getDataError " + e.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setupLegacyWindow()
        }
        // onDialogDestroyed registers the LiveData observers and the bus subscription, and only
        // then does onDialogAttached set the listener and select the first tab. The calls that
        // follow the first tab selection therefore find the observers already in place.
        onDialogDestroyed()
        onDialogAttached()
    }

    // Before API 23 the status bar can't take the light theme's colours, so the window draws
    // behind a translucent one.
    private fun setupLegacyWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // itemId is one of the tab ids that showTabFragment handles.
        val selectedItem = item.itemId

        val bottomNav = findViewById<View>(ViewIds.bottomNavigationDashboard) as BottomNavigationView
        // Reselecting the current tab returns false without rebuilding its fragment. Setting
        // selectedItemId to the tab already shown is therefore a no-op, so callers that need fresh
        // content also call showTabFragment directly. Before any tab fragment is shown, the tab
        // the bar selects by default is built like any other.
        if (bottomNav.selectedItemId == selectedItem && currentFragment != null) {
            return false
        }

        showTabFragment(selectedItem)

        return true
    }

    override fun onDialogAttached() {
        // Starts empty, so onResume builds the loading screen only after a login result has set
        // ACTION_LOGIN_QUERY.
        pendingAction = ""
        fetchFcmToken()

        val bottomNav = findViewById<View>(ViewIds.bottomNavigationDashboard) as BottomNavigationView
        // The listener must be set before selectInitialTab. Otherwise setting selectedItemId would
        // move the highlight without building any fragment.
        bottomNav.setOnNavigationItemSelectedListener(this)
        selectInitialTab()
        // While the privacy notice has not been acknowledged, deep links are held back here. The
        // notice's close button runs checkDeepLink instead.
        if (!PersistentMemory.instance.isFirstPrivacyPolicyPDPA) {
            checkDeepLink()
        }
        refreshViewModel()
        // Runs last, so the privacy notice can open over the first tab that was already built.
        checkPrivacyConsent()
    }

    override fun onDialogDestroyed() {
        // Each refresh trigger logs an event, turns on notifications in MemoryCard and switches to
        // the port tab.
        viewModel.refreshTrigger.observe(this, Observer {
            FinalyticHandler.trackCustomClicked(
                tag,
                "click_start_noti",
                "on_click",
                "app_flow",
                null
            )
            MemoryCard.INSTANCE.setAllowNotification(true)
            selectBottomTabItem(R.id.tab_my_port)
        })
        // observe notification unseen
        viewModel.unseenCount.observe(this, Observer {
            // A null value or a null count hides the badge (see updateNotificationBadge).
            updateNotificationBadge(it?.count)
        })

        viewModel.selectedIndex.observe(this, Observer {
            // The index is mapped to a tab id in selectTabContent; for example, 2 selects the fund
            // finder.
            selectTabContent(it)
        })
        viewModel.customActionLiveData.observe(this, Observer {
            // The direct showTabFragment call rebuilds the tab even when the bar already shows it,
            // so the fund tab picks up a newly set customAction page. Any other navigate value is
            // ignored.
            when (it.navigate) {
                // feeds,port,fund, stock
                "feed" -> {
                    showTabFragment(R.id.tab_blogs)
                    selectBottomTabItem(R.id.tab_blogs)
                }
                "port" -> {
                    showTabFragment(R.id.tab_my_port)
                    selectBottomTabItem(R.id.tab_my_port)
                }
                "fund" -> {
                    selectBottomTabItem(R.id.tab_fund_finder)
                    showTabFragment(R.id.tab_fund_finder)
                }
                "stock" -> {
                    selectBottomTabItem(R.id.tab_stock)
                    showTabFragment(R.id.tab_stock)
                }
            }
        })

        // Listens for app-wide string events, and only "update_badge_unseen_notification" is
        // handled.
        busSubscription = RxBus.observe(String::class.java)
            .subscribe(Action1<String> {
                when (it) {
                    "update_badge_unseen_notification" -> {
                        val bottomNav =
                            findViewById<View>(ViewIds.bottomNavigationDashboard) as BottomNavigationView
                        // While the notification tab is shown its count has just been reset, so no
                        // fetch is made. On any other tab the count is fetched again to refresh
                        // the badge.
                        if (bottomNav.selectedItemId != R.id.tab_notification) {
                            clearDeepLinkState()
                        }
                    }
                }
            })
    }

    private fun clearDeepLinkState() {
        // Only asks the view model for a new unseen count, and the result arrives through the
        // unseenCount observer.
        viewModel.fetchUnseenCount()
    }

    private fun showTabFragment(selectedItem: Int) {
        // The notification tab takes its count from the reset below; a fetch sent beside it could
        // answer after the reset with the count from before.
        if (selectedItem != R.id.tab_notification) clearDeepLinkState()
        // Every branch creates a new fragment instance and logs its own click event. The
        // transaction at the end then replaces whatever the container held.
        when (selectedItem) {
            R.id.tab_blogs -> {
                currentFragment = FeedFragment.newInstance()
                FinalyticHandler.trackCustomClicked(
                    tag,
                    "click_evnovel_tab",
                    "on_click",
                    "app_flow",
                    null
                )
            }
            R.id.tab_my_port -> {

                // The port tab depends on login state: account holders get the dashboard and
                // everyone else gets the signed-out onboarding page.
                currentFragment = if (UserManager.getInstance().hasAccount()) {
                    DashboardFragment.newInstance()
                } else {
                    PortOnBoardUnloginFragment.newInstance()
                }
                FinalyticHandler.trackCustomClicked(
                    tag,
                    "click_nter_tab",
                    "on_click",
                    "app_flow",
                    null
                )
            }
            R.id.tab_fund_finder -> {
                // customAction comes from a deep link's navigation tool or the
                // customActionLiveData route. Without it the fund finder opens on its default
                // page.
                val customAction = viewModel.customAction
                currentFragment = if (customAction == null)
                    HomeFundFinderFragment.newInstance()
                else {
                    // The active value picks the starting page. For example, "topreturnfund" opens
                    // page 2, "popularfund" opens page 1, and anything else, such as "filter",
                    // opens page 0.
                    val position =
                        when (customAction.active) {
                            "topreturnfund" -> 2
                            "popularfund" -> 1
                            else -> 0
                        }
                    HomeFundFinderFragment.newInstanceAtPage(position)
                }
                FinalyticHandler.trackCustomClicked(
                    tag,
                    "click_fund_tab",
                    "on_click",
                    "app_flow",
                    null
                )
            }
            R.id.tab_stock -> {
                currentFragment = HomeStockFragment.newInstance()
                FinalyticHandler.trackCustomClicked(
                    tag,
                    "click_stock_tab",
                    "on_click",
                    "app_flow",
                    null
                )
            }
            R.id.tab_notification -> {
                currentFragment = NotificationFragment.newInstance()
                // The badge is hidden at once, and the reset also clears the count stored in the
                // view model.
                updateNotificationBadge(0)
                viewModel.resetUnseenCount()
                FinalyticHandler.trackCustomClicked(
                    tag,
                    "click_notification_tab",
                    "on_click",
                    "app_flow",
                    null
                )
            }
        }

        // update UI
        val fragmentManager = this.supportFragmentManager
        // This is committed with commit(), which is not allowed after state has been saved. Every
        // caller shown runs from lifecycle callbacks, listeners or main-thread observers.
        val fragmentTransaction: FragmentTransaction = fragmentManager
            .beginTransaction()
        fragmentTransaction.replace(R.id.contentContainer, currentFragment!!)
        fragmentTransaction.commit()
    }

    override fun onNewIntent(intent: Intent?) {
        // The new intent replaces the one that started the activity, so the action checks in the
        // onResume that follows route its tab or search request.
        super.onNewIntent(intent)
        setIntent(intent)
        Log.d(tag, "onNewIntent")
    }

    /**
     * The steps run in this order on each resume: the one-time rebalance dialog, a pending login,
     * a forced port refresh, and then the intent action.
     */
    override fun onResume() {
        super.onResume()
        showRebalanceDialog()
        // Only set by a successful login result. A loading fragment covers the container until
        // refreshUserInfo builds the port tab.
        if (pendingAction == ACTION_LOGIN_QUERY) {
            // Show loading screen
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val loadingFragment = LoadingFragment.newInstance()
            fragmentTransaction.replace(R.id.contentContainer, loadingFragment)
            fragmentTransaction.commit()

            // Load user info
            refreshUserInfo()

            // Cleared right away, so a later resume does not start a second load.
            pendingAction = ""
        }

        // The flag is cleared after use, so the port tab is rebuilt once for each request.
        if (MemoryCard.INSTANCE.isRequireRefreshLogin()) {
            // Selecting the tab already shown is a no-op, so the signed-out port tab is made again.
            showTabFragment(R.id.tab_my_port)
            val bottomNav = findViewById<View>(ViewIds.bottomNavigationDashboard) as BottomNavigationView
            bottomNav.selectedItemId = R.id.tab_my_port

            MemoryCard.INSTANCE.setRequireRefreshLogin(false)
        }
        // After onNewIntent this is the newest intent's action. The tab actions are never cleared,
        // so each resume selects that tab again, and the reselect guard stops a rebuild when it is
        // already shown.
        val startAction: String? = intent?.action

        if (!startAction.isNullOrEmpty()) {
            when (intent?.action) {
                ACTION_FEED -> {
                    // Open feed tab
                    HttpLogger.logWithTag(tag, "FEED")
                    val bottomNav =
                        findViewById<View>(ViewIds.bottomNavigationDashboard) as? BottomNavigationView
                    bottomNav?.selectedItemId = R.id.tab_blogs
                }
                // All three fund actions open the same tab; none of them sets a page here.
                ACTION_FUND, ACTION_FUND_TRENDING, ACTION_FUND_FILTER -> {
                    HttpLogger.logWithTag(tag, "FUND")
                    val bottomNav =
                        findViewById<View>(ViewIds.bottomNavigationDashboard) as? BottomNavigationView
                    bottomNav?.selectedItemId = R.id.tab_fund_finder

                }

                ACTION_STOCK -> {
                    HttpLogger.logWithTag(tag, "STOCK")
                    val bottomNav =
                        findViewById<View>(ViewIds.bottomNavigationDashboard) as? BottomNavigationView
                    bottomNav?.selectedItemId = R.id.tab_stock
                }
                ACTION_SEARCH -> {
                    HttpLogger.logWithTag(tag, "SEARCH ALL")
                    val intent = Intent(this, SearchActivity::class.java)
                    intent.action = this.intent?.action
                    this.startActivity(intent)
                    // Clearing the action stops the next resume, for example on return from
                    // search, from opening search again.
                    this.intent?.action = null
                }

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the view model's request also repeats each time the activity
        // comes back to the foreground.
        refreshViewModel()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Whatever the result code, the activity closes and starts again with its current
            // intent, which repeats the whole start-up.
            REQUEST_CODE_NO_NETWORK -> {
                this.finish()
                startActivity(intent)
            }
            REQUEST_CODE_LOGIN -> {
                // Needs RESULT_OK and a queryCode extra. The load itself waits for onResume
                // through pendingAction.
                if (data != null && resultCode == Activity.RESULT_OK && data.hasExtra("queryCode")) {
                    pendingAction = ACTION_LOGIN_QUERY
                    queryCode = data.getStringExtra("queryCode")

                }
            }
            REQUEST_CODE_ACKNOWLEDGEMENT -> {
                // Only an explicit true require_refresh extra reselects a tab. Account holders go
                // to port and everyone else goes to feed.
                if (data?.hasExtra("require_refresh") == true && data.getBooleanExtra("require_refresh", false)) {
                    selectBottomTabItem(if (UserManager.getInstance().hasAccount()) R.id.tab_my_port else R.id.tab_blogs)
                }
            }
            else -> {
                Log.d(tag, "requestCode : $requestCode")
            }
        }
    }

    private fun fetchFcmToken() {
        val instanceId = FirebaseInstanceId.getInstance()
        // Only a successful token fetch is handled. The token is then passed on to the
        // registration service.
        instanceId.instanceId
                .addOnSuccessListener { instanceIdResult ->
                    val newToken = instanceIdResult.token
                    sendFcmToken(newToken)
                }
    }

    private fun sendFcmToken(newToken: String) {
        // The service starts only when Play Services reports success, so devices without it never
        // register a token.
        if (checkPlayServices()) {
            val intent = Intent(this, RegistrationIntentService::class.java)
            intent.putExtra("fcm_token", newToken)
            startService(intent)
        }
    }

    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        // Any result other than SUCCESS returns false. A resolvable error is just logged, while an
        // unsupported device shows a toast and closes this activity.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                Log.e("Play Service", "play service error")
            } else {
                Log.i(tag, "This device is not supported by Google Play Services.")
                AppHelper.getInstance().showToast("This device is not supported by Google Play Services.")
                finish()
            }
            return false
        }
        return true
    }

    private fun updateNotificationBadge(count: Int?) {
        val bottomNav = findViewById<View>(ViewIds.bottomNavigationDashboard) as BottomNavigationView
        // getOrCreateBadge attaches a badge to the notification item the first time and returns
        // that same badge afterwards.
        val notificationItem = bottomNav.getOrCreateBadge(R.id.tab_notification)
        val count = count ?: 0
        if (count > 0) {
            notificationItem.isVisible = true
            notificationItem.number = count
            // Three characters caps the shown number. For example, a count of 150 appears as 99+.
            notificationItem.maxCharacterCount = 3
        } else {
            notificationItem.isVisible = false
        }
    }

    private fun refreshViewModel() {
        viewModel.requestBrazeUuid()
    }

    private fun showNoNetworkScreen() {
        val intent = Intent(this, NoNetworkActivity::class.java)
        // Opened for a result. onActivityResult then restarts this activity, so after a network
        // failure the user returns to a fresh start.
        startActivityForResult(intent, REQUEST_CODE_NO_NETWORK)
    }

    private fun refreshUserInfo() {
        // The query code is captured when this call is made, so the clear at the end does not
        // affect the request already sent.
        UserManager.getInstance()
                .loadUserInfo(queryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(Action1<UserInfoDetailDao> {
                    // This login's port tab is shown here, not again on the next resume.
                    MemoryCard.INSTANCE.setRequireRefreshLogin(false)
                    // The fragment is rebuilt directly because the bar may already have port
                    // selected, in which case selecting it again would do nothing.
                    showTabFragment(R.id.tab_my_port)
                    selectBottomTabItem(R.id.tab_my_port)
                    // Refresh content
                    refreshViewModel()
                    updateTermsAndConditions()
                }, errorHandler)
        queryCode = null

    }

    private fun showDailyOutsDialog() {
        // The first-time flag is cleared before the dialog shows, so the question is asked once
        // even if the dialog is dismissed another way.
        if (MemoryCard.INSTANCE.getDailyOustandingFirstTime()) {
            MemoryCard.INSTANCE.setDailyOustandingFirstTime(false)
            val builder = AlertDialog.Builder(this).apply {
                setTitle(R.string.txt_setting_close_head)
                setPositiveButton(R.string.txt_setting_close_desc) { _, _ ->
                    val bottomNav =
                        findViewById<View>(ViewIds.bottomNavigationDashboard) as BottomNavigationView
                    bottomNav.selectedItemId = R.id.tab_notification
                }
                setNegativeButton(R.string.txt_setting_close_dismiss) { _, _ ->
                    val bottomNav =
                        findViewById<View>(ViewIds.bottomNavigationDashboard) as BottomNavigationView
                    // The dismiss button and the later calls without a dialog both land on port
                    // for account holders and feed for everyone else.
                    bottomNav.selectedItemId =
                        if (UserManager.getInstance().hasAccount()) R.id.tab_my_port else R.id.tab_blogs
                }
            }
            builder.show()
        } else {
            val bottomNav =
                findViewById<View>(ViewIds.bottomNavigationDashboard) as BottomNavigationView
            bottomNav.selectedItemId =
                if (UserManager.getInstance().hasAccount()) R.id.tab_my_port else R.id.tab_blogs
        }
    }

    private fun selectInitialTab() {
        // A page id from the caller is honoured only for users without an account. Account holders
        // always start on port.
        if (!UserManager.getInstance().hasAccount() && pageIdExtra != 0) {
            selectBottomTabItem(pageIdExtra)
        } else {
            selectBottomTabItem(R.id.tab_my_port)
        }
    }

    private fun selectBottomTabItem(id: Int) {
        val bottomNav = findViewById<View>(ViewIds.bottomNavigationDashboard) as BottomNavigationView
        // When the listener is set, this runs onNavigationItemSelected. Selecting the tab already
        // shown changes nothing.
        bottomNav.selectedItemId = id
    }

    private fun selectTabContent(id: Int?) {
        // Index 1, null and any unlisted value all fall back to the port tab. For example, 4
        // selects notifications and 7 selects port.
        val tabId = when (id) {
            0 -> R.id.tab_blogs
            2 -> R.id.tab_fund_finder
            3 -> R.id.tab_stock
            4 -> R.id.tab_notification
            else -> R.id.tab_my_port
        }
        selectBottomTabItem(tabId)
    }

    private fun checkDeepLink() {
        // The view model decides whether the launch extras or a pending deep link hold anything to
        // act on, and the same three values are then dispatched.
        if (viewModel.hasContent(
                notificationExtra,
                navigationTool,
                deepLinkHelper.isDeeplinkPending
            )
        ) {
            dispatchDeepLink(notificationExtra, navigationTool, deepLinkHelper.isDeeplinkPending)
        }
    }

    private fun dispatchDeepLink(
        notificationExtra: String?,
        navigationTool: NavigatorToolDao?,
        isDeeplinkPending: Boolean
    ) {
        // "daily-outs" goes through the one-time dialog and "normal" opens notifications directly.
        // Other values are ignored.
        notificationExtra?.let {
            when (it) {
                "daily-outs" -> showDailyOutsDialog()
                "normal" -> selectBottomTabItem(R.id.tab_notification)
            }
        }
        // Stored for the fund finder tab, which reads it the next time showTabFragment builds that
        // tab.
        navigationTool?.let { viewModel.setCustomAction(it) }
        if (isDeeplinkPending) {
            HttpLogger.logWithTag("deep_link", "action = " + deepLinkHelper.action)
            // Each pending action either selects a tab or opens another screen. Among the branches
            // here, only "createplan" clears the pending deep link.
            when (deepLinkHelper.action) {
                "topreturnfund", "popularfund" -> {
                    HttpLogger.logWithTag(tag, "FUND")
                    val bottomNav =
                        findViewById<View>(ViewIds.bottomNavigationDashboard) as? BottomNavigationView
                    bottomNav?.selectedItemId = R.id.tab_fund_finder
                }
                "port" -> {
                    selectBottomTabItem(R.id.tab_my_port)
                }
                "pra" -> {
                    // Users without an account are sent to the login screen for a result. That
                    // login's result starts the user info load on the next resume.
                    if (!UserManager.getInstance().hasAccount()) {
                        val intent = Intent(this, LoginActivity::class.java)
                        intent.putExtra("mode", "login")
                        startActivityForResult(intent, REQUEST_CODE_LOGIN)
                    } else {
                        selectBottomTabItem(R.id.tab_my_port)

                        // Open Plan Detailed page with source id
                        val intent = Intent(this, PlanDetailActivity::class.java)
                        intent.putExtra("planID", deepLinkHelper.source)
                        intent.putExtra(
                            NAVIGATION_TOOL_EXTRA,
                            NavigatorToolDao("plan_detail", "pra", null, null, null, deepLinkHelper.source)
                        )
                        startActivity(intent)
                        overridePendingTransition(R.anim.from_right, R.anim.to_left)
                    }
                }
                "createplan" -> {
                    startActivity(Intent(this, LandingSegregateDeepLinkActivity::class.java))
                    deepLinkHelper.clearDeeplink()
                }
                "fund" -> {
                    HttpLogger.logWithTag(tag, "FUND_DETAIL")
                    val intent = Intent(this, FundDetailActivity::class.java)
                    val fundData: Pair<String, String> =
                        if (deepLinkHelper.fundId.isNotEmpty()) "fundId" to deepLinkHelper.fundId
                        else "fundName" to deepLinkHelper.fundName
                    intent.putExtra(fundData.first, fundData.second)
                    startActivity(intent)
                }
            }
        }
        // The article link is handled after the other deep link steps, whatever they were,
        // whenever the launch intent carries the extra.
        if (this.intent.hasExtra(ARTICLE_URL)) {
            this.handleArticleLink()
        }
    }

    private fun checkPrivacyConsent() {
        // While the notice is unacknowledged, account holders have their terms checked by the view
        // model, and everyone else is shown the notice directly.
        if (UserManager.getInstance()
                .hasAccount() && PersistentMemory.instance.isFirstPrivacyPolicyPDPA
        ) {
            viewModel.checkTermAndCondition(this)
        } else if (PersistentMemory.instance.isFirstPrivacyPolicyPDPA) {
            showPrivacyNoticeDialog()
        }
    }

    // PlanDetailViewModel.checkTermAndCondition opens the same notice for account holders whose
    // terms are not accepted yet; its close button sends the acceptance.
    fun showTermAndCondition() = showPrivacyNoticeDialog()

    /**
     * The message joins the title with two link phrases. Each phrase is made clickable separately,
     * and a tap logs its own event and opens the matching web page.
     */
    fun showPrivacyNoticeDialog() {
        FinalyticHandler.trackCustomClicked(
            tag,
            "open",
            "on_load",
            "app_flow",
            "privacy_notice_modal"
        )
        val textAcceptTern = getString(R.string.dialog_title_link_accept_terms)
        val textPrivacyPolicy = getString(R.string.dialog_title_link_privacy_policy)

        val dialogTitlePrivacyPolicy = getString(R.string.dialog_title_privacy_policy)
        val dialogTitleMessage = "$dialogTitlePrivacyPolicy $textAcceptTern และ$textPrivacyPolicy"
        val message = SpannableString(dialogTitleMessage)
        // makeLinks finds the phrase text inside the message, so the link string must appear there
        // word for word.
        message.makeLinks(textAcceptTern) {
            FinalyticHandler.trackCustomClicked(
                tag,
                "click_terms",
                "on_click",
                "app_flow",
                "privacy_notice_modal"
            )
            openBlogPage(
                textAcceptTern,
                "${getString(R.string.webview_links_terms_of_use)}?ex_id=187"
            )
        }
        message.makeLinks(textPrivacyPolicy) {
            FinalyticHandler.trackCustomClicked(
                tag,
                "click_privacy_policy",
                "on_click",
                "app_flow",
                "privacy_notice_modal"
            )
            openBlogPage(
                textPrivacyPolicy,
                "${getString(R.string.webview_links_privacy_policy)}?ex_id=187"
            )
        }
        // The dialog shows this message with the link spans attached.
        showPrivacyDialog(message)
    }

    private fun showPrivacyDialog(message: SpannableString) {
        val privacyPolicyDialog = Dialog(this)
        privacyPolicyDialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The dialog cannot be cancelled, so the close button is the only way out, and closing
            // always records acknowledgement.
            setCancelable(false)
            setContentView(R.layout.dialog_main_privacy_policy)
        }

        val imgIcon = privacyPolicyDialog.findViewById<AppCompatImageView>(R.id.imgHeader)
        val tvMessage = privacyPolicyDialog.findViewById<AppCompatTextView>(R.id.tvMessage)
        val btnClose = privacyPolicyDialog.findViewById<AppCompatButton>(R.id.btnClose)
        imgIcon.setImageResource(R.drawable.ic_privacy_policy)
        tvMessage.text = message
        // Without a link movement method, the clickable spans would not respond to taps.
        tvMessage.movementMethod = LinkMovementMethod.getInstance()

        btnClose.setOnClickListener {
            // The flag is cleared before checkDeepLink runs, so deep links held back at start-up
            // run now and are not held again on the next launch.
            PersistentMemory.instance.isFirstPrivacyPolicyPDPA = false
            if (UserManager.getInstance().hasAccount()) {
                viewModel.updateTermAndCondition()
            }
            checkDeepLink()
            privacyPolicyDialog.dismiss()
        }

        privacyPolicyDialog.show()
    }

    private fun handleArticleLink() {
        val articleUrl: String = this.intent.getStringExtra(ARTICLE_URL)
        // Only the part after the first "&uri=/" becomes the path. For example, "a&uri=/news/12"
        // opens the base URL followed by "news/12?ex_id=87".
        if (articleUrl.contains("&uri=/")) {
            val parts = articleUrl.split("&uri=/")
            if (parts.size > 1) {
                val url = "${UrlConfig.getBaseUrl()}${parts[1]}" + "?ex_id=87"
                val intent = Intent(this, BlogActivity::class.java).putExtra("url", url)
                    .putExtra("origin", "home")
                    .putExtra("title", getString(R.string.text_article_default_title))
                startActivity(intent)
                overridePendingTransition(R.anim.from_right, R.anim.to_left)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bus outlives this activity, so the subscription must be released, because its
        // callback calls findViewById on this activity.
        busSubscription?.unsubscribe()
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun showRebalanceDialog() {
        try {
            // The acknowledgement is saved before the dialog shows, so the rebalance notice
            // appears once in total, whichever button is used or even none.
            if (!MemoryCard.INSTANCE.getAckPraNotification()) {
                MemoryCard.INSTANCE.setAckPraNotification(true)
                alertDialog = AlertDialog.Builder(this)
                        .setTitle(R.string.txt_port_rebalance_header)
                        .setMessage(R.string.txt_port_rebalance_desc)
                        .setPositiveButton(R.string.txt_port_rebalance_next) { _, _ ->
                            val bottomNav =
                                    findViewById<View>(ViewIds.bottomNavigationDashboard) as BottomNavigationView
                            // This selection builds the notification tab, which also resets the
                            // unseen count.
                            bottomNav.selectedItemId = R.id.tab_notification
                            alertDialog!!.dismiss()
                        }.setNegativeButton(R.string.txt_port_rebalance_close) { dialog, _ ->
                            dialog.cancel()
                        }
                        .show()
            }
        } catch (e: Exception) {
            Log.e(tag, "openAlertNotification " + e.message)
        }
    }

    /**
     * The request codes tell the results apart in onActivityResult, and the action strings are
     * matched against the intent action in onResume.
     */
    companion object {

        // REQUEST CODE
        private const val REQUEST_CODE_NO_NETWORK = 9999
        private const val REQUEST_CODE_LOGIN = 1111
        private const val REQUEST_CODE_ACKNOWLEDGEMENT = 1166

        // EXTRA KEY FROM BUNDLE

        private const val NAVIGATION_TOOL_EXTRA = "navigation_tool"
        private const val NOTIFICATION_EXTRA = "notification"
        private const val PAGE_ID_EXTRA = "page_id"

        private const val ARTICLE_URL = "articleURL"

        // PENDING ACTION

        private const val ACTION_LOGIN_QUERY = "login"

        // Intent actions
        private const val ACTION_FEED = "com.evnovel.evnovel.feed"
        private const val ACTION_STOCK = "com.evnovel.evnovel.stock"
        private const val ACTION_FUND = "com.evnovel.evnovel.fund"
        private const val ACTION_FUND_TRENDING = "com.evnovel.evnovel.fund.trending"
        private const val ACTION_FUND_FILTER = "com.evnovel.evnovel.fund.filter"
        private const val ACTION_SEARCH = "com.evnovel.evnovel.search"

    }

}
