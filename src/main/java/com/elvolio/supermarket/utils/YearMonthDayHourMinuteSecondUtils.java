package com.elvolio.supermarket.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/** A date then time picker for a full time stamp (seconds 0); the answer is kept within [start, end]. */
public class YearMonthDayHourMinuteSecondUtils extends YearMonthDayHourMinuteUtils {

    public YearMonthDayHourMinuteSecondUtils(Context context, Calendar start, Calendar end, CallBackDate<Date> callback) {
        super(context, start, end, callback);
    }
}
