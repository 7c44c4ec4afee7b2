/*
 * Both methods pass every argument, mask and marker included, unchanged to NumberFormatter's
 * $default variants, which pick the defaults; nothing is computed here.
 */
package com.evnovel.evnovel.util.extension;

import com.evnovel.evnovel.util.format.NumberFormatter;

/**
 * NumberFormatter's formatters under the names the dashboard uses.
 */
public final class NumberFormatUtilsKt {

    private NumberFormatUtilsKt() {
    }

    /**
     * Value, sign flag, format and suffix go on in the order the callee takes them.
     */
    public static String formatWithSuffixDefaults(Double value, boolean signed, String format, String suffix, int mask, Object obj) {
        return NumberFormatter.formatWithSuffix$default(value, signed, format, suffix, mask, obj);
    }

    public static String formatPercentDefault(Double value, boolean signed, String format, int mask, Object obj) {
        return NumberFormatter.formatPercentWithPattern$default(value, signed, format, mask, obj);
    }
}
