/*
 * Landing screen for a segregated plan that sends the user on by the app's version info, login
 * state and CRM dashboard. onCreate binds click handlers, then registers LiveData observers, then
 * starts progress and fetches version info, so every result finds its observer in place. The
 * open-account button checks the fetched version info and, by the flow_tax_saving extra, opens
 * login, refetches the dashboard, returns to MainActivity or opens SavePlanActivity. A successful
 * login result is passed to fetchUserDetail. Dashboard emissions are routed by CRM agent to
 * MainActivity, SegregateActivity, a dialog or SavePlanActivity, and each dialog's positive button
 * leads to MainActivity on a fresh task.
 */
package com.evnovel.evnovel.ui.createplan.landing.segregate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.webView.LoginActivity
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.dialog.TitledDialogFragment
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO
import com.evnovel.evnovel.goal.GoalValueItem
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.createplan.landing.createplansegregate.CreatePlanSegregateActivity
import com.evnovel.evnovel.ui.createplan.landing.openaccount.amcinfo.AmcInfoActivity
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.paperless.segregate.SegregateActivity
import kotlinx.android.synthetic.main.activity_landing_page_segregate.*

class LandingSegregateActivity: BaseDialogActivity() {

    companion object {
        /**
         * Request code shared by startLogin and onActivityResult; only a result carrying it is
         * read.
         */
        private const val LOGIN_REQUEST = 1111

    }

    // Simple class name, used as the analytics screen label and as the maintenance dialog's
    // fragment tag.
    private val tag: String = LandingSegregateActivity::class.java.simpleName

    // Obtained through ViewModelProviders on this activity, so the same view model and its
    // LiveData outlive configuration changes; the clear-to-null steps in the observers rely on
    // that.
    private val viewModel: LandingSegregateViewModel by lazy {
        ViewModelProviders.of(this).get(LandingSegregateViewModel::class.java)
    }
    private val goalSlot: String by lazy {
        // Empty string when the intent or the mode extra is missing.
        intent?.getStringExtra("mode") ?: ""
    }

    val planSelectTypeData: PlanSelectTypeData by lazy {
        // Falls back to a fresh PlanSelectTypeData when absent, so startLogin never receives null.
        intent?.getParcelableExtra("plan_selected_type_data") ?: PlanSelectTypeData()
    }

    private val dashboardData: DashboardData? by lazy {
        intent?.getParcelableExtra<DashboardData>("dashboard_data")
    }

    private val flowTaxSaving: Int? by lazy {
        // Defaults to 1 when the extra is missing, which sends the open-account button down the
        // login or dashboard branch; the value is never null despite the nullable type.
        intent.getIntExtra("flow_tax_saving", 1)
    }

    // Kept so the dialog's own positive listener can dismiss it; replaced each time
    // showSignOutDialog runs.
    private var signOutDialog: MessageDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_page_segregate)
        // Order matters: listeners first, observers second, and the version info fetch last, so
        // its emission already has an observer to dismiss progress.
        onDialogAttached()
        onDialogDestroyed()
        onDialogDetached()
    }

    override fun onDialogAttached() {
        // Flow 3 only relabels the button toward the portfolio; the click handler below sends that
        // flow to MainActivity.
        if (flowTaxSaving == 3) {
            updateOpenAccountButton()
        }

        toolbarLandingPageSegregate.setNavigationIcon(R.drawable.icon_navigation_arrowleft)
        toolbarLandingPageSegregate.setNavigationOnClickListener {
            onBackPressed()
        }

        // The string resource is parsed as HTML, so markup in it renders as styled text.
        tvLandingSegregateOaLink.text = HtmlCompat.fromHtml(getString(R.string.txt_landing_segregate_card_oa_link), HtmlCompat.FROM_HTML_MODE_LEGACY)
        tvLandingSegregateOaLink.setOnClickListener {
            openAmcInfo()
        }

        btnLandingSegregateOpenAccount.setOnClickListener {
            // Gated on canOaSeg; when it is false the view model's reasons are shown instead and
            // no flow runs.
            if (viewModel.getVersionInfo().canOaSeg) {
                // Example: flow 1 while logged out opens login, flow 1 while logged in refetches
                // the dashboard, flow 3 returns to MainActivity, and flow 2 or any other value
                // opens SavePlanActivity.
                when (flowTaxSaving) {
                    1 -> {
                        if (viewModel.isLoggedIn()) {
                            viewModel.fetchDashboard()
                        } else {
                            startLogin(planSelectTypeData)
                        }
                    }
                    3 -> {
                        // CLEAR_TOP brings an existing MainActivity forward and removes the
                        // activities above it; finish also ends this one.
                        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        finish()
                    }
                    else -> {
                        openSavePlanScreen()
                    }
                }
            } else {
                showMaintenanceDialog(viewModel.getVersionInfo().cannotOaSegReasons)
            }
        }

        consLandingSegregateRecommend.setOnClickListener {
            startActivity(Intent(this, CreatePlanSegregateActivity::class.java))
        }
    }

    override fun onDialogDetached() {
        // Progress stays up until the version info observer or the error observer dismisses it.
        showProgress(false)
        viewModel.fetchVersionInfo()
    }

    override fun onDialogDestroyed() {
        // Each logged-in emission shows progress and refetches the dashboard, whose observer below
        // decides the route. It is cleared once handled, so a recreated screen is not handed it again.
        viewModel.getLoggedInLiveData().observe(this, Observer {
            // Skips nulls, including the null this observer writes itself on the next line, so
            // clearing does not loop.
            if (it == null) return@Observer
            viewModel.getLoggedInLiveData().value = null
            showProgress()
            viewModel.fetchDashboard()
        })

        // An error only dismisses progress; no message is shown here.
        viewModel.getErrorLiveData().observe(this, Observer {
            dismissProgress()
        })

        viewModel.getDashboardLiveData().observe(this, Observer {
            dismissProgress()
            // A null dashboard emission only dismisses progress and routes nowhere. A dashboard is
            // cleared to null once routed, so a recreated screen does not route it again.
            it?.let { dashboardData ->
                viewModel.getDashboardLiveData().value = null
                // Route by the CRM agent the user belongs to
                when(dashboardData
                        .crmData
                        ?.agent
                        ?.toLowerCase()) {
                    "nomura" -> {
                        // Matches in any letter case because the agent is lowercased first; leaves
                        // for MainActivity on a fresh task.
                        goToMain()
                    }
                    "evnovel" -> {
                        when {
                            // Checked first, so a user allowed to create a segregate plan goes to
                            // SegregateActivity whatever their status.
                            dashboardData
                                    .crmData
                                    ?.canCreateNewSegregatePlan == true -> {
                                startActivity(Intent(this, SegregateActivity::class.java))
                            }
                            // Elvis binds tighter than >=, so this reads (userStatus ?: 0) >= 4:
                            // status 4 or 5 shows the error dialog, while a null status counts as
                            // 0 and falls to the sign-out dialog.
                            dashboardData
                                    .crmData
                                    ?.userStatus ?: 0 >= 4 -> {
                                showErrorDialog(getString(R.string.txt_modal_type_select_create_plan_already_have_tax_saving_header),
                                        getString(R.string.txt_modal_type_select_create_plan_already_have_tax_saving_detail),
                                        getString(R.string.txt_modal_type_select_btn_go_to_port))
                            }
                            else -> {
                                showSignOutDialog(getString(R.string.txt_modal_type_select_already_plan_header),
                                        getString(R.string.txt_modal_type_select_already_plan_detail),
                                        getString(R.string.txt_modal_type_select_btn_go_to_port))
                            }
                        }
                    }
                    else -> {
                        // A null crmData, a null agent or any other agent opens the save plan
                        // screen.
                        openSavePlanScreen()
                    }
                }
            }
        })

        viewModel.getVersionInfoLiveData().observe(this, Observer {
            dismissProgress()
        })
    }

    fun updateOpenAccountButton() {
        // Called only for flow 3, from onDialogAttached.
        btnLandingSegregateOpenAccount.text = getString(R.string.txt_landing_segregate_button_to_port)
    }

    private fun openAmcInfo() {
        startActivity(Intent(this, AmcInfoActivity::class.java))
    }

    private fun goToMain() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK makes MainActivity the root of a fresh task; finish also ends
        // this activity at once.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    private fun startLogin(planSelectTypeData: PlanSelectTypeData) {
        // The click is tracked under this screen's tag before LoginActivity opens.
        FinalyticHandler.trackCustomClicked(tag, "click_login_beyond", "on_click", "auth_flow", null)
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("mode", "login")
        intent.putExtra("planSelectTypeData", planSelectTypeData)
        startActivityForResult(intent, LOGIN_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled login, another request code or a missing result intent is ignored.
        if (requestCode == LOGIN_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val queryCode = data.getStringExtra("queryCode")
            // queryCode is null when the extra is absent and is passed on as is; any later
            // logged-in emission is handled by the observer in onDialogDestroyed.
            viewModel.fetchUserDetail(queryCode)
        }
    }

    private fun openSavePlanScreen() {
        val intent = Intent(this, SavePlanActivity::class.java)
        intent.putExtra("isShowInitialAmount", true)

        // Placeholder plan: a temp-plan goal with zero initial amount, paired below with a
        // temp-plan risk record with zero thresholds.
        val goalValueItem = GoalValueItem()
        goalValueItem.name = "My Portfolio"
        goalValueItem.note = "temp-plan"
        goalValueItem.initial = 0L

        intent.putExtra("planOption", goalValueItem)

        val riskData = PortRiskDataDAO()
        riskData.riskLevel = 99
        riskData.belowMinimum = 0
        riskData.name = ""
        riskData.detail = ""
        riskData.initialMinimumThreshold = 0L
        riskData.contributionMinimumThreshold = 0L
        riskData.planType = "temp-plan"
        intent.putExtra("riskData", riskData)
        // goalSlot is sent as the literal 1, not the goalSlot field read from the mode extra.
        intent.putExtra("goalSlot", 1)
        intent.putExtra("mode", "add")
        startActivity(intent)
    }

    private fun showSignOutDialog(title: String, msg: String, btnText: String, imageResId: Int = R.drawable.ic_suitability_red_error) {
        val builder = MessageDialogFragment.Builder()
        builder.apply {
            setImageTitle(imageResId)
            setTitle(title)
            setMessage(msg)
            setPositiveButtonText(btnText)
            // Not cancelable, so the positive button, which goes to MainActivity, is the only way
            // out.
            setCancelable(false)
            setListener(object : DialogListener {
                override fun onPositiveClick(v: View) {
                    // Dismissed through the stored field, since this listener receives only the
                    // view.
                    signOutDialog?.dismiss()
                    goToMainClearTask()
                }

            })
        }
        signOutDialog = builder.build()
        signOutDialog?.show(supportFragmentManager, "requestSignOut")
    }

    private fun showErrorDialog(title: String, msg: String, btnText: String, imageResId: Int = R.drawable.ic_suitability_red_error) {
        val builder = TitledDialogFragment.Builder()
        builder.apply {
            setTitle(title)
            setMessage(msg)
            setIconResId(imageResId)
            setPositiveButtonText(btnText)
            setNegativeButtonText(getString(R.string.btn_txt_cancel))
            setListener(object : DialogListener {
                // Cancel just closes the dialog and leaves the user on this screen.
                override fun onNegativeClickWithDialog(v: View, dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
                    // Unlike the cancel path, this does not dismiss the dialog itself; it starts
                    // MainActivity on a fresh task.
                    goToMainClearTask()
                }

            })
        }
        val dialog = builder.build()
        // Uses the same requestSignOut fragment tag as the sign-out dialog.
        dialog?.show(supportFragmentManager, "requestSignOut")
    }

    private fun goToMainClearTask() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // Same flags as goToMain but without finish; CLEAR_TASK still removes this activity with
        // the rest of the task.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(mainIntent)
    }

    private fun showMaintenanceDialog(reason: String?) {
        val builder = TitledDialogFragment.Builder()
        builder.apply {
            setIconResId(R.drawable.ic_maintenance_gray)
            setTitle(getString(R.string.txt_maintenance_title))
            // A null reason becomes an empty message.
            setMessage(reason ?: "")
            // Cancelable, so dismissing it leaves the user here; only the positive button
            // navigates.
            setCancelable(true)
            setPositiveButtonText(getString(R.string.txt_goto_port))
            setListener(object : DialogListener {
                override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
                    dialog?.dismiss()
                    goToMainClearTask()
                }
            })
        }
        builder.build().show(supportFragmentManager, tag)
    }
}
