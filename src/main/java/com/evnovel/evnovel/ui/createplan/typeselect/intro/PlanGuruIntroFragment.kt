/*
 * Shows an intro screen for one selected plan type. It loads that plan's portfolio detail and
 * minimum investment through GuruPortViewModel, then passes everything on to the plan creation
 * form. The screen reads its arguments lazily from the bundle that newInstance fills.
 * onViewCreated first attaches the LiveData observers (onTertiaryAction), then wires the start
 * button and starts both fetches (onPrimaryAction). Fetched detail flows into bindPortDetail, and
 * the minimum flows into its label. Tapping start logs analytics and opens CreatePlanFormActivity
 * with the arguments plus whatever values the view model holds at that moment.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.intro

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.plan.GuruPortDetailDao
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData
import com.evnovel.evnovel.data.api.response.plan.PortInitial
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.EventLogger
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.CreatePlanFormActivity
import com.evnovel.evnovel.util.format.applyBoldClickableSpan
import com.evnovel.evnovel.util.format.formatWholeNumber

class PlanGuruIntroFragment : BaseFragment() {

    private val tag: String = PlanGuruIntroFragment::class.java.simpleName
    /**
     * Falls back to an empty string when the fragment was created without arguments or without
     * this key.
     */
    private val mode by lazy { arguments?.getString("mode") ?: "" }
    private val goalSlot by lazy { arguments?.getInt("goalSlot", 0) ?: 0 }
    private val planSelectedTypeData by lazy {
        // If the parcelable is absent, a default-constructed PlanSelectTypeData is used, so later
        // reads of plan never see a null container.
        arguments?.getParcelable<PlanSelectTypeData>("plan_selected_type_data") ?: PlanSelectTypeData()
    }
    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so both observers and
     * the click handler share one instance.
     */
    val viewModel by lazy { ViewModelProviders.of(this).get(GuruPortViewModel::class.java) }

    companion object {
        // Factory
        fun newInstance(
            mode: String,
            goalSlot: Int,
            planSelected: PlanSelectTypeData
        ): PlanGuruIntroFragment {
            return PlanGuruIntroFragment().apply {
                // These keys must match the ones the lazy properties read back, or those
                // properties silently fall to their defaults.
                arguments = Bundle().apply {
                    putString("mode", mode)
                    putInt("goalSlot", goalSlot)
                    putParcelable("plan_selected_type_data", planSelected)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_plan_guru_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before onPrimaryAction starts the fetches, so the fetched results
        // have a subscriber on this view.
        onTertiaryAction()
        onPrimaryAction()
    }

    override fun onPrimaryAction() {
        super.onPrimaryAction()
        FinalyticHandler.trackCustomClicked(
            tag,
            "open",
            "on_load",
            "nter_flow",
            "create_plan_type_detail_" + planSelectedTypeData.plan.toLowerCase()
        )
        requireView().findViewById<AppCompatButton>(ViewIds.btnStartCreatePlan)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // bind data to createplan form detail
                    activity?.let {
                        FinalyticHandler.trackPlanClicked(
                            tag,
                            "click_start_create_plan",
                            "on_click",
                            "nter_flow",
                            planSelectedTypeData.plan.toLowerCase()
                        )

                        // A second plan click event is logged with the same plan value right after
                        // the first, under a different event name.
                        FinalyticHandler.trackPlanClicked(
                            tag,
                            "click_no_goal_type",
                            "on_click",
                            "nter_flow",
                            planSelectedTypeData.plan.toLowerCase()
                        )
                        EventLogger.logEvent(Contextor.getInstance().context, "wt_start_create_plan")
                        val intent = Intent(it, CreatePlanFormActivity::class.java)
                        intent.apply {
                            putExtra("mode", this@PlanGuruIntroFragment.mode)
                            putExtra("goalSlot", this@PlanGuruIntroFragment.goalSlot)
                            putExtra(
                                "plan_selected_type_data",
                                this@PlanGuruIntroFragment.planSelectedTypeData
                            )
                            // Both view model values are read when the button is tapped, not when
                            // the listener is set. A tap before the fetches finish sends whatever
                            // the view model returns at that time.
                            putExtra("plan_type_init", viewModel.getPortInitialValue())
                            putExtra("plan_detail", viewModel.getGuruPortDetailValue())
                        }
                        it.startActivity(intent)
                    }
                }
            })
        // Both fetches use the same plan code as their key.
        viewModel.fetchGuruPortDetail(planSelectedTypeData.plan ?: "")
        viewModel.fetchPlanMinimum(planSelectedTypeData.plan ?: "")
    }

    override fun onTertiaryAction() {
        super.onTertiaryAction()
        viewModel.getGuruPortDetailLiveData()
            .observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<GuruPortDetailDao> {
                override fun onChanged(t: GuruPortDetailDao?) {
                    t?.let { bindPortDetail(planSelectedTypeData, it) }
                }
            })
        viewModel.getPortInitialLiveData()
            .observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<PortInitial> {
                override fun onChanged(t: PortInitial?) {
                    t?.let {
                        requireView().findViewById<AppCompatTextView>(ViewIds.tvMinInvest)
                            .text = it.initialMinimum.toLong().toString().formatWholeNumber
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // /////////////////////////////////// HELPER FUNCTION ///////////////////////////////////

    fun bindPortDetail(planSelected: PlanSelectTypeData, guruPortDetail: GuruPortDetailDao) {
        // Images load only while a context is available; the text binding below runs either way.
        context?.let {
            Glide.with(it).load(guruPortDetail.cover)
                .into(requireView().findViewById<AppCompatImageView>(ViewIds.ivPortCover))

            // The guru icon is fitted and then cropped to a circle, while the cover above loads
            // with Glide's defaults.
            Glide.with(it)
                .load(guruPortDetail.icon)
                .fitCenter()
                .apply(RequestOptions.circleCropTransform())
                .into(requireView().findViewById<AppCompatImageView>(ViewIds.ivGuruProfile))
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.tvPlanName).text =
            guruPortDetail.managedBy
        requireView().findViewById<AppCompatTextView>(ViewIds.tvPortDetail).apply {
            // [Custom clickable span]
            val guruFinomenaInfoStr = guruPortDetail.longDesc + " " +
                    getString(R.string.txt_guru_port_more_info) // ข้อความต้น
            val moreInfoStr = getString(R.string.txt_guru_port_more_info)

            text = SpannableString(guruFinomenaInfoStr).apply {
                // Tapping the span logs a click, opens the landing page through openBlog with the
                // plan name (empty when null), and then logs a webview open.
                applyBoldClickableSpan(
                    text = moreInfoStr,
                    onClick = {
                        FinalyticHandler.trackCustomClicked(
                            this@PlanGuruIntroFragment.tag,
                            "click_pw_event",
                            "on_click",
                            "nter_flow",
                            null
                        )
                        openBlog(planSelected.name ?: "", guruPortDetail.landingPage ?: "")
                        FinalyticHandler.trackCustomClicked(
                            this@PlanGuruIntroFragment.tag,
                            "open",
                            "on_load",
                            "content",
                            "webview_event"
                        )
                    }
                )
            }
            // A TextView only dispatches clicks to clickable spans when LinkMovementMethod is set,
            // so without this line the more-info text would not respond.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
