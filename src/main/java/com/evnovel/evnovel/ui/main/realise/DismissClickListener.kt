/*
 * Click handler that dismisses the AlertDialog passed to its constructor whenever the view it is
 * attached to is clicked.
 */
package com.evnovel.evnovel.ui.main.realise

import android.app.AlertDialog
import android.view.View

internal class DismissClickListener(
    title: String?,
    popupView: View?,
    desc: String?,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
