/*
 * Holds a single compare-page URL string with a getter and setter and no other state.
 */
package com.lenovo.psref.bean;

public class ProductBean {
    private String ComparePageURL;

    public String getComparePageURL() {
        return ComparePageURL;
    }

    public void setComparePageURL(String comparePageURL) {
        ComparePageURL = comparePageURL;
    }
}
