/*
 * One compare row: name, value, an int flag and a list of config values. Only name and value have
 * setters, and the class is Serializable.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class CompareDetailsEntity implements Serializable {
    private int flag;
    private String name;
    private String value;
    private List<String> configValue;

    public int getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<String> getConfigValue() {
        return configValue;
    }
}
