/*
 * Converts between the API form yyyy-MM-dd, Buddhist-era dd/MM/yyyy input and Thai display
 * strings, and hands out Calendars for now and for expiry. All work runs through the one Formatter
 * behind instance and INSTANCE. Its alias methods forward to formatApiToThai and formatThai, and
 * the display text comes from the helpers in the format package. getThaiCalendar changes the
 * process-wide default Locale, which then also governs the formatters here that are built without
 * an explicit locale.
 */
package com.evnovel.evnovel.util;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

    public static final DateUtils.Formatter instance = new DateUtils.Formatter();

    public static final DateUtils.Formatter INSTANCE = instance;

    public static final class Formatter {

        private Formatter() {
        }

        /**
         * Parses both strings with the same pattern and locale and passes dateSelect's millis
         * minus dateExpirySuit's millis to the helper, so the sign follows that order: a
         * dateSelect 24 hours after dateExpirySuit gives a difference of +86,400,000 ms.
         */
        public final int daysBetween(String dateSelect, String dateExpirySuit, String pattern, String locale) {
            int _daysBetween = com.evnovel.evnovel.util.format.DateUtils.daysBetween(com.evnovel.evnovel.util.format.DateUtils.parseCalendarWithLocale(dateSelect, pattern, locale).getTimeInMillis() - com.evnovel.evnovel.util.format.DateUtils.parseCalendarWithLocale(dateExpirySuit, pattern, locale).getTimeInMillis(), 0L);
            return _daysBetween;
        }

        /**
         * Returns a fresh Calendar at the current instant in the default zone and locale on each
         * call; currentCalendar and getCurrentCalendar only forward here.
         */
        public final Calendar now() {
            return Calendar.getInstance();
        }

        public final Calendar currentCalendar() {
            return now();
        }

        public final Calendar getCurrentCalendar() {
            return now();
        }

        public final String formatDate(String apiDate) {
            return formatApiToThai(apiDate);
        }

        /**
         * Month is zero-based, as Calendar.set takes it, so (2023, 0, 5) means 5 January 2023.
         */
        public final String formatSelectedDate(int year, int month, int day) {
            return formatThai(year, month, day);
        }

        /**
         * Expects dd/MM/yyyy with a Buddhist-era year and returns yyyy-MM-dd: 05/01/2566 gives cut
         * 6, parses 05/01/2023 and returns 2023-01-05. A string with no digits after its last
         * slash, or one the pattern can't parse, comes back unchanged; a null input is not caught
         * and throws NullPointerException.
         */
        public final String toApiDate(String unformatStringDate) {
            try {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("th", "TH"));
                // The year is taken down by 543 before parsing, so 2566 is written as 2023 and a
                // 29 February keeps its day.
                int cut = unformatStringDate.lastIndexOf('/') + 1;
                calendar.setTime(dateFormat.parse(unformatStringDate.substring(0, cut) + (Integer.parseInt(unformatStringDate.substring(cut)) - 543)));
                SimpleDateFormat dateAPIFormat = new SimpleDateFormat("yyyy-MM-dd");

                String apiDate = dateAPIFormat.format(calendar.getTime());
                return apiDate;
            } catch (ParseException | NumberFormatException e) {
                return unformatStringDate;
            }
        }

        /**
         * Calendar.set changes only year, month and day, so the time of day stays at the current
         * time; month is zero-based.
         */
        public final String formatThai(int year, int month, int day) {
            try {
                // Never taken; keeps the ParseException fallback legal.
                if (false) {
                    throw (ParseException) null;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                // The year is shown raised by 543, so 2023 is shown as 2566.
                String iconDescText = com.evnovel.evnovel.util.format.DateUtils.formatBuddhistDateFromDate(calendar.getTime(), "dd/MM/yyyy");
                return iconDescText;
            } catch (ParseException e) {
                return year + "-" + month + "-" + day;
            }
        }

        /**
         * Same steps as formatThai, but the helper gets the dd MMMM yy pattern instead of
         * dd/MM/yyyy.
         */
        public final String formatThaiLong(int year, int month, int day) {
            try {
                // Never taken; keeps the ParseException fallback legal.
                if (false) {
                    throw (ParseException) null;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                String iconDescText = com.evnovel.evnovel.util.format.DateUtils.formatBuddhistDateFromDate(calendar.getTime(), "dd MMMM yy");
                return iconDescText;
            } catch (ParseException e) {
                return year + "-" + month + "-" + day;
            }
        }

        /**
         * A null apiDate returns an empty string, and text that does not parse as yyyy-MM-dd is
         * returned unchanged; 2023-01-05, for example, is parsed and handed to the helper with the
         * dd MMM yy pattern.
         */
        public final String formatApiToThai(String apiDate) {
            try {
                SimpleDateFormat dateAPIFormat = new SimpleDateFormat("yyyy-MM-dd");
                if (apiDate == null) {
                    return "";
                }
                Date date = dateAPIFormat.parse(apiDate);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String iconDescText = com.evnovel.evnovel.util.format.DateUtils.formatBuddhistDateFromDate(calendar.getTime(), "dd MMM yy");
                return iconDescText;
            } catch (ParseException e) {
                return apiDate;
            }
        }

        /**
         * Returns the total-value label followed by the date in parentheses, or the label alone
         * when displayDate is not yyyy-MM-dd. The label is read through Contextor's context, so
         * that context must be set first.
         */
        public final String formatTotalValue(String displayDate) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat converter = new SimpleDateFormat("dd MMM yy", new Locale("th", "TH"));
            try {
                Date value = format.parse(displayDate);
                Date date = new Date();
                date.setTime(value.getTime());

                String formatDisplay = converter.format(date);
                Contextor contextor = Contextor.getInstance();
                return contextor.getContext().getString(R.string.text_port_total_value) + " (" + formatDisplay + ")";
            } catch (ParseException e) {
                Contextor contextor = Contextor.getInstance();
                String totalValueText = contextor.getContext().getString(R.string.text_port_total_value);
                return totalValueText;
            }
        }

        public final Calendar getThaiCalendar() {
            Locale.setDefault(new Locale("th_TH"));
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            return calendar;
        }

        /**
         * Calendar fields 10, 12 and 14 are HOUR, MINUTE and MILLISECOND, so the result is the
         * current GMT time 11 hours later; add carries into the date, so 20:00 becomes 07:00 on
         * the next day.
         */
        public final Calendar getExpiryCalendar() {
            Calendar expiry = getThaiCalendar();
            expiry.add(10, 11);
            expiry.add(12, 0);
            expiry.add(14, 0);
            return expiry;
        }
    }
}
