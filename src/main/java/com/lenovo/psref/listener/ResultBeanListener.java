/*
 * Delivers one ResultBean on success; the failure callback passes no details.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.ResultBean;

public interface ResultBeanListener {
    void getResult(ResultBean resultBean);

    void getResultFail();
}
