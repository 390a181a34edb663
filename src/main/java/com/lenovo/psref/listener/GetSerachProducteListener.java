/*
 * Delivers SearchProductesEntity results, though its methods carry the same names as
 * GetSerachHighProducteListener's.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.SearchProductesEntity;

import java.util.List;

public interface GetSerachProducteListener {
    void getSerachHighProducteSuccess(List<SearchProductesEntity> searchProductesEntities);

    void getSerachHighProducteFail(String message);
}
