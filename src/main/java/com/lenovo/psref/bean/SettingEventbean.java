/*
 * Wraps one isRefresh flag; creation goes through getInstance since the constructor is private,
 * and the flag stays public and can be changed afterwards.
 */
package com.lenovo.psref.bean;

public class SettingEventbean {

    public static SettingEventbean getInstance(boolean isRefresh) {
        return new SettingEventbean(isRefresh);
    }

    private SettingEventbean(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh;


    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

}
