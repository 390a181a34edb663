/*
 * Describes one filter group: a title, two lists of ScreenEntity values, an optional FilterEntity
 * and three flags. It only stores these fields, and toString prints all of them for logging. Being
 * Serializable, it can be written out only if its nested objects are serializable as well.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class FilterScreenEntity implements Serializable {

    private String title;

    private List<ScreenEntity> screenValue;
    private List<ScreenEntity> twoscreenValue;
    private boolean isCheck;
    private FilterEntity filterEntity;

    /**
     * isClick starts true while isSelect and isCheck start false, so a new instance is clickable,
     * unselected and unchecked.
     */
    private boolean isClick = true;
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setTwoscreenValue(List<ScreenEntity> twoscreenValue) {
        this.twoscreenValue = twoscreenValue;
    }

    public List<ScreenEntity> getTwoscreenValue() {
        return twoscreenValue;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck() {
        return isCheck;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setScreenValue(List<ScreenEntity> screenValue) {
        this.screenValue = screenValue;
    }

    public String getTitle() {
        return title;
    }

    public List<ScreenEntity> getScreenValue() {
        return screenValue;
    }

    /**
     * Each list prints through its own toString, so the output grows with the number of
     * ScreenEntity entries.
     */
    @Override
    public String toString() {
        return "FilterScreenEntity{" +
                "title='" + title + '\'' +
                ", screenValue=" + screenValue +
                ", twoscreenValue=" + twoscreenValue +
                ", isCheck=" + isCheck +
                ", filterEntity=" + filterEntity +
                ", isClick=" + isClick +
                ", isSelect=" + isSelect +
                '}';
    }
}
