package com.elvolio.supermarket.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/** A date then time picker for a full time stamp (seconds 0); the answer is kept within [start, end]. */
public class YearMonthDayHourMinuteSecondUtils {

    private final Context context;
    private final Calendar start;
    private final Calendar end;
    private final CallBackDate<Date> callback;

    public YearMonthDayHourMinuteSecondUtils(Context context, Calendar start, Calendar end, CallBackDate<Date> callback) {
        this.context = context;
        this.start = start;
        this.end = end;
        this.callback = callback;
    }

    public void show() {
        Calendar init = Calendar.getInstance();
        if (init.before(start)) init = start;
        if (init.after(end)) init = end;
        Calendar chosen = (Calendar) init.clone();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            chosen.set(year, month, day);
            new TimePickerDialog(context, (timeView, hour, minute) -> {
                chosen.set(Calendar.HOUR_OF_DAY, hour);
                chosen.set(Calendar.MINUTE, minute);
                chosen.set(Calendar.SECOND, 0);
                chosen.set(Calendar.MILLISECOND, 0);
                Calendar c = chosen.before(start) ? start : chosen.after(end) ? end : chosen;
                callback.callBack(c.getTime());
            }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
        }, init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }

    public interface CallBackDate<T> {
        void callBack(T date);
    }
}
