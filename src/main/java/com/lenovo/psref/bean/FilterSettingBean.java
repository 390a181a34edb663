/*
 * Holds a list of ClassificationBean and a list of CountryBean, with getters only.
 */
package com.lenovo.psref.bean;

import java.util.List;

public class FilterSettingBean {
    private List<ClassificationBean> classification;
    private List<CountryBean> country;

    public List<ClassificationBean> getClassification() {
        return classification;
    }

    public List<CountryBean> getCountry() {
        return country;
    }
}
