/*
 * Groups product lines under one product type string, forming the top of the type, line, series,
 * product chain built from ProducteLineEntity and SeriesEntity.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class ProductesEntity implements Serializable {
    private String ProductType;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it affect
     * this entity.
     */
    private List<ProducteLineEntity> ProductLine;

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public List<ProducteLineEntity> getProductLine() {
        return ProductLine;
    }

    public void setProductLine(List<ProducteLineEntity> productLine) {
        ProductLine = productLine;
    }
}
