/*
 * Declares comparison data requests: the call taking a product id and name reports a CompareEntity
 * through GetCompareModleListener, while the three others, keyed by product key and code or by id,
 * report through a raw OnResponseListener.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.GetCompareModleListener;
import com.lenovo.psref.listener.OnResponseListener;

public interface GetCompareModle {
    void getCompareModle(Activity activity, String producteId, String producteName, GetCompareModleListener getCompareModleListener);

    void getCompareModleone(Activity activity, String productKey, String code, OnResponseListener listener);

    void getInfo(Activity activity, String id, OnResponseListener listener);

    void getCompareModlePhoto(Activity activity, String id, OnResponseListener listener);
}
