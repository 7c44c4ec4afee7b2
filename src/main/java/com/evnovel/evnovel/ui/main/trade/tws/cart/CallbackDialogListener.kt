/*
 * Adapts a lambda to DialogListener: a positive click runs it, and either button dismisses the
 * dialog.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cart

import android.app.Dialog
import android.view.View
import com.evnovel.evnovel.dialog.DialogListener

class CallbackDialogListener(
    private val action: () -> Unit
) : DialogListener {
    override fun onNegativeClick(v: View, dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onPositiveClick(v: View, dialog: Dialog?) {
        // The action runs before dismissal, while the dialog is still showing.
        action()
        dialog?.dismiss()
    }
}
