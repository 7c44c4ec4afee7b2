/*
 * Turns chart x-axis values into Thai-locale date labels for an MPAndroidChart axis. Each value is
 * added as a millisecond offset to a fixed start time, then formatted as day and month, or as
 * month and two-digit year.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.twrr;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateAxisFormatter implements IAxisValueFormatter {
    /**
     * Reused by every call; formatDate overwrites its time before each format.
     */
    private final Date date;
    private DateFormat dateFormat;
    private final long startMillis;

    public DateAxisFormatter(long startMillis, boolean showDay) {
        this.startMillis = startMillis;
        this.dateFormat = showDay ? new SimpleDateFormat("dd MMM", new Locale("th", "TH")) : new SimpleDateFormat("MMM yy", new Locale("th", "TH"));
        this.date = new Date();
    }

    private final String formatDate(long millis) {
        try {
            this.date.setTime(millis);
            DateFormat currentFormat = this.dateFormat;
            if (currentFormat != null) {
                return currentFormat.format(this.date);
            }
            // A null format, like any exception thrown while formatting, ends in the "xx" label
            // instead of propagating.
            throw new NullPointerException();
        } catch (Exception e) {
            return "xx";
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The axis value is an offset in milliseconds from the start time.
        return formatDate(this.startMillis + ((long) value));
    }
}
