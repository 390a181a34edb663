/*
 * Describes one search item by id, text and code, and carries its list of ValueIdsEntity.
 * ShowItemEntity holds the same id, code and list shape, but without the text.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class SearchHighItemEntity implements Serializable{
    private String ItemId;
    private String ItemText;
    private String ItemCode;
    /**
     * Null until set; the getter returns the stored list itself, so edits made through it are
     * visible to every holder of this entity.
     */
    private List<ValueIdsEntity> valueIdsEntityList;

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getItemText() {
        return ItemText;
    }

    public void setItemText(String itemText) {
        ItemText = itemText;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public List<ValueIdsEntity> getValueIdsEntityList() {
        return valueIdsEntityList;
    }

    public void setValueIdsEntityList(List<ValueIdsEntity> valueIdsEntityList) {
        this.valueIdsEntityList = valueIdsEntityList;
    }
}
