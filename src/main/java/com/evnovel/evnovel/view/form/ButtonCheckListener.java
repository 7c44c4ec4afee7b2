/*
 * Switches a radio button's typeface to bold when it becomes checked and back to regular when
 * unchecked. The segment view attaches one instance to each button it creates, so the selected
 * option stands out.
 */
package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.evnovel.evnovel.R;

import androidx.core.content.res.ResourcesCompat;

final class ButtonCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The button this listener is attached to. It only supplies the context for loading the font,
     * which is then applied to the button that fired the event.
     */
    final RadioButton rbSegment;

    ButtonCheckListener(RadioButton rbSegment) {
        this.rbSegment = rbSegment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context;
        int fontId;
        if (isChecked) {
            context = this.rbSegment.getContext();
            fontId = R.font.rsu_bold;
        } else {
            context = this.rbSegment.getContext();
            fontId = R.font.rsu_regular;
        }

        buttonView.setTypeface(ResourcesCompat.getFont(context, fontId));
    }

}
