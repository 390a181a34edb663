/*
 * Declares a keyword search whose SearchProductesEntity results arrive through
 * GetSerachProducteListener.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.GetSerachProducteListener;

public interface Serach {
    void serachProducte(Activity activity, String key, GetSerachProducteListener getSearchAllProducteListener);
}
