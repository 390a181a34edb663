/*
 * Holds one string, k, which is read through getK.
 */
package com.lenovo.psref.bean;

public class CityBean {
    private String k;

    public String getK() {
        return k;
    }
}
