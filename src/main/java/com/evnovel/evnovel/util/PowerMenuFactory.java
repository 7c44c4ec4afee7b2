package com.evnovel.evnovel.util;

import android.content.Context;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.util.format.DimensionUtils;
import com.skydoves.powermenu.PowerMenu;

public final class PowerMenuFactory {

    private PowerMenuFactory() {
    }

    public static final PowerMenuFactory instance = new PowerMenuFactory();

    /**
     * A new menu is built on every call. Only the 18, through pixelsToSp, and the 10, through
     * scaleByDensity, are converted for the screen; the other numbers are passed as given.
     */
    public final PowerMenu createPowerMenu(Context context, androidx.lifecycle.n_2 lifecycle) {
        PowerMenu powerMenu = new com.skydoves.powermenu.PowerMenu.a(context)
                .n(lifecycle)
                .l(com.skydoves.powermenu.k_2.SHOWUP_TOP_LEFT)
                .p(10.0F)
                .q(10.0F)
                .u(e.h.j.a.d(context, R.color.dark_gray2))
                .v(3)
                .w(DimensionUtils.pixelsToSp(18))
                .s(-1)
                .o(-1)
                .t(false)
                .m(15)
                .r(DimensionUtils.scaleByDensity(10))
                .k();
        return powerMenu;

    }

}
