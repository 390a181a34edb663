/*
 * Describes one product classification: its name, image, background colour string and list of
 * ProducteLineEntity lines. Every value is stored and returned as given.
 */
package com.lenovo.psref.entity;

import java.util.List;

public class ProductBean  {

    private String ClassificationImage;
    private String ClassificationName;
    /**
     * The colour is kept as text, so callers must parse it themselves; an invalid string is not
     * rejected here.
     */
    private String BackgroundColor;
    private List<ProducteLineEntity> ProductLine;

    public String getClassificationImage() {
        return ClassificationImage;
    }

    public void setClassificationImage(String ClassificationImage) {
        this.ClassificationImage = ClassificationImage;
    }

    public String getClassificationName() {
        return ClassificationName;
    }

    public void setClassificationName(String ClassificationName) {
        this.ClassificationName = ClassificationName;
    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String BackgroundColor) {
        this.BackgroundColor = BackgroundColor;
    }

    public List<ProducteLineEntity> getProductLine() {
        return ProductLine;
    }

    public void setProductLine(List<ProducteLineEntity> ProductLine) {
        this.ProductLine = ProductLine;
    }
}
