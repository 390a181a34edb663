package com.lenovo.psref.bean;

import java.io.Serializable;

/**
 * One photo: src and color plus a select flag. Because it is Serializable, select is written along
 * with the other fields.
 */
public class ComparePhotoBean implements Serializable {
    private String src;
    private String color;
    private boolean select;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
