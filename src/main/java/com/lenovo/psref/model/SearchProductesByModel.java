/*
 * Declares one paged search taking product identifiers, condition, query type, page number,
 * keyword and k; a single SearchProductesByModelEntity returns through the listener.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.SearchProductesByModelListener;

public interface SearchProductesByModel {

    void getSearchProductesByModel(Activity activity, String encryptProductId, String pid, String condition, String queryType, int pageNum, String keyword, String k, SearchProductesByModelListener getSearchAllProducteListener);
}
