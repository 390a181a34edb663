/*
 * Holds one search item: an id, a code, a title, a values string, two boolean flags and two lists
 * of SearchHighValuesItemEntity, allList and twoLineList. The class only stores these. Nothing
 * here keeps twoLineList in step with allList or derives values from either list, so callers must
 * fill each one themselves.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class SearchDlMlvEntity implements Serializable{

    /**
     * Both booleans default to false for a new instance.
     */
    private boolean isCheck;
    private String itemId;
    private String title;
    /**
     * A single string kept apart from the lists; it is not computed from allList or twoLineList.
     */
    private String values;
    private String itemCode;
    private boolean flagChose;
    private List<SearchHighValuesItemEntity> allList;
    /**
     * A separate reference from allList, so setting one leaves the other unchanged.
     */
    private List<SearchHighValuesItemEntity> twoLineList;

    public String getItemCode() {
        return itemCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public boolean isFlagChose() {
        return flagChose;
    }

    public void setFlagChose(boolean flagChose) {
        this.flagChose = flagChose;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SearchHighValuesItemEntity> getAllList() {
        return allList;
    }

    public void setAllList(List<SearchHighValuesItemEntity> allList) {
        this.allList = allList;
    }

    public List<SearchHighValuesItemEntity> getTwoLineList() {
        return twoLineList;
    }

    public void setTwoLineList(List<SearchHighValuesItemEntity> twoLineList) {
        this.twoLineList = twoLineList;
    }


}
