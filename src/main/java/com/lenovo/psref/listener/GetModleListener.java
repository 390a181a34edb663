/*
 * Delivers one ProducteEntity on success, or a failure message.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.ProducteEntity;

public interface GetModleListener {
    void getModleSuccess(ProducteEntity producte);

    void getModleFail(String failMessage);
}
