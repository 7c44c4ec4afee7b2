/*
 * Shows the detail screen for one plan. It reads the plan and agent account ids from the launching
 * intent, asks PlanDetailViewModel to load the plan, and renders the result as tabs in a
 * ViewPager2 driven by a TabLayout. onCreate registers the LiveData observers before it starts the
 * load, so results, errors and the not-found flag all reach the screen. Each main-data emission
 * rebuilds the pager and registers a page callback that applies a pending redirect tab or a forced
 * PRA selection. Results from the trade screen trigger a reload. Temp plans of in-house agents get
 * an explainer bottom sheet whose choices either finish with a result, open the edit flow or lead
 * to the trade screen.
 */
package com.evnovel.evnovel.ui.main.port.plan

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.evnovel.evnovel.R
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.callback.ViewIndexListener
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData
import com.evnovel.evnovel.data.internal.NavigatorToolDao
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.analytics.AnalyticsHandler
import com.evnovel.evnovel.manager.AnalyticsManager
import com.evnovel.evnovel.ui.createplan.typeselect.PlanTypeSelectedActivity
import com.evnovel.evnovel.ui.main.port.plan.dialog.bottomsheet.tempplan.TempPlanBottomSheet
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.PlanDetailFragment
import com.evnovel.evnovel.ui.main.trade.TradeActivity
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.format.isInHouseAgent
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_plan_detail.*

class PlanDetailActivity : BaseDialogActivity(), PlanDetailFragment.PraAdjustmentListener {
    private val tag = PlanDetailActivity::class.java.simpleName
    private val REQUEST_CODE_TRADE = 1000
    private val REQUEST_CODE_EDIT_PLAN = 1001

    // Starts from the "planID" extra and is then overwritten by each goal user id the view model
    // publishes.
    private var planId: String = ""
    private var agentAccountId: String = ""
    // Read from the intent on first use, then forwarded to initPlan and passed unchanged to the
    // edit-plan screen.
    private val dashboardData: DashboardData? by lazy { intent?.getParcelableExtra("dashboard_data") }
    private val branchAction: String? by lazy { intent?.getStringExtra("branchAction") }
    // When its active value is non-empty, it takes priority over branchAction as the action handed
    // to initPlan.
    private val navigationTool: NavigatorToolDao? by lazy { intent?.getParcelableExtra("navigation_tool") }

    private val viewModel: PlanDetailViewModel by lazy { ViewModelProviders.of(this).get(PlanDetailViewModel::class.java) }

    private var bottomSheet: TempPlanBottomSheet? = null
    private var notFoundDialog: MessageDialogFragment? = null
    private var menuDialog: AlertDialog? = null

    // Set by renderPlanDetail from the loaded plan and null until the first render, so tab
    // tracking before then sees no plan type.
    private var planType: String? = null

    lateinit var planDetailPagerAdapter: PlanDetailPagerAdapter


    // Swiping is disabled, so this keeps the pager in step with the tab bar and sends one click
    // event per selection. Tax-saving-fund plans, matched case-insensitively, send a second
    // plan-specific event. Positions above 2 send an empty event name.
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val position = tab?.position ?: 0
            viewPagerPlan.setCurrentItem(position)

            val trackingEvent = when (position) {
                0 -> "click_current_port_tab"
                1 -> "click_sample_port_tab"
                2 -> "click_pra_tab"
                else -> ""
            }
            AnalyticsHandler.trackCustomClicked(tag, trackingEvent, "on_click", "nter_flow", "plan_detail")

            val planType = getPlanType()?.toLowerCase()

            if (planType == "tax-saving-fund") {
                val trackingEvent = when (position) {
                    0 -> "click_tsfcurrentport_tab"
                    1 -> "click_ssfrecommend_tab"
                    2 -> "click_rmfrecommend_tab"
                    else -> ""
                }
                AnalyticsHandler.trackCustomClicked(tag, trackingEvent, "on_click", "nter_flow", null)
            }

            AnimationUtils.loadAnimation(this@PlanDetailActivity, R.anim.slide_translate_up)
            AnimationUtils.loadAnimation(this@PlanDetailActivity, R.anim.slide_translate_down)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }
    }

    // Registered after each render. When a page is selected it hands off to applyPendingTab, which
    // unregisters it, so a pending redirect is applied once per render.
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Posted: ViewPager2 does not allow a callback to be removed while callbacks are
            // being dispatched.
            viewPagerPlan.post {
                // Nothing pending to apply, stop listening for page changes
                if (viewModel.getRedirectType() == null && !viewModel.isForceRefresh()) {
                    viewPagerPlan.unregisterOnPageChangeCallback(this)
                    return@post
                }
                applyPendingTab()
            }
        }
    }

    // region Init Views

    private fun renderPlanDetail(mainData: PlanDetailMainUiData) {
        HttpLogger.logWithTag("segregate_plan_detail", "plan detail ui data = $mainData")

        // The content becomes visible before the tabs are built. If buildPortfolioTabs returns
        // null, the method returns with the header shown and no adapter set.
        planDetailContentLayout.visibility = View.VISIBLE

        planType = mainData.planListData?.plan?.planType
        tvPlanNameTitle.text = mainData.planDetail?.goalData?.name ?: ""

        // The edit button is hidden for "gor" and "tax-saving-fund" plans, compared
        // case-insensitively. It stays visible for every other type, including a null type.
        val isVisible = when (planType?.toLowerCase()) {
            "gor", "tax-saving-fund" -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

        btnEditPlan.visibility = isVisible

        val tabs = viewModel.buildPortfolioTabs(mainData) ?: return

        // A new adapter is built on every emission, so a reload replaces the tab fragments with
        // ones built from the fresh mainData.
        planDetailPagerAdapter = PlanDetailPagerAdapter(
                supportFragmentManager,
                lifecycle,
                viewModel.isBefundAccountInvalid(mainData),
                tabs,
                mainData,
                viewModel.createTradingTransaction("trade"))

        planDetailPagerAdapter.setFragmentListener(this)

        viewPagerPlan?.let { viewPager2 ->
            viewPager2.adapter = planDetailPagerAdapter
            // With swiping off, pages change only through tab selections, from the user or from
            // selectTab.
            viewPager2.isUserInputEnabled = false
        }

        // The same tabs list feeds the configurator, so each tab position matches the pager page
        // at the same index.
        TabLayoutMediator(tabLayoutPlan, viewPagerPlan, PlanTabConfigurator(tabs, this, mainData)).attach()

        viewPagerPlan.registerOnPageChangeCallback(pageChangeCallback)
    }


    // endregion

    override fun onDialogAttached() {
        super.onDialogAttached()

        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft)
        toolbar.setNavigationOnClickListener { finish() }
        tabLayoutPlan.addOnTabSelectedListener(tabSelectedListener)

        btnEditPlan.setOnClickListener {
            AnalyticsHandler.trackCustomClicked(tag, "click_redraft_button", "on_click", "nter_flow", null)
            openPlanMenu()
        }
    }

    override fun onDialogDetached() {
        super.onDialogDetached()
        showProgress()
        setLoadingVisible(true)

        // Both ids fall back to an empty string when the extra is absent, before being passed to
        // initPlan.
        planId = intent?.getStringExtra("planID") ?: ""
        agentAccountId = intent?.getStringExtra("nomuraID") ?: ""
        // Example: a navigation tool with active "pra" wins over a branchAction of "model". With
        // an empty or absent tool value, branchAction is used, even if it is null.
        val active = if (navigationTool?.getActive().isNotNullOrEmpty()) navigationTool?.getActive() else branchAction

        viewModel.initPlan(planId, agentAccountId, dashboardData, active)
    }

    // Registers every view-model observer. onCreate calls it first so the observers are in place
    // before onDialogDetached starts the load.
    override fun onDialogDestroyed() {
        // Each main-data emission hides the loaders, renders the tabs, and then runs the trading
        // and explainer checks, in that order.
        viewModel.getPlanDetailMainUiData().observe(this, Observer { mainData ->
            dismissProgress()
            setLoadingVisible(false)
            renderPlanDetail(mainData)

            showPlanOptions(mainData)
        })

        viewModel.getGoalUserIdData().observe(this, Observer { goalUserId ->
            planId = goalUserId
        })

        viewModel.getAgentAccountIdData().observe(this, Observer { agentAccountId ->
            this.agentAccountId = agentAccountId
        })

        // The emitted value is ignored. Any emission closes the current progress and starts a
        // dashboard reload with a new one.
        viewModel.getModalVisible().observe(this, Observer { visible ->
            dismissProgress()
            reloadPlanData()
        })

        viewModel.getNoAccountFlag().observe(this, Observer { noAccount ->
            dismissProgress()
            setLoadingVisible(false)

            if (noAccount == true) {
                showPlanNotFound()
            }
        })

        // Legacy errors show a dialog and then close the screen, whereas base errors below keep
        // the screen open.
        viewModel.getLegacyErrorResponse().observe(this, Observer { errorResponse ->
            dismissProgress()
            setLoadingVisible(false)
            showErrorDialog(this, 1002, errorResponse?.message ?: "")
            finish()
        })

        viewModel.getBaseErrorResponse().observe(this, Observer { errorResponse ->
            dismissProgress()
            setLoadingVisible(false)
            showDefaultError()
        })
    }

    override fun onPraAdjustment() {
        selectPraTab()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these two request codes lead to a reload; any other code returns before
        // loadPlanDetail. The reload uses the ids the view model last published, which are null if
        // none have arrived yet.
        when (requestCode) {
            REQUEST_CODE_EDIT_PLAN -> viewModel.setForceRefresh(true)
            // The force-refresh flag is set only when the trade result carries a true PRA-change
            // flag; the reload below runs either way.
            REQUEST_CODE_TRADE -> {
                data?.extras?.let {
                    if (it.getBoolean("isModalChangePortPRA")) {
                        viewModel.setForceRefresh(true)
                    }
                }
            }
            else -> return
        }
        // The render that follows registers pageChangeCallback, which sees the force-refresh flag
        // and moves to the PRA tab.
        loadPlanDetail(viewModel.getGoalUserIdData().value, viewModel.getAgentAccountIdData().value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_detail)
        AnalyticsHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "plan_detail")
        AnalyticsManager.trackPageView(this, "pv_plan_detail")
        // The order matters: observers first, then views and listeners, then the load.
        onDialogDestroyed()
        onDialogAttached()
        onDialogDetached()
    }

    override fun onResume() {
        super.onResume()
        // Closes the plan menu if it was left open while the screen was in the background, for
        // example after the edit screen it launched.
        if (menuDialog != null && menuDialog!!.isShowing) {
            menuDialog!!.dismiss()
        }
    }

    fun getPlanType(): String? {
        return planType
    }

    // Unregisters the callback first, so the method runs once per render. Redirect types map to
    // tabs as follows: the four PRA variants go to the PRA tab found by title, "model" goes to
    // position 1, "current" goes to 0, and any other value leaves the tab unchanged. A set
    // force-refresh flag is then cleared and overrides the choice with the PRA tab. The redirect
    // type is cleared last so a later render does not apply it again.
    fun applyPendingTab() {
        viewPagerPlan.unregisterOnPageChangeCallback(pageChangeCallback)
        when (viewModel.getRedirectType()) {
            "pra-pc",
            "pra-re",
            "pra",
            "pra-2" -> selectPraTab()

            "model" -> selectTab(1)

            "current" -> selectTab(0)
        }

        if (viewModel.isForceRefresh()) {
            viewModel.setForceRefresh(false)
            selectPraTab()
        }

        viewModel.clearRedirectType()
    }

    fun loadPlanDetail(planId: String?, agentAccountId: String?) {
        showProgress()
        // Passes null as the third argument; only the progress indicator is shown here, and the
        // loading layout stays as it is.
        viewModel.loadPlanDetail(planId, agentAccountId, null)
    }

    // region Plan Feature Options
    private fun showPlanOptions(mainData: PlanDetailMainUiData) {
        // The trading check runs before the explainer check, and both can act on the same
        // emission.
        openTradingScreen()

        if (!shouldShowTempPlanExplainer()) {
            return
        }

        presentPlanExplainer(mainData)
    }

    private fun shouldShowTempPlanExplainer(): Boolean {
        return viewModel.isTempPlan() && viewModel.getAgentName().isInHouseAgent()
    }

    private fun openTradingScreen() {
        // Acts only when the view model requires an explanation and an explainer sheet from an
        // earlier presentation is still held. On the first render bottomSheet is null, so nothing
        // happens. Otherwise it closes the sheet, clears the modal, and starts TradeActivity with
        // REQUEST_CODE_TRADE so the result returns through onActivityResult.
        if (viewModel.isExplainRequired()) {
            bottomSheet?.let {
                it.dismiss()
                viewModel.dismissModal()
                val intent = Intent(this@PlanDetailActivity, TradeActivity::class.java)
                intent.putExtra("trade_transaction", viewModel.createTradingTransaction("trade"))
                startActivityForResult(intent, REQUEST_CODE_TRADE)
            }
        }
    }

    private fun presentPlanExplainer(mainData: PlanDetailMainUiData) {
        val builder = TempPlanBottomSheet.Builder()
        builder.setScreenMode(viewModel.resolveScreenMode(mainData))
        builder.setListener(object : ViewIndexListener {
            override fun onIndexChanged(index: Int?) {
                // Index 1 to 4 and 6 track a back-to-port click and finish. Index 5 shows progress
                // and loads the modal status, whose result reaches the modal-visible observer and
                // triggers a reload. Any other index, null included, finishes without tracking.
                if (index == 1 || index == 2 || index == 3 || index == 4 || index == 6) {
                    AnalyticsHandler.trackCustomClicked(tag, "click_back_to_port", "on_click", "nter_flow", "temp_plan")
                    finishWithResult()
                    return
                }

                if (index == 5) {
                    showProgress()
                    AnalyticsHandler.trackCustomClicked(tag, "click_invest_now", "on_click", "nter_flow", "temp_plan")
                    viewModel.loadModalStatus()
                    return
                }

                finishWithResult()
            }

            override fun onViewSelected(v: View) {
                AnalyticsHandler.trackCustomClicked(tag, "click_change_temp_plan", "on_click", "nter_flow", "temp_plan")
                openEditPlan()
            }
        })

        // Kept in a field so openTradingScreen can dismiss it on a later emission.
        bottomSheet = builder.build()
        bottomSheet?.show(supportFragmentManager, tag)
    }

    private fun finishWithResult() {
        val intent = Intent()
        // The status redirect flag goes back to the caller as the data URI of a RESULT_OK intent.
        intent.data = Uri.parse(viewModel.getStatusRedirectFlag())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    // endregion

    // region Plan Menu
    private fun openPlanMenu() {
        val builder = AlertDialog.Builder(this)
        // Item 0 opens the edit flow; any other item only closes the menu.
        builder.setItems(R.array.plan_menu, DialogInterface.OnClickListener { dialog, which ->
            if (which == 0) {
                openEditPlan()
            } else {
                if (menuDialog != null && menuDialog!!.isShowing) {
                    menuDialog!!.dismiss()
                }
            }
        })

        // Stored so that onResume and the item listener can dismiss it.
        menuDialog = builder.show()
    }

    private fun openEditPlan() {
        if (viewModel.isTempPlan()) {
            AnalyticsHandler.trackCustomClicked(tag, "click_change_temp_plan", "on_click", "nter_flow", "temp_plan")
        } else {
            AnalyticsHandler.trackCustomClicked(tag, "redrafted_plan", "on_click", "nter_flow", null)
        }

        val intent = Intent(this, PlanTypeSelectedActivity::class.java)
        intent.putExtra("goalSlot", viewModel.getGoalSlot())
        intent.putExtra("mode", "edit-${viewModel.getGoalName()}")
        intent.putExtra("dashboard_data", dashboardData)
        // The plan detail is handed over as JSON through the MemoryCard singleton rather than the
        // intent. Gson writes the text "null" when no plan detail has loaded yet.
        val data = Gson().toJson(viewModel.getPlanDetailMainUiData().value?.planDetail)
        MemoryCard.INSTANCE.setPlanDetailObject(data)

        startActivity(intent)
    }
    // endregion

    // region Loading
    fun setLoadingVisible(visible: Boolean) {
        loadingLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun reloadPlanData() {
        showProgress()
        viewModel.loadDashboard()
    }
    // endregion

    // region Plan Not Found Dialog
    private fun showPlanNotFound() {
        val builder = MessageDialogFragment.Builder()
        builder.setTitle(getString(R.string.text_plan_detail_plan_not_found_title))
        builder.setMessage(getString(R.string.text_plan_detail_plan_not_found_desc))
        builder.setPositiveButtonText(getString(R.string.close))
        // The dialog cannot be cancelled, so the user must press close, which also finishes the
        // activity; the negative path only dismisses the dialog.
        builder.setCancelable(false)
        builder.setListener(object : DialogListener {
            override fun onPositiveClick(v: View) {
                notFoundDialog?.dismiss()
                finish()
            }

            override fun onNegativeClick(v: View) {
                notFoundDialog?.dismiss()
            }
        })

        notFoundDialog = builder.build()
        notFoundDialog?.show(supportFragmentManager, tag)
    }
    // endregion

    // region Tabs
    private fun getTabPositionByTitle(targetTitle: String): Int {
        // Returns 0 when the adapter has no tabs and -1 when no title matches, and selectTab then
        // ignores -1. Example: with titles [Current, Model, PRA] and the PRA string as target, the
        // result is 2.
        val tabs = planDetailPagerAdapter.getTabs() ?: return 0
        return tabs.toList().indexOfFirst { it.getTabTextTitle() == targetTitle }
    }

    private fun selectPraTab() {
        val praTabIndex = getTabPositionByTitle(getString(R.string.text_port_pra))
        selectTab(praTabIndex)
    }

    // Out-of-range indexes, including -1 from a failed title lookup, are ignored, and any
    // exception during selection is swallowed. Selecting a tab moves the pager through
    // tabSelectedListener.
    private fun selectTab(index: Int) {
        try {
            val totalTabs = planDetailPagerAdapter.itemCount
            if (index < 0 || index >= totalTabs) {
                return
            }

            tabLayoutPlan?.getTabAt(index)?.select()
        } catch (e: Exception) {
            // skip error
        }

    }
    // endregion
}
