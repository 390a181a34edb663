/*
 * Delivers one ProductBean on success; the failure callback passes no message.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.ProductBean;

public interface GetLineListener {
    void getProductLineSuccess(ProductBean productBean);

    void getProductLineFail();
}
