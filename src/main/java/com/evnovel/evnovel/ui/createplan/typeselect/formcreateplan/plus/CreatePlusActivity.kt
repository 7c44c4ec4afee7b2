/*
 * Shows one CreatePlusFragment in a dialog-styled activity, created from the "mode" and "goalSlot"
 * extras, and lets goToPreviousPage decide whether back closes the screen. The RxBus result holder
 * is created lazily and reused.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.plus

import android.os.Bundle
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.bus.RxBus
import com.evnovel.evnovel.callback.ResultHolderProvider

class CreatePlusActivity : BaseDialogActivity(), ResultHolderProvider {

    override fun getResultHolder() = state ?: RxBus().apply { state = this }

    private var state: RxBus? = null

    override fun onBackPressed() {
        val createPlanFragment = supportFragmentManager.fragments[0] as CreatePlusFragment
        if (createPlanFragment.goToPreviousPage()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_plus)

        val mode = intent.getStringExtra("mode")
        // Without a "goalSlot" extra the slot defaults to 1; for example, an intent carrying only
        // "mode" yields goalSlot 1.
        val goalSlot = intent.getIntExtra("goalSlot", 1)

        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.contentContainer, CreatePlusFragment.newInstance(mode, goalSlot))
                    .commit()
        }
    }

}
