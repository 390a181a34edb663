/*
 * Gathers the inputs for a search: the current column name, a product id, a query data type and a
 * list of FilterEntity filters. It has no behaviour of its own and is not Serializable.
 */
package com.lenovo.psref.entity;

import java.util.List;

public class SearchParams {
    private String CurrentColumn;
    /**
     * Both ints start at 0 until set; nothing here limits their values.
     */
    private int ProductId;
    private int QueryDataType;
    /**
     * Null until setFilter is called, so a null list and an empty list are different states for
     * whoever reads it.
     */
    private List<FilterEntity> Filter;

    public void setCurrentColumn(String currentColumn) {
        CurrentColumn = currentColumn;
    }

    public String getCurrentColumn() {
        return CurrentColumn;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setQueryDataType(int queryDataType) {
        QueryDataType = queryDataType;
    }

    public void setFilter(List<FilterEntity> filter) {
        Filter = filter;
    }

    public int getProductId() {
        return ProductId;
    }

    public int getQueryDataType() {
        return QueryDataType;
    }

    public List<FilterEntity> getFilter() {
        return Filter;
    }


}
