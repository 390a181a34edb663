/*
 * Pairs a column name with the list of values to filter that column by. The list reference is
 * stored and returned exactly as given.
 */
package com.lenovo.psref.entity;

import java.util.List;

public class FilterEntity {

    private String ColumnName;
    private List<String> FilterValues;

    public void setColumnName(String ColumnName) {
        this.ColumnName = ColumnName;
    }

    public void setFilterValues(List<String> FilterValues) {
        this.FilterValues = FilterValues;
    }

    public String getColumnName() {
        return ColumnName;
    }

    public List<String> getFilterValues() {
        return FilterValues;
    }
}
