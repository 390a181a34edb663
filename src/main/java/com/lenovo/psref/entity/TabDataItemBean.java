/*
 * A tab item's title, Serializable, getter only.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;

public class TabDataItemBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
