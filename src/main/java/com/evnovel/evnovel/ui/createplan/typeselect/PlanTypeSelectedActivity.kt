/*
 * Loads the plan types, filters them by dashboard data and mode, and lists every plan of every
 * group. A tap swaps that plan's intro fragment in over the list. Dashboard data comes from the
 * "dashboard_data" extra or, when that is absent and the user has an account, from loadDashboard.
 * Each new dashboard value reloads the plan types.
 */
package com.evnovel.evnovel.ui.createplan.typeselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.createplan.typeselect.intro.CreatePlanIntroFragment
import com.evnovel.evnovel.ui.createplan.typeselect.intro.PlanGuruIntroFragment
import com.google.gson.Gson

/**
 * Lists the plan types the user may create ("mode" add, or "edit-<goal name>" to redraft the plan
 * in "goalSlot"), and opens the intro of the one picked: the guru intro for guru ports, the plan
 * intro otherwise. A "plan_selected_type_data" extra (JSON) naming a plan opens its intro at once.
 */
open class PlanTypeSelectedActivity : BaseDialogActivity() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(PlanTypeSelectViewModel::class.java) }

    // "edit-Retire" redrafts the plan named Retire; the save screen reads the name from it.
    private val mode: String by lazy { intent.getStringExtra("mode") ?: "add" }
    /**
     * The slot of the plan being redrafted; it is 1 when the extra is missing.
     */
    private val goalSlot: Int by lazy { intent.getIntExtra("goalSlot", 1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_type_selected)
        val list = findViewById<RecyclerView>(R.id.list_plan_type)
        list.layoutManager = LinearLayoutManager(this)

        val selected = intent.getStringExtra("plan_selected_type_data")
                ?.let { Gson().fromJson(it, PlanSelectTypeData::class.java) }
        // Skipped after recreation, because the FragmentManager restores an intro that is already
        // on the back stack; a blank plan name opens nothing.
        if (savedInstanceState == null && selected != null && selected.plan.isNotEmpty()) {
            showIntro(selected)
        }

        // Setting the value, even to null, makes the dashboardData observer run once the activity
        // starts, so plan types load without waiting for a dashboard.
        viewModel.dashboardData.value = intent.getParcelableExtra<DashboardData>("dashboard_data")
        // Filtering uses the dashboard as it stands when the types arrive; a group with no
        // planList adds no rows.
        viewModel.planTypes.observe(this, Observer { results ->
            val types = viewModel.filterPlanTypes(results, viewModel.dashboardData.value, mode)
            list.adapter = PlanTypeAdapter(types.flatMap { it.planList ?: emptyList() })
        })
        viewModel.dashboardData.observe(this, Observer { viewModel.loadPlanTypes() })
        // Runs only when the extra gave no dashboard data, and only for users with an account.
        if (viewModel.dashboardData.value == null && UserManager.getInstance().hasAccount()) {
            viewModel.loadDashboard()
        }
        viewModel.error.observe(this, Observer { viewModel.loadPlanTypes() })
    }

    private fun showIntro(plan: PlanSelectTypeData) {
        // Kept on the ViewModel, which outlives configuration changes, before the intro is shown.
        viewModel.planSelectTypeData = plan
        val fragment = when {
            // The match ignores case: a plan named "GuruPort Growth" gets the guru intro even when
            // beyond is set. Otherwise a non-empty beyond picks the intro variant that takes it.
            plan.plan.toLowerCase().contains("guruport") -> PlanGuruIntroFragment.newInstance(mode, goalSlot, plan)
            plan.beyond.isNotEmpty() -> CreatePlanIntroFragment.newInstanceWithBeyond(mode, goalSlot, plan, plan.beyond)
            else -> CreatePlanIntroFragment.newInstance(mode, goalSlot, plan)
        }
        // Sets the enter, exit, pop-enter and pop-exit animations; addToBackStack lets back pop
        // the intro and return to the list.
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right)
                .replace(R.id.contentContainer, fragment)
                .addToBackStack(null)
                .commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Leaving the intro of a plan opened from the extra closes the screen.
        if (supportFragmentManager.backStackEntryCount == 0 && intent.hasExtra("plan_selected_type_data")
                && viewModel.planTypes.value == null) {
            // With no plan types loaded, no adapter was ever set on the list behind the intro, so
            // there is nothing to return to.
            finish()
        }
    }

    /**
     * A flat list of plans; a new adapter replaces it whenever planTypes changes.
     */
    private inner class PlanTypeAdapter(val items: List<PlanSelectTypeData>) : RecyclerView.Adapter<PlanTypeAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.txt_plan_type_name)
            val desc: TextView = view.findViewById(R.id.txt_plan_type_desc)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_plan_type, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.name.text = item.name
            holder.desc.text = item.shortDesc
            // Each row opens the intro of its own plan.
            holder.itemView.setOnClickListener { showIntro(item) }
        }
    }
}
