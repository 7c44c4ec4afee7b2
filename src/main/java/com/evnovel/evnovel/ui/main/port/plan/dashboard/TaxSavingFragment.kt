/*
 * Shows the tax-saving plan dashboard: an action menu, a value header, an SSF/RMF pie chart, a
 * yearly tax-saving cost panel, a filterable list of held assets and the pending orders, with
 * trade, redemption and history screens reached from them. Data comes from two view models:
 * TaxSavingViewModel is scoped to this fragment and loads funds, pending orders and realised data
 * into LiveData. PlanDetailViewModel is scoped to the host activity and supplies plan status,
 * account and goal values. onViewCreated registers the LiveData observers before the loads start,
 * and every observer closes the progress indicator before it binds its result or shows an error.
 */
package com.evnovel.evnovel.ui.main.port.plan.dashboard

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.ui.itemlist.ItemListDialogFragment
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.callback.FundActionListener
import com.evnovel.evnovel.callback.ProfileFieldCallback
import com.evnovel.evnovel.data.api.response.dashboard.DashboardAction
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO
import com.evnovel.evnovel.data.api.response.plan.RealiseData
import com.evnovel.evnovel.data.api.response.tws.PendingOrderData
import com.evnovel.evnovel.data.api.response.tws.TaxSavingFund
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.tws.AuthManager
import com.evnovel.evnovel.scroll.setOnSingleClickListener
import com.evnovel.evnovel.ui.main.port.help.HelpCenterActivity
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailMainUiData
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailViewModel
import com.evnovel.evnovel.ui.main.port.plan.dashboard.adapter.TaxSavingPortAssetAdapter
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.PendingOrderAdapter
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.PlanDetailFragment
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.adapter.FundOutstandingSheet
import com.evnovel.evnovel.ui.main.port.plan.taxsaving.unitholder.UnitHolderActivity
import com.evnovel.evnovel.ui.main.realise.RedemptionSheet
import com.evnovel.evnovel.ui.main.trade.TradeActivity
import com.evnovel.evnovel.ui.main.trade.tws.history.TWSHistoryActivity
import com.evnovel.evnovel.util.BalloonFactory
import com.evnovel.evnovel.util.format.DateUtils
import com.evnovel.evnovel.util.format.OrderTransactionFactory
import com.evnovel.evnovel.util.format.formatAgentAccountLabel
import com.evnovel.evnovel.util.format.formatAmount
import com.evnovel.evnovel.util.format.isEvnovel
import com.evnovel.evnovel.util.HttpLogger
import kotlinx.android.synthetic.main.fragment_tax_saving_plan_detail.*

class TaxSavingFragment : BaseFragment() {
    // Screen name passed to every analytics call and used as the tag when showing bottom sheets
    // and dialogs.
    private val tag: String = TaxSavingFragment::class.java.simpleName
    // Request code for the order history screen; onActivityResult takes no action on it.
    private val requestHistoryCode = 1000
    // Request code for trade screens; a result with this code reloads the pending orders.
    private val requestTradeCode = 1002

    // Replaced by a new adapter on every non-empty call to showPendingOrders, and only assigned
    // there.
    private lateinit var pendingOrderAdapter: PendingOrderAdapter
    // Kept so the action listener can match the clicked view against the buy, sell and switch
    // buttons found in this sheet's own view.
    private var detailBottomSheet: FundOutstandingSheet? = null
    // Kept so an open redemption sheet can be dismissed before a new one is shown.
    private var redemptionSheet: RedemptionSheet? = null
    private var supportDialog: ItemListDialogFragment? = null
    // Read lazily from the arguments; it is false when the arguments or the key are missing.
    private val canTrade: Boolean by lazy {
        arguments?.getBoolean(DASHBOARD_CAN_TRADE) ?: false
    }
    // Plan passed in through newInstance; it may be null, and every use goes through safe calls.
    private val planDetailData: PlanDetailMainUiData? by lazy {
        arguments?.getParcelable(PLAN_DETAIL_DATA)
    }

    // Builds instances with their arguments in a Bundle, so the values survive when the system
    // recreates the fragment.
    companion object Factory {
        const val DASHBOARD_CAN_TRADE: String = "can_trade"
        const val PLAN_DETAIL_DATA: String = "plan_detail_data"

        /**
         * planDetailData must be Parcelable; passing null stores a null entry, and the lazy
         * property then reads back null.
         */
        fun newInstance(withCanTrade: Boolean, planDetailData: PlanDetailMainUiData?): TaxSavingFragment {
            val fragment = TaxSavingFragment()

            val bundle = Bundle()
            bundle.putBoolean(DASHBOARD_CAN_TRADE, withCanTrade)
            bundle.putParcelable(PLAN_DETAIL_DATA, planDetailData)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tax_saving_plan_detail, container, false)
    }

    // Order matters here: the observers are registered first, then the primary setup starts the
    // funds load, then the secondary step starts the pending order load.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onTertiaryAction()
        onPrimaryAction()
        onSecondaryAction()
    }

    // Scoped to this fragment, so a new instance is created for each fragment instance.
    private val viewModel: TaxSavingViewModel by lazy {
        ViewModelProviders.of(this).get(TaxSavingViewModel::class.java)
    }
    // Scoped to the host activity through the provider, so it outlives this fragment and is the
    // same instance any other caller in that activity gets.
    private val planViewModel: PlanDetailViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PlanDetailViewModel::class.java)
    }
    private val actionMenuAdapter by lazy { ActionAdapter() }
    private val summaryAdapter by lazy { SummaryAdapter() }
    private val portAssetAdapter by lazy { TaxSavingPortAssetAdapter() }
    // Uses viewLifecycleOwner, so it may only be first read once the view exists; bindNavHeader
    // reads it only inside a click handler.
    private val tooltipBalloon by lazy {
        BalloonFactory.createBalloon(requireContext(), viewLifecycleOwner, R.string.text_segregate_unrealised_tooltips)
    }

    // Registers all LiveData observers against the view lifecycle, so they are removed when the
    // view is destroyed and registered again when it is recreated.
    override fun onTertiaryAction() {
        super.onTertiaryAction()
        // Filled after the RETURN menu action calls loadRealiseData; each value opens a fresh
        // redemption sheet.
        viewModel.realiseData.observe(viewLifecycleOwner, Observer { data ->
            dismissProgress()
            showRedemptionSheet(data)
        })

        // The list is read from the result's message field.
        viewModel.pendingOrder.observe(viewLifecycleOwner, Observer { result ->
            dismissProgress()

            showPendingOrders(result.message)
        })

        // Fires after a successful action such as a cancelled order, and refreshes the pending
        // list so the cancelled order disappears.
        viewModel.actionSuccess.observe(viewLifecycleOwner, Observer { _ ->
            dismissProgress()

            viewModel.loadPendingOrder(planDetailData?.agentAccountId)
        })

        // A null list is turned into an empty one, which hides the yearly cost panel.
        viewModel.taxSavingFunds.observe(viewLifecycleOwner, Observer { data ->
            dismissProgress()
            bindTaxSavingFunds(data ?: ArrayList())
        })

        viewModel.realiseError.observe(viewLifecycleOwner, Observer { errorResponse ->
            dismissProgress()
            openErrorActivity(activity, errorResponse)
        })

        // A failed funds load also empties the pending order list before the error screen opens.
        viewModel.fundsError.observe(viewLifecycleOwner, Observer { errorResponse ->
            dismissProgress()

            showPendingOrders(null)
            openErrorActivity(activity, errorResponse)
        })
        viewModel.orderError.observe(viewLifecycleOwner, Observer { errorResponse ->
            dismissProgress()

            showPendingOrders(null)
            openErrorActivity(activity, errorResponse)
        })
        // This error only hides the yearly cost panel and opens no error screen.
        viewModel.fundsBaseError.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            viewTaxSavingPriceYear.visibility = View.GONE
        })
    }

    // Binds everything that needs only the passed plan data synchronously; only loadFunds is
    // asynchronous and reports back through taxSavingFunds.
    override fun onPrimaryAction() {
        super.onPrimaryAction()
        // The account id here comes from planListData, whereas the pending order calls use
        // planDetailData.agentAccountId.
        bindActionMenu(viewModel.buildDashboardActions(planDetailData?.planListData?.agentAccountId))

        bindNavHeader(planDetailData)

        // The view model sums the plan's market values into a Triple, which the chart draws as is.
        bindPieChart(viewModel.sumMarketValues(planDetailData?.planDetail))

        viewModel.loadFunds()

        // The first asset list is unfiltered; the chip listener registered next filters it
        // afterwards.
        showPortAssets(viewModel.filterOutstanding(planDetailData?.planDetail))

        setupAssetTypeChips()

        bindBuySellButton()

        // An absent account id is passed as an empty string.
        btnUnitHolder.setOnClickListener {
            openUnitHolderActivity(planViewModel.agentAccountId ?: "")
        }

        // Swaps the yearly panel between the two funds that splitFundsByYear stored; a state with
        // no chip checked leaves the values unchanged.
        chipGroupTaxSavingYears.setOnCheckedChangeListener { group, _ ->
            when (group.checkedChipId) {
                btnChipCurrentYear.id -> {
                    FinalyticHandler.trackCustomClicked(tag, "click_toggle_tsf_current_year", "on_click", "nter_flow", "plan_detail")
                    // A missing SSF or RMF cost shows as 0.00, and the same missing value counts
                    // as 0.0 in the total below.
                    tvSsfAssetValue.text = viewModel.firstFund?.taxSavingCost?.ssf?.let { formatAmount(it.toString(), 2) } ?: "0.00"
                    tvRmfAssetValue.text = viewModel.firstFund?.taxSavingCost?.rmf?.let { formatAmount(it.toString(), 2) } ?: "0.00"

                    val ssf = viewModel.firstFund?.taxSavingCost?.ssf ?: 0.0
                    val rmf = viewModel.firstFund?.taxSavingCost?.rmf ?: 0.0

                    // The total adds the raw values before formatting to two decimals, for example
                    // SSF 1500.5 and RMF 2000.0 sum to 3500.5.
                    tvBuySellSummaryValue.text = formatAmount((ssf + rmf).toString(), 2)
                }
                // Same as the current-year branch, but reads secondFund.
                btnChipPreviousYear.id -> {
                    FinalyticHandler.trackCustomClicked(tag, "click_toggle_tsf_previous_year", "on_click", "nter_flow", "plan_detail")
                    tvSsfAssetValue.text = viewModel.secondFund?.taxSavingCost?.ssf?.let { formatAmount(it.toString(), 2) } ?: "0.00"
                    tvRmfAssetValue.text = viewModel.secondFund?.taxSavingCost?.rmf?.let { formatAmount(it.toString(), 2) } ?: "0.00"

                    val ssf = viewModel.secondFund?.taxSavingCost?.ssf ?: 0.0
                    val rmf = viewModel.secondFund?.taxSavingCost?.rmf ?: 0.0

                    tvBuySellSummaryValue.text = formatAmount((ssf + rmf).toString(), 2)
                }
                else -> Unit
            }
        }
    }

    // Shows the progress indicator before loading; the pendingOrder or orderError observer closes
    // it.
    override fun onSecondaryAction() {
        super.onSecondaryAction()
        // Started before the load so a fast result cannot close the indicator before it is shown.
        showProgress()
        viewModel.loadPendingOrder(planDetailData?.agentAccountId)
    }

    // The status comes from the shared plan view model; any text, text colour or background
    // resource it leaves null falls back to a fixed default.
    private fun bindBuySellButton() {
        val status = planViewModel.resolvePlanStatus()

        // Strings and colours are resolved through the Contextor context rather than the
        // fragment's context.
        btnBuySellSwitch.text = Contextor.getInstance().context.getString(status.buttonTextRes ?: R.string.txt_plan_button_status_invested)
        btnBuySellSwitch.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, status.buttonTextColorRes ?: R.color.dark_gray2))
        btnBuySellSwitch.setBackgroundColor(ContextCompat.getColor(Contextor.getInstance().context, status.buttonColorRes ?: R.color.orange_exclusive))

        // The status is captured at bind time, so a later status change in the view model does not
        // affect the click until this method runs again.
        btnBuySellSwitch.setOnSingleClickListener {
            handleBuySellAction(canTrade, status)
        }
    }

    // Opens trading only when trading is allowed and the status is approved, invested or similar;
    // every other case closes the host with a result. For example, canTrade true with PENDING
    // reaches finishWithResult, and canTrade false with APPROVED does too.
    private fun handleBuySellAction(canTrade: Boolean, status: PlanDetailMainUiData.PlanStatus) {
        if (canTrade) {
            when (status) {
                // These statuses do nothing inside the when, so control falls through to
                // finishWithResult.
                PlanDetailMainUiData.PlanStatus.CLOSED,
                PlanDetailMainUiData.PlanStatus.REJECTED,
                PlanDetailMainUiData.PlanStatus.PENDING,
                PlanDetailMainUiData.PlanStatus.FREEZE,
                PlanDetailMainUiData.PlanStatus.HAS_PROBLEM,
                PlanDetailMainUiData.PlanStatus.NO_ACCOUNT,
                PlanDetailMainUiData.PlanStatus.NEED_INFORMATION,
                PlanDetailMainUiData.PlanStatus.WAIT_APPROVAL -> {
                }
                // Opening the trade screen returns right away, so the host is not finished.
                PlanDetailMainUiData.PlanStatus.PSEUDO_APPROVED,
                PlanDetailMainUiData.PlanStatus.APPROVED,
                PlanDetailMainUiData.PlanStatus.INVESTED,
                PlanDetailMainUiData.PlanStatus.PRA -> {
                    openTradeScreen()
                    return
                }
                else -> return
            }
        }
        // Reached when trading is not allowed at all, or when the status is one of the blocked
        // ones.
        finishWithResult()
    }

    // Fills the yearly cost panel from the first fund; the panel stays hidden unless the list is
    // non-empty and splitFundsByYear returns true.
    private fun bindTaxSavingFunds(taxSavingFunds: List<TaxSavingFund>) {
        // splitFundsByYear is called only for a non-empty list, because of short-circuiting, and
        // sets firstFund and secondFund as a side effect.
        if (!taxSavingFunds.isEmpty() && viewModel.splitFundsByYear(taxSavingFunds)) {
            try {
                viewTaxSavingPriceYear.visibility = View.VISIBLE

                // Year labels are the fund year plus 543, so "2023" shows as 2566; a year that is
                // not numeric throws from toInt and is caught below.
                btnChipCurrentYear.text = (viewModel.firstFund?.year?.toInt()?.plus(543)).toString()
                btnChipPreviousYear.text = (viewModel.secondFund?.year?.toInt()?.plus(543)).toString()

                // The current-year chip's values are shown first, matching the branch the chip
                // listener uses for btnChipCurrentYear.
                tvSsfAssetValue.text = viewModel.firstFund?.taxSavingCost?.ssf?.let { formatAmount(it.toString(), 2) } ?: "0.00"
                tvRmfAssetValue.text = viewModel.firstFund?.taxSavingCost?.rmf?.let { formatAmount(it.toString(), 2) } ?: "0.00"

                val ssf = viewModel.firstFund?.taxSavingCost?.ssf ?: 0.0
                val rmf = viewModel.firstFund?.taxSavingCost?.rmf ?: 0.0

                tvBuySellSummaryValue.text = formatAmount((ssf + rmf).toString(), 2)
            } catch (e: Exception) {
                // Any failure while binding hides the whole panel rather than leaving it half
                // filled.
                viewTaxSavingPriceYear.visibility = View.GONE
            }
        } else {
            viewTaxSavingPriceYear.visibility = View.GONE
        }
    }

    private fun bindPieChart(pieChartValue: Triple<Double, Double, Double>) {
        pieChartSsfRmf.setPieChartValue(pieChartValue)
    }

    // Opens the action sheet for one held fund. A fund whose tax type is "ssf" or "rmf" in any
    // case, such as "RMF", is marked taxable and switchable but not redeemable; any other type, or
    // a null one, is redeemable only.
    private fun showAssetActionSheet(data: OutstandingDataDAO?, goalData: PlanDetailGoalDataDAO?) {
        val isTaxType = data?.fundTaxType?.toLowerCase() == "ssf" || data?.fundTaxType?.toLowerCase() == "rmf"
        val isTaxable = isTaxType
        val isRedeemable = !isTaxable
        val isSwitchable = isTaxable
        // The agent string passed in decides whether the listener below starts any trade.
        detailBottomSheet = FundOutstandingSheet.Builder()
                .setFundAgent(if (planDetailData?.agentName.isEvnovel()) "tws" else "nomura")
                .setFundName(data?.assetCode)
                .setFromSpace(false)
                .setOutstandingData(data)
                .setPlanDetailData(goalData)
                .setAbilities(isTaxable, isRedeemable, isSwitchable)
                .setActionListener(object : FundActionListener {
                    // Only the agent string set for isEvnovel agents starts a trade; with any
                    // other agent a click does nothing here.
                    override fun onFundSelected(v: View, fundName: String, isSwitchable: Boolean, fundAgent: String, dao: OutstandingDataDAO?) {
                        if (fundAgent == "tws") {
                            // The clicked view's id is matched against buttons found in this
                            // sheet's view; if the view is gone every lookup is null and the else
                            // branch returns.
                            val action = when (v.id) {
                                detailBottomSheet?.view?.findViewById<AppCompatButton>(R.id.btnBuy)?.id -> {
                                    HttpLogger.logWithTag("bottom_sheet ", "click buy")

                                    "subscription"
                                }
                                detailBottomSheet?.view?.findViewById<AppCompatButton>(R.id.btnSell)?.id -> {
                                    HttpLogger.logWithTag("bottom_sheet ", "click sell")

                                    "redemption"
                                }
                                detailBottomSheet?.view?.findViewById<AppCompatButton>(R.id.btnSwitch)?.id -> {
                                    HttpLogger.logWithTag("bottom_sheet ", "click switch")
                                    "switching"
                                }
                                else -> return
                            }
                            // Every sheet action creates a new transaction of type CREATE for the
                            // selected holding.
                            openOutstandingTrade(action, "CREATE", dao)
                        }
                    }
                })
                .build()

        detailBottomSheet?.show(childFragmentManager, tag)
    }

    // Wraps one order built from the holding into a transaction of type "outstanding" and starts
    // the trade screen from the activity.
    private fun openOutstandingTrade(action: String, txType: String, dao: OutstandingDataDAO?) {
        activity?.let { a ->
            val fundOrder = planViewModel.createTradingTransaction("outstanding")
            fundOrder.fundOrderList = listOf(OrderTransactionFactory.buildTradeTransaction(dao, "outstanding", action, txType))

            val intent = Intent(a, TradeActivity::class.java)
            intent.putExtra("trade_transaction", fundOrder)
            // Started from the activity rather than the fragment, so the result goes to the
            // activity's onActivityResult.
            a.startActivityForResult(intent, requestTradeCode)
        }
    }

    // Opens the trade screen with a transaction of type "trade" that has no preset order list.
    private fun openTradeScreen() {
        activity?.let { a ->
            val fundOrder = planViewModel.createTradingTransaction("trade")

            val intent = Intent(a, TradeActivity::class.java)
            intent.putExtra("trade_transaction", fundOrder)
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult and reloads pending orders.
            startActivityForResult(intent, requestTradeCode)
        }
    }

    // Runs only while attached to an activity; the tap is tracked before the screen opens.
    private fun openUnitHolderActivity(agentAccountId: String) {
        activity?.let { a ->
            FinalyticHandler.trackCustomClicked(tag, "view_unitholder_id", "on_click", "nter_flow", null)

            val intent = Intent(a, UnitHolderActivity::class.java)
            intent.putExtra("agent_account_id", agentAccountId)
            a.startActivity(intent)
        }
    }

    // Builds a redemption sheet from the realised data and the plan values in the shared view
    // model.
    private fun showRedemptionSheet(realiseData: RealiseData) {
        // Dismisses any sheet still showing so that two sheets never stack.
        if (redemptionSheet?.isAdded == true) {
            redemptionSheet?.dismiss()
        }
        // The agent label uses agentName from the shared view model, while the asset sheet uses
        // planDetailData.agentName.
        redemptionSheet = RedemptionSheet.Builder()
                .setAgentAccountId(planViewModel.agentAccountId)
                .setAgent(if (planViewModel.agentName.isEvnovel()) "evnovel" else "nomura")
                .setPlanName(planViewModel.goalName)
                .setRealiseData(realiseData)
                .setGoalSlot(planViewModel.goalSlot)
                .setPortFolioDate(viewModel.titleFor(planViewModel.portfolioDate))
                .setShowRealiseMenu(true)
                .setListener(object : ProfileFieldCallback {
                    // The update callback opens history with the dividend flag set; the cleared
                    // callback opens it without.
                    override fun onFieldUpdated(user: String?, fieldId: Int?) {
                        openTwsHistory(true)
                    }
                    override fun onFieldCleared(user: String?, fieldId: Int?) {
                        openTwsHistory(false)
                    }
                    override fun onFieldValidated(user: String?, fieldId: Int?) {
                        // The validated callback opens a fixed help page in the in-app web view.
                        openBlog(resources.getString(R.string.text_detail_title_webview), "https://www.invest-app.example/fund-redemption/")
                    }
                })
                .build()
        redemptionSheet?.show(childFragmentManager, tag)
    }

    fun onDetailFilterChanged(listener: PlanDetailFragment.PraAdjustmentListener) {

    }

    // Public so it can also be called from outside this fragment; a null or empty list shows the
    // empty state instead of the list.
    fun showPortAssets(data: List<OutstandingDataDAO>?) {
        // The unit holder visibility check further down runs in both branches.
        if (data == null || data.isEmpty()) {
            emptyLayoutPortAsset.visibility = View.VISIBLE
            recyclerViewPortAsset.visibility = View.GONE
        } else {
            emptyLayoutPortAsset.visibility = View.GONE
            recyclerViewPortAsset.visibility = View.VISIBLE

            // The layout manager, the list and the click listener are set again on every call,
            // while the lazy adapter instance is reused.
            recyclerViewPortAsset.layoutManager = LinearLayoutManager(Contextor.getInstance().context, RecyclerView.VERTICAL, false)
            recyclerViewPortAsset.adapter = portAssetAdapter.also { adapter ->
                adapter.listItems = data
                // A tapped holding opens its action sheet with the goal data of the passed plan.
                adapter.setItemClickListener(object : FlaggedItemListener<OutstandingDataDAO> {
                    override fun onItemUpdated(position: Int, data: OutstandingDataDAO?) {
                        showAssetActionSheet(data, planDetailData?.planDetail?.goalData)
                    }
                })
            }
        }
        // A missing agent status counts as 0, so the unit holder button is hidden unless the
        // status is at least 4.
        if ((planViewModel.agentStatus ?: 0) < 4) {
            btnUnitHolder.visibility = View.GONE
        } else {
            btnUnitHolder.visibility = View.VISIBLE
        }
    }

    // Binds the action menu and sends each tapped action to analytics and then to its handler;
    // unknown actions and DCA only track or do nothing.
    private fun bindActionMenu(actions: List<DashboardAction>?) {
        recyclerViewPlanActionMenu.adapter = actionMenuAdapter.also { adapter ->
            adapter.actionList = actions
            adapter.setListener(object : FlaggedItemListener<DashboardAction> {
                override fun onItemUpdated(position: Int, data: DashboardAction?) {
                    // Analytics for each action carry the goal slot as a string code.
                    val planCode = planViewModel.goalSlot.toString()

                    when (data?.action) {
                        DashboardAction.Action.DCA -> {
                            FinalyticHandler.trackCustomClickedWithCode(tag, "click_dca_plan_detail", "on_click", "nter_flow", "plan_detail", planCode)
                        }
                        DashboardAction.Action.RETURN -> {
                            FinalyticHandler.trackCustomClickedWithCode(tag, "click_profit", "on_click", "nter_flow", "plan_detail", planCode)

                            // The result arrives through the realiseData observer, which opens the
                            // redemption sheet.
                            viewModel.loadRealiseData(planViewModel.agentAccountId ?: "")
                        }
                        DashboardAction.Action.ORDER_HISTORY -> {
                            FinalyticHandler.trackCustomClickedWithCode(tag, "click_order_history", "on_click", "nter_flow", "plan_detail", planCode)

                            openTwsHistory(false)
                        }
                        DashboardAction.Action.PENDING_ORDER -> {
                            FinalyticHandler.trackCustomClickedWithCode(tag, "click_order_list", "on_click", "nter_flow", "plan_detail", planCode)

                            // Scrolls to the bottom edge of the pending order section so the whole
                            // list is in view.
                            scrollLayout.smoothScrollTo(0, parentLayoutPendingOrder.bottom)
                        }
                        DashboardAction.Action.HELP -> {
                            showSupportDialog()
                        }
                        else -> Unit
                    }
                }
            })
        }
    }

    // Fills the header from the plan list data; status here is the agent name and is used only for
    // the account label.
    private fun bindNavHeader(planDetail: PlanDetailMainUiData?) {
        val status = planDetail?.agentName
        val detail = planDetail?.planListData

        viewTaxSavingNavHeader.findViewById<AppCompatTextView>(R.id.tvTaxSavingProfitAmount).setOnClickListener { view ->
            tooltipBalloon?.also {
                if (it.isShowing) it.dismiss() else it.showAlignBottom(view)
            }
        }

        // The unrealised percent from the data is used when present; otherwise the view model
        // works it out from unrealised profit and cost, with 0.0 for either when missing.
        viewTaxSavingNavHeader.bindTaxSavingData(
            detail?.marketValue,
            DateUtils.formatBuddhistDate(detail?.portfolioDate, "dd/MM/yy"),
            detail?.totalPl?.unrealized,
            detail?.totalPl?.unrealizedPercent ?: planViewModel.calculatePercent(detail?.totalPl?.unrealized
                    ?: 0.0, detail?.cost ?: 0.0),
            formatAgentAccountLabel(detail?.agentAccountId, status)
        )

        // Made visible only after binding, so the header never shows empty fields.
        viewTaxSavingNavHeader.visibility = View.VISIBLE
    }

    // Filters the asset list by the checked chip, using "all", "ssf" or "rmf", and redraws it with
    // showPortAssets.
    private fun setupAssetTypeChips() {
        chipGroupLayoutAssetType.setOnCheckedChangeListener { _, i ->
            val data = planDetailData?.planDetail
            // Each call filters the full plan detail again, so switching chips never works on an
            // already filtered list.
            viewModel.filterOutstanding(data, when (i) {
                R.id.btnChipAll -> {
                    HttpLogger.logWithTag("ssf_rmf", "btnChipAll click")

                    FinalyticHandler.trackCustomClicked(tag, "click_ssf&rmf_tab", "on_click", "nter_flow", null)

                    "all"
                }
                R.id.btnChipSsf -> {
                    HttpLogger.logWithTag("ssf_rmf", "btnChipSsf click")

                    FinalyticHandler.trackCustomClicked(tag, "click_ssf_tab", "on_click", "nter_flow", null)

                    "ssf"
                }
                R.id.btnChipRmf -> {
                    HttpLogger.logWithTag("ssf_rmf", "btnChipRmf click")

                    FinalyticHandler.trackCustomClicked(tag, "click_rmf_tab", "on_click", "nter_flow", null)

                    "rmf"
                }
                else -> {
                    // Any other id, such as when no chip is checked, forces the All chip back on,
                    // and this call still filters with "all".
                    chipGroupLayoutAssetType.check(R.id.btnChipAll)
                    "all"
                }
            }).let {
                showPortAssets(it)
            }
        }
    }

    // Closes the host activity with RESULT_OK and the redirect flag as the result's data URI, so
    // the caller can decide where to go next.
    private fun finishWithResult() {
        activity?.also { a ->
            val data = Intent()
            // Uri.parse does not validate, so any flag string is passed through as is.
            data.data = Uri.parse(planViewModel.statusRedirectFlag)

            a.setResult(Activity.RESULT_OK, data)
            a.finish()
        }
    }

    // Public; a null list, as sent by the error observers, shows the empty state just like an
    // empty one.
    fun showPendingOrders(data: List<PendingOrderData>?) {
        HttpLogger.logWithTag("ssf_rmf", "pending_order = $data")

        if (data.isNullOrEmpty()) {
            emptyLayoutPendingOrder.visibility = View.VISIBLE
            recyclerViewPendingOrder.visibility = View.GONE
        } else {
            emptyLayoutPendingOrder.visibility = View.GONE
            recyclerViewPendingOrder.visibility = View.VISIBLE

            // Each non-empty call builds a new adapter with the current list; a delete tap asks
            // for confirmation before cancelling.
            pendingOrderAdapter = PendingOrderAdapter(Contextor.getInstance().context, data, object : PendingOrderAdapter.OnDeletePendingOrderListener {
                override fun onDeletePendingOrder(pendingOrder: PendingOrderData) {
                    showCancelOrderDialog(pendingOrder, planDetailData?.agentAccountId ?: "")
                }
            })

            recyclerViewPendingOrder.layoutManager = LinearLayoutManager(Contextor.getInstance().context, RecyclerView.VERTICAL, false)
            recyclerViewPendingOrder.adapter = pendingOrderAdapter
        }
    }

    // Asks before cancelling an order; confirming shows progress and starts the cancel, and the
    // actionSuccess observer then reloads the list.
    private fun showCancelOrderDialog(pendingOrder: PendingOrderData, agentAccountId: String) {
        AlertDialog.Builder(activity).setTitle(Contextor.getInstance().context.getString(R.string.txt_dialog_action_confirm_cancel_order))
                .setMessage(Contextor.getInstance().context.getString(R.string.txt_dialog_detail_confirm_cancel_order, pendingOrder.order_type, pendingOrder.fund_name, DateUtils.formatBuddhistDate(pendingOrder.trade_date, "dd MMM yyy")))
                .setPositiveButton(Contextor.getInstance().context.getString(R.string.txt_dialog_action_confirm_cancel_order)) { dialog, _ ->
                    FinalyticHandler.trackCustomClicked(tag, "click_comfirmed_remove_pending_order", "on_load", "nter_flow", null)
                    // Progress is shown before the cancel so the observer that handles the result
                    // can close it.
                    showProgress()

                    viewModel.cancelOrder(pendingOrder.order_id, agentAccountId)
                    dialog.dismiss()
                }
                .setNegativeButton(Contextor.getInstance().context.getString(R.string.txt_button_close)) { dialog, _ ->
                    FinalyticHandler.trackCustomClicked(tag, "click_comfirmed_remove_pending_order", "on_load", "nter_flow", null)
                    dialog?.dismiss()
                }.setCancelable(true).show()
    }

    // Passes the account id, goal slot and dividend flag; onActivityResult takes no action on the
    // history result.
    private fun openTwsHistory(dividend: Boolean) {
        val intent = Intent(activity, TWSHistoryActivity::class.java)
        intent.putExtra("agent_account_id", planDetailData?.agentAccountId)
        intent.putExtra("goalSlot", planDetailData?.planListData?.planSlot)
        intent.putExtra("requestShowDividend", dividend)
        startActivityForResult(intent, requestHistoryCode)
    }


    /* Support Menu */
    private fun openHelpCenter() {
        FinalyticHandler.trackCustomClicked(tag, "click_support_plan_list", "on_click", "nter_flow", "plan_list")

        startActivity(Intent(activity, HelpCenterActivity::class.java))
    }

    // Lists two support choices: index 0 opens the help center, index 1 opens chat.
    private fun showSupportDialog() {
        val builder = ItemListDialogFragment.Builder()
        builder.setTitle(getString(R.string.txt_support_dialog_title))
        builder.setNegativeButtonText(getString(R.string.txt_cancel))
        builder.setItemList(arrayOf(getString(R.string.txt_support_menu_help_center), getString(R.string.txt_setting_chat)))
        builder.setCancelable(true)
        builder.setItemSelectedListener(object : DialogListener {
            override fun onButtonAction(index: Int, disMiss: Dialog?) {
                when (index) {
                    0 -> openHelpCenter()
                    // Chat gets the customer's name, the signed-in email, a label holding the
                    // account id, the user status and the agent, falling back to a fixed agent
                    // string when none is set.
                    1 -> openChat(planViewModel.dashboardData?.oaData?.customerName,
                            AuthManager.getInstance().userEmail,
                            "plan(${planViewModel.agentAccountId})",
                            planViewModel.dashboardData?.crmData?.userStatus.toString(),
                            planViewModel.agentAccountId ?: "", planViewModel.dashboardData?.crmData?.agent
                            ?: "evnovel")
                }
            }
        })
        // The built dialog is kept in supportDialog.
        supportDialog = builder.build()
        // If the fragment manager is null the method returns without showing the dialog.
        supportDialog?.show(fragmentManager ?: return, tag)
    }

    // Only a result from trade screens started by this fragment reloads the pending orders,
    // whatever the result code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestTradeCode) {
            viewModel.loadPendingOrder(planDetailData?.agentAccountId)
        }
    }
}
