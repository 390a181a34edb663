/*
 * A title and whether it is enabled, both fixed at construction.
 */
package com.lenovo.psref.bean;

public class BottomBean {
    private String title;
    private boolean enable;

    public BottomBean(String title, boolean enable) {
        this.title = title;
        this.enable = enable;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }
}
