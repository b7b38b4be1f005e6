/*
 * Shows a date dialog limited to [start, end] and passes the chosen day at midnight to the
 * callback. It opens on today, or on the nearest bound when today is outside the range.
 */
package com.elvolio.supermarket.utils;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/** A date picker limited to [start, end]; answers the chosen day at 00:00. */
public class YearMonthDayUtils {

    private final Context context;
    private final Calendar start;
    private final Calendar end;
    private final DateCallback<Date> callback;

    public YearMonthDayUtils(Context context, Calendar start, Calendar end, DateCallback<Date> callback) {
        this.context = context;
        this.start = start;
        this.end = end;
        this.callback = callback;
    }

    public void show() {
        Calendar init = Calendar.getInstance();
        if (init.before(start)) init = start;
        if (init.after(end)) init = end;
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            // clear zeroes every field, so the result is 00:00:00.000 of the chosen day in the
            // default time zone.
            c.clear();
            // month is 0-based, as DatePickerDialog delivers it.
            c.set(year, month, day);
            callback.selectDate(c.getTime());
        }, init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH));
        // The limits work by day: a pick on the start day still gives midnight, which can fall
        // before start's time of day.
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }

    public interface DateCallback<T> {
        void selectDate(T date);
    }
}
