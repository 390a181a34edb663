/*
 * Declares fetching one picture by URL with an int index, reporting through DownPictureListener.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.DownPictureListener;

public interface DownPicture {
    void downPicture(Activity activity, String pic_url, int index, DownPictureListener downPictureListener);
}
