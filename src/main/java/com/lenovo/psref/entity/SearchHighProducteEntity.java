/*
 * Ties a product line (key and name) and an item category to a list of SearchHighItemEntity,
 * together with a chose flag and an int flag. It only stores these values, so how chose and flag
 * are set and read is left to callers.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class SearchHighProducteEntity implements Serializable{

    private String ProductLineKey;
    private String ProductLineName;
    /**
     * Null until setSearchHighItemEntityList is called.
     */
    private List<SearchHighItemEntity> searchHighItemEntityList;
    /**
     * Defaults to false for a new instance.
     */
    private boolean chose;
    /**
     * Primitive int, so it starts at 0; this class puts no range on it.
     */
    private int flag;
    private String ItemCategory;

    public String getItemCategory() {
        return ItemCategory;
    }

    public void setItemCategory(String itemCategory) {
        ItemCategory = itemCategory;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public String getProductLineName() {
        return ProductLineName;
    }

    public void setProductLineName(String productLineName) {
        ProductLineName = productLineName;
    }

    public String getProductLineKey() {
        return ProductLineKey;
    }

    public void setProductLineKey(String productLineKey) {
        ProductLineKey = productLineKey;
    }

    public List<SearchHighItemEntity> getSearchHighItemEntityList() {
        return searchHighItemEntityList;
    }

    public void setSearchHighItemEntityList(List<SearchHighItemEntity> searchHighItemEntityList) {
        this.searchHighItemEntityList = searchHighItemEntityList;
    }
}
