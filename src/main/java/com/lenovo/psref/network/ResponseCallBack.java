/*
 * Callback for ResultBean results that ignores both the response and the error; subclasses
 * override what they need.
 */
package com.lenovo.psref.network;

import com.lenovo.okhttp.callback.Callback;
import com.lenovo.psref.entity.ResultBean;

import okhttp3.Call;

public class ResponseCallBack extends Callback<ResultBean> {

    @Override
    public void onResponse(ResultBean response) {
    }


    @Override
    public void onError(Call call, Exception e) {
    }
}
