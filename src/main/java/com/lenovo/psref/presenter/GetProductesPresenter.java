/*
 * Each public method creates a new GetProductesImpl, stores it in the field, and delegates to it
 * with the Activity and listener unchanged. Neither method returns anything.
 */
package com.lenovo.psref.presenter;

import android.app.Activity;

import com.lenovo.psref.listener.GetProducteListener;
import com.lenovo.psref.listener.GetProducteNewUpdateWithdrawnListener;
import com.lenovo.psref.model.GetProductes;
import com.lenovo.psref.model.Impl.GetProductesImpl;

public class GetProductesPresenter {

    /**
     * Overwritten on every call, so it holds only the implementation created by the most recent
     * request.
     */
    private GetProductes getProductes;

    public void getProuctesline(Activity mContext, GetProducteListener listener) {
        getProductes = new GetProductesImpl();
        getProductes.getProduct(mContext, listener);
    }

    public void getProuctesUpdateWithdrawn(Activity mContext, GetProducteNewUpdateWithdrawnListener listener) {
        getProductes = new GetProductesImpl();
        getProductes.getNew_Update_WithdrawnProduct(mContext, listener);
    }
}
