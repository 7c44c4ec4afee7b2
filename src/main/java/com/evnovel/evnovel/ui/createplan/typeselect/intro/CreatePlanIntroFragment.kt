/*
 * Shows the intro screen for one selected plan type: its description, logo, a list of
 * minimum-amount rows and a start button that opens the matching creation activity. onViewCreated
 * calls onTertiaryAction, which observes the view model's PortInitial LiveData, and then
 * onPrimaryAction, which prepares the views, wires the button and starts the minimum fetch. Each
 * PortInitial emission goes to bindPortInitial. That method stores the data as JSON in MemoryCard
 * and builds title/value rows for a ReadOnlyItemAdapter. For Private Wealth plans it also shows a
 * seminar invitation whose tail is clickable. Arguments come from the two companion factories, and
 * a non-empty beyond sends the start button to CreateSpaceActivity.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.intro

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData
import com.evnovel.evnovel.data.api.response.plan.PortInitial
import com.evnovel.evnovel.decoration.DividerItemDecoration
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.analytics.EventLogger
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.bic.CreateBICActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.firstm.CreateFirstMActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gar.CreateGarActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gcp.CreateGCPActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gif.CreateGifActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal.CreateGoalActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.plus.CreatePlusActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.space.CreateSpaceActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.top5.CreateTop5Activity
import com.evnovel.evnovel.util.AppHelper

import com.google.gson.Gson

class CreatePlanIntroFragment : BaseFragment() {

    /**
     * Passed as the screen name in every analytics call and used as the log tag.
     */
    val TAG: String = CreatePlanIntroFragment::class.java.simpleName

    /**
     * Kept so onResume can reattach it; it stays null until bindPortInitial first runs.
     */
    private var adapter: ReadOnlyItemAdapter? = null
    private val mode: String by lazy {
        // A missing mode argument becomes an empty string.
        arguments?.getString("mode") ?: ""
    }

    private val goalSlot: Int by lazy {
        // A missing goalSlot argument becomes 0; both factories always set it.
        arguments?.getInt("goalSlot", 0) ?: 0
    }

    private val planSelected: PlanSelectTypeData by lazy {
        // Without the parcelable argument, a default-constructed PlanSelectTypeData is used.
        arguments?.getParcelable<PlanSelectTypeData>("plan_selected_type_data") ?: PlanSelectTypeData()
    }

    /**
     * The beyond argument from newInstanceWithBeyond when non-empty, otherwise the plan's own beyond.
     */
    private val beyond: String by lazy {
        arguments?.getString("beyond")?.takeIf { it.isNotEmpty() } ?: planSelected.beyond
    }

    /**
     * Assigned only in the Private Wealth branch of bindPortInitial; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var seminarDetail: SpannableString

    val viewModel: PlanMinimumViewModel by lazy {
        // Scoped to this fragment through ViewModelProviders.of(this), so the same instance is
        // returned across configuration changes.
        ViewModelProviders.of(this).get(PlanMinimumViewModel::class.java)
    }

    /**
     * Sets up the list's layout manager and divider; the adapter is attached later, in
     * bindPortInitial.
     */
    override fun onPrimaryAction() {
        super.onPrimaryAction()
        val list = requireView().findViewById<RecyclerView>(ViewIds.list_port_detail)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        list.isNestedScrollingEnabled = false
        list.addItemDecoration(DividerItemDecoration(activity, R.drawable.shape_divider))

        val desc = requireView().findViewById<TextView>(ViewIds.txt_plan_description)
        desc.text = planSelected.longDesc
        val logo: ImageView = requireView().findViewById(ViewIds.img_plan_logo)
        // The logo drawable is chosen by PlanSelectTypeData from the plan code.
        val drawable = planSelected.getPlanLogo(planSelected.plan)
        logo.setImageDrawable(drawable)

        requireView().findViewById<Button>(ViewIds.btn_create_plan).setOnClickListener {
            FinalyticHandler.trackPlanClicked(TAG, "click_start_create_plan", "on_click", "nter_flow", planSelected.plan.toLowerCase())
            EventLogger.logBrazeEventWithProperty(Contextor.getInstance().context, "wt_start_create_plan", "plan_type", planSelected.plan)
            // A non-empty beyond skips the plan-type switch and always opens CreateSpaceActivity.
            // It passes beyond as the name and turns off name editing.
            if (beyond.isNotEmpty()) {
                FinalyticHandler.trackPlanClicked(TAG, "click_no_goal_type", "on_click", "nter_flow", "beyond")
                val intent = Intent(activity!!, CreateSpaceActivity::class.java)
                intent.putExtra("mode", mode)
                intent.putExtra("goalSlot", goalSlot)
                intent.putExtra("type", planSelected.plan)
                intent.putExtra("name", beyond)
                intent.putExtra("isEditNameAble", false)
                activity!!.startActivity(intent)

            } else {
                // Only the 1stm and goal-based codes are logged as goal types; every other code is
                // logged as a no-goal type.
                FinalyticHandler.trackPlanClicked(TAG, if (planSelected.plan.toLowerCase() == "1stm" || planSelected.plan.toLowerCase() == "goal-based") "click_submit_goal_type" else "click_no_goal_type", "on_click", "nter_flow", planSelected.plan.toLowerCase())
                // The code is matched in lower case, so "TOP-5" opens CreateTop5Activity; any
                // unlisted code falls back to CreateBICActivity.
                val intent = Intent(activity!!, when (planSelected.plan.toLowerCase()) {
                    "1stm" -> CreateFirstMActivity::class.java
                    "bic" -> CreateBICActivity::class.java
                    "plus" -> CreatePlusActivity::class.java
                    "gar" -> CreateGarActivity::class.java
                    "gcp" -> CreateGCPActivity::class.java
                    "gif" -> CreateGifActivity::class.java
                    "top-5" -> CreateTop5Activity::class.java
                    "space" -> CreateSpaceActivity::class.java
                    "goal-based" -> CreateGoalActivity::class.java
                    else -> CreateBICActivity::class.java
                })
                intent.putExtra("type",  planSelected.plan)
                intent.putExtra("name", planSelected.name)
                intent.putExtra("mode", mode)
                // Carries the mode and goalSlot extras that the target activity reads, for example
                // CreateTop5Activity.
                intent.putExtra("goalSlot", goalSlot)
                startActivity(intent)

            }
        }
        // Starts the fetch; the result reaches bindPortInitial through the LiveData observed in
        // onTertiaryAction.
        viewModel.fetchPlanMinimum(planSelected.plan)
    }

    override fun onTertiaryAction() {
        super.onTertiaryAction()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        viewModel.getPortInitialLiveData().observe(viewLifecycleOwner, Observer<PortInitial?> {
            bindPortInitial(it)
        })
    }

    /**
     * Rebuilds all rows on each emission and replaces the list's adapter; a null PortInitial still
     * produces the initial-minimum row.
     */
    private fun bindPortInitial(planInitial: PortInitial?) {

        // Only non-null data is serialized with Gson and saved to MemoryCard; a null emission
        // leaves the stored value as it was.
        planInitial?.let {
            val jsonParser = Gson()
            val element = jsonParser.toJson(planInitial)
            MemoryCard.INSTANCE.setPortMinimumObject(element)
        }
        val body = ArrayList<Pair<String, String>>()

        val minimumPortValue = planInitial?.initialMinimum

        // A missing minimum shows the same text as a minimum of 0
        val value: String = if (minimumPortValue != null && minimumPortValue != 0L) {
            AppHelper.getInstance().formatWholeNumber(minimumPortValue!!, true)
        } else {
            activity!!.getString(R.string.plan_min_initial_value)
        }
        val title = activity!!.getString(R.string.goal_min_initial_title)

        body.add(Pair.create(title, value))

        // Goal-category plans add a contribution row. Here planInitial and its contributionMinimum
        // must both be non-null, because both are force-unwrapped.
        if (planSelected.category!! == "Goal") {
            val titleContribute = Contextor.getInstance().context.getString(R.string.goal_min_contribution_title)
            val valueContribute = AppHelper.getInstance().formatWholeNumber(planInitial!!.contributionMinimum!!, true)
            body.add(Pair.create(titleContribute, valueContribute))
        }

        // if plan catgory is pw

        if (planSelected.category!! == "Private Wealth") {
            val planName = planSelected.plan
            // The lower-cased plan code picks the invitation text; any other Private Wealth plan
            // gets an empty string.
            val detail = when (planName.toLowerCase()) {
                "gar" -> {
                    getString(R.string.txt_seminar_invite_gar)
                }
                "gcp" -> {
                    getString(R.string.txt_seminar_invite_gcp)
                }
                "gif" -> {
                    getString(R.string.txt_seminar_invite_gif)
                }
                "top-5" -> {
                    getString(R.string.txt_seminar_invite_top5)
                }
                else -> {
                    ""
                }
            }

            // Wrapped in a SpannableString so the clickable span can be attached to part of the
            // text.
            seminarDetail = SpannableString(detail)
            val bookBalanceClickableSpan = object : ClickableSpan() {
                // Draws the link part underlined and in fake bold on top of the default link
                // styling.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.isFakeBoldText = true
                }
                override fun onClick(widget: View) {
                    // Logs the click, passes the plan name and the seminar address to openBlog,
                    // then logs the open event.
                    FinalyticHandler.trackCustomClicked(TAG, "click_pw_event", "on_click", "nter_flow", null)
                    openBlog(planSelected.name, "https://www.invest-portal.example/seminar-app-redirect/")
                    FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "content", "webview_event")

                }
            }

            // Make the end of the invitation text a link to the seminar page
            val start = seminarDetail.length - 11
            // For a 40-character invitation, the span runs from 29 to 38 and covers characters 29
            // through 37, leaving the last two plain. Text under 11 characters, including the
            // empty fallback, gets no link.
            val end = seminarDetail.length - 2
            if (start >= 0) seminarDetail.setSpan(bookBalanceClickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val bookBalance = requireView().findViewById<TextView>(ViewIds.txt_book_seminar)
            bookBalance.text = seminarDetail
            // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
            // highlight hides the tap highlight.
            bookBalance.movementMethod = LinkMovementMethod.getInstance()
            bookBalance.highlightColor = Color.TRANSPARENT

        }

        // Stored in the field so onResume can put the same adapter back on the list.
        adapter = ReadOnlyItemAdapter(body)
        val list = requireView().findViewById<RecyclerView>(ViewIds.list_port_detail)
        list.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout whose views the other methods look up through ViewIds.
        return inflater.inflate(R.layout.fragment_create_type_intro, container, false)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reattaches the stored adapter on resume; before the first data arrives it is null and
        // nothing happens.
        adapter?.let {
            val list = requireView().findViewById<RecyclerView>(ViewIds.list_port_detail)
            list.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Logs the screen-open event with the lower-cased plan code in the label.
            FinalyticHandler
                .trackCustomClicked(TAG, "open", "on_load", "nter_flow", "create_plan_type_detail_${planSelected.plan.toLowerCase()}")
            // The observer is registered before onPrimaryAction starts the fetch.
            onTertiaryAction()
            onPrimaryAction()
        } catch (e: Exception) {
            // Exceptions thrown during setup are logged, not rethrown; a null message is logged as
            // the text "null".
            Log.e(TAG, e.message.toString())
        }
    }
    companion object Factory {
        // Java callers reach the factory as CreatePlanIntroFragment.factory.
        @JvmField val factory = this

        /**
         * Leaves out beyond, so the plan's own beyond value decides the start-button routing.
         */
        fun newInstance(mode: String, goalSlot: Int, planSelected: PlanSelectTypeData) : CreatePlanIntroFragment {
            val createPlanIntroFragment = CreatePlanIntroFragment()
            val arguments = Bundle()
            arguments.apply {
                putString("mode", mode)
                putInt("goalSlot", goalSlot)
                putParcelable("plan_selected_type_data", planSelected)
            }
            createPlanIntroFragment.arguments = arguments
            return createPlanIntroFragment
        }

        /**
         * An empty beyond gives the same behaviour as newInstance, because the lazy property
         * ignores empty values.
         */
        fun newInstanceWithBeyond(mode: String, goalSlot: Int, planSelected: PlanSelectTypeData, beyond: String) : CreatePlanIntroFragment {
            val createPlanIntroFragment = CreatePlanIntroFragment()
            val arguments = Bundle()
            arguments.apply {
                putString("mode", mode)
                putInt("goalSlot", goalSlot)
                putParcelable("plan_selected_type_data", planSelected)
                putString("beyond", beyond)
            }
            createPlanIntroFragment.arguments = arguments
            return createPlanIntroFragment
        }
    }
}
