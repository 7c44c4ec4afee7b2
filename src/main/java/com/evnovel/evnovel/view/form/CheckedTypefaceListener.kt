/*
 * Switches a segment radio button between the bold and regular font each time its checked state
 * changes, so the selected segment appears bold.
 */
package com.evnovel.evnovel.view.form

import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.res.ResourcesCompat

import com.evnovel.evnovel.R

internal class CheckedTypefaceListener(val button: AppCompatRadioButton) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        buttonView.typeface = ResourcesCompat.getFont(button.context, if (isChecked) R.font.rsu_bold else R.font.rsu_regular)
    }
}
