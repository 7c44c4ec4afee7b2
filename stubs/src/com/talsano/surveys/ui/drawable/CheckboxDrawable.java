// Stand-in for the Talsano survey SDK's check box mark: a filled square when checked, an outline when not.
package com.talsano.surveys.ui.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.talsano.surveys.entities.ThemeColorScheme;

public class CheckboxDrawable extends StateListDrawable {
    public CheckboxDrawable(Context context, ThemeColorScheme colorScheme) {
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        GradientDrawable checked = new GradientDrawable();
        checked.setColor(colorScheme.buttonBackground);
        checked.setSize(size, size);
        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setStroke(Math.max(1, size / 10), colorScheme.textSecondary);
        unchecked.setSize(size, size);
        addState(new int[]{android.R.attr.state_checked}, checked);
        addState(new int[0], unchecked);
    }
}
