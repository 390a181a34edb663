/*
 * Holds one search result row: result type, product name and id, model code, machine type,
 * classification name and an int counter num. Every value is stored and returned unchanged, with
 * no checks between them.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;

public class SearchProductesEntity implements Serializable {
    /**
     * Stored as free text; this class does not restrict it to known values.
     */
    private String SearchResultType;
    private String ProductName;
    /**
     * Kept as a String, unlike the int ProductID in SearchProductByNameEntity, so no numeric
     * parsing happens here.
     */
    private String ProductId;
    private String ModelCode;
    private String MachineType;
    private String ClassificationName;

    public String getClassificationName() {
        return ClassificationName;
    }

    public void setClassificationName(String classificationName) {
        ClassificationName = classificationName;
    }

    /**
     * Declared after the classification accessors but still an ordinary instance field; as an int
     * it reads 0 until setNum is called.
     */
    private int num;

    public void setMachineType(String machineType) {
        MachineType = machineType;
    }

    public String getMachineType() {
        return MachineType;
    }

    public String getModelCode() {
        return ModelCode;
    }

    public String getSearchResultType() {
        return SearchResultType;
    }

    public void setModelCode(String modelCode) {
        ModelCode = modelCode;
    }

    public void setSearchResultType(String searchResultType) {
        SearchResultType = searchResultType;
    }


    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
