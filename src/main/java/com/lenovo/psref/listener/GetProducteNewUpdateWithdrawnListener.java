/*
 * Delivers a list of NewsAllBean items on success; failure carries no message or code.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.bean.NewsAllBean;

import java.util.List;

public interface GetProducteNewUpdateWithdrawnListener {
    void getProductNew_Update_WithdrawnSuccess(List<NewsAllBean> newsAllBeanList);

    void getProductNew_Update_WithdrawnFail();
}
