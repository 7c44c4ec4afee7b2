/*
 * Turns a "yyyy-MM-dd" date string into a one-day window in Unix seconds. The start is midnight of
 * that date and the end is midnight of the next day, found by adding one calendar day and
 * formatting the result back to a string. If parsing throws, the error is logged and both getters
 * return null.
 */
package com.evnovel.evnovel.data;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class JwtValidity {
    private Long startEpoch = null;
    private Long endEpoch = null;

    public JwtValidity(String dateString) {
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            sd.parse(dateString);

            Calendar c = Calendar.getInstance();
            c.setTime(sd.parse(dateString));
            // Calendar.add rolls over month and year ends, so the last day of a month gives the
            // first day of the next one.
            c.add(Calendar.DATE, 1);
            String afterDate = sd.format(c.getTime());

            // getTime is in milliseconds, and dividing by 1000 gives seconds, so end minus start
            // is normally 86400.
            long start = new SimpleDateFormat("yyyy-MM-dd").parse(dateString).getTime() / 1000;
            long end = new SimpleDateFormat("yyyy-MM-dd").parse(afterDate).getTime() / 1000;
            this.startEpoch = start;
            this.endEpoch = end;
        } catch(Exception ex) {
            Log.e("JWTObject", String.valueOf(ex.getMessage()));
        }
    }

    public Long getEndEpoch() {
        return this.endEpoch;
    }

    public Long getStartEpoch() {
        return this.startEpoch;
    }
}
