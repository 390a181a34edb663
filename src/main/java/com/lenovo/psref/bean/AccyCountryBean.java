/*
 * A zone name and its list of countries, each with a name, img and code; select is the only field
 * with a setter.
 */
package com.lenovo.psref.bean;

import java.util.List;

public class AccyCountryBean {
    private String zone_name;
    private List<CountriesBean> countries;
    /**
     * False until setSelect is called.
     */
    private boolean select;

    public String getZone_name() {
        return zone_name;
    }

    public List<CountriesBean> getCountries() {
        return countries;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One country entry; its three strings have getters only.
     */
    public static class CountriesBean {
        private String name;
        private String img;
        private String code;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getCode() {
            return code;
        }
    }
}
