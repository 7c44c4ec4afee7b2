/*
 * Runs a paged form for creating or redrafting a plan, then passes the collected choices to a
 * preview screen. onCreate first registers observers on the view model's plan id and plan name
 * LiveData, then builds the pager from intent extras and plan JSON cached in MemoryCard. Each
 * emitted id or name moves the pager forward; a name emitted on the last page instead starts
 * GuruPlanPreviewActivity with the incoming extras plus the chosen id and name. Back presses step
 * back one page and close the screen only from the first page, and page changes send analytics
 * events.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.plan.GuruPortDetailDao
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData
import com.evnovel.evnovel.data.api.response.plan.PortInitial
import com.evnovel.evnovel.goal.GoalValueItem
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru.GuruPlanPreviewActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_form_create_plan.*

class CreatePlanFormActivity : BaseDialogActivity() {
    private val tag = CreatePlanFormActivity::class.java.simpleName

    // Read once from the intent; "add" selects the create tracking names, and any other value,
    // including the empty default, selects the redraft names.
    val mode: String by lazy {
        intent?.getStringExtra("mode") ?: ""
    }

    // Not used by the form pages; it is only forwarded to the preview screen, with 0 when the
    // extra is absent.
    val goalSlot: Int by lazy {
        intent?.getIntExtra("goalSlot", 0) ?: 0
    }

    // Falls back to an empty instance when the extra is missing, so later reads never see a null
    // object, though its plan field can still be null.
    val planSelectType: PlanSelectTypeData by lazy {
        intent?.getParcelableExtra("plan_selected_type_data") ?: PlanSelectTypeData()
    }

    val planTypeInit: PortInitial by lazy {
        intent?.getParcelableExtra("plan_type_init") ?: PortInitial()
    }

    val planDetail: GuruPortDetailDao by lazy {
        intent?.getParcelableExtra("plan_detail") ?: GuruPortDetailDao()
    }

    // Parsed from the cached JSON; null when it cannot be parsed.
    val planDataDao: PlanDataDao? by lazy {
        val piggyBankData = try {
            Gson().fromJson(MemoryCard.INSTANCE.planObject, PlanDataDao::class.java)
        } catch (e: Exception) {
            null
        }
        piggyBankData
    }

    // Parsed the same way as planDataDao, from a separate cached JSON value, and yields null when
    // parsing throws.
    val planDetailDao: PlanDetailDAO? by lazy {
        val planDetailDAO = try {
            Gson().fromJson(MemoryCard.INSTANCE.planDetailObject, PlanDetailDAO::class.java)
        } catch (e: Exception) {
            null
        }
        planDetailDAO
    }

    val viewModel: CreatePlanFormViewModel by lazy {
        ViewModelProviders.of(this)[CreatePlanFormViewModel::class.java]
    }
    // Assigned in onDialogAttached; the observers read it, so it must be set before they fire.
    lateinit var formCreatePlanPagerAdapter: CreatePlanPagerAdapter
    override fun onDialogAttached() {
        toolbar?.let {
            it.setNavigationIcon(R.drawable.icon_navigation_arrowleft)
            it.setNavigationOnClickListener { onBackPressed() }
        }
        viewPager?.apply {
            formCreatePlanPagerAdapter = CreatePlanPagerAdapter(
                supportFragmentManager, mode, planSelectType, planTypeInit, planDataDao, planDetailDao
            )
            adapter = formCreatePlanPagerAdapter
            addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    override fun onPageSelected(position: Int) {
                        // For example, mode "add" on page 0 gives "create_select_initial_"
                        // followed by the plan value, and pages beyond 1 send an empty name.
                        val trackingName = when(position) {
                            0 -> (if (mode == "add") "create_select_initial_" else "redraft_select_initial_") + planSelectType.plan
                            1 -> (if (mode == "add") "create_select_plan_name_" else "redraft_select_plan_name_") + planSelectType.plan
                            else -> ""
                        }
                        FinalyticHandler.trackCustomClicked(this@CreatePlanFormActivity.tag,"open","on_load", "nter_flow", trackingName)
                    }

                }
            )
        }

        // Runs after the adapter is set so the tabs match the pager's pages.
        tabLayout.setViewPager(viewPager)
    }

    override fun onDialogDestroyed() {
        // A non-null plan id moves the form forward from the current page.
        viewModel.planIdData.observe(
            this,
            Observer {
                it?.let {
                    viewPager.apply {
                        if (currentItem < formCreatePlanPagerAdapter.count) {
                            setCurrentItem(currentItem + 1)
                        }
                    }
                }
            }
        )
        viewModel.planNameData.observe(
            this,
            Observer {
                it?.let {
                    viewPager.apply {
                        // With two pages, a name sent from page 0 moves to page 1, while one sent
                        // from page 1 fails the check (1 + 1 < 2) and opens the preview instead.
                        if (currentItem + 1 < formCreatePlanPagerAdapter.count) setCurrentItem(currentItem + 1)
                        else {
                            // The non-null assertion throws if the selected type has no plan
                            // value.
                            val portCategory = planSelectType.plan!!.toLowerCase()
                            FinalyticHandler.trackPlanClicked(this@CreatePlanFormActivity.tag,"click_create_plan", "on_click", "nter_flow", portCategory)

                            val intent = Intent(this@CreatePlanFormActivity, GuruPlanPreviewActivity::class.java).apply {
                                // A missing plan id becomes 0L.
                                val createPlanOption = GoalValueItem(
                                    viewModel.planId ?: 0L,
                                    viewModel.planName,
                                    planSelectType.plan
                                )
                                putExtra("create_plan_option", createPlanOption)
                                putExtra("mode", mode)
                                putExtra("goalSlot",  goalSlot)
                                putExtra("plan_selected_type_data", planSelectType)
                                putExtra("plan_type_init", planTypeInit)
                                putExtra("plan_detail", planDetail)
                            }
                            startActivity(intent)
                        }
                    }
                }
            }
        )
    }

    // Goes back one page; returns true when already on the first page.
    fun navigateBack(): Boolean {
        viewPager.apply {
            if (currentItem != 0) {
                setCurrentItem(currentItem - 1)
                // Returning false tells onBackPressed the press was used to change pages, so the
                // activity stays open.
                return false
            }
        }
        return true
    }

    override fun onBackPressed() {
        // Only on the first page does the default behaviour run and close the screen.
        if (navigateBack()) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_create_plan)
        // Observers are registered before the pager and adapter are built; LiveData delivers
        // values only once the activity is started, after onCreate has also run onDialogAttached.
        onDialogDestroyed()
        onDialogAttached()
        // Sets the transition for opening this screen, using the two slide animations.
        overridePendingTransition(R.anim.from_right, R.anim.to_left)
    }
}
