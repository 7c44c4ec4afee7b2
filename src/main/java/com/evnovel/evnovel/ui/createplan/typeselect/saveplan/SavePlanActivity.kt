/*
 * Runs the plan-saving flow by reacting to SavePlanViewModel results and swapping fragments and
 * dialogs in contentContainer. onCreate registers every observer, shows a loading fragment, then
 * hands the launch intent to the view model. A typical path is: mode result, optional agent
 * status, routeAfterLoad, validatePlan, one of several save paths, then the save result, which
 * leads to success handling or a next step. Login and register results are stored in
 * onActivityResult and acted on in onPostResume, where the returned query code is verified and
 * plan validation starts again.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.saveplan

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.notification.LoadingFragment
import com.evnovel.evnovel.register.RegisterFragment
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.analytics.EventLogger
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.createplan.landing.openaccount.LandingOpenAccountActivity
import com.evnovel.evnovel.ui.createplan.landing.openaccount.sendemail.SendEmailActivity
import com.evnovel.evnovel.ui.createplan.requestid.RequestQueueFragment
import com.evnovel.evnovel.ui.main.MainActivity

class SavePlanActivity : BaseDialogActivity() {

    private val tag = SavePlanActivity::class.java.simpleName

    /**
     * Request codes compared in onActivityResult; results carrying any other code are ignored
     * there.
     */
    private val requestRegister = 0x01
    private val requestLogin = 0x02

    /**
     * Created on first use and scoped to this activity through ViewModelProviders, so every call
     * to requireViewModel reaches the same instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(SavePlanViewModel::class.java)
    }

    /**
     * An empty string means no login or register result is waiting. onActivityResult sets it and
     * onPostResume reads it and resets it.
     */
    private var pendingResult = ""
    /**
     * The code returned by login or register. onPostResume verifies it, and it is cleared once
     * verification succeeds.
     */
    private var queryCode: String? = null
    private var progressDialog: AlertDialog? = null
    private var requestDialog: MessageDialogFragment? = null

    /**
     * Read once from the intent. A missing extra or a null intent gives false. The value is passed
     * on to RequestQueueFragment.
     */
    private val showInitialAmount: Boolean by lazy {
        intent?.getBooleanExtra("isShowInitialAmount", false) ?: false
    }

    /**
     * Despite its name, this registers every view model observer; onCreate calls it once, before
     * the intent is loaded.
     */
    override fun onDialogDestroyed() {
        super.onDialogDestroyed()

        // With an account, agent status is fetched instead of routing here. The
        // nomuraAccountLiveData observer below is the other caller of routeAfterLoad.
        requireViewModel().modeLiveData.observe(this, androidx.lifecycle.Observer {
            if (UserManager.getInstance().hasAccount()) {
                requireViewModel().fetchAgentStatus()
            } else {
                routeAfterLoad()
            }
        })

        requireViewModel().nomuraAccountLiveData.observe(this, androidx.lifecycle.Observer {
            routeAfterLoad()
        })

        // If a single plan already exists, a blocking dialog is shown whose only button leads to
        // the main screen. Otherwise the plan goes to one of the save paths.
        requireViewModel().validatePlanLiveData.observe(this, androidx.lifecycle.Observer { response ->
            if (requireViewModel().isSinglePlanExists()) {
                val title = getString(R.string.txt_modal_type_select_already_plan_header)
                val message = getString(R.string.txt_modal_type_select_already_plan_detail)
                val button = getString(R.string.txt_modal_type_select_btn_go_to_port)
                showRequestDialog(title, message, button)
            } else {
                FinalyticHandler.trackCustomClicked(tag, "click_save_plan", "on_click", "nter_flow", null)
                // After a login the accepted disclaimer saves the plan and shows the success screen.
                // With a queue, the plan is saved without a queue bundle; otherwise it is saved
                // through the risk path.
                val disclaimer = supportFragmentManager.findFragmentById(R.id.contentContainer) as? FragmentSubportDisclaimer
                if (disclaimer != null) {
                    disclaimer.saveTwsPlan()
                } else if (requireViewModel().hasQueue()) {
                    requireViewModel().savePlan(null)
                } else {
                    requireViewModel().validateQueue()
                }
            }
        })

        requireViewModel().queueDataLiveData.observe(this, androidx.lifecycle.Observer { queueData ->
            if (queueData == null) {
                showPlanFragment()
            } else {
                requireViewModel().savePlan(null)
            }
        })

        requireViewModel().queryCodeVerifiedLiveData.observe(this, androidx.lifecycle.Observer {
            // The stored code is cleared after verification so it is not reused, then validation
            // runs again.
            setQueryCode(null)
            requireViewModel().validatePlan()
        })

        requireViewModel().planEditable.observe(this, androidx.lifecycle.Observer { canEdit ->
            MemoryCard.INSTANCE.setSubscribeNotification(true)
            requireViewModel().validatePlan()
        })

        requireViewModel().savePlanResultLiveData.observe(this, androidx.lifecycle.Observer { result ->
            MemoryCard.INSTANCE.evnovelId = result?.queueId ?: ""
            // A Nomura multi-goal plan skips success handling. Because isNomuraAccount is true,
            // proceedToNextStep takes its SendEmailActivity branch.
            if (requireViewModel().isNomuraAccount() && requireViewModel().isMultiGoal()) {
                proceedToNextStep()
            } else {
                handleSaveSuccess()
            }
        })

        // These four error observers only differ in their code and text. The title becomes the
        // network-error string, a space and the code, for example "<title> P-001". Either button
        // closes the activity.
        requireViewModel().saveErrorLiveData.observe(this, androidx.lifecycle.Observer {
            showErrorDialog("P-001", "แผนการลงทุนมีปัญหา")
        })

        requireViewModel().errorResponseLiveData.observe(this, androidx.lifecycle.Observer {
            showErrorDialog("Q-001", "ลำดับแผนการลงทุนของท่านมีปัญหา")
        })

        requireViewModel().planLimitWarningLiveData.observe(this, androidx.lifecycle.Observer {
            showErrorDialog("P-002", "ไม่สามารถบันทึกแผนการลงทุนได้")
        })

        requireViewModel().queryCodeErrorLiveData.observe(this, androidx.lifecycle.Observer {
            showErrorDialog("A-001", "ไม่สามารถเข้าสู่ระบบได้")
        })

        requireViewModel().queryCodeSuccessLiveData.observe(this, androidx.lifecycle.Observer {
            dismissProgress()
            proceedToNextStep()
        })

        requireViewModel().canProceedLiveData.observe(this, androidx.lifecycle.Observer { canProceed ->
            if (canProceed) {
                updateTermsAndConditions()
            }
        })

        requireViewModel().queueSuccessFlowLiveData.observe(this, androidx.lifecycle.Observer { goToQueueSuccessFlow ->
            dismissProgress()
            // True opens the open-account landing and finishes this activity. False goes to the
            // main screen with the task cleared.
            if (goToQueueSuccessFlow) {
                startActivity(Intent(this, LandingOpenAccountActivity::class.java))
                finish()
            } else {
                navigateToMain()
            }
        })

        requireViewModel().userStatusErrorLiveData.observe(this, androidx.lifecycle.Observer {
            dismissProgress()
            showErrorResponse(this, it)
        })
    }

    private fun requireViewModel(): SavePlanViewModel {
        return viewModel
    }

    private fun routeAfterLoad() {
        // An unverified user gets RegisterFragment and routing stops there. Otherwise the mode
        // decides: "add" validates the plan, "edit" asks through the replace menu, and any other
        // value, including null, closes the activity.
        if (requireViewModel().isUserVerified().not()) {
            dismissProgress()
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.contentContainer, RegisterFragment.newInstance())
                commit()
            }
            return
        }

        when (requireViewModel().getMode()) {
            "add" -> {
                requireViewModel().validatePlan()
            }
            "edit" -> {
                showReplacePlanDialog()
            }
            else -> {
                finish()
            }
        }
    }

    private fun showErrorDialog(errorCode: String, message: String) {
        showAlertDialog(getString(R.string.dialog_title_network_error) + " " + errorCode, message, object : DialogListener {
            override fun onPositiveClick(view: View) {
                dismissAlertDialog()
                finish()
            }

            override fun onNegativeClick(view: View) {
                dismissAlertDialog()
                finish()
            }
        })
    }

    private fun proceedToNextStep() {
        // Nomura accounts leave for SendEmailActivity with agent "nomura". This activity is not
        // finished, so it stays beneath it. Every other account gets the disclaimer fragment,
        // built from the view model's plan values, with slide animations for enter, exit and back.
        if (requireViewModel().isNomuraAccount()) {
            FinalyticHandler.trackCustomClicked(tag, "open_account_nomura", "on_click", "nter_flow", "oa_step_landing_nomura")
            startActivity(Intent(this, SendEmailActivity::class.java).apply {
                putExtra("agent", "nomura")
            })
            return
        }

        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right)
            replace(R.id.contentContainer, FragmentSubportDisclaimer.newInstance(
                    requireViewModel().getPlanOption() as Parcelable,
                    requireViewModel().getRiskData(),
                    requireViewModel().getGoalSlotValue(),
                    requireViewModel().getRiskLevelValue(),
                    requireViewModel().getPlanType()))
            commit()
        }
    }

    private fun handleSaveSuccess() {
        // Both success events are logged on every call, whether the mode is add or edit.
        FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "success_save_plan")
        FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "success_queue")

        // Example: mode "add" with goal slot 1 logs StartTrial with plan_type. An edit, or an add
        // with any other slot, logs it with no parameters through Contextor's context.
        if (requireViewModel().getMode() == "add" && requireViewModel().getGoalSlotValue() == 1) {
            EventLogger.logFacebookEvent(this, "StartTrial", Bundle().apply {
                putString("plan_type", requireViewModel().getPlanType())
            })
        } else {
            EventLogger.logFacebookEvent(Contextor.getInstance().context, "StartTrial", null)
        }

        EventLogger.INSTANCE.apply {
            EventLogger.logFirebaseEvent(this@SavePlanActivity, "WT1", Bundle().apply {
                putString("plan_type", requireViewModel().getPlanType())
                // The initial value is converted to Double for the bundle.
                putDouble("initial_amount", requireViewModel().getInitialValue().toDouble())
            })

            logBrazeEvent(this@SavePlanActivity, "wt_create_plan")
        }

        // For "add", a progress indicator stays up while permissions are fetched; the observers
        // that call dismissProgress close it. Any other mode shows the edit-complete dialog.
        if (requireViewModel().getMode() == "add") {
            showProgress()
            requireViewModel().fetchUserPermission()
        } else {
            showEditCompleteDialog()
        }
    }

    /**
     * Not cancelable, so the user can only leave through the button, which dismisses the dialog
     * and goes to the main screen. The error image is the default.
     */
    private fun showRequestDialog(title: String, message: String, button: String, imageId: Int = R.drawable.ic_suitability_red_error) {
        requestDialog = MessageDialogFragment.Builder()
                .setImageTitle(imageId)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonText(button)
                .setCancelable(false)
                .setListener(object : DialogListener {
                    override fun onPositiveClick(view: View) {
                        requestDialog?.dismiss()
                        navigateToMain()
                    }
                })
                .build()
        requestDialog?.show(supportFragmentManager, "requestSignOut")
    }

    private fun navigateToMain() {
        // CLEAR_TASK together with NEW_TASK removes this activity and the rest of its task, so
        // finish() is not called.
        startActivity(Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    private fun showPlanFragment() {
        // The flag comes from the launch intent's isShowInitialAmount extra.
        val fragment = RequestQueueFragment.newInstance(isShowInitialAmount())
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right)
            replace(R.id.contentContainer, fragment)
            commit()
        }
    }

    // Handles the item picked from the replace-plan menu by its position
    private val replaceListener = DialogInterface.OnClickListener { _, which ->
        when (which) {
            // Positions follow the order of R.array.replace_menu. 0 saves the plan with no bundle,
            // 1 goes to the main screen, and 2 closes the activity. Any other position does
            // nothing.
            0 -> requireViewModel().savePlan(null)
            1 -> navigateToMain()
            2 -> finish()
        }
    }

    private fun showReplacePlanDialog() {
        // The title is formatted with the plan name, using Contextor's context instead of this
        // activity.
        val message = Contextor.getInstance().context.getString(R.string.replace_plan_title, requireViewModel().getPlanName())

        val builder = AlertDialog.Builder(this)
        builder.setTitle(message)
        builder.setItems(R.array.replace_menu, replaceListener)
        // Cancelable is turned off on the shown dialog, so back cannot close it without a choice
        // from the menu.
        builder.show().apply {
            setCancelable(false)
        }
    }

    private fun showEditCompleteDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.custom_popup_edit_plan_complete, null)
        builder.setView(view)
        // The button restarts MainActivity with the task cleared. The dialog itself is only
        // dismissed in onDestroy.
        val button: Button = view.findViewById<View>(R.id.btn_edit) as Button
        button.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        // Kept in progressDialog so that onDestroy can dismiss it and no dialog
        // window outlives the activity.
        progressDialog = builder.create().apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        progressDialog?.show()
    }

    /**
     * Public entry that saves with a queue bundle, unlike the other paths, which pass null. The
     * loading fragment replaces the current screen first so that screen is not left showing during
     * the save.
     */
    fun proceedWithQueue(queueData: Bundle) {
        FinalyticHandler.trackCustomClicked(tag, "click_save_plan", "on_click", "nter_flow", null)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.contentContainer, LoadingFragment.newInstance())
            commit()
        }
        requireViewModel().savePlan(queueData)
    }

    fun isShowInitialAmount() = showInitialAmount

    fun setQueryCode(queryCode: String?) {
        this.queryCode = queryCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any transaction targets contentContainer. Observers are
        // registered before loadIntentExtras so they are in place for the view model's first
        // results.
        setContentView(R.layout.activity_save_plan)
        onDialogDestroyed()
        onDialogAttached()
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
    }

    override fun onDialogAttached() {
        super.onDialogAttached()
        supportFragmentManager.beginTransaction().apply {
            // The loading fragment is added, then the launch intent is handed to the view model;
            // the observers registered earlier react to what it posts.
            add(R.id.contentContainer, LoadingFragment.newInstance())
            commit()
        }
        requireViewModel().loadIntentExtras(intent)
    }

    // Back is ignored while the success screen is shown
    override fun onBackPressed() {
        // Back is handled normally only when the success fragment is not in the fragment manager.
        val fragment = supportFragmentManager.fragments.find {
            it is SavePlanSuccessFragment
        }
        if (fragment == null) {
            super.onBackPressed()
        }
    }

    override fun onPostResume() {
        super.onPostResume()

        // Login and register results are acted on here rather than in onActivityResult, so the
        // fragment transaction runs after the activity has fully resumed.
        when (pendingResult) {
            "login", "register" -> {
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.contentContainer, LoadingFragment.newInstance())
                    commit()
                }
                // With a null code, the loading fragment is shown but nothing is verified.
                queryCode?.let { queryCode ->
                    requireViewModel().verifyQueryCode(queryCode)
                }
            }
        }
        // Reset on every resume, so each result triggers handling only once and later resumes do
        // nothing.
        pendingResult = ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Example: a login returning RESULT_OK stores "login" and its queryCode, and the next
        // onPostResume verifies that code. A non-OK result leaves pendingResult empty, so
        // onPostResume does nothing.
        when (requestCode) {
            requestRegister -> {
                if (resultCode != RESULT_OK) {
                    return
                } else {
                    pendingResult = "register"
                    queryCode = data!!.getStringExtra("queryCode")
                }
            }
            requestLogin -> {
                if (resultCode != RESULT_OK) {
                    return
                } else {
                    pendingResult = "login"
                    queryCode = data!!.getStringExtra("queryCode")
                }
            }
        }
    }
}
