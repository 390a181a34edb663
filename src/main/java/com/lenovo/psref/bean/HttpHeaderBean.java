/*
 * Holds classification, region and country as string lists; there are setters but no getters, so
 * only code that reads the fields directly sees them.
 */
package com.lenovo.psref.bean;

import java.util.List;

public class HttpHeaderBean {
    private List<String> classification;
    private List<String> region;
    private List<String> country;

    public void setClassification(List<String> classification) {
        this.classification = classification;
    }

    public void setRegion(List<String> region) {
        this.region = region;
    }

    public void setCountry(List<String> country) {
        this.country = country;
    }
}
