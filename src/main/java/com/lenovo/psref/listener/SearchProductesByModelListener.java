/*
 * Delivers one SearchProductesByModelEntity on success, or a failure string named modelFailError.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.SearchProductesByModelEntity;

public interface SearchProductesByModelListener {
    void getSearchProductesByModelSuccess(SearchProductesByModelEntity searchProductesByModelEntity);

    void getSearchProductesByModelFail(String modelFailError);
}
