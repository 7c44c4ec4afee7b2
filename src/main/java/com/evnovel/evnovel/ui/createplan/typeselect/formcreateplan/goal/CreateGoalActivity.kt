/*
 * Shows one CreateGoalFragment in a dialog-styled activity, built from the "mode" and "goalSlot"
 * extras. The fragment's handleBackPressed decides whether back closes the activity, and one RxBus
 * is kept as the result holder once it has been requested.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal

import android.os.Bundle
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.bus.RxBus
import com.evnovel.evnovel.callback.ResultHolderProvider

class CreateGoalActivity : BaseDialogActivity(), ResultHolderProvider {

    override fun getResultHolder() = state ?: RxBus().apply { state = this }

    private var state: RxBus? = null

    override fun onBackPressed() {
        // Index 0 must hold the CreateGoalFragment added in onCreate for this cast to succeed.
        val goalFragment = supportFragmentManager.fragments[0] as CreateGoalFragment
        if (goalFragment.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_goal)

        val mode = intent.getStringExtra("mode")
        val goalSlot = intent.getIntExtra("goalSlot", 1)

        // add goal fragment
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentContainer, CreateGoalFragment.newInstance(mode, goalSlot))
                    .commit()
        }
    }

}
