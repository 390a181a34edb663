/*
 * Keeps the application Context in a static field and initializes LitePal when the process starts,
 * before any activity runs.
 */
package com.lenovo.psref;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

public class PsrefApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // getmContext returns null until this line has run.
        mContext = getApplicationContext();
        LitePal.initialize(this);
    }

    public static Context getmContext() {
        return mContext;
    }
}
