/*
 * Base class for the app's screen fragments: it shows and dismisses dialogs, hands errors to the
 * error screen, and starts other activities such as the web view, blog, chat, dialer and profile
 * menu. Only the latest alert, error-message and progress dialog are kept in fields, so the
 * dismiss methods act on the newest one of each. Every dialog is shown through
 * childFragmentManager, so it belongs to this fragment. The open methods take no part in the
 * fragment's lifecycle; subclasses call them.
 */
package com.evnovel.evnovel.base2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.webView.BlogActivity
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.dialog.AlertDialogFragment2
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.LoadingDialog
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.dialog.TitledDialogFragment
import com.evnovel.evnovel.ui.error.BaseErrorActivity
import com.evnovel.evnovel.ui.main.webview.WebViewActivity
import com.evnovel.evnovel.ui.main.webview.WebViewSetting
import com.evnovel.evnovel.ui.profile.ProfileMenuActivity
import com.livechatinc.inappchat.ChatWindowActivity
import com.livechatinc.inappchat.ChatWindowConfiguration
import com.google.gson.Gson

/**
 * Implements ProgressListener through showProgress, so code that only knows the listener can show
 * or hide loading here.
 */
abstract class BaseFragment : Fragment(),
    ProgressListener {

    /**
     * Set on each showAlertDialog call; an earlier alert is no longer reachable from here once
     * replaced.
     */
    private var alertDialog: AlertDialogFragment2? = null
    private var errorMessageDialog: MessageDialogFragment? = null
    /**
     * Replaced by every showProgress call, so dismissProgress reaches only the dialog from the
     * last call.
     */
    private var progressDialog: LoadingDialog? = null

    /**
     * Screen hooks. Subclasses override the ones they use and call them themselves (from
     * onViewCreated or their click handlers); the base calls none of them.
     */
    open fun onPrimaryAction() {
    }

    open fun onSecondaryAction() {
    }

    open fun onTertiaryAction() {
    }

    open fun initControl() {
    }

    open fun initViewModel() {
    }

    open fun setupViews() {
    }

    /** Clears the subclass's cache of looked-up views (see the subclasses' viewCache). */
    open fun clearViewCache() {
    }

    /**
     * Does nothing if showAlertDialog has never been called; otherwise it closes only the most
     * recent alert.
     */
    open fun dismissAlertDialog() {
        alertDialog?.dismiss()
    }

    /**
     * Every text and the icon are fixed resources. The dialog is kept in no field, so only its own
     * DismissListener can close it.
     */
    fun showErrorDialog() {
        val builder = TitledDialogFragment.Builder()
        builder.setTitle(getString(R.string.txt_dialog_error_base_title))
        builder.setMessage(getString(R.string.txt_dialog_error_base_message))
        builder.setIconResId(R.drawable.ic_exclamation_circle_red_40)
        builder.setPositiveButtonText(getString(R.string.close))
        builder.setListener(DismissListener())
        val dialog = builder.build()
        dialog.show(childFragmentManager, "Error Dialog")
    }

    /**
     * Each call overwrites alertDialog, so dismissAlertDialog closes this dialog and not an
     * earlier one. The button labels are fixed; the caller's listener handles the clicks.
     */
    open fun showAlertDialog(
        title: String,
        message: String,
        listener: DialogListener
    ) {
        val builder = AlertDialogFragment2.Builder()
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("ตกลง")
        builder.setNegativeButton("ยกเลิก")
        builder.setListener(listener)
        alertDialog = builder.build()
        alertDialog?.show(childFragmentManager, "alertDialogFragment")
    }

    /**
     * JvmOverloads gives Java callers overloads that leave out the trailing image and HTML
     * arguments.
     */
    @JvmOverloads
    fun showErrorMessageDialog(
        title: String,
        detail: String,
        btnText: String,
        imageTitle: Int = R.drawable.ic_suitability_red_error,
        isHtmlTag: Boolean = false
    ) {
        val builder = MessageDialogFragment.Builder()
        builder.setImageTitle(imageTitle)
        builder.setTitle(title)
        builder.setMessage(detail)
        builder.setPositiveButtonText(btnText)
        // Not cancelable, so the positive button is the only way to close this dialog.
        builder.setCancelable(false)
        builder.setHtmlTag(isHtmlTag)
        // Declared before the listener so the closure can capture it. It is assigned at build,
        // before the dialog is shown, so it is set by the time a click can happen.
        var ownDialog: MessageDialogFragment? = null
        builder.setListener(object : DialogListener {
            override fun onPositiveClick(view: View) {
                // Acts on the error dialog that owns this listener, even if a newer one was
                // assigned to the field since.
                ownDialog?.dismiss()
            }
        })
        ownDialog = builder.build()
        errorMessageDialog = ownDialog
        errorMessageDialog?.show(childFragmentManager, "Error Message Dialog")
    }

    open fun dismissProgress() {
        progressDialog?.dismiss()
    }

    /**
     * An attached dialog from an earlier call is dismissed first. Then a new LoadingDialog is
     * built from the flag and shown, so each call replaces the dialog.
     */
    override fun showProgress(show: Boolean) {
        if (progressDialog?.isAdded == true) {
            progressDialog?.dismiss()
        }

        progressDialog = LoadingDialog.FACTORY.newInstance(show)
        progressDialog?.show(childFragmentManager, "progressfragment")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class DismissListener : DialogListener {
        override fun onPositiveClick(view: View) {
            super.onPositiveClick(view)
        }

        override fun onShowWithDialog(view: View, dialog: Dialog?) {
            dialog?.apply {
                dismiss()
            }

        }

        // The single close button of showErrorDialog is the dialog's positive button.
        override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
            dialog?.dismiss()
        }
    }

    /**
     * Maps the backend code to an error type: code 900 gives 1003, and any other code, e.g. 500,
     * gives 1002. The type is both the extra and the request code. The response is sent as a Gson
     * JSON string.
     */
    fun openErrorActivity(activity: FragmentActivity?, errorResponse: BaseErrorResponseLegacy) {
        dismissProgress()
        var errorType = 1002
        if (errorResponse.code == 900) {
            errorType = 1003
        }

        activity?.let {
            Intent(it, BaseErrorActivity::class.java).apply {
                putExtra("errorType", errorType)
                putExtra("errorResponse", Gson().toJson(errorResponse))
                startActivityForResult(this, errorType)
            }
        }

    }

    /**
     * A null errorCode becomes 1001 for both extra and request code. A null errorResponse or
     * errorTitle, even one passed on purpose, is sent as "". So handleErrorResponse(a, null, null)
     * starts BaseErrorActivity with errorType 1001 and two empty strings.
     */
    @JvmOverloads
    fun handleErrorResponse(activity: FragmentActivity?, errorCode: Int?, errorResponse: String? = "", errorTitle: String? = "") {
        dismissProgress()

        activity?.let {
            Intent(it, BaseErrorActivity::class.java).apply {
                putExtra("errorType", errorCode ?: 1001)
                putExtra("errorResponse", errorResponse ?: "")
                putExtra("error_title", errorTitle ?: "")
                startActivityForResult(this, errorCode ?: 1001)
            }
        }
    }

    fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity?.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Implicit ACTION_VIEW intent: the system picks the app from the URI scheme. If no app can
     * handle it, startActivity throws ActivityNotFoundException.
     */
    fun openUrl(url: String) {
        startActivity(Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        })
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it places no call and needs no
     * CALL_PHONE permission.
     */
    fun dialSupport() {
        startActivity(Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:000000000")
        })
    }

    /**
     * Nothing starts if the fragment has no activity. The chat configuration bundle goes in first,
     * then the visitor extras are added. Name and email are sent twice: under the KEY_ names with
     * null turned into "", and under name_th and email as given, possibly null.
     */
    @JvmOverloads
    fun openChat(
        visitorName: String?, visitorEmail: String?, page: String?,
        userWTStatus: String = "",
        agentAccountID: String = "",
        agent: String = ""
    ) {
        activity?.also {
            startActivity(Intent(it, ChatWindowActivity::class.java).apply {
                ChatWindowConfiguration.Builder().apply {
                    setLicenceNumber("LIVECHAT_LICENSE_PLACEHOLDER")
                }.build().also { builder ->
                    putExtras(builder.asBundle())
                }
                putExtra("KEY_VISITOR_NAME", visitorName ?: "")
                putExtra("KEY_VISITOR_EMAIL", visitorEmail ?: "")
                putExtra("name_th", visitorName)
                putExtra("email", visitorEmail)
                putExtra("wt", userWTStatus)
                putExtra("port_id", agentAccountID)
                putExtra("agent", agent)
                putExtra("page", page)
                putExtra("app_version", "4.3.2")
            })
        }
    }

    /**
     * overridePendingTransition must follow startActivity at once to apply to this transition.
     */
    fun openWebView(webMode: WebViewSetting) {
        startActivity(Intent(activity, WebViewActivity::class.java).apply {
            putExtra("mode", webMode)
        })
        activity?.overridePendingTransition(R.anim.from_right, R.anim.to_left)
    }

    /**
     * Started from the fragment, so the result comes back to this fragment's onActivityResult with
     * requestCode.
     */
    fun openWebViewForResult(webMode: WebViewSetting, requestCode: Int) {
        startActivityForResult(Intent(activity, WebViewActivity::class.java).apply {
            putExtra("mode", webMode)
        }, requestCode)
        activity?.overridePendingTransition(R.anim.from_right, R.anim.to_left)
    }

    /**
     * origin is always "home", whichever screen calls this.
     */
    fun openBlog(title: String, url: String) {
        startActivity(Intent(activity, BlogActivity::class.java).apply {
            putExtra("url", url)
            putExtra("origin", "home")
            putExtra("title", title)
        })
        activity?.overridePendingTransition(R.anim.from_right, R.anim.to_left)
    }

    /**
     * Started through the activity, not the fragment, so the result for 1166 goes to the host
     * activity's onActivityResult. It slides in from the bottom, unlike the other screens.
     */
    fun openProfileMenu() {
        val intent = Intent(activity, ProfileMenuActivity::class.java)
        activity?.startActivityForResult(intent, 1166)
        activity?.overridePendingTransition(R.anim.side_bottom_in, R.anim.side_bottom_out)
    }
}
