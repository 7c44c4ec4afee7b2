/*
 * Hosts the optional form and decides what happens after its data is saved. A saveStatus of
 * "success" either finishes with RESULT_OK or, when an account code was passed in, starts a chain
 * of calls. First loadOaStatus runs; then the oaStatus observer builds the optional account
 * request from the customer reference, mainInfo and optionalDataLive and submits it. Finally
 * createAccountResult or createError dismisses the progress and either closes the screen or shows
 * an error dialog.
 */
package com.evnovel.evnovel.ui.paperless.form.optional

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountOptionalDao
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao
import com.evnovel.evnovel.ui.paperless.form.optional.fragment.OptionalFormWorkFragment
import com.evnovel.evnovel.util.format.toOptionalAccountDao

/**
 * Optional information: work (OptionalFormWorkFragment), then marriage and spouse
 * (OptionalFormMarryFragment), in frameLayoutOptionalForm. Saving ends the form; opened from the
 * dashboard with an "account_code", the saved data is also sent for that account.
 */
class OptionalFormActivity : BaseDialogActivity() {

    private val viewModel: OptionalFormViewModel by lazy {
        ViewModelProviders.of(this).get(OptionalFormViewModel::class.java)
    }

    /**
     * Read once from the launching intent. A null or empty code means the form is not tied to an
     * account, and saving simply closes it.
     */
    private val accountCode: String? by lazy { intent.getStringExtra("account_code") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_optional_form)
        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.icon_navigation_arrowleft)
            setNavigationOnClickListener { onBackPressed() }
        }
        findViewById<TextView>(R.id.txtTitleName).text = getString(R.string.txt_optional_form_toolbar_title_work)

        viewModel.observeMainInfo(this, this)
        viewModel.saveStatus.observe(this, Observer {
            // Any other save status is ignored here.
            if (it != "success") return@Observer
            if (accountCode.isNullOrEmpty()) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // The progress stays on screen through the status load and the submit; only the
                // result and error observers dismiss it.
                showProgress(false)
                viewModel.loadOaStatus()
            }
        })
        // A missing status or customer reference is sent as an empty string, and missing optional
        // data as an empty PaperlessOptionalInfoDao, so a request is always built.
        viewModel.oaStatus.observe(this, Observer { status ->
            viewModel.submitOpenAccount(
                PaperlessOpenAccountOptionalDao().toOptionalAccountDao(
                    accountCode ?: "", status?.custRef ?: "", viewModel.mainInfo.value,
                    viewModel.optionalDataLive.value ?: PaperlessOptionalInfoDao()
                )
            )
        })
        viewModel.createAccountResult.observe(this, Observer {
            dismissProgress()
            setResult(Activity.RESULT_OK)
            finish()
        })
        viewModel.createError.observe(this, Observer {
            dismissProgress()
            showErrorMessageDialog(getString(R.string.txt_error_title_something_wrong), viewModel.buildErrorMessage(), getString(R.string.btn_txt_ok))
        })

        // This runs only on first creation. After recreation the fragment manager restores the
        // current page, and replacing it here would send the form back to the work page.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayoutOptionalForm, OptionalFormWorkFragment.newInstance())
                .commit()
        }
    }
}
