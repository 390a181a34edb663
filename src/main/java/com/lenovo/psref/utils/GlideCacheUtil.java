/*
 * One shared instance clears both of Glide's caches; Glide wants clearMemory on the main thread
 * and clearDiskCache off it, so the work is split.
 */
package com.lenovo.psref.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Empties Glide's memory cache now and its disk cache on a background thread.
     */
    public void clearImageAllCache(Context context) {
        // The application context keeps the caller's activity out of the background thread.
        final Context app = context.getApplicationContext();
        Glide.get(app).clearMemory();
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }
}
