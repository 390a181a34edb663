package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.GetCompareModleListener;
import com.lenovo.psref.listener.OnResponseListener;

/**
 * getCompareModle uses a typed listener, while the other three use a raw OnResponseListener, so
 * their results are unchecked.
 */
public interface GetCompareModle {
    void getCompareModle(Activity activity, String product_id, String category_id, GetCompareModleListener getCompareModleListener);

    void getCompareModleone(Activity activity, String compareId, String typeId, OnResponseListener listener);

    void getInfo(Activity activity, String id, OnResponseListener listener);

    void getCompareModlePhoto(Activity activity, String id, OnResponseListener listener);
}
