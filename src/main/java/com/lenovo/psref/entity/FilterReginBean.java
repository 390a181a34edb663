/*
 * Groups CountryBean entries under one title, with a chosen flag that starts false.
 */
package com.lenovo.psref.entity;

import com.lenovo.psref.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;

public class FilterReginBean {
    private String pTitle;
    private boolean isChoose = false;
    /**
     * The list starts as an empty ArrayList, so it is never null unless a caller passes null to
     * the setter.
     */
    private List<CountryBean> countryBeanList = new ArrayList<>();

    public List<CountryBean> getCountryBeanList() {
        return countryBeanList;
    }

    public void setCountryBeanList(List<CountryBean> countryBeanList) {
        this.countryBeanList = countryBeanList;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getpTitle() {
        return pTitle;
    }
}
