/*
 * Converts between dp, px and sp using the system display metrics rather than an app context's,
 * and sorts amounts into size tiers.
 */
package com.evnovel.evnovel.util.format;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DimensionUtils {

    public static final int dipToPixels(int dp) {
        Resources system = Resources.getSystem();
        // System metrics are used, and the result is truncated. For example, 10 at density 2.75
        // gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, system.getDisplayMetrics());
    }

    /**
     * Converts the value to truncated pixels, then divides by scaledDensity and truncates again.
     * With density 3 and scaledDensity 4.5, 10 gives 30 and then 6.
     */
    public static final int pixelsToSp(int dp) {
        float dipToPixels = (float) dipToPixels(dp);
        Resources system = Resources.getSystem();
        return (int) (dipToPixels / system.getDisplayMetrics().scaledDensity);
    }

    /**
     * Null, negative and 0 to 999,999 give tier 1; 1,000,000 to 4,999,999 give 2; 5,000,000 to
     * 10,000,000 inclusive give 3; anything above gives 4.
     */
    public static final int getNumberSizeTier(Integer amount) {
        int tier = 1;
        if (amount == null || amount.intValue() < 0) {
            return 1;
        }
        if (amount.intValue() < 0 || 999999 < amount.intValue()) {
            if (1000000 <= amount.intValue() && 4999999 >= amount.intValue()) {
                tier = 2;
            } else if (5000000 <= amount.intValue() && 10000000 >= amount.intValue()) {
                tier = 3;
            } else {
                return 4;
            }
        }
        return tier;
    }

    /**
     * Same scaling as dipToPixels, but multiplies by density directly before truncating.
     */
    public static final int scaleByDensity(int dp) {
        Resources system = Resources.getSystem();
        return (int) (system.getDisplayMetrics().density * ((float) dp));
    }
}
