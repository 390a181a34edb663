/*
 * One value in a value list: its text and id, plus two independent booleans, chose and click, both
 * false for a new instance.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;

public class SearchHighValuesItemEntity implements Serializable{

    /**
     * chose and click are not linked here; setting one leaves the other unchanged.
     */
    private boolean chose;
    private String Value;
    private String ValueId;
    private boolean click;

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public String getValueId() {
        return ValueId;
    }

    public void setValueId(String valueId) {
        ValueId = valueId;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
