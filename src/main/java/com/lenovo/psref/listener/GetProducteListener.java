/*
 * Delivers one ProductBaseBean under the getProductLine method names; failure carries no message.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.ProductBaseBean;

public interface GetProducteListener {
    void getProductLineSuccess(ProductBaseBean productBaseBean);

    void getProductLineFail();
}
