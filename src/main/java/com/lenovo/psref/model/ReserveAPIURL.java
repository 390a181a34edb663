/*
 * Declares a single fetch, getReserveapiurl, whose outcome reaches a raw OnResponseListener.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.OnResponseListener;

public interface ReserveAPIURL {
    void  getReserveapiurl(Activity actives, OnResponseListener listener);
}
