/*
 * Declares search requests whose results come back through three listener types:
 * serachHighProducte, given only the Activity, returns SearchIMenuItemEmtity items, searchProdicte
 * returns FilterScreenEntity items, and getModleByFilter returns ModelEntity items. Failures of
 * the two filter calls carry no message, while a failed serachHighProducte passes one.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.GetSerachHighProducteListener;
import com.lenovo.psref.listener.ModleFilterListener;
import com.lenovo.psref.listener.ScreenModleFilterListener;

public interface SerachHigh {
    void serachHighProducte(Activity activity,GetSerachHighProducteListener getSearchAllProducteListener);

    /**
     * searchProdicte and getModleByFilter take the same filter arguments; only getModleByFilter
     * adds paging.
     */
    void searchProdicte(Activity activity, String encryptProductId, String bodyParameter, String pid, String condition, String queryType, String k, final ScreenModleFilterListener screenProducteListener);

    void getModleByFilter(Activity activity, String encryptProductId, String bodyParameter, String pid, String condition, String queryType, int pageNum, String k, ModleFilterListener modleFilterListener);
}
