/*
 * A product found by model search. Its name, productId, priductKey and p_WdStatus can only be set.
 * Its list of ModelEntity can be both read and set.
 */
package com.lenovo.psref.entity;

import java.util.List;

public class SearchProductesByModelEntity {
    private String name;
    private String productId;
    private String priductKey;
    private String p_WdStatus;
    /**
     * Held by reference; setModelEntityList stores the caller's list itself.
     */
    private List<ModelEntity> modelEntityList;

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPriductKey(String priductKey) {
        this.priductKey = priductKey;
    }

    public void setP_WdStatus(String p_WdStatus) {
        this.p_WdStatus = p_WdStatus;
    }

    public List<ModelEntity> getModelEntityList() {
        return modelEntityList;
    }

    public void setModelEntityList(List<ModelEntity> modelEntityList) {
        this.modelEntityList = modelEntityList;
    }
}
