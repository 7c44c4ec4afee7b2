/*
 * Reformats and checks the initial-amount field of EditPlanOptionDialog as the user types. Each
 * change strips commas, keeps at most 10 characters and rewrites the field with the formatted
 * number. It also moves the cursor to the end, detaching this watcher while doing so. When the
 * amount reaches the plan's createMinimum, it is stored in the owner's createPlanOption and save
 * is enabled; otherwise save is disabled.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.util.AppHelper

class InitialAmountWatcher(val edtInitialAmount: AppCompatEditText, val owner: EditPlanOptionDialog) : TextWatcher {
    /**
     * Holds the last text this watcher wrote, so a later change equal to it is skipped.
     */
    private var editTemp = ""
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        var isEnabled = true

        val length = s.toString().length
        // Clearing the field resets the cache and disables the save button.
        if (length == 0) {
            editTemp = ""
            owner.updateSaveButton(false)
        } else if (s.toString() != editTemp) {
            // The watcher is detached before setText so that rewriting the field does not call
            // onTextChanged again.
            edtInitialAmount.findViewById<AppCompatEditText>(ViewIds.edtInitialAmount).removeTextChangedListener(this)

            // Strip grouping separators, cap at 10 digits and reformat the input
            var cleanString = s.toString()
            cleanString = cleanString.replace(Regex(","), "")
            // For example, an 11-digit "12345678901" is cut to "1234567890" before parsing.
            if (cleanString.length > 10) cleanString = cleanString.substring(0, 10)
            val parsed = cleanString.toLong()
            val formatted = AppHelper.getInstance().formatWholeNumber(parsed, false)
            editTemp = formatted
            edtInitialAmount.findViewById<AppCompatEditText>(ViewIds.edtInitialAmount).setText(formatted)
            edtInitialAmount.findViewById<AppCompatEditText>(ViewIds.edtInitialAmount).setSelection(formatted.length)
            edtInitialAmount.findViewById<AppCompatEditText>(ViewIds.edtInitialAmount).addTextChangedListener(this)
            // A missing or zero createMinimum keeps save disabled. A positive one enables save
            // only when parsed is at least that value, so a minimum of 1000 accepts 1000 but
            // rejects 999.
            if ((owner.planInitial?.createMinimum ?: 0L) > 0) {
                if (parsed >= (owner.planInitial?.createMinimum ?: 0L)) {
                    owner.createPlanOption?.let {
                        // The value is read back from the rewritten field with commas removed,
                        // which gives the number after the 10-character cap.
                        it.initial = edtInitialAmount.findViewById<AppCompatEditText>(ViewIds.edtInitialAmount).text.toString().replace(Regex(","), "").toLong()
                    }
                } else {
                    isEnabled = false
                }
            } else {
                isEnabled = false
            }
            owner.updateSaveButton(isEnabled)
        }
    }
}
