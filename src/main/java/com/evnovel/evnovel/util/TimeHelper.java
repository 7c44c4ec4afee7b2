package com.evnovel.evnovel.util;

import java.util.Calendar;

/**
 * DateUtils' day count and clock under the names the DCA order form uses.
 */
public final class TimeHelper {

    private TimeHelper() {
    }

    public static int daysBetween(String dateSelect, String dateExpirySuit, String pattern, String locale) {
        return DateUtils.instance.daysBetween(dateSelect, dateExpirySuit, pattern, locale);
    }

    public static Calendar getNow() {
        return DateUtils.instance.now();
    }
}
