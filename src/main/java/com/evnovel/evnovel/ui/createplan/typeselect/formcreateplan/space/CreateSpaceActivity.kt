/*
 * Shows one CreateSpaceFragment in a dialog-styled activity and forwards four intent extras to it:
 * "mode", "goalSlot", "name" and "isEditNameAble". Back presses go to the fragment's goBack first,
 * and one RxBus result holder is made on the first request and then reused.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.space

import android.os.Bundle
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.bus.RxBus
import com.evnovel.evnovel.callback.ResultHolderProvider

class CreateSpaceActivity : BaseDialogActivity(), ResultHolderProvider {

    override fun getResultHolder() = state ?: RxBus().apply { state = this }

    private var state: RxBus? = null

    override fun onBackPressed() {
        val createPlanFragment = supportFragmentManager.fragments[0] as CreateSpaceFragment
        if (createPlanFragment.goBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_space)

        val mode = intent.getStringExtra("mode")
        val goalSlot = intent.getIntExtra("goalSlot", 1)
        val name = intent.getStringExtra("name")
        // Name editing stays on unless the caller passes false, goalSlot defaults to 1 when it is
        // absent, and name is null when the "name" extra is missing.
        val isEditNameAble = intent.getBooleanExtra("isEditNameAble", true)

        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.contentContainer, CreateSpaceFragment.newInstance(mode, goalSlot, name, isEditNameAble))
                    .commit()
        }
    }

}
