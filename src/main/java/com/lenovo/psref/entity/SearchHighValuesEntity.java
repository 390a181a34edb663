/*
 * Links an item, by ItemID and ItemCode, to its list of SearchHighValuesItemEntity values.
 * SearchDlMlvEntity keeps lists of the same element type.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class SearchHighValuesEntity implements Serializable{

    private String ItemID;
    private String ItemCode;
    /**
     * Null until set; the setter stores the caller's list reference, not a copy.
     */
    private List<SearchHighValuesItemEntity> SearchValues;

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getItemID() {
        return ItemID;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public List<SearchHighValuesItemEntity> getSearchValues() {
        return SearchValues;
    }

    public void setSearchValues(List<SearchHighValuesItemEntity> searchValues) {
        SearchValues = searchValues;
    }
}
