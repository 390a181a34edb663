/*
 * Declares Accy data requests: some look up one item by id, one loads the country list, and two
 * search products or suggestions by country, AccyFilterBean filters and keyword. Every method
 * takes the calling Activity and a raw OnResponseListener, so this interface fixes no result type.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.bean.AccyFilterBean;
import com.lenovo.psref.listener.OnResponseListener;

import java.util.List;

public interface AccyModel {

    void getAccyOverView(Activity activity, String id, OnResponseListener listener);

    void getAccyInfo(Activity activity, String id, OnResponseListener listener);

    void getAccyCountry(Activity activity, OnResponseListener listener);

    void getAccyPhoto(Activity activity, String id, OnResponseListener listener);

    /**
     * Here keyword and system go into the query as its search and system values.
     */
    void getProducts(Activity activity, String accyCountry, List<AccyFilterBean> filters, String keyword, String system, OnResponseListener listener);

    /**
     * Takes the same arguments as getProducts except system.
     */
    void getSearchSugest(Activity activity, String accyCountry, List<AccyFilterBean> filters, String keyword, OnResponseListener listener);

    void getSolution(Activity activity, String id, OnResponseListener listener);

}
