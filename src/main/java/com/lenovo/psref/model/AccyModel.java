package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.bean.AccyFilterBean;
import com.lenovo.psref.listener.OnResponseListener;

import java.util.List;

/**
 * Every listener here is a raw OnResponseListener, so the result type is never checked at compile
 * time.
 */
public interface AccyModel {

    void getAccyOverView(Activity activity, String id, OnResponseListener listener);

    void getAccyInfo(Activity activity, String id, OnResponseListener listener);

    void getAccyCountry(Activity activity, OnResponseListener listener);

    void getAccyPhoto(Activity activity, String id, OnResponseListener listener);

    /**
     * Here page is a String, while GetProductes.getModle takes an int page.
     */
    void getProducts(Activity activity, String accyCountry, List<AccyFilterBean> filters, String page, String sort_by, OnResponseListener listener);

    void getSearchSugest(Activity activity, String accyCountry, List<AccyFilterBean> filters, String keyword, OnResponseListener listener);

    void getSolution(Activity activity, String id, OnResponseListener listener);

}
