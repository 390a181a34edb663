package com.lenovo.psref.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * The time formatted with a SimpleDateFormat pattern, e.g. "yyyyMMdd" gives 20261215.
     */
    public static String getFormatTimeDefault(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
