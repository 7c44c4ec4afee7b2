/*
 * Dialog listener whose positive button only dismisses the dialog, if one is given.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order.fundsearch

import android.app.Dialog
import android.view.View
import com.evnovel.evnovel.dialog.DialogListener

internal class NoopDialogListener : DialogListener {
    override fun onPositiveClick(v: View, dialog: Dialog?) {
        dialog?.dismiss()
    }
}
