package com.tuya.smart.rnplugin.tyrctsensorsdbmanager.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for the sensor module's log.
 */
public class TimeUtils {

    /** A time in ms as "yyyy-MM-dd HH:mm:ss" in the phone's time zone. */
    public static String showTimeFormat(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMs));
    }
}
