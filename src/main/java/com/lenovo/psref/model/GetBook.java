/*
 * Declares loading the book list, delivered through GetBookListener.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.GetBookListener;

public interface GetBook {
    void getBook(Activity activity, GetBookListener getBookListener);
}
