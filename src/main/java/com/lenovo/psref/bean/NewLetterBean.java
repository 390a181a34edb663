/*
 * Holds two lists of CityBean entries, one under m_n_category and one under m_n_country, each null
 * until its setter runs; unlike most beans here it does not implement Serializable.
 */
package com.lenovo.psref.bean;

import java.util.List;

public class NewLetterBean {


    private List<CityBean> m_n_category;
    private List<CityBean> m_n_country;

    public List<CityBean> getM_n_category() {
        return m_n_category;
    }

    public void setM_n_category(List<CityBean> m_n_category) {
        this.m_n_category = m_n_category;
    }

    public List<CityBean> getM_n_country() {
        return m_n_country;
    }

    public void setM_n_country(List<CityBean> m_n_country) {
        this.m_n_country = m_n_country;
    }

}
