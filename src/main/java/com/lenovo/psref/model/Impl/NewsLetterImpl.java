/*
 * Makes four requests through OkHttpRequest: the country list, the newsletter sign-up, the region
 * filter settings and a comparison of two products. Each callback parses the JSON body and treats
 * a "code" of "1" as success. On success it either decodes "data" with GsonUtils into the bean the
 * caller expects or, for sign-up, passes the code string itself. Otherwise onFailed gets the
 * server's "msg". Parse errors give onFailed empty text, except in sign-up, which passes "Failure
 * to Submit". Network errors reach the listener in sign-up and comparison, but in the country and
 * region calls they go only to the base callback.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.psref.bean.FilterSettingBean;
import com.lenovo.psref.bean.NewLetterBean;
import com.lenovo.psref.bean.ProductBean;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.model.NewsLetterHigh;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;
import com.lenovo.psref.utils.GsonUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class NewsLetterImpl implements NewsLetterHigh {
    @Override
    public void getNewsLetterCountry(Activity activity, OnResponseListener listener) {
        // A GET with no parameters, and the decoded NewLetterBean is handed to onSuccess as it
        // comes back.
        OkHttpRequest.getInstance().execute(activity, Api.GetCountry, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "1")) {
                        NewLetterBean newLetterBean = GsonUtils.getBean(jsonObject.optString("data"), NewLetterBean.class);
                        listener.onSuccess(newLetterBean);
                    } else {
                        listener.onFailed(jsonObject.optString("msg"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed("", "");
                }
            }

            // Only the base callback sees a network error here, so the listener gets no call in
            // that case.
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    @Override
    public void submitNewsLetter(Activity activity, String mail, String name, String category, String country, String company, String jobTitle, OnResponseListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("email", mail);
        requestParams.put("uname", name);
        requestParams.put("country", country);
        requestParams.put("category", category);
        if (!TextUtils.isEmpty(company)) {
            requestParams.put("company", company);
        }
        if (!TextUtils.isEmpty(jobTitle)) {
            requestParams.put("jobtitle", jobTitle);
        }
        OkHttpRequest.getInstance().execute(activity, Api.NewsLetter, RequestMethod.POST, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                Log.e("response", "----------" + response.getJson());
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "1")) {
                        // Success carries the code string, which is always "1" at this point, not
                        // a decoded bean.
                        listener.onSuccess(code);
                    } else {
                        listener.onFailed(jsonObject.optString("msg"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not valid JSON gives the caller a fixed readable message
                    // instead of the empty text the other methods use.
                    listener.onFailed("Failure to Submit", "");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                listener.onFailed("Failure to Submit", "");
            }
        });
    }

    @Override
    public void getFilterRegion(Activity activity, OnResponseListener listener) {
        // Follows the same GET-and-decode path as the country call, with FilterSettingBean as the
        // result type.
        OkHttpRequest.getInstance().execute(activity, Api.GetFilterRegion, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "1")) {
                        FilterSettingBean filterSettingBean = GsonUtils.getBean(jsonObject.optString("data"), FilterSettingBean.class);
                        listener.onSuccess(filterSettingBean);
                    } else {
                        listener.onFailed(jsonObject.optString("msg"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed("", "");
                }
            }

            // As in the country call, a network error is not passed on to the listener.
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    @Override
    public void productCompare(Activity activity, String pidFir, String pidSec, OnResponseListener listener) {
        // The two product IDs are posted as ProductIDFir and ProductIDSec, and the single
        // ProductBean decoded from "data" goes to onSuccess.
        RequestParams requestParams = new RequestParams();
        requestParams.put("ProductIDFir", pidFir);
        requestParams.put("ProductIDSec", pidSec);
        OkHttpRequest.getInstance().execute(activity, Api.ProductCompare, RequestMethod.POST, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "1")) {
                        ProductBean productBean = GsonUtils.getBean(jsonObject.optString("data"), ProductBean.class);
                        listener.onSuccess(productBean);
                    } else {
                        listener.onFailed(jsonObject.optString("msg"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed("", "");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                listener.onFailed("", "");
            }
        });
    }
}
