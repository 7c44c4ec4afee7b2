/*
 * Builds a fixed rating prompt from string resources and turns its two buttons into string codes
 * for one DialogResultListener. ReviewAndRatingDialogBuilder holds the listener; build() then
 * fills the plain Builder with the texts and a DialogListener that forwards each click with
 * RESULT_SUCCESS or RESULT_LATER.
 */
package com.evnovel.evnovel.dialog

import android.app.Dialog
import android.view.View
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.DialogResultListener
import com.evnovel.evnovel.manager.Contextor

/**
 * Asks the user to rate the app. Both answers reach the listener's onDialogCancelled: "success"
 * when the user agrees to rate, "later" when the user puts it off.
 */
class ReviewAndRatingDialog : MessageDialogFragment() {

    class Builder : BaseBuilder<Builder, ReviewAndRatingDialog>({ ReviewAndRatingDialog() })

    class ReviewAndRatingDialogBuilder {
        private var listener: DialogResultListener<String>? = null

        fun setListener(listener: DialogResultListener<String>?): ReviewAndRatingDialogBuilder = apply { this.listener = listener }

        fun build(): ReviewAndRatingDialog {
            // The strings are read through Contextor, so Contextor must have been given a context
            // before build() is called.
            val context = Contextor.getInstance().context
            // Captured as a local, so the built dialog keeps the listener set at build time, and a
            // later setListener on this builder does not reach it.
            val resultListener = listener
            return Builder()
                .setTitle(context.getString(R.string.txt_review_rating_title))
                .setMessage(context.getString(R.string.txt_review_rating_message))
                .setPositiveButtonText(context.getString(R.string.txt_review_rating_rate))
                .setNegativeText(context.getString(R.string.txt_review_rating_later))
                .setCancelable(false)
                .setListener(object : DialogListener {
                    // With no listener set, neither click reports anything.
                    override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                        resultListener?.onDialogCancelled(dialog, RESULT_SUCCESS)
                    }

                    override fun onNegativeClickWithDialog(view: View, dialog: Dialog?) {
                        resultListener?.onDialogCancelled(dialog, RESULT_LATER)
                    }
                })
                .build()
        }
    }

    companion object {
        const val RESULT_SUCCESS = "success"
        const val RESULT_LATER = "later"
    }
}
