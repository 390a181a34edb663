/*
 * Delivers a list of SearchProductByNameEntity items; the failure method takes no arguments at
 * all.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.SearchProductByNameEntity;

import java.util.List;

public interface SearchProductesListener {

    void getSearchProductesByName(List<SearchProductByNameEntity> searchProductByNameEntityList);

    void getSearchProductesByNameFail();
}
