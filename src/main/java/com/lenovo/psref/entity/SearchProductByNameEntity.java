/*
 * Holds one product found by name: its numeric ProductID, product line and product name.
 */
package com.lenovo.psref.entity;

public class SearchProductByNameEntity {
    private String ProductLine;
    /**
     * An int here, whereas SearchProductesEntity keeps ProductId as a String; an unset value reads
     * 0.
     */
    private int ProductID;
    private String ProductName;

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public String getProductLine() {
        return ProductLine;
    }

    public void setProductLine(String productLine) {
        ProductLine = productLine;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }
}
