/*
 * Holds one filter group for a list of items: a key and its display text, a multi-select flag, a
 * request type, a selected flag, the offered choices in ChoicesArray and the chosen values in
 * selectList. All state is plain fields read and written through accessors, with no checks or
 * derived values.
 */
package com.lenovo.psref.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccyFilterBean  implements Serializable {

    private String RelatedFacetKey;
    private String RelatedFacetKeyText;
    private boolean is_multi_select;
    private String requestType;
    private boolean isSelect;

    /**
     * Starts as an empty list, so getSelectList returns a non-null list until setSelectList is
     * given null; the setter keeps the caller's list itself, so later edits through either
     * reference are seen by both.
     */
    private List<String> selectList=new ArrayList<>();

    public void setSelectList(List<String> selectList) {
        this.selectList = selectList;
    }

    public List<String> getSelectList() {
        return selectList;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestType() {
        return requestType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Unlike selectList this starts null and stays null until setChoicesArray runs.
     */
    private List<String> ChoicesArray;

    public String getRelatedFacetKey() {
        return RelatedFacetKey;
    }

    public void setRelatedFacetKey(String relatedFacetKey) {
        RelatedFacetKey = relatedFacetKey;
    }

    public String getRelatedFacetKeyText() {
        return RelatedFacetKeyText;
    }

    public void setRelatedFacetKeyText(String relatedFacetKeyText) {
        RelatedFacetKeyText = relatedFacetKeyText;
    }

    public boolean isIs_multi_select() {
        return is_multi_select;
    }

    public void setIs_multi_select(boolean is_multi_select) {
        this.is_multi_select = is_multi_select;
    }

    public List<String> getChoicesArray() {
        return ChoicesArray;
    }

    public void setChoicesArray(List<String> choicesArray) {
        ChoicesArray = choicesArray;
    }
}
