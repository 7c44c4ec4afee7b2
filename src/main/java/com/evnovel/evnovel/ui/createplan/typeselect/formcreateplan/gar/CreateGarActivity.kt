/*
 * Shows one CreateGarFragment in a dialog-styled activity, built from the "mode" and "goalSlot"
 * extras, and lets the fragment's handleBack decide whether a back press leaves the screen.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gar

import android.os.Bundle
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.bus.RxBus
import com.evnovel.evnovel.callback.ResultHolderProvider

class CreateGarActivity : BaseDialogActivity(), ResultHolderProvider {

    /**
     * Creates the RxBus on the first call and caches it in state, so every later caller gets the
     * same instance.
     */
    override fun getResultHolder() = state ?: RxBus().apply { state = this }

    private var state: RxBus? = null

    override fun onBackPressed() {
        val createGarFragment = supportFragmentManager.fragments[0] as CreateGarFragment
        if (createGarFragment.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_gar)

        val mode = intent.getStringExtra("mode")
        // A missing "goalSlot" extra gives 1, and getStringExtra leaves mode null when "mode" is
        // absent.
        val goalSlot = intent.getIntExtra("goalSlot", 1)

        // add gar fragment
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentContainer, CreateGarFragment.newInstance(mode, goalSlot))
                    .commit()
        }
    }

}
