/*
 * Wraps a list of ProductBean classifications together with a LastVersionInfo string. Both are
 * plain stored values, and the list stays null until its setter is called.
 */
package com.lenovo.psref.entity;

import java.util.List;

public class ProductBaseBean {


    private String LastVersionInfo;

    private List<ProductBean> ProductHierarchyInfo;

    public List<ProductBean> getProductHierarchyInfo() {
        return ProductHierarchyInfo;
    }

    public void setLastVersionInfo(String lastVersionInfo) {
        LastVersionInfo = lastVersionInfo;
    }

    public String getLastVersionInfo() {
        return LastVersionInfo;
    }

    public void setProductHierarchyInfo(List<ProductBean> productHierarchyInfo) {
        ProductHierarchyInfo = productHierarchyInfo;
    }
}
