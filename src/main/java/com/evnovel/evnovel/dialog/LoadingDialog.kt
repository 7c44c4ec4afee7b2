/*
 * Shows the dialog_loading layout as a DialogFragment whose fullScreen setting travels in its
 * arguments, so a recreated fragment keeps it. Factory.newInstance stores that flag and sets
 * isCancelable; onStart then clears the window background and stretches the window when the flag
 * is set.
 */
package com.evnovel.evnovel.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evnovel.evnovel.R

/**
 * The progress dialog of the base screens: a spinner on a transparent window, cancelable by back
 * only when asked, filling the screen when fullScreen is set.
 */
class LoadingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_loading, container, false)

    override fun onStart() {
        super.onStart()
        // The styling waits for onStart because the window exists only once the dialog is created;
        // a missing dialog or window skips it.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (arguments?.getBoolean(KEY_FULL_SCREEN) == true) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    class Factory {
        @JvmOverloads
        fun newInstance(cancelable: Boolean, fullScreen: Boolean = false): LoadingDialog = LoadingDialog().apply {
            arguments = Bundle().apply { putBoolean(KEY_FULL_SCREEN, fullScreen) }
            isCancelable = cancelable
        }
    }

    companion object {
        private const val KEY_FULL_SCREEN = "fullScreen"

        @JvmField
        val FACTORY = Factory()
    }
}
