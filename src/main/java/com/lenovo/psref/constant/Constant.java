/*
 * Holds app-wide string constants: an API version value, two key names for screen size values, and
 * the external storage root path, read once when the class initialises.
 */
package com.lenovo.psref.constant;

import android.os.Environment;

/**
 * 通用常量类
 */

public class Constant {
    public static final String API_VERSION = "2";
    public static final String SCREEN_WIDTH = "SCREEN_WIDTH";
    public static final String SCREEN_HEIGHT = "SCREEN_HEIGHT";

    //根目录
    public static final String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
