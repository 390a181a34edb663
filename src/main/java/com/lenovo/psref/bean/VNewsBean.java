/*
 * Represents one product row that LitePal can store through DataSupport and that a multi-item
 * adapter can show. It holds the product name, page and photo URLs, type, line, classification,
 * newsletter fields, sort number, sell mode, image and a new-product marker. ProductID carries a
 * unique column constraint, so the table keeps at most one row per ID. Two booleans, isCheckNew
 * and isChoose, hold selection state next to the product data.
 */
package com.lenovo.psref.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class VNewsBean extends DataSupport implements Serializable,MultiItemEntity {

    private boolean isCheckNew;
    /**
     * Returns the constant 2 for every instance, so the adapter treats all VNewsBean items as one
     * view type and binds them with whatever layout is registered under 2.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public boolean isCheckNew() {
        return isCheckNew;
    }

    public void setCheckNew(boolean checkNew) {
        isCheckNew = checkNew;
    }

    public Integer getIsNewProduct() {
        return IsNewProduct;
    }

    public void setIsNewProduct(Integer isNewProduct) {
        IsNewProduct = isNewProduct;
    }


    /**
     * A boxed Integer, null until set, so it must be checked before unboxing.
     */
    private Integer IsNewProduct;

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }

    private String ProductImage;
    /**
     * Starts false explicitly, so a new bean is unchosen until setChoose(true); the flag is a
     * plain field with no link to other beans.
     */
    private boolean isChoose=false;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * unique = true makes LitePal create the column with a unique constraint, so saving a second
     * row with an existing ProductID fails at the database instead of producing a duplicate.
     */
    @Column(unique = true)
    private String ProductID;

    private String ProductName;

    private String ProductPageURL;

    private String ProductPhotoURL;

    private String ProductType;

    private String ProductLine;

    private String ClassificationName;

    private String NewsLetterType;

    private String NewsLetterRemark;

    /**
     * An int, so it reads 0 when never set.
     */
    private int SortNumber;

    private String ProductSellMode;

    public String getProductSellMode() {
        return ProductSellMode;
    }

    public void setProductSellMode(String productSellMode) {
        ProductSellMode = productSellMode;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductPageURL() {
        return ProductPageURL;
    }

    public void setProductPageURL(String productPageURL) {
        ProductPageURL = productPageURL;
    }

    public String getProductPhotoURL() {
        return ProductPhotoURL;
    }

    public void setProductPhotoURL(String productPhotoURL) {
        ProductPhotoURL = productPhotoURL;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getProductLine() {
        return ProductLine;
    }

    public void setProductLine(String productLine) {
        ProductLine = productLine;
    }

    public String getClassificationName() {
        return ClassificationName;
    }

    public void setClassificationName(String classificationName) {
        ClassificationName = classificationName;
    }

    public String getNewsLetterType() {
        return NewsLetterType;
    }

    public void setNewsLetterType(String newsLetterType) {
        NewsLetterType = newsLetterType;
    }

    public String getNewsLetterRemark() {
        return NewsLetterRemark;
    }

    public void setNewsLetterRemark(String newsLetterRemark) {
        NewsLetterRemark = newsLetterRemark;
    }

    public int getSortNumber() {
        return SortNumber;
    }

    public void setSortNumber(int sortNumber) {
        SortNumber = sortNumber;
    }


}
