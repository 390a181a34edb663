/*
 * Both methods cover the internal cache folder and the external one, which is null when shared
 * storage is missing. Sizing walks each tree recursively and adds up file lengths. Clearing
 * empties each tree depth first but leaves the two root folders in place.
 */
package com.lenovo.psref.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders: their size and clearing them.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // A null or missing external folder counts as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, and that subtree then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are deleted first because File.delete fails on a folder that is not empty;
            // a failed delete returns false and is ignored.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * e.g. 0 gives "0K", 1536 gives "1.50KB", 3 MiB gives "3.00MB".
     */
    static String formatSize(long size) {
        // Below 1024 bytes the raw count is shown, so 500 gives "500B".
        if (size < 1024) {
            return size == 0 ? "0K" : size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Division stops at TB, so 2048 TB prints as "2048.00TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
