/*
 * Carries one product's data for a comparison: identifiers, name, model and share-image URLs, two
 * status strings, a recommended-service object and a list of detail entries. It only stores
 * values, and callers fill it in and read it. Because it is Serializable, it can be written into
 * an Intent or Bundle only if the RecommendedServiceBean and CompareDetailsEntity objects it holds
 * are serializable too.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class CompareEntity implements Serializable {


    private RecommendedServiceBean recommandedService;
    private String ImageForShare;
    private String ModelURL;
    private String name;
    private String productId;
    private String productKey;
    private String p_wdStatus;
    private String m_wdStatus;
    /**
     * This list is null until set. The getter returns the stored list itself, so a caller that
     * changes the returned list changes this entity's list.
     */
    private List<CompareDetailsEntity> compareDetailsEntityList;

    public RecommendedServiceBean getRecommandedService() {
        return recommandedService;
    }

    public void setRecommandedService(RecommendedServiceBean recommandedService) {
        this.recommandedService = recommandedService;
    }

    public String getImageForShare() {
        return ImageForShare;
    }

    public void setImageForShare(String imageForShare) {
        ImageForShare = imageForShare;
    }

    public String getModelURL() {
        return ModelURL;
    }

    public void setModelURL(String modelURL) {
        ModelURL = modelURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getP_wdStatus() {
        return p_wdStatus;
    }

    public void setP_wdStatus(String p_wdStatus) {
        this.p_wdStatus = p_wdStatus;
    }

    public String getM_wdStatus() {
        return m_wdStatus;
    }

    public void setM_wdStatus(String m_wdStatus) {
        this.m_wdStatus = m_wdStatus;
    }

    public List<CompareDetailsEntity> getCompareDetailsEntityList() {
        return compareDetailsEntityList;
    }

    public void setCompareDetailsEntityList(List<CompareDetailsEntity> compareDetailsEntityList) {
        this.compareDetailsEntityList = compareDetailsEntityList;
    }
}
