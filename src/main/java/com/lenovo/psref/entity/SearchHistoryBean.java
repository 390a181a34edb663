/*
 * One search term stored as a LitePal row through DataSupport; name is its only field.
 */
package com.lenovo.psref.entity;

import org.litepal.crud.DataSupport;

public class SearchHistoryBean extends DataSupport {
    /** LitePal column "name": the helper queries by it. */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
