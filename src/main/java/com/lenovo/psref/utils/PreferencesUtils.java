/*
 * Every call opens the same private preferences file by name; Android caches the SharedPreferences
 * object for each name, so the repeated lookups are cheap. Writes use apply, which updates memory
 * at once and saves to disk in the background, so a read right after a save already sees the new
 * value.
 */
package com.lenovo.psref.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings. An unset String reads as "", an unset number as 0 and an unset
 * boolean as false.
 */
public class PreferencesUtils {
    private static final String NAME = "psref";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveKeyValue(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Overloaded on the value type: a key keeps the type last written to it, and reading it back
     * as another type throws ClassCastException.
     */
    public static void saveKeyValue(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void saveKeyValue(String key, long value, Context context) {
        preferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Takes its own name, apart from saveKeyValue, and a value written here has to be read with
     * getIntValue and not getLongValue.
     */
    public static void saveIntValue(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static String getStringValue(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    public static boolean getBooleanValue(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    public static long getLongValue(String key, Context context) {
        return preferences(context).getLong(key, 0);
    }

    public static int getIntValue(String key, Context context) {
        return getIntValue(key, context, 0);
    }

    public static int getIntValue(String key, Context context, int defValue) {
        // defValue is returned only when the key is absent.
        return preferences(context).getInt(key, defValue);
    }
}
