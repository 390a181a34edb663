/*
 * Wraps a data list of BookEntity, read through getData.
 */
package com.lenovo.psref.entity;

import java.util.List;

public class BookbaseBean {
    private List<BookEntity> data;

    public List<BookEntity> getData() {
        return data;
    }
}
