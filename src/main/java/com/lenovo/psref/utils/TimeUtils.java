/*
 * Formats instants as text and turns them into whole local day numbers.
 */
package com.lenovo.psref.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * The time formatted with a SimpleDateFormat pattern, e.g. "yyyyMMdd" gives 20261215.
     */
    public static String getFormatTimeDefault(long millis, String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits and names in English.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * The calendar's local day, counted from the epoch, so that days of different months and
     * years compare in order.
     */
    public static long localDay(Calendar calendar) {
        // Adding both offsets shifts UTC to local wall time before dividing by the 86,400,000 ms
        // in a day.
        return (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86400000L;
    }
}
