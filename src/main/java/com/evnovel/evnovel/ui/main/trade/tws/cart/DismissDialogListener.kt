/*
 * Positive click only dismisses the dialog; negative click keeps DialogListener's default
 * implementation.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cart

import android.app.Dialog
import android.view.View
import com.evnovel.evnovel.dialog.DialogListener

class DismissDialogListener : DialogListener {
    override fun onPositiveClick(v: View, dialog: Dialog?) {
        dialog?.dismiss()
    }
}
