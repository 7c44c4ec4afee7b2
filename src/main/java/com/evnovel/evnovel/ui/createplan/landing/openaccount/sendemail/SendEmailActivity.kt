/*
 * Lets the user enter an email address and asks SendEmailViewModel to send an email, using
 * resendEmail or sendEmail depending on the "agent" Intent extra. onCreate wires the click
 * handlers first, then observes the view model's LiveData, then sets the instruction texts for the
 * agent. A valid address shows progress and starts the send. A true status swaps the form for the
 * success layout, while a false status or an error response shows an error dialog.
 */
package com.evnovel.evnovel.ui.createplan.landing.openaccount.sendemail

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.util.format.isNomura
import com.evnovel.evnovel.util.format.matchesConfiguredPattern
import kotlinx.android.synthetic.main.activity_send_email.*

class SendEmailActivity : BaseDialogActivity() {
    // Read once on first use; it is null when the Intent has no "agent" extra.
    private val agentLazy: String? by lazy {
        intent.getStringExtra("agent")
    }

    private val viewModelLazy: SendEmailViewModel by lazy {
        ViewModelProviders.of(this).get(SendEmailViewModel::class.java)
    }

    // Clears the task so MainActivity starts as the new root, then finishes this screen.
    private fun navigateToHome() {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    // The dialog can be cancelled, and DialogCallback dismisses it when the positive button is
    // pressed.
    private fun showErrorDialog(title:String, message:String, textYesBtn: String, titleImageRes: Int = R.drawable.ic_suitability_red_error) {
        val messageDialog = MessageDialogFragment.Builder()
                .setImageTitle(titleImageRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonText(textYesBtn)
                .setCancelable(true)
                .setListener(DialogCallback())
                .build()
        messageDialog.show(supportFragmentManager, TAG)
    }

    // The success title is replaced only for the matching agent; every other agent keeps the title
    // from the layout.
    private fun showSuccess() {
        layoutEmail.visibility = View.GONE
        layoutSuccess.visibility = View.VISIBLE

        if (agentLazy.isNomura()){
            tvSendEmailSuccessTitle.text = resources.getString(R.string.txt_oa_paper_send_email_subport_success)
        }
    }

    // Only onPositiveClickWithDialog acts, by dismissing the dialog. Every other override just
    // calls the interface's default.
    class DialogCallback : DialogListener {
        override fun onShow(v: View) {
            super.onShow(v)
        }

        override fun onShowWithDialog(v: View, dialog: Dialog?) {
            super.onShowWithDialog(v, dialog)
        }

        override fun onPositiveClick(v: View) {
            super.onPositiveClick(v)
        }

        override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
            dialog?.dismiss()
        }

        override fun onNegativeClick(v: View) {
            super.onNegativeClick(v)
        }

        override fun onCancel(dialog: Dialog?) {
            super.onCancel(dialog)
        }

        override fun onButtonAction(i: Int, dialog: Dialog?) {
            super.onButtonAction(i, dialog)
        }
    }

    override fun onDialogAttached() {
        // For the matching agent, logs an analytics event and returns to a fresh main task. In
        // either case this screen finishes.
        btnClose.setOnClickListener {
            if (agentLazy.isNomura()){
                FinalyticHandler.trackCustomClicked(TAG,
                        "close_open_account_send_email_nomura",
                        "on_click",
                        "nter_flow",
                        "oa_step_send_email_nomura"
                )
                navigateToHome()
            }
            finish()
        }

        btnSendEmail.setOnClickListener {

            // A null text becomes an empty string, so the pattern check always receives a String.
            val email: String = edtEmail.text?.toString() ?: ""

            // The untrimmed text is validated, but the trimmed text is what gets sent.
            if (email.matchesConfiguredPattern()) {

                // Clears any format error shown by an earlier tap.
                txtLayoutEmail.error = null

                // Progress stays visible until one of the LiveData observers registered in
                // onDialogDestroyed dismisses it.
                showProgress()

                // The matching agent triggers resendEmail and everyone else triggers sendEmail,
                // each with its own analytics event.
                if (agentLazy.isNomura()){
                    FinalyticHandler.trackCustomClicked(TAG,
                            "send_open_account_send_email_nomura",
                            "on_click",
                            "nter_flow",
                            "oa_step_send_email_nomura"
                    )
                    viewModelLazy.resendEmail(email.trim())
                }else{
                    FinalyticHandler.trackCustomClicked(TAG,
                            "click_send_open_account_paper_send_email",
                            "on_click",
                            "nter_flow",
                            "oa_step_send_pdf_email"
                    )
                    viewModelLazy.sendEmail(email.trim())
                }
            } else txtLayoutEmail.error = getString(R.string.txt_error_email_format_example)
        }
    }

    override fun onDialogDetached() {
        super.onDialogDetached()

        // The title is changed only for the matching agent; only the content text differs for
        // everyone else.
        if (agentLazy.isNomura()){
            tvSendEmailTitle.text = resources.getString(R.string.txt_nomura_send_email_title)
            tvSendEmailContent.text = resources.getString(R.string.txt_nomura_send_email_instruction_msg)
        }else{
            tvSendEmailContent.text = resources.getString(R.string.txt_oa_paper_send_email_instruction_msg)
        }
    }

    override fun onDialogDestroyed() {
        // The observers are tied to this activity's lifecycle. A true status shows success and a
        // false one shows a generic error dialog.
        viewModelLazy.statusLiveData.observe(this, Observer { status ->
            dismissProgress()
            if (status) showSuccess()
            else showErrorDialog(
                    getString(R.string.txt_error_title_something_wrong),
                    getString(R.string.error_transaction_please_try_again),
                    getString(R.string.close)
            )
        })

        viewModelLazy.errorResponseLiveData.observe(this, Observer {
            dismissProgress()
            showErrorDialog(
                    getString(R.string.txt_error_title_something_wrong),
                    it.errorMessage ?: getString(R.string.error_transaction_please_try_again),
                    getString(R.string.close)
            )
        })
    }

    companion object {
        /**
         * Used both as the dialog fragment tag and as the screen name in analytics events.
         */
        private val TAG = SendEmailActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_email)

        // The order is click handlers first, then LiveData observers, then the agent-specific
        // texts.
        onDialogAttached()
        onDialogDestroyed()
        onDialogDetached()
    }
}
