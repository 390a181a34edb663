/*
 * Delivers best-match search results as SearchProductesEntity items, or a failure message string.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.SearchProductesEntity;

import java.util.List;

public interface GetDataBySearchBestListener {
    void getProducteBySearchBestSuccess(List<SearchProductesEntity> searchProductesEntities);

    void getProducteBySearchBestFail(String failMessage);
}
