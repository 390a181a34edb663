/*
 * Declares one resources fetch, reported through a raw OnResponseListener.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.OnResponseListener;

public interface GetResourcesModel {
    void getResourcesData(Activity activity, OnResponseListener onResponseListener);
}
