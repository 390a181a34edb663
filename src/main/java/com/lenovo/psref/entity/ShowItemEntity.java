/*
 * Pairs an item, by ItemID and itemCode, with its list of ValueIdsEntity. This is the same shape
 * SearchHighItemEntity uses, minus the item text.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class ShowItemEntity implements Serializable{
    private String ItemID;
    private String itemCode;
    /**
     * Null until set; setValueIdsEntityList stores the given list reference, so later changes to
     * that list show up here.
     */
    private List<ValueIdsEntity> valueIdsEntityList;

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getItemID() {
        return ItemID;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public List<ValueIdsEntity> getValueIdsEntityList() {
        return valueIdsEntityList;
    }

    public void setValueIdsEntityList(List<ValueIdsEntity> valueIdsEntityList) {
        this.valueIdsEntityList = valueIdsEntityList;
    }
}
