/*
 * Reads the app's own package info; the running package always exists, but the checked exception
 * still has to be caught.
 */
package com.lenovo.psref.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {
    /**
     * The app's versionName from its manifest, or "" when it can't be read.
     */
    public static String getPackageVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
