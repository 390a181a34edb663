/*
 * A guide entry's index and name; ConfigurationGuideAdapter titles its tabs with the name.
 */
package com.lenovo.psref.bean;

public class ConfigurationGuideBean {
    private int index;
    private String name;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
