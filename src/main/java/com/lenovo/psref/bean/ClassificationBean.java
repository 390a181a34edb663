/*
 * Holds one classification name, its sort number and a list of region strings, plus a selection
 * flag that starts false until setSelect changes it.
 */
package com.lenovo.psref.bean;

import java.util.List;

public class ClassificationBean {

    private boolean isSelect=false;

    public List<String> getRegion() {
        return region;
    }

    public void setRegion(List<String> region) {
        this.region = region;
    }

    private String classification;
    /**
     * Stored as a string, so comparing two values as text puts "10" before "9"; numeric ordering
     * needs a conversion first.
     */
    private String sortnumber;
    private List<String> region;
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getSortnumber() {
        return sortnumber;
    }

    public void setSortnumber(String sortnumber) {
        this.sortnumber = sortnumber;
    }
}
