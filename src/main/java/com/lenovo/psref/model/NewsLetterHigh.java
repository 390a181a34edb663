package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.OnResponseListener;

public interface NewsLetterHigh {
    void getFilterRegion(Activity activity, OnResponseListener listener);

    void getNewsLetterCountry(Activity activity, OnResponseListener listener);

    /**
     * Every form field is passed as a String; the outcome returns through a raw
     * OnResponseListener.
     */
    void submitNewsLetter(Activity activity, String first_name, String first_email, String comment, String questions, String region,
                          String country, OnResponseListener listener);

    void productCompare(Activity activity, String id, String compareId, OnResponseListener listener);
}
