/*
 * Base activity that gives screens shared UI helpers: it routes errors to BaseErrorActivity, shows
 * alert, message, titled and loading dialog fragments, and opens URLs, the dialer, email apps and
 * a blog page. Each error screen is started for result, and its error type doubles as the request
 * code. The latest loading, alert and message dialogs are kept in fields so later calls can
 * replace or dismiss them. onDestroy dismisses the stored progress, error and alert dialogs,
 * allowing state loss, before calling super, and then hides the keyboard.
 */
package com.evnovel.evnovel.base2

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.webView.BlogActivity
import com.evnovel.evnovel.dialog.AlertDialogFragment2
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.LoadingDialog
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.dialog.TitledDialogFragment
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.error.BaseErrorActivity
import com.evnovel.evnovel.util.HttpLogger
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Implements ProgressListener, so the one-argument showProgress override below can be called
 * through that interface; dismissProgress is open and may be overridden.
 */
abstract class BaseDialogActivity : AppCompatActivity(), ProgressListener {
    /**
     * Holds only the most recent loading dialog; each showProgress call replaces it, and
     * dismissProgress and onDestroy act on whatever it holds then.
     */
    private var progressDialogFragment: LoadingDialog? = null
    private var errorDialog: AlertDialog? = null
    /**
     * Set by both showAlertDialog variants; an earlier alert still on screen when a new one is
     * shown is no longer reachable through this field.
     */
    private var alertDialogFragment: AlertDialogFragment2? = null
    /**
     * Written by both message-dialog methods, so the last one shown wins.
     */
    private var errorMessageDialogFragment: MessageDialogFragment? = null

    /**
     * The request code is fixed at 1004, and only errorResponse.message is passed on, with title
     * under the "error_title" key.
     */
    fun showErrorResponseWithTitle(mActivity: Activity, errorResponse: BaseErrorResponseLegacy, title: String) {
        dismissProgress()
        val intent = Intent(mActivity, BaseErrorActivity::class.java)
        intent.putExtra("errorType", 1004)
        intent.putExtra("errorResponse", errorResponse.message)
        intent.putExtra("error_title", title)
        startActivityForResult(intent, 1004)
    }

    fun showErrorResponse(mActivity: Activity, errorResponse: BaseErrorResponseLegacy) {
        dismissProgress()
        // Error code 900 gets its own error screen type
        val errorType = if (errorResponse.code == 900) {
            1003
        } else {
            1002
        }

        // For example, code 900 gives errorType 1003 and request code 1003, while code 500 gives
        // 1002 for both, so onActivityResult can tell the screens apart.
        val intent = Intent(mActivity, BaseErrorActivity::class.java)
        intent.putExtra("errorType", errorType)
        intent.putExtra("errorResponse", errorResponse.message)
        startActivityForResult(intent, errorType)
    }

    /**
     * JvmOverloads lets Java callers omit the trailing message and title. A null activity still
     * dismisses progress but starts nothing, a null errorType becomes 1001, and null strings
     * become "".
     */
    @JvmOverloads
    fun handleErrorResponse(activity: FragmentActivity?, errorType: Int?, errorResponse: String? = "", errorTitle: String? = "") {
        dismissProgress()
        activity?.let {
            val intent = Intent(it, BaseErrorActivity::class.java)
            intent.putExtra("errorType", errorType ?: 1001)
            intent.putExtra("errorResponse", errorResponse ?: "")
            intent.putExtra("error_title", errorTitle ?: "")
            // The Intent is built from the given activity, but startActivityForResult runs on this
            // activity, so the result returns here.
            startActivityForResult(intent, errorType ?: 1001)
        }
    }

    /**
     * Screen hooks. Subclasses override the ones they use and call them themselves (usually from
     * onCreate: onDialogDestroyed to register observers, then onDialogAttached to wire views and
     * start loading); the base calls none of them.
     */
    open fun onDialogAttached() {
    }

    open fun onDialogDetached() {
    }

    open fun onDialogDestroyed() {
    }

    open fun initControl() {
    }

    open fun dismissAlertDialog() {
        alertDialogFragment?.dismiss()
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, an unattached View stands in; its window token is null.
        val currentFocus = activity.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }

    open fun dismissProgress() {
        // The reference is not cleared, so a later dismiss acts on the same fragment again.
        progressDialogFragment?.dismiss()
    }

    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    fun dialPhoneNumber(phoneNumber: String) {
        // "02-123-4567" becomes "021234567"; ACTION_DIAL only fills in the dialer and places no
        // call.
        val phone = phoneNumber.replace("-", "", false)
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }

    fun composeEmail(email: String) {
        // SENDTO with a mailto: URI limits the chooser to apps that handle that scheme.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$email")
        startActivity(intent)
    }

    fun openBlogPage(title: String, url: String) {
        val intent = Intent(this, BlogActivity::class.java)
        intent.putExtra("url", url)
        // Origin is always "home", whatever screen calls this.
        intent.putExtra("origin", "home")
        intent.putExtra("title", title)
        startActivity(intent)
        // This must follow startActivity to apply to that transition.
        overridePendingTransition(R.anim.from_right, R.anim.to_left)
    }

    fun updateTermsAndConditions() {
        // Runs only when the PDPA flag is false and a user account exists. The call is
        // fire-and-forget: the subscription is not kept, and both the result and any error are
        // only logged.
        if (!PersistentMemory.instance.isFirstPrivacyPolicyPDPA && UserManager.getInstance().hasAccount()) {
            UserManager
                    .getInstance()
                    .setTermAndConditionUpdate(true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ baseResponse -> HttpLogger.logWithTag("update_term_and_condition", baseResponse.toString()) },
                            { throwable -> HttpLogger.logWithTag("update_term_and_condition", "error = ${throwable.message}") })
        }
    }

    fun showErrorDialog() {
        // The dialog built here is not stored in a field, so only its own button or the fragment
        // manager can dismiss it.
        val builder = TitledDialogFragment.Builder()
        builder.setTitle(getString(R.string.txt_dialog_error_base_title))
        builder.setMessage(getString(R.string.txt_dialog_error_base_message))
        builder.setIconResId(R.drawable.ic_exclamation_circle_red_40)
        builder.setPositiveButtonText(getString(R.string.close))
        builder.setListener(object : DialogListener {
            override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
                // Dismisses the dialog passed to the callback, not any field of this activity.
                dialog?.dismiss()
            }
        })
        builder.build().show(supportFragmentManager, "Error Dialog")
    }

    /** The generic error dialog. */
    fun showDefaultError() {
        showErrorDialog()
    }

    /**
     * Opens the error screen for errorType with message as its text; the request code is the
     * error type, as in handleErrorResponse.
     */
    fun showErrorDialog(activity: Activity, errorType: Int, message: String) {
        dismissProgress()
        val intent = Intent(activity, BaseErrorActivity::class.java)
        intent.putExtra("errorType", errorType)
        intent.putExtra("errorResponse", message)
        startActivityForResult(intent, errorType)
    }

    open fun showAlertDialog(title: String, message: String, listener: DialogListener) {
        // Button labels are fixed to OK and Cancel; use showAlertDialogWithButtons for custom
        // labels.
        val builder = AlertDialogFragment2.Builder()
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.btn_txt_ok))
        builder.setNegativeButton(getString(R.string.btn_txt_cancel))
        builder.setListener(listener)
        alertDialogFragment = builder.build()
        alertDialogFragment?.show(supportFragmentManager, "alertDialogFragment")
    }

    open fun showAlertDialogWithButtons(title: String, message: String, positiveButton: String, negativeButton: String, listener: DialogListener) {
        val builder = AlertDialogFragment2.Builder()
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveButton)
        builder.setNegativeButton(negativeButton)
        builder.setListener(listener)
        alertDialogFragment = builder.build()
        alertDialogFragment?.show(supportFragmentManager, "alertDialogFragment")
    }

    @JvmOverloads
    fun showErrorMessageDialog(title : String, detail : String, btnText : String, icRes : Int = R.drawable.ic_suitability_red_error) {
        val builder = MessageDialogFragment.Builder()
        builder.setImageTitle(icRes)
        builder.setTitle(title)
        builder.setMessage(detail)
        builder.setPositiveButtonText(btnText)
        builder.setCancelable(false)
        // Declared before the listener so the closure can capture it, then assigned once the
        // dialog is built.
        var ownDialog: MessageDialogFragment? = null
        builder.setListener(object : DialogListener {
            override fun onPositiveClick(v: View) {
                // Acts on the dialog that owns this listener, even if a newer one was assigned to
                // the field since.
                ownDialog?.dismiss()
            }
        })
        ownDialog = builder.build()
        errorMessageDialogFragment = ownDialog
        errorMessageDialogFragment?.show(supportFragmentManager, "Error Message Dialog")
    }

    /**
     * Without JvmOverloads, Java callers must pass icRes.
     */
    fun showErrorMessageDialogClosePage(title : String, detail : String, btnText : String, icRes : Int = R.drawable.ic_suitability_red_error) {
        val builder = MessageDialogFragment.Builder()
        builder.setImageTitle(icRes)
        builder.setTitle(title)
        builder.setMessage(detail)
        builder.setPositiveButtonText(btnText)
        builder.setCancelable(false)
        builder.setListener(object : DialogListener {
            override fun onPositiveClick(v: View) {
                // Dismisses whatever dialog the field holds at click time, then finish closes this
                // activity.
                errorMessageDialogFragment?.dismiss()
                finish()
            }
        })
        errorMessageDialogFragment = builder.build()
        errorMessageDialogFragment?.show(supportFragmentManager, "Error Message Dialog")
    }


    fun showDeprecatedVersionError() {
        // Unlike the other error-screen methods, this one does not dismiss progress; it uses this
        // activity as context and request code 1009.
        val intent = Intent(this, BaseErrorActivity::class.java)
        intent.putExtra("errorType", 1009)
        intent.putExtra("error_title", getString(R.string.text_error_deprecate_version_title))
        intent.putExtra("errorResponse", getString(R.string.text_error_deprecate_version_msg))
        startActivityForResult(intent, 1009)
    }



    open fun showProgress(cancelable: Boolean, fullScreen: Boolean) {
        val dialogFragment = progressDialogFragment
        // The old dialog is dismissed only if it is added, whereas the one-argument overload below
        // dismisses it unconditionally.
        if (dialogFragment?.isAdded == true) {
            dialogFragment.dismiss()
        }
        progressDialogFragment = LoadingDialog.FACTORY.newInstance(cancelable, fullScreen)
        progressDialogFragment?.show(supportFragmentManager, "progressfragment")
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping must happen here, before any view is inflated, so that inflation passes through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun showProgress(cancelable: Boolean) {
        // Any earlier loading dialog, added yet or not, is dismissed before its reference is
        // overwritten, so none is left on screen out of dismissProgress's reach.
        progressDialogFragment?.dismiss()
        progressDialogFragment = LoadingDialog.FACTORY.newInstance(cancelable)
        progressDialogFragment?.show(supportFragmentManager, "progressfragment")
    }

    override fun onDestroy() {
        // State may already be saved by now, so dismissAllowingStateLoss avoids the state check
        // that a plain dismiss makes.
        progressDialogFragment?.apply {
            this.dismissAllowingStateLoss()
        }
        errorDialog?.apply {
            this.dismiss()
        }
        alertDialogFragment?.apply {
            this.dismissAllowingStateLoss()
        }
        super.onDestroy()
        hideKeyboard(this)
    }
}
