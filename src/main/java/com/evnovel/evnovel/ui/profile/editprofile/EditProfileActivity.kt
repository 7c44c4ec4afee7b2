/*
 * Shows one marketing-ads switch whose state comes from EditProfileViewModel and saves changes
 * made to it. onCreate first registers the LiveData observers in onDialogDestroyed, then
 * onDialogAttached sets up the back arrow, shows progress and starts the load. The load result
 * sets the switch and attaches a change listener that saves a copy of the loaded profile. A save
 * error flips the switch back under the revertingToggle guard, and a load error shows a message
 * and closes the screen; each of the four observers dismisses progress.
 */
package com.evnovel.evnovel.ui.profile.editprofile

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.dialog.AlertDialogFragment
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import kotlinx.android.synthetic.main.activity_edit_profile.*

class EditProfileActivity : BaseDialogActivity() {

    private val tag = EditProfileActivity::class.java.simpleName

    private var apiErrorDialog: AlertDialogFragment? = null

    // While true, the switch listener returns at once, so changes made in code never start a save.
    private var revertingToggle = false

    private val viewModel by lazy { ViewModelProviders.of(this).get(EditProfileViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        FinalyticHandler.trackCustomClicked(tag,  "open", "on_load", "app_flow", "edit_profile")

        // Observers are registered before onDialogAttached starts the load.
        onDialogDestroyed()
        onDialogAttached()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        finish()
        // Runs after finish so the closing screen uses the left and right slide animations.
        overridePendingTransition(R.anim.from_left, R.anim.to_right)
    }

    /*
    * @see BaseDialogActivity#onDialogAttached
    * */
    override fun onDialogAttached() {
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        showProgress()
        viewModel.loadMarketingAds()
    }

    override fun onDialogDestroyed() {
        viewModel.let {

            it.getMarketingAdsResult().observe(this, Observer { profile ->
                dismissProgress()
                // A null profile or a null onlineStatus shows the switch as on.
                toggleMarketingAds.isChecked = profile?.onlineStatus ?: true

                // Each load result replaces the listener, so saves always copy the profile from
                // the latest emission.
                toggleMarketingAds.setOnCheckedChangeListener { _, isChecked ->
                    if (revertingToggle) return@setOnCheckedChangeListener
                    // A null profile has nothing to copy, so nothing is saved.
                    val loaded = profile ?: return@setOnCheckedChangeListener
                    showProgress()

                    FinalyticHandler.trackCustomClicked(tag,  if(isChecked) "click_mkt_on" else "click_mkt_off", "on_click", "app_flow", "settings")
                    // Only onlineStatus and userId change; every other field is kept from the
                    // loaded profile.
                    viewModel.saveMarketingAds(loaded.copy(onlineStatus = isChecked, userId = it.getUserId()))
                }
            })

            it.getSaveMarketingAdsResult().observe(this, Observer { _ ->
                dismissProgress()
            })

            it.getLoadMarketingAdsError().observe(this, Observer { error ->
                dismissProgress()

                // The error's own message is replaced with a generic detail string before it is
                // shown, and the screen then closes.
                showErrorResponseWithTitle(this@EditProfileActivity, error.apply { message = Contextor.getInstance().context.getString(R.string.txt_error_message_case_api_error_detail) }, Contextor.getInstance().context.getString(R.string.txt_error_message_case_api_error_title))
                finish()
            })

            it.getSaveMarketingAdsError().observe(this, Observer { error ->
                dismissProgress()
                // The switch goes back to the value the server kept, without starting another save.
                revertingToggle = true
                // The switch flips to the opposite of its value: a switch turned on whose save
                // fails goes back to off.
                toggleMarketingAds.isChecked = !toggleMarketingAds.isChecked
                revertingToggle = false
                showApiErrorDialog()
            })
        }
    }

    private fun showApiErrorDialog() {
        val dialogBuilder = AlertDialogFragment.Builder().apply {
            setTitle(Contextor.getInstance().context.getString(R.string.txt_error_title_something_wrong))
            setMessage(Contextor.getInstance().context.getString(R.string.txt_error_cannot_used))
            setPositiveButtonText(Contextor.getInstance().context.getString(R.string.txt_back_to_profile))
            setCancelable(true)
            setListener(object : DialogListener {
                override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
                    dialog?.dismiss()
                    onBackPressed()
                }
            })
        }

        apiErrorDialog = dialogBuilder.build()
        // Its positive button dismisses the dialog and leaves the screen through onBackPressed.
        apiErrorDialog?.show(supportFragmentManager, "edit_profile_api_error_dialog")
    }
}
