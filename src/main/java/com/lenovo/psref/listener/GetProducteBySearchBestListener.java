/*
 * Delivers best-match results as SearchIMenuItemEmtity items, or a failure message; its method
 * names match GetDataBySearchBestListener's.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.SearchIMenuItemEmtity;

import java.util.List;

public interface GetProducteBySearchBestListener {
    void getProducteBySearchBestSuccess(List<SearchIMenuItemEmtity> searchIMenuItemEmtityList);

    void getProducteBySearchBestFail(String failMessage);
}
