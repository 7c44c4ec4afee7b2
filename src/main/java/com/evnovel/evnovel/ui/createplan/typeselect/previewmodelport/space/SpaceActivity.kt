/*
 * Shows a space plan preview: it reads the plan option, goal slot, mode and name-edit flag from
 * the launching intent, and hosts a SpaceFragment in the content container to render them. The
 * fragment calls openEditSpace when a row is tapped and showDisclaimer when saving. Accepting the
 * disclaimer opens SavePlanActivity. Goal slot and mode are saved across recreation, while the
 * plan option is read again from the intent each time.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.space;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.dialog.AlertDialogFragment;
import com.evnovel.evnovel.dialog.DialogListener;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.space.EditSpaceActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;

class SpaceActivity : BaseDialogActivity() {

    /**
     * Defaults to 1 when the intent has no goalSlot extra, and is passed unchanged to the edit and
     * save screens.
     */
    private var goalSlot = 0
    private var mode: String? = null
    private var planOption: GoalValueItem? = null
    private var portData: PortGarDataDAO? = null
    private var firstLoad = true
    private var editNameAble = true
    private val tag = SpaceActivity::class.java!!.getSimpleName()
    /**
     * Holds the disclaimer shown last, so that its button listener and onDestroy can dismiss it;
     * only this class assigns it.
     */
    var dialog: AlertDialogFragment? = null
        private set


    /**
     * With firstLoad true it adds a new SpaceFragment without animation and clears the flag;
     * otherwise it replaces the current fragment with a new instance and a fade. Either way the
     * fragment is built from the current planOption and editNameAble.
     */
    private fun replaceContent(firstLoad: Boolean) {
        val transaction: FragmentTransaction
        if (firstLoad) {
            this.firstLoad = false
            transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.contentContainer, SpaceFragment.newInstance(planOption, editNameAble))
        } else {
            transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            transaction.replace(R.id.contentContainer, SpaceFragment.newInstance(planOption, editNameAble))
        }
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When request 99 returns, the activity closes and relaunches with the same intent, so it
        // is rebuilt from its original extras.
        if (requestCode == 99) {
            finish()
            startActivity(intent)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gif)
        planOption = intent.getParcelableExtra("spaceOption")
        goalSlot = intent.getIntExtra("goalSlot", 1)
        mode = intent.getStringExtra("mode")
        editNameAble = intent.getBooleanExtra("isEditNameAble", true)
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack two of them.
        if (savedInstanceState == null) {
            replaceContent(firstLoad)
        }
    }


    /**
     * The parameter shadows the field, so the caller's flag is forwarded rather than the intent's.
     * SpaceFragment passes editOption as "name", "initial" or null.
     */
    fun openEditSpace(editOption: String?, editNameAble: Boolean?) {
        val intent = Intent(this, EditSpaceActivity::class.java)
        intent.putExtra("portSpaceData", portData)
        intent.putExtra("spaceOption", planOption)
        intent.putExtra("editOption", editOption)
        intent.putExtra("goalSlot", goalSlot)
        intent.putExtra("mode", mode)
        intent.putExtra("isEditNameAble", editNameAble)
        startActivity(intent)
    }

    /**
     * Passes the plan, slot and mode together with the fixed risk level 999 and the plan type
     * "space".
     */
    fun openSavePlan() {
        val intent = Intent(this, SavePlanActivity::class.java)
        intent.putExtra("planOption", planOption)
        intent.putExtra("riskLevel", 999)
        intent.putExtra("goalSlot", goalSlot)
        intent.putExtra("mode", mode)
        intent.putExtra("plantype", "space")
        startActivity(intent)
    }

    fun showDisclaimer() {
        val builder = AlertDialogFragment.Builder()
        builder.setTitle(getString(R.string.txt_disclaimer_title))
        builder.setMessage(getString(R.string.txt_discliamier_diy_desc))
        builder.setPositiveButtonText(getString(R.string.txt_disclaimer_diy_accept))
        builder.setNegativeButtonText(getString(R.string.btn_txt_cancel))
        // The dialog cannot be cancelled, so it closes only through its buttons. The positive
        // button dismisses it and then opens the save screen.
        builder.setCancelable(false)
        builder.setShowIcon(false)
        builder.setListener(object : DialogListener {
            override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                this@SpaceActivity.dialog?.dismiss()
                openSavePlan()
            }

            override fun onShowWithDialog(view: View, dialog: Dialog?) {
                super.onShowWithDialog(view, dialog)
                this@SpaceActivity.dialog?.dismiss()
            }
        })
        dialog = builder.build()
        dialog?.show(supportFragmentManager, tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a disclaimer that is still showing when the activity is destroyed.
        dialog?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("goalSlot", goalSlot)
        outState.putString("mode", mode)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so the saved values replace the ones just read from the
        // intent.
        goalSlot = savedInstanceState.getInt("goalSlot")
        mode = savedInstanceState.getString("mode")
    }
}
