/* Stand-in for the Thai date picker (com.layernet.thaidatetimepicker, not served by any registry): only the members this app calls. */
package com.layernet.thaidatetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import java.util.Calendar;

/**
 * A date picker dialog (android.app.DialogFragment) that reports the chosen year, month (0-based)
 * and day to its listener. Dates outside the min and max dates cannot be chosen; when selectable
 * days are given, they bound the range too and only one of them is reported.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;
    private Calendar minDate;
    private Calendar maxDate;
    private Calendar[] selectableDays;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setOnDateSetListener(OnDateSetListener listener) { this.listener = listener; }

    public void setMinDate(Calendar calendar) { minDate = calendar; }

    public void setMaxDate(Calendar calendar) { maxDate = calendar; }

    public void setSelectableDays(Calendar[] days) { selectableDays = days; }

    /** Reports a date as the dialog's own date set would: only a selectable one, when any are given. */
    public void notifyDateSet(int year, int monthOfYear, int dayOfMonth) {
        if (selectableDays != null && selectableDays.length > 0) {
            boolean found = false;
            for (Calendar c : selectableDays) {
                if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == monthOfYear && c.get(Calendar.DAY_OF_MONTH) == dayOfMonth) found = true;
            }
            if (!found) return;
        }
        if (listener != null) listener.onDateSet(this, year, monthOfYear, dayOfMonth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), (picker, y, m, d) -> notifyDateSet(y, m, d), year, month, day);
        Calendar min = minDate, max = maxDate;
        if (selectableDays != null && selectableDays.length > 0) {
            for (Calendar c : selectableDays) {
                if (min == null || c.before(min)) min = c;
                if (max == null || c.after(max)) max = c;
            }
        }
        if (min != null) dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        if (max != null) dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        return dialog;
    }
}
