/*
 * Shows a sample portfolio for an investment goal. The fragment reads the goal, the risk data and
 * the portfolio data from its arguments, fills the static views, and asks SamplePortViewModel for
 * asset options, summary rows, fund asset items and a blog list. Results come back through
 * LiveData observers registered in onTertiaryAction. onViewCreated runs that method before
 * onPrimaryAction, whose last step is loadInitialData. Fund rows open fund detail or historical
 * performance, blog cards open BlogActivity, and the save button hands control to the host
 * activity.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.webView.BlogActivity
import com.evnovel.evnovel.adapter.BlogAdapter
import com.evnovel.evnovel.blog.WebViewFragment
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.callback.InvestmentGoal
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO
import com.evnovel.evnovel.data.api.response.port.PortDataDAO
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO
import com.evnovel.evnovel.decoration.DividerItemDecoration
import com.evnovel.evnovel.goal.GoalItem
import com.evnovel.evnovel.goal.ListItem
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.createplan.typeselect.intro.ReadOnlyItemAdapter
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.firstm.FirstMActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.goal.GoalActivity
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.performance.HistoryPerformanceActivity
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.view.PortCategoriesPieChart

class SamplePortFragment: BaseFragment() {

    companion object Factory {

        @JvmStatic
        fun create(option: InvestmentGoal?, portRiskData: PortRiskDataDAO?, portData: PortDataDAO?): SamplePortFragment {
            return SamplePortFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putParcelable("portRiskData", portRiskData)
                            putParcelable("portData", portData)
                            putParcelable("option", option)
                            // Origin is "create" only when option is a GoalItem; a
                            // PlanDetailGoalDataDAO, any other type and null all give "plan".
                            putString("origin", if (option is GoalItem) "create" else if (option is PlanDetailGoalDataDAO) "plan" else "plan")
                        }
                    }
        }
    }

    private val tag = SamplePortFragment::class.java.simpleName

    /**
     * Each argument is read from the Bundle once, on first access, and stays null if it is absent.
     * The many !! uses below then throw.
     */
    val option by lazy { arguments?.getParcelable("option") as InvestmentGoal? }
    val origin by lazy { arguments?.getString("origin")}

    val portRiskData by lazy {
        arguments?.getParcelable("portRiskData") as PortRiskDataDAO?
    }

    val portData by lazy {
        arguments?.getParcelable("portData") as PortDataDAO?
    }

    /**
     * The view model is scoped to this fragment, so every observer and load call below talks to
     * the same instance.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this).get(SamplePortViewModel::class.java)
    }

    /**
     * The asset list setup and the items observer share this one adapter, so data set by the
     * observer and the listener set in onPrimaryAction meet on the same object.
     */
    val footerAdapter by lazy {
        FooterItemAdapter()
    }

    /**
     * Both the save button and the disclaimer link button use this listener, and the clicked view
     * is compared by reference to tell them apart. Any other view is sent to the host activity:
     * FirstMActivity when option's goalResID is icon_goal_1stm_centered_rebranding, otherwise
     * GoalActivity. The host must be of that type, or the cast throws.
     */
    private val saveClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v == requireView().findViewById<Button>(R.id.exclaimation_fundinfo_btn_saveplan)) {
                val url = portData!!.disclaimerLink
                val fm = activity!!.supportFragmentManager.beginTransaction()
                fm.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right)
                // The disclaimer page replaces whatever is in contentContainer and is put on the
                // back stack, so Back returns to this screen.
                fm.replace(R.id.contentContainer, WebViewFragment.newInstance(url, "normal"))
                fm.addToBackStack(null)
                fm.commit()
            } else if (option!!.goalResID == R.drawable.icon_goal_1stm_centered_rebranding) {
                (activity as FirstMActivity).openSavePlanActivity()
            } else {
                (activity as GoalActivity).openSavePlan()
            }
        }
    }

    /**
     * The observers in onTertiaryAction set these fields. blogList backs the blog click lookup,
     * and summaryPairs gives the size for the last-row check.
     */
    private var summaryPairs: List<Pair<String, String>>? = null
    var blogList: BlogListDAO? = null
    var blogAdapter: BlogAdapter? = null
    var summaryAdapter: ReadOnlyItemAdapter? = null

    val spinnerListener = object : AdapterView.OnItemSelectedListener {

        // Position 0 shows the breakdown for option.initial and position 1 for
        // option.contribution. Any other position passes a null amount. The chart's color list is
        // passed along with the amount on each selection.
        override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            var initial: Long? = null
            when (position) {
                0 -> {
                    initial = option!!.initial
                    FinalyticHandler.trackCustomClicked(tag, "click_display_port_initial", "on_click", "nter_flow", null)
                }
                1 -> {
                    initial = option!!.contribution
                    FinalyticHandler.trackCustomClicked(tag, "click_display_port_contribution", "on_click", "nter_flow", null)
                }
            }
            val chart = requireView().findViewById<PortCategoriesPieChart>(R.id.chart)
            viewModel.getFundAssetListItems(portData, initial, chart.colorList)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * The emitted value indexes blogList.blogList; blogList is assigned in the getBlogList observer
     * before the adapter that emits clicks is built.
     */
    private val blogClickHandler: rx.functions.Action1<Int?> = rx.functions.Action1 { item ->
        val list = blogList!!.blogList[item!!]
        val url = list.link
        val intent = Intent(activity, BlogActivity::class.java).apply {
            // The link is sent with ex_id=87 appended as a query parameter, together with a fixed
            // origin of "home" and the post's rendered title.
            putExtra("url", "${url}?ex_id=87")
            putExtra("origin", "home")
            putExtra("title", list.title!!.rendered)
        }
        startActivity(intent)
        activity!!.overridePendingTransition(R.anim.from_right, R.anim.to_left)
    }

    /**
     * Starts all four view-model loads. Their results reach the screen only through the observers,
     * so onTertiaryAction must run first. The first fund breakdown uses option.initial, the same
     * amount as spinner position 0.
     */
    private fun loadInitialData() {
        viewModel.loadAssetOptions()
        viewModel.buildSummaryPairs(portRiskData, portData)
        val initial = option!!.initial
        val chart = requireView().findViewById<PortCategoriesPieChart>(R.id.chart)
        viewModel.getFundAssetListItems(portData, initial, chart.colorList)
        // The blog topic is the plan type in lower case: a plan type of "GCP" requests "gcp".
        viewModel.loadBlogList(portRiskData!!.planType.toLowerCase())
    }

    /**
     * Fills the views that depend only on the arguments, wires the listeners and recyclers, then
     * starts loading. It needs non-null option, portRiskData and portData.
     */
    override fun onPrimaryAction() {
        super.onPrimaryAction()

        requireView().findViewById<Toolbar>(R.id.sample_port_tool_bar).apply {
            setNavigationIcon(R.drawable.icon_navigation_arrowleft)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.goal_icon_image_view).apply {
            setImageResource(option!!.goalResID)
        }

        requireView().findViewById<AppCompatTextView>(R.id.port_detail).setText(portRiskData!!.detail)
        requireView().findViewById<PortCategoriesPieChart>(R.id.chart).setChartData(portData!!.categories)
        // For an existing plan detail, the save button and the toolbar are hidden and no save
        // listener is set.
        if (option is PlanDetailGoalDataDAO) {
            requireView().findViewById<AppCompatButton>(R.id.btnSavePlan).visibility = View.GONE
            requireView().findViewById<Toolbar>(R.id.sample_port_tool_bar).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btnSavePlan).setOnClickListener(saveClickListener)
        }

        // Any asset flagged isWarn shows the shared warning block, but only when a disclaimer text
        // exists. With several warned assets the same views are simply set again. The link button
        // appears only when a disclaimer link exists as well.
        portData!!.assets.forEach { fundAsset ->
            if (fundAsset.isWarn && portData!!.disclaimer != "") {
                requireView().findViewById<LinearLayout>(R.id.exclaimation_fundinfo_saveplan)
                        .visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_exclaimer_warning)!!
                        .setText(portData!!.disclaimer)

                if (portData!!.disclaimerLink != "") {
                    requireView().findViewById<Button>(R.id.exclaimation_fundinfo_btn_saveplan)
                            .apply {
                                visibility = View.VISIBLE
                                setOnClickListener(saveClickListener)
                            }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.blog_recycler_view).apply {
            // Blog cards are laid out in one horizontal row.
            layoutManager = LinearLayoutManager(Contextor.getInstance().context, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
        }

        requireView().findViewById<RecyclerView>(R.id.asset_detail_recycler_view).apply {
            // Vertical scrolling is turned off, so this list never scrolls on its own.
            layoutManager = object : LinearLayoutManager(Contextor.getInstance().context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            itemAnimator = DefaultItemAnimator()

            footerAdapter.setListener(object : FlaggedItemListener<ListItem> {
                override fun onFlaggedItemChanged(flag: String, item: ListItem?, position: Int) {
                    // A flag of "item" means a fund row. Its position indexes portData.assets
                    // directly, so footer rows must line up one-to-one with the asset list. Any
                    // other flag is treated as the historical performance entry.
                    if (flag == "item") {
                        val fund = portData!!.assets[position]

                        FinalyticHandler.trackCustomClicked(this@SamplePortFragment.tag, "click_open_fund_plan_detail", "on_click", "nter_flow", fund.assetCode)

                        val intent = Intent(activity, FundDetailActivity::class.java)
                        intent.putExtra("fundName", fund.assetCode)
                        intent.putExtra("riskLevel", fund.aimcRiskLevel)
                        intent.putExtra("fromSpace", false)
                        activity!!.startActivity(intent)
                    } else {
                        FinalyticHandler.trackCustomClicked(this@SamplePortFragment.tag, "click_historical_performance", "on_click", "nter_flow", null)

                        val intent = Intent(activity, HistoryPerformanceActivity::class.java).apply {
                            putExtra("planType", portRiskData!!.planType)
                            putExtra("PortRiskHistPerfDAO", portRiskData!!.histPerf)
                        }
                        activity!!.startActivity(intent)
                    }
                }
            })

            adapter = footerAdapter

            addItemDecoration(DividerItemDecoration(activity, R.drawable.shape_divider))
        }

        // This runs after setChartData, so the color list read in loadInitialData comes from a
        // chart that already holds the categories.
        loadInitialData()
    }

    /**
     * Registers the LiveData observers on viewLifecycleOwner, so they stop receiving values once
     * the view is destroyed.
     */
    override fun onTertiaryAction() {
        super.onTertiaryAction()

        viewModel.getAssetOptions().observe(viewLifecycleOwner, Observer { options ->

            requireView().findViewById<AppCompatSpinner>(R.id.port_option_spinner).apply {

                // A spinner adapter is set only when the origin is "plan" and there is a
                // contribution. The selection listener is attached in every case.
                if (origin == "plan" && option!!.contribution != null) {
                    adapter = ArrayAdapter<String>(Contextor.getInstance().context, R.layout.spinner_item, options).apply {
                        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    }
                }

                onItemSelectedListener = spinnerListener
            }
        })


        viewModel.getBlogList().observe(viewLifecycleOwner, Observer {  item ->
            blogList = item
            // Each emitted list builds a new adapter and a new click subscription for it. The
            // three false flags are passed as they stand.
            blogAdapter = BlogAdapter(item, false, false, false)
            requireView().findViewById<RecyclerView>(R.id.blog_recycler_view)
                    .adapter = blogAdapter
            blogAdapter!!.clicks
                .doOnNext(blogClickHandler).subscribe()
        })

        viewModel.getSummaryPairs().observe(viewLifecycleOwner, Observer {
            summaryPairs = it
            // The adapter gets portData only when riskProfile is non-empty; otherwise it gets just
            // the pairs.
            summaryAdapter = if (portData!!.riskProfile == null || portData!!.riskProfile  == "") {
                ReadOnlyItemAdapter(summaryPairs)
            } else {
                ReadOnlyItemAdapter(summaryPairs, portData)
            }
            summaryAdapter?.let {
                it.setItemClickListener(object : FlaggedItemListener<Int> {
                    // The emitted value is compared with the last index: with 4 summary pairs,
                    // only a value of 3 opens the risk profile file.
                    override fun onItemUpdated(index: Int, value: Int?) {
                        // the last summary row opens the risk profile document
                        if (value == summaryPairs!!.size - 1) {
                            AppHelper.getInstance().openUrl(portData!!.riskProfileFile)
                        }
                    }
                })
            }
            requireView().findViewById<RecyclerView>(R.id.goal_requirement_recycler_view)
                    .apply {
                        // Scrolling is disabled here as in the asset list, so the summary rows do
                        // not scroll by themselves.
                        layoutManager = object : LinearLayoutManager(Contextor.getInstance().context) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                        itemAnimator = DefaultItemAnimator()

                        addItemDecoration(DividerItemDecoration(activity, R.drawable.shape_divider))

                        adapter = summaryAdapter
                    }
        })

        viewModel.getItems().observe(viewLifecycleOwner, Observer {
            // Each new item list replaces the footer data. The second argument is derived from the
            // plan type by the view model.
            footerAdapter.setData(it?.toList(), viewModel.isNeitherGcpNorTop5(portRiskData!!.planType))
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sample_port, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // tertiary action happens first to setup observers
        onTertiaryAction()
        // Runs second; its final call to loadInitialData feeds the observers registered just
        // before.
        onPrimaryAction()

    }
}
