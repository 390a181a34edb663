/*
 * Delivers SearchIMenuItemEmtity results or a failure message, using the same method names as
 * GetSerachProducteListener.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.SearchIMenuItemEmtity;

import java.util.List;

public interface GetSerachHighProducteListener {
    void getSerachHighProducteSuccess(List<SearchIMenuItemEmtity> searchIMenuItemEmtityList);

    void getSerachHighProducteFail(String message);
}
