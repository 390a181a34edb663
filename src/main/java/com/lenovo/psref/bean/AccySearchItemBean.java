/*
 * A text and value pair, with getters only.
 */
package com.lenovo.psref.bean;

public class AccySearchItemBean {
    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
