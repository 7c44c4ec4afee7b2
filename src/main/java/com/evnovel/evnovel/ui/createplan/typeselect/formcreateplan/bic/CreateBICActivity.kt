/*
 * Hosts a CreateBICFragment inside a dialog-styled activity, passing the intent extras on to it,
 * and gives out an RxBus through getResultHolder. The back button goes to the fragment first, and
 * the activity closes only if the fragment allows it.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.bic

import android.os.Bundle
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.bus.RxBus
import com.evnovel.evnovel.interfaces.RxBusActivity

class CreateBICActivity : BaseDialogActivity(), RxBusActivity {

    // Created lazily on first access.
    private var rxBus: RxBus? = null
        get() {
            if (field == null) {
                field = RxBus()
            }
            return field
        }

    override fun getResultHolder(): RxBus {
        return rxBus!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_bic)
        val mode = intent.getStringExtra("mode")
        // When the extra is missing, the slot defaults to 1.
        val goalSlot = intent.getIntExtra("goalSlot", 1)
        val type = intent.getStringExtra("type")
        val name = intent.getStringExtra("name")
        val isEditNameAble = intent.getBooleanExtra("isEditNameAble", true)

        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores it itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.contentContainer, CreateBICFragment.newInstance(mode, goalSlot, type, name, isEditNameAble))
            transaction.commit()
        }
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        // This relies on the fragment added in onCreate being first in the fragment list.
        val createBICFragment = fragments[0]  as CreateBICFragment
        // The default back behaviour runs only when goToPreviousPage returns true; otherwise the
        // press is consumed here.
        if(createBICFragment.goToPreviousPage()){
            super.onBackPressed()
        }
    }
}
