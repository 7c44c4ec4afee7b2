/*
 * Builds a new PowerMenu with the app's fixed look on each call, bound to the given lifecycle
 * owner; the DimensionUtils helpers set its text size and padding.
 */
package com.evnovel.evnovel.util;

import android.content.Context;
import android.view.Gravity;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.util.format.DimensionUtils;
import com.skydoves.powermenu.PowerMenu;

public final class PowerMenuFactory {

    private PowerMenuFactory() {
    }

    public static final PowerMenuFactory instance = new PowerMenuFactory();

    public static final PowerMenu createPowerMenu(Context context, androidx.lifecycle.LifecycleOwner lifecycle) {
        // Menu and selected-item colors of -1 are 0xFFFFFFFF, opaque white. The text color is read
        // from a resource through the given context, so that context must be able to resolve app
        // resources.
        PowerMenu powerMenu = new com.skydoves.powermenu.PowerMenu.Builder(context)
                .setLifecycleOwner(lifecycle)
                .setAnimation(com.skydoves.powermenu.MenuAnimation.SHOWUP_TOP_LEFT)
                .setMenuRadius(10.0F)
                .setMenuShadow(10.0F)
                .setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_gray2))
                .setTextGravity(Gravity.LEFT)
                .setTextSize(DimensionUtils.pixelsToSp(18))
                .setSelectedMenuColor(-1)
                .setMenuColor(-1)
                .setShowBackground(false)
                .setIconSize(15)
                .setPadding(DimensionUtils.scaleByDensity(10))
                .build();
        return powerMenu;

    }

}
