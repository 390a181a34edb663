/*
 * Groups the photos under one color value, with a select flag; every field has a setter.
 */
package com.lenovo.psref.bean;

import java.util.List;

public class ColorPhotoBean {
    private String color;
    private List<ComparePhotoBean> data;
    /**
     * False until setSelect is called.
     */
    private boolean select;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<ComparePhotoBean> getData() {
        return data;
    }

    public void setData(List<ComparePhotoBean> data) {
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
