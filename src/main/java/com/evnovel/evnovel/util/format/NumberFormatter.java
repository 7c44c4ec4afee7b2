/*
 * Static formatters that turn nullable Doubles into display strings and color resource ids. For
 * null, formatBaht, formatBahtFixed, formatOutstandingBaht and formatPercentWithPattern return
 * "-", formatWithSuffix returns null and toFloatNumberComma formats zero. Money formats read their
 * baht text through Contextor's context, so that context must be set first. Optional-argument
 * methods have $default companions whose bit mask chooses which arguments fall back to defaults,
 * plus shortcuts and alias names that route to them.
 */
package com.evnovel.evnovel.util.format;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import java.text.DecimalFormat;

public final class NumberFormatter {
    public static final String formatBaht(Double value) {
        if (value == null) {
            return "-";
        }
        double doubleValue = value.doubleValue();
        // Casts to long before formatting, so the fraction is dropped toward zero and the
        // pattern's decimals never show: 1234.99 gives "1,234" and -2.7 gives "-2".
        String formatted = new DecimalFormat("#,###,###.##").format((long) doubleValue);
        Contextor contextor = Contextor.getInstance();
        return formatted + " " + contextor.getContext().getString(R.string.baht);
    }

    /**
     * Keeps exactly two decimals with DecimalFormat rounding, so 1234.5 gives "1,234.50" followed
     * by the baht string.
     */
    public static final String formatBahtFixed(Double value) {
        if (value == null) {
            return "-";
        }
        double doubleValue = value.doubleValue();
        String formatted = new DecimalFormat("#,###,##0.00").format(doubleValue);
        Contextor contextor = Contextor.getInstance();
        return formatted + " " + contextor.getContext().getString(R.string.baht);
    }

    /**
     * Returns a color resource id. Positive values use positiveColor or green, negative values use
     * negativeColor or red, and null, zero or NaN use neutralColor or dark_gray2; a null override
     * falls back to its default.
     */
    public static final int getValueColor(Double value, Integer positiveColor, Integer negativeColor, Integer neutralColor) {
        return value == null ? neutralColor != null ? neutralColor.intValue() : R.color.dark_gray2 : value.doubleValue() > ((double) 0) ? positiveColor != null ? positiveColor.intValue() : R.color.green : value.doubleValue() < ((double) 0) ? negativeColor != null ? negativeColor.intValue() : R.color.red : neutralColor != null ? neutralColor.intValue() : R.color.dark_gray2;
    }

    // Fills in the default values for the parameters whose bits are set in mask
    public static int getValueColor$default(Double value, Integer positiveColor, Integer negativeColor, Integer neutralColor, int mask, Object obj) {
        // Bits 1, 2 and 4 reset the positive, negative and neutral overrides to null, which
        // getValueColor then replaces with its built-in colors; obj is unused.
        if ((mask & 1) != 0) {
            positiveColor = null;
        }
        if ((mask & 2) != 0) {
            negativeColor = null;
        }
        if ((mask & 4) != 0) {
            neutralColor = null;
        }
        return getValueColor(value, positiveColor, negativeColor, neutralColor);
    }

    /**
     * Returns null, not "-", for a null value. The "+" appears only for positive values when
     * signed is set; zero or negatives get only DecimalFormat's own sign before the suffix.
     */
    public static final String formatWithSuffix(Double value, boolean signed, String format, String suffix) {
        if (value == null) {
            return null;
        }
        double doubleValue = value.doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat(format);
        if (doubleValue > ((double) 0)) {
            return (signed ? "+" : "") + decimalFormat.format(doubleValue) + suffix;
        }
        return decimalFormat.format(doubleValue) + suffix;
    }

    // Fills in the default values for the parameters whose bits are set in mask
    public static String formatWithSuffix$default(Double value, boolean signed, String format, String suffix, int mask, Object obj) {
        // Bit 1 forces unsigned output, bit 2 selects the two-decimal grouped pattern and bit 4 an
        // empty suffix. When bit 2 is clear, the caller's format must be a valid pattern.
        boolean signedValue;
        if ((mask & 1) != 0) {
            signedValue = false;
        } else {
            signedValue = signed;
        }
        String formatValue = (mask & 2) != 0 ? "#,###,##0.00" : format;
        if ((mask & 4) != 0) {
            suffix = "";
        }
        return formatWithSuffix(value, signedValue, formatValue, suffix);
    }

    /**
     * 2 and 4 give that many fixed decimals, anything else a whole number. A null value is
     * formatted as zero, so 2 gives "0.00".
     */
    public static final String toFloatNumberComma(Double value, int decimalDigits) {
        String pattern;
        switch (decimalDigits) {
            case 2:
                pattern = "###,###,###,##0.00";
                break;
            case 4:
                pattern = "###,###,###,##0.0000";
                break;
            default:
                pattern = "###,###,###,##0";
                break;
        }
        return new DecimalFormat(pattern).format(value != null ? value.doubleValue() : ((double) 0));
    }

    public static final String formatOutstandingBaht(Double value) {
        if (value == null) {
            return "-";
        }
        Contextor contextor = Contextor.getInstance();
        // The four-decimal figure fills the format argument of the text_out_standing_bath_value
        // string.
        return contextor.getContext().getString(R.string.text_out_standing_bath_value, toFloatNumberComma(value, 4));
    }

    /**
     * Mirrors formatWithSuffix with a fixed "%" suffix but returns "-" for null. For example, 12.5
     * signed with the default pattern gives "+12.50%".
     */
    public static final String formatPercentWithPattern(Double value, boolean signed, String format) {
        if (value == null) {
            return "-";
        }
        double doubleValue = value.doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat(format);
        if (doubleValue > ((double) 0)) {
            return (signed ? "+" : "") + decimalFormat.format(doubleValue) + '%';
        }
        return decimalFormat.format(doubleValue) + "%";
    }

    // Fills in the default values for the parameters whose bits are set in mask
    public static String formatPercentWithPattern$default(Double value, boolean signed, String format, int mask, Object obj) {
        boolean signedValue;
        if ((mask & 1) != 0) {
            signedValue = false;
        } else {
            signedValue = signed;
        }
        if ((mask & 2) != 0) {
            format = "#,###,##0.00";
        }
        return formatPercentWithPattern(value, signedValue, format);
    }

    public static final String formatWithSuffix(Double value) {
        // Mask 7 sets all three default bits (unsigned, two decimals, empty suffix), so 1234.5
        // gives "1,234.50".
        return formatWithSuffix$default(value, false, null, null, 7, null);
    }

    public static final String formatPercentWithPattern(Double value) {
        // Mask 3 means unsigned with two decimals, so -3.456 gives "-3.46%".
        return formatPercentWithPattern$default(value, false, null, 3, null);
    }

    // The names below are the $default forms above under the names callers use.
    public static String formatPercentDefault(Double value, boolean signed, String format, int mask, Object obj) {
        // Each alias passes mask and obj through unchanged, so the bit meanings are those of the
        // $default method it calls.
        return formatPercentWithPattern$default(value, signed, format, mask, obj);
    }

    public static String formatPercentDefault$default(Double value, boolean signed, String format, int mask, Object obj) {
        return formatPercentWithPattern$default(value, signed, format, mask, obj);
    }

    public static String formatPercent(Double value, boolean signed, String format, int mask, Object obj) {
        return formatPercentWithPattern$default(value, signed, format, mask, obj);
    }

    public static String formatWithSuffixDefaults(Double value, boolean signed, String format, String suffix, int mask, Object obj) {
        return formatWithSuffix$default(value, signed, format, suffix, mask, obj);
    }

    public static int getValueColorWithDefaults(Double value, Integer positiveColor, Integer negativeColor, Integer neutralColor, int mask, Object obj) {
        return getValueColor$default(value, positiveColor, negativeColor, neutralColor, mask, obj);
    }

    public static int getValueColorWithDefaults$default(Double value, Integer positiveColor, Integer negativeColor, Integer neutralColor, int mask, Object obj) {
        return getValueColor$default(value, positiveColor, negativeColor, neutralColor, mask, obj);
    }
}
