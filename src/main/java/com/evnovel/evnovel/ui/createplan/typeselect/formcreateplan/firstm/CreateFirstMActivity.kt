/*
 * Shows one CreateFirstMFragment inside a dialog-styled activity, built from the intent's "mode"
 * and "goalSlot" extras, and asks that fragment before leaving on back. A single RxBus is made on
 * the first getResultHolder call and reused after that.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.firstm

import android.os.Bundle
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.bus.RxBus
import com.evnovel.evnovel.callback.ResultHolderProvider

class CreateFirstMActivity : BaseDialogActivity(), ResultHolderProvider {

    override fun getResultHolder() = state ?: RxBus().apply { state = this }

    private var state: RxBus? = null


    override fun onBackPressed() {
        // Expects the fragment added in onCreate at index 0; the default back handling runs only
        // when goToPreviousPage returns true.
        val createPlanFragment = supportFragmentManager.fragments[0] as CreateFirstMFragment
        if (createPlanFragment.goToPreviousPage()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_first_m)

        val mode = intent.getStringExtra("mode")
        val goalSlot = intent.getIntExtra("goalSlot", 1)

        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.contentContainer, CreateFirstMFragment.newInstance(mode, goalSlot))
                    .commit()
        }
    }

}
