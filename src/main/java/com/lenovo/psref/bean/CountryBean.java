/*
 * A country with its region, plus a select flag; country and region have getters only.
 */
package com.lenovo.psref.bean;

public class CountryBean {
    private String country;
    private String region;
    private boolean select;

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
