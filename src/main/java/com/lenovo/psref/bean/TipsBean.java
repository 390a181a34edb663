/*
 * A main text with a list of content lines, getters only.
 */
package com.lenovo.psref.bean;

import java.util.List;

public class TipsBean {
    private String main;
    private List<String> content;

    public String getMain() {
        return main;
    }

    public List<String> getContent() {
        return content;
    }
}
