package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.GetSerachHighProducteListener;
import com.lenovo.psref.listener.ModleFilterListener;
import com.lenovo.psref.listener.ScreenModleFilterListener;

public interface SerachHigh {
    void serachHighProducte(Activity activity,GetSerachHighProducteListener getSearchAllProducteListener);

    /**
     * searchProdicte and getModleByFilter take the same filter arguments; only getModleByFilter
     * adds paging and a sort type.
     */
    void searchProdicte(Activity activity, String currentSearch, String language, String country, String category_id, String modelName, String soc, final ScreenModleFilterListener screenProducteListener);

    void getModleByFilter(Activity activity, String currentSearch, String language, String country, String category_id, String modelName, int currentPage, String sortType, ModleFilterListener modleFilterListener);
}
