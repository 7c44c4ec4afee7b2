/*
 * Hosts the Top-5 plan creation form in a dialog-styled activity. It adds a CreateTop5Fragment
 * built from the mode and goalSlot extras, and hands out a lazily created RxBus through
 * ResultHolderProvider. Back presses go to that fragment first.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.top5

import android.os.Bundle

import com.evnovel.evnovel.R
import com.evnovel.evnovel.bus.RxBus
import com.evnovel.evnovel.callback.ResultHolderProvider
import com.evnovel.evnovel.base2.BaseDialogActivity

class CreateTop5Activity : BaseDialogActivity(), ResultHolderProvider {

    private var planData: RxBus? = null

    /**
     * Creates the RxBus on the first call and returns that same instance on every later call.
     */
    override fun getResultHolder(): RxBus {
        if (planData == null) {
            planData = RxBus()
        }
        return planData!!
    }

    override fun onBackPressed() {
        // Treats the first attached fragment as the CreateTop5Fragment; the default back handling
        // runs only when goToPreviousPage returns true.
        val activeFragment = supportFragmentManager.fragments[0] as CreateTop5Fragment
        if (activeFragment.goToPreviousPage()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_top5)

        val mode = intent.getStringExtra("mode")
        val goalSlot = intent.getIntExtra("goalSlot",1)

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) {
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.add(R.id.contentContainer, CreateTop5Fragment.newInstance(mode, goalSlot))
            transaction.commit()
        }
    }
}
