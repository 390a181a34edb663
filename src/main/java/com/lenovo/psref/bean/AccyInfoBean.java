/*
 * Carries four text fields about one item, keyed by a Material string, with one getter and setter
 * per field and no logic; every field stays null until its setter runs, and values are kept
 * exactly as given.
 */
package com.lenovo.psref.bean;

public class AccyInfoBean {

    private String Material;
    private String Title;
    private String TopFeatures;
    private String ProductDescription;

    public String getMaterial() {
        return Material;
    }

    public void setMaterial(String material) {
        Material = material;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTopFeatures() {
        return TopFeatures;
    }

    public void setTopFeatures(String topFeatures) {
        TopFeatures = topFeatures;
    }

    public String getProductDescription() {
        return ProductDescription;
    }

    public void setProductDescription(String productDescription) {
        ProductDescription = productDescription;
    }
}
