/*
 * Declares newsletter region and country lookups, a submit of mail, name, category, country,
 * company and job title, and a compare of two ids, each reporting through a raw
 * OnResponseListener.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.OnResponseListener;

public interface NewsLetterHigh {
    void getFilterRegion(Activity activity, OnResponseListener listener);

    void getNewsLetterCountry(Activity activity, OnResponseListener listener);

    void submitNewsLetter(Activity activity, String mail, String name, String category, String country, String company,
                          String jobTitle, OnResponseListener listener);

    void productCompare(Activity activity, String id, String compareId, OnResponseListener listener);
}
