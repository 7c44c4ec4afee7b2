/*
 * Shows a model portfolio plan: it reads risk data, portfolio data, a goal option and a plan item
 * from the fragment arguments that newInstance packs, then fills a category chart, a disclaimer
 * warning, a summary list, a fund list, a spinner and a horizontal blog list. onViewCreated
 * attaches the ViewModel observers first, then initControl prepares the views and calls
 * initPlanState, which asks the ViewModel for spinner options, the summary pairs, the fund assets
 * and blogs. Each LiveData result builds or refreshes its adapter. Picking a spinner entry reloads
 * the fund list with another amount, and taps open fund detail, history, blog, web or save-plan
 * screens.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.modelport

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.webView.BlogActivity
import com.evnovel.evnovel.adapter.BlogAdapter
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.callback.InvestmentGoal
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO
import com.evnovel.evnovel.data.api.response.port.PortAssetsDataDAO
import com.evnovel.evnovel.data.api.response.port.PortDataDAO
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO
import com.evnovel.evnovel.decoration.DividerItemDecoration
import com.evnovel.evnovel.goal.AssetItem
import com.evnovel.evnovel.goal.GoalItem
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.createplan.typeselect.intro.ReadOnlyItemAdapter
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.firstm.FirstMActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.goal.GoalActivity
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.performance.HistoryPerformanceActivity
import com.evnovel.evnovel.ui.main.webview.WebViewSetting
import com.evnovel.evnovel.util.AppHelper
import kotlinx.android.synthetic.main.fragment_sample_model_port.*
import rx.functions.Action1

class ModelPlanFragment : BaseFragment() {
    /**
     * Passed as the screen name in every analytics call below.
     */
    private val tag = ModelPlanFragment::class.java.simpleName
    // various item from transferred source

    val option: InvestmentGoal? by lazy {
        // All argument-backed values are read lazily on first access, so they resolve from the
        // Bundle set in newInstance; a missing key yields null.
        arguments?.getParcelable<InvestmentGoal>("option")
    }

    // portfolio plan risk data
    val portRiskData: PortRiskDataDAO? by lazy {
        arguments?.getParcelable<PortRiskDataDAO>("portRiskData")
    }
    // port , asset and category data
    val portData: PortDataDAO? by lazy {
        arguments?.getParcelable<PortDataDAO>("portData")
    }

    // origin name
    val origin: String? by lazy {
        // Holds "create" when option was a GoalItem and "plan" for anything else, as decided in
        // newInstance.
        arguments?.getString("origin")
    }

    val planItem by lazy {
        arguments?.getParcelable<PlanListData>("planItem")
    }

    // ViewModel Instance
    val viewModel: ModelPlanViewModel by lazy {
        // Scoped to this fragment through ViewModelProviders.of(this), so it survives
        // configuration changes but is not shared with the host activity.
        ViewModelProviders.of(this).get(ModelPlanViewModel::class.java)
    }

    // UI related variables
    // UI Adapter related to goal plan requirement and selection
    var introAdapter: ReadOnlyItemAdapter? = null
    /**
     * A single adapter instance is kept; fund list updates call setItems on it instead of
     * replacing it.
     */
    val adapter by lazy { FundColorAdapter() }
    /**
     * Kept so the summary click listener can compute which index is the last row.
     */
    private var optionPairs: List<Pair<String, String>>? = null

    /**
     * Holds the latest emitted list so blogClickAction can map a clicked position back to a post.
     */
    var blogList: BlogListDAO? = null
    var blogAdapter: BlogAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sample_model_port, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached first; initControl then sets up the views and starts every load
        // through initPlanState.
        initViewModel()
        initControl()
    }

    private fun initPlanState() {
        with(viewModel) {
            loadGarAssetOptions()
            buildPlanSummary(portRiskData, portData)
            // The first fund list is built from option.initial, the same value the spinner's
            // position 0 chooses, and it is coloured from the chart's colour list.
            getFundAssetListItems(
                portData,
                option!!.initial,
                chart.colorList
            )
            // The plan type is lowercased before being used as the blog query.
            fetchBlogList(portRiskData!!.planType.toLowerCase())
        }
    }

    override fun initControl() {
        super.initControl()
        // Only plans whose type is exactly "gor" show the extra logo; for any other type the image
        // keeps its layout visibility.
        if (planItem?.plan?.planType == "gor") {
            ivPlanType.setImageResource(R.drawable.ic_franklin_templaton_pd)
            ivPlanType.visibility = View.VISIBLE
        }
        tvPlanTypeTitle.text = planItem?.plan?.planTypeDisplay ?: ""
        port_detail.text = portRiskData!!.detail
        // chart data
        chart.setChartData(portData!!.categories)

        // The warning is shown when at least one asset has isWarn and the disclaimer is non-empty;
        // the link button appears only if disclaimerLink is also non-empty. Example: three assets,
        // one warned, disclaimer set, link empty gives a visible warning with no button.
        portData!!.assets.let {
            for (portAsset in it) {
                if (portAsset.isWarn && portData!!.disclaimer != "") {
                    exclaimation_fundinfo_saveplan.visibility = View.VISIBLE
                    txt_exclaimer_warning!!.text = portData!!.disclaimer

                    if (portData!!.disclaimerLink != "") {
                        exclaimation_fundinfo_btn_saveplan.visibility = View.VISIBLE
                        exclaimation_fundinfo_btn_saveplan.setOnClickListener(clickListener)
                    }
                }
            }
        }

        blog_recycler_view.layoutManager =
            LinearLayoutManager(Contextor.getInstance().context, LinearLayoutManager.HORIZONTAL, false)
        blog_recycler_view.itemAnimator = DefaultItemAnimator()

        // Vertical scrolling is turned off for this list by returning false from
        // canScrollVertically.
        asset_detail_recycler_view.layoutManager = object : LinearLayoutManager(Contextor.getInstance().context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        asset_detail_recycler_view.itemAnimator = DefaultItemAnimator()
        adapter.setClickListener(assetCallback)
        asset_detail_recycler_view.adapter = adapter
        asset_detail_recycler_view.addItemDecoration(DividerItemDecoration(activity, R.drawable.shape_divider))
        // Called last, after setChartData above, so chart.colorList is read once the chart holds
        // the categories.
        initPlanState()
    }

    override fun initViewModel() {
        super.initViewModel()

        viewModel.garAssetOptions.observe(viewLifecycleOwner, Observer<Array<String>> {
            // The spinner adapter is installed only for "plan" origin when there is a
            // contribution. The listener is attached in every case. option must be non-null once
            // origin is "plan".
            if (origin == "plan" && option!!.contribution != null) {
                val spinnerAdapter = ArrayAdapter(
                    Contextor.getInstance().context,
                    R.layout.spinner_item,
                    it
                )
                // Sets the layout used by the opened drop-down list, while R.layout.spinner_item
                // styles the closed spinner.
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                port_option_spinner.adapter = spinnerAdapter
            }
            port_option_spinner.onItemSelectedListener = spinnerListener
        })

        viewModel.blogList.observe(viewLifecycleOwner, Observer<BlogListDAO> {
            blogList = it
            // Hides the list only when the response exists and its inner list is empty; a null
            // inner list leaves it visible. The adapter is still built and installed in every
            // case.
            if (it != null && it.blogList?.isEmpty() == true) {
                blog_recycler_view.visibility = View.GONE
            }
            blogAdapter = BlogAdapter(it, false, false, false)
            blog_recycler_view!!.adapter = blogAdapter
            // Each emission creates a new adapter, and its click stream is subscribed here to
            // route clicks to blogClickAction.
            blogAdapter!!.clicks.doOnNext(blogClickAction).subscribe()
        })

        viewModel.planSummaryItems.observe(
            viewLifecycleOwner, Observer<List<Pair<String, String>>> {
                optionPairs = it

                // The two-argument adapter is used only when riskProfile is a non-empty string;
                // null or "" gets the pairs alone.
                introAdapter = if (portData!!.riskProfile != null && portData!!.riskProfile != "")
                    ReadOnlyItemAdapter(optionPairs, portData) else ReadOnlyItemAdapter(optionPairs)

                introAdapter?.setItemClickListener(object : FlaggedItemListener<Int> {
                    // opens the risk profile file link when the last item is clicked.
                    override fun onItemUpdated(flag: Int, item: Int?) {
                        when (item) {
                            // With four pairs only index 3 matches; indexes 0 to 2 fall into the
                            // empty branch and do nothing.
                            optionPairs!!.size - 1 -> AppHelper.getInstance().openUrl(portData!!.riskProfileFile)
                            else -> {
                            }
                        }
                    }
                })

                // The layout manager, animator and adapter are set again on every emission of
                // summary items.
                goal_requirement_recycler_view.layoutManager = object : LinearLayoutManager(Contextor.getInstance().context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                goal_requirement_recycler_view.itemAnimator = DefaultItemAnimator()
                goal_requirement_recycler_view.addItemDecoration(DividerItemDecoration(activity, R.drawable.shape_divider))
                goal_requirement_recycler_view.adapter = introAdapter
            }
        )


        viewModel.fundAssetList.observe(viewLifecycleOwner, Observer<List<AssetItem>> {
            // The items are copied with toList (null stays null), and the second argument tells
            // the adapter whether the ViewModel treats this plan type as a gcp or top5 plan.
            adapter.setItems(it?.toList(), viewModel.isGcpOrTop5Plan(portRiskData!!.planType))
        })

    }

    private val blogClickAction = object : Action1<Int> {
        override fun call(position: Int?) {
            // The clicked position indexes the most recently stored blogList.
            val model = blogList!!.blogList[position!!]
            val blogLink = model.link
            val intent = Intent(activity, BlogActivity::class.java)
            // The blog page is opened with a fixed query parameter appended to the post link, and
            // it is marked as coming from "home".
            intent.putExtra("url", blogLink + "?ex_id=87")
            intent.putExtra("origin", "home")
            intent.putExtra("title", model.title!!.rendered)
            startActivity(intent)
            // Slide-in animation applied right after starting the blog activity.
            activity?.overridePendingTransition(R.anim.from_right, R.anim.to_left)
        }
    }

    private var clickListener = View.OnClickListener {
        // The disclaimer button opens a web page with the disclaimer link, or an empty URL if
        // portData is null.
        if (it == exclaimation_fundinfo_btn_saveplan) {
            openWebView(
                WebViewSetting.NormalSetting(
                    getString(R.string.text_title_detail),
                    portData?.disclaimerLink ?: "",
                    true,
                    false,
                    true,
                    null,
                    false,
                    null
                )
            )
        } else {
            // Any other view opens the save-plan flow; the host is taken to be FirstMActivity when
            // the goal icon is the 1stM one, otherwise GoalActivity.
            if (option!!.goalResID == R.drawable.icon_goal_1stm_centered_rebranding)
                (activity as FirstMActivity?)!!.openSavePlanActivity()
            else
                (activity as GoalActivity?)!!.openSavePlan()
        }
    }

    private val assetCallback = object : FlaggedItemListener<AssetItem> {
        override fun onFlaggedItemChanged(
            whichView: String,
            mData: AssetItem?,
            positionViewHolder: Int
        ) {
            // "item" opens fund detail for the asset at the holder position in portData.assets,
            // not mData; any other view name opens historical performance.
            when (whichView) {
                "item" -> {
                    val item = portData!!.assets.get(positionViewHolder)
                    openFundDetail(item)
                }
                else -> {
                    openHistoricalPerformance()
                }
            }
        }

    }

    var spinnerListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            // Position 0 picks the initial amount and position 1 the contribution, each logged to
            // analytics first; any other position passes null.
            val possibleValue =
                when (position) {
                    0 -> {
                        val initial = option!!.initial
                        FinalyticHandler.trackCustomClicked(
                            tag,
                            "click_display_port_initial",
                            "on_click",
                            "nter_flow",
                            null
                        )
                        initial
                    }
                    1 -> {
                        val contribution = option!!.contribution
                        FinalyticHandler.trackCustomClicked(
                            tag,
                            "click_display_port_contribution",
                            "on_click",
                            "nter_flow",
                            null
                        )
                        contribution
                    }
                    else -> null
                }
            // Reloads the fund list for the chosen amount with the same chart colours, which
            // refreshes the adapter through the fundAssetList observer.
            viewModel.getFundAssetListItems(
                portData,
                possibleValue,
                chart.colorList
            )
        }

    }

    fun openFundDetail(item: PortAssetsDataDAO?) {
        FinalyticHandler.trackCustomClicked(
            tag,
            "click_open_fund_plan_detail",
            "on_click",
            "nter_flow",
            item?.assetCode
        )
        // The asset code travels as "fundName", along with its risk level; a null item sends null
        // extras.
        val intent = Intent(activity, FundDetailActivity::class.java).apply {
            putExtra("fundName", item?.assetCode)
            putExtra("riskLevel", item?.aimcRiskLevel)
            putExtra("fromSpace", false)
        }
        activity?.startActivity(intent)
    }

    fun openHistoricalPerformance() {
        FinalyticHandler.trackCustomClicked(
            tag,
            "click_historical_performance",
            "on_click",
            "nter_flow",
            null
        )
        val intent = Intent(activity, HistoryPerformanceActivity::class.java).apply {
            // Hands the plan type and its historical performance data to the history screen.
            putExtra("planType", portRiskData!!.planType)
            putExtra("PortRiskHistPerfDAO", portRiskData!!.histPerf)
        }
        activity?.startActivity(intent)
    }

    companion object {
        /**
         * Builds the fragment and its arguments; origin comes from the option's runtime type: a
         * GoalItem gives "create", while a PlanDetailGoalDataDAO, any other type or null gives
         * "plan".
         */
        fun newInstance(
            option: InvestmentGoal?,
            portRiskData: PortRiskDataDAO?,
            portData: PortDataDAO?,
            planItem: PlanListData?
        ) = ModelPlanFragment().apply {
            arguments = Bundle().apply {
                putParcelable("portRiskData", portRiskData)
                putParcelable("portData", portData)
                putParcelable("option", option)
                putParcelable("planItem", planItem)
                putString(
                    "origin", when (option) {
                        is GoalItem -> "create"
                        is PlanDetailGoalDataDAO -> "plan"
                        else -> "plan"
                    }

                )
            }
        }
    }
}
