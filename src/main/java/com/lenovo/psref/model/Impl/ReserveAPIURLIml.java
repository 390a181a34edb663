/*
 * Implements ReserveAPIURL with an empty method body, so a call makes no request and never calls
 * the listener.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;

import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.model.ReserveAPIURL;

public class ReserveAPIURLIml implements ReserveAPIURL {


    @Override
    public void getReserveapiurl(Activity context, OnResponseListener listener) {
    }
}
