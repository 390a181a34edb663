/*
 * Represents one column by name with two flags: isCheck starts false and isClick starts true.
 * toString prints all three fields.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;

public class ScreenEntity implements Serializable {
    private String ColumnName;
    /**
     * A new instance starts unchecked.
     */
    private boolean isCheck=false;
    /**
     * Starts true, the opposite of isCheck's default.
     */
    private boolean isClick=true;
    /**
     * No-argument constructor; the fields keep their initializer values and ColumnName stays null.
     */
    public ScreenEntity(){
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setColumnName(String ColumnName){
        this.ColumnName=ColumnName;
    }

    public void setCheck(boolean isCheck){
        this.isCheck=isCheck;
    }

    public String getColumnName(){
        return ColumnName;
    }

    public boolean isCheck(){
        return isCheck;
    }

    @Override
    public String toString() {
        return "ScreenEntity{" +
                "ColumnName='" + ColumnName + '\'' +
                ", isCheck=" + isCheck +
                ", isClick=" + isClick +
                '}';
    }
}
