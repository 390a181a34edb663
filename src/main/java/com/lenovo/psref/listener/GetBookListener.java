/*
 * Delivers a fetched list of BookEntity items, or a failure message.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.BookEntity;

import java.util.List;

public interface GetBookListener {
    void getBookSuccess(List<BookEntity> bookEntities);

    void getBookFail(String failMessage);
}
