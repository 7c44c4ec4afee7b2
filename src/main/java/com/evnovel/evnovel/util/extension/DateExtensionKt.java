package com.evnovel.evnovel.util.extension;

import com.evnovel.evnovel.util.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for API date strings ("yyyy-MM-dd"), forwarding to util.format.DateUtils.
 */
public final class DateExtensionKt {

    private DateExtensionKt() {
    }

    /**
     * An unparseable or missing date gives null.
     */
    public static Calendar toCalendar(String date) {
        Date parsed = DateUtils.parseApiDate(date);
        if (parsed == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        return calendar;
    }

    public static String formatDate(String date, String pattern) {
        return DateUtils.formatBuddhistDate(date, pattern);
    }

    // Bit 1 of mask takes the default pattern.
    public static String formatDateWithDefaults(String date, String pattern, int mask, Object obj) {
        if ((mask & 1) != 0) {
            pattern = "dd/MM/yy";
        }
        return formatDate(date, pattern);
    }
}
