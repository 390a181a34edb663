/*
 * Delivers a list of ProductesEntity items; the failure callback carries no message.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.ProductesEntity;

import java.util.List;

public interface GetProducteLineListener {
    void getProductLineSuccess(List<ProductesEntity> entities);

    void getProductLineFail();
}
