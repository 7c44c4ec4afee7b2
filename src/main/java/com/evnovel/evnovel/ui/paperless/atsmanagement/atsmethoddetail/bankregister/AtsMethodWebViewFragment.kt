/*
 * Shows a bank's ATS how-to page in a WebView and lets the user either request a bank registration
 * link or return to the main screen. The create factory stores the BankMethod and bank name as
 * arguments, and lazy properties read them back. onActivityCreated first observes the view model's
 * registration-url LiveData and then loads the page and wires the buttons. A connect click leads
 * to a request, and the observer opens AtsOddWebViewActivity with the result. Links tapped inside
 * the page open outside the app, and the method's isConnect flag decides which buttons are
 * visible.
 */
package com.evnovel.evnovel.ui.paperless.atsmanagement.atsmethoddetail.bankregister

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.paperless.BankMethod
import com.evnovel.evnovel.manager.AnalyticsManager
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.paperless.atsmanagement.atsmethoddetail.atsodd.AtsOddWebViewActivity

class AtsMethodWebViewFragment : BaseFragment() {

    /**
     * Every analytics event this fragment sends uses this as its screen name.
     */
    val TAG: String = AtsMethodWebViewFragment::class.java.simpleName

    companion object FACTORY {
        /**
         * Putting both values in the arguments bundle lets the lazy properties below read them
         * again after the fragment is recreated.
         */
        fun create(atsBankMethod: BankMethod, bankName: String): AtsMethodWebViewFragment {
            return AtsMethodWebViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ats_bank_method", atsBankMethod)
                    putString("bank_name", bankName)
                }
            }
        }
    }

    private val bankMethod by lazy {
        // If the arguments are missing, this falls back to a default BankMethod, and bankName
        // falls back to an empty string.
        arguments?.getParcelable<BankMethod>("ats_bank_method") ?: BankMethod()
    }

    val bankName by lazy {
        arguments?.getString("bank_name") ?: ""
    }

    private val viewModel by lazy {
        // Scoped to this fragment, so the registration-url LiveData lives as long as the fragment
        // and not the activity.
        ViewModelProviders.of(this).get(BankRegisterViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ats_method_web_view, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is attached before the buttons are wired, so any request started by the
        // connect button already has a listener.
        onTertiaryAction()
        onPrimaryAction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTertiaryAction() {
        // The view lifecycle owns the observer. Each newly emitted response opens
        // AtsOddWebViewActivity, with an empty url when registrationUrl is null; a response already
        // held when observing starts is not opened again.
        var replayed = viewModel.bankRegisterUrlLiveData.value
        viewModel.bankRegisterUrlLiveData.observe(viewLifecycleOwner, Observer { bankRegisterUrlResponse ->
            val isReplay = replayed != null && bankRegisterUrlResponse === replayed
            replayed = null
            if (isReplay) return@Observer
            activity?.let {
                val intent = Intent(it, AtsOddWebViewActivity::class.java).apply {
                    putExtra("bank_odd_url", bankRegisterUrlResponse?.registrationUrl ?: "")
                    putExtra("bank_name", bankName)
                }
                it.startActivity(intent)
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onPrimaryAction() {
        //Analytics
        AnalyticsManager.trackCustomClicked(
            TAG, "open", "on_load", "nter_flow", when (bankMethod.name) {
                "internet" -> "ats_howto_ibanking"
                "mobile" -> "ats_howto_odd_kbank"
                "atm" -> "ats_howto_atm"
                else -> "ats_howto_odd_kbank"
            }
        )
        with(requireView().findViewById<WebView>(ViewIds.webViewAts)) {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadsImagesAutomatically = true
                // Mixed content mode exists only from API 21, so older versions keep the default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
            isVerticalScrollBarEnabled = true
            // Links inside the page are opened outside the app
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    openExternalUrl(url)
                    // Returning true stops the WebView from navigating itself, so the how-to page
                    // stays loaded while the link opens in another app.
                    return true
                }
            }
            loadUrl(bankMethod.url)
        }

        requireView().findViewById<AppCompatButton>(ViewIds.btnConnectedBankAccount).setOnClickListener {
            //Analytics
            AnalyticsManager.trackCustomClicked(TAG, "click_connect_odd", "on_click", "nter_flow", null)
            // Only "KBANK" sends a request, passed as "kbank"; any other name does nothing. The
            // response arrives through the observer set in onTertiaryAction.
            when (bankName) {
                "KBANK" -> { viewModel.requestBankRegisterUrl(bankName.toLowerCase()) }
            }
        }

        // This row gets a listener that ignores clicks.
        requireView().findViewById<LinearLayout>(ViewIds.btnOpenExternalLink).setOnClickListener(NoOpClickListener)

        requireView().findViewById<AppCompatButton>(ViewIds.btnBankToPort).setOnClickListener {
            openPlanList()
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvBackToPort).setOnClickListener {
            openPlanList()
        }
        updateConnectionButtons(bankMethod)
    }

    private fun updateConnectionButtons(method: BankMethod) {
        // A connected method shows the connect button and the back-to-port text and hides
        // btnBankToPort. An unconnected method shows only btnBankToPort.
        if (method.isConnect) {
            requireView().findViewById<AppCompatButton>(ViewIds.btnConnectedBankAccount).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.tvBackToPort).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(ViewIds.btnBankToPort).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(ViewIds.btnBankToPort).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(ViewIds.btnConnectedBankAccount).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(ViewIds.tvBackToPort).visibility = View.GONE
        }
    }

    private fun openPlanList() {
        //Analytics
        AnalyticsManager.trackCustomClicked(TAG, "click_open_plan_list", "on_click", "nter_flow", null)
        activity?.let {
            val intent = Intent(it, MainActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK empties the task, so MainActivity becomes its
                // only activity and Back cannot return here.
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            it.startActivity(intent)
        }
    }

    fun openExternalUrl(url: String?) {
        // An ACTION_VIEW intent lets the system choose an app to handle the link.
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }
}
