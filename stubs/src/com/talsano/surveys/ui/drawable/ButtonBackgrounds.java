// Stand-in for the Talsano survey SDK's button background: a rounded fill of the scheme's button colour.
package com.talsano.surveys.ui.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.talsano.surveys.entities.ThemeColorScheme;

public final class ButtonBackgrounds {
    private ButtonBackgrounds() {
    }

    public static Drawable create(Context context, ThemeColorScheme colorScheme) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(colorScheme.buttonBackground);
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return background;
    }
}
