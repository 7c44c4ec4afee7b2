/*
 * AtsMethodWebViewFragment is hosted in fragment_container and gets the bank method and bank name
 * read from the intent. The toolbar arrow closes the activity.
 */
package com.evnovel.evnovel.ui.paperless.atsmanagement.atsmethoddetail

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.data.api.response.paperless.BankMethod
import com.evnovel.evnovel.ui.paperless.atsmanagement.atsmethoddetail.bankregister.AtsMethodWebViewFragment

/**
 * How to register ATS with one method of the main bank ("ats_bank_method", "bank_name" extras):
 * the method's page and its connect buttons, in AtsMethodWebViewFragment.
 */
class AtsMethodDetailActivity : BaseDialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ats_method_detail)
        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.icon_navigation_arrowleft)
            setNavigationOnClickListener { finish() }
        }
        // The fragment is added only on a first start. After recreation the fragment manager
        // restores the existing fragment, so its state is kept and not replaced by a new one.
        if (savedInstanceState == null) {
            // Missing extras fall back to an empty BankMethod and an empty name, so the activity
            // does not fail when they are absent.
            val method = intent.getParcelableExtra<BankMethod>("ats_bank_method") ?: BankMethod()
            val bankName = intent.getStringExtra("bank_name") ?: ""
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AtsMethodWebViewFragment.create(method, bankName))
                .commit()
        }
    }
}
