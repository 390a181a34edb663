package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.SearchProductesByModelListener;

public interface SearchProductesByModel {

    /**
     * Returns nothing; results and errors arrive only through SearchProductesByModelListener.
     */
    void getSearchProductesByModel(Activity activity, String keyword, String language, String region, String searchMSMTModel, int currentPage, String sortType, String lineId, SearchProductesByModelListener getSearchAllProducteListener);
}
