/*
 * Fetches the resource list by GET and hands it to the listener grouped by resource type. The
 * callback parses the JSON body and treats a "code" of "1" as success. It then decodes the "data"
 * array into ResourceBean items and folds them into one ResourceBaseBean per type, passed to
 * onSuccess as a list. Any other code, a parse error or a network error ends in onFailed, and only
 * the non-"1" case carries the server's "msg".
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.psref.bean.ResourceBaseBean;
import com.lenovo.psref.bean.ResourceBean;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.model.GetResourcesModel;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;
import com.lenovo.psref.utils.GsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Call;

import org.json.JSONObject;

public class GetResourcesModelImpl implements GetResourcesModel {
    @Override
    public void getResourcesData(Activity activity, OnResponseListener listener) {
        // Sends a GET to Api.RESOURCES with no parameters, and the listener is reached only
        // through the callback below.
        OkHttpRequest.getInstance().execute(activity, Api.RESOURCES, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code,"1")){
                        List<ResourceBean> beanList = GsonUtils.getBeanList(jsonObject.optString("data"), ResourceBean.class);
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                            // groupingBy into a LinkedHashMap keeps types in the order each first
                            // appears. Items typed A, B, A give a group A with two items, then a
                            // group B with one. An item whose type is null makes groupingBy throw,
                            // and the catch turns that into onFailed.
                            Map<String, List<ResourceBean>> map = beanList.stream().collect(Collectors.groupingBy(ResourceBean::getResourceType, LinkedHashMap::new, Collectors.toList()));
                            List<ResourceBaseBean> resourceBeanList = new ArrayList<>();
                            for (Map.Entry<String, List<ResourceBean>> entry:map.entrySet()){
                                ResourceBaseBean bean = new ResourceBaseBean();
                                bean.setResourceType(entry.getKey());
                                bean.setResourceBeanList(entry.getValue());
                                resourceBeanList.add(bean);
                            }
                            listener.onSuccess(resourceBeanList);
                        } else {
                            // The grouping needs API level 24 (N); older devices hear a failure.
                            listener.onFailed("", "");
                        }
                    }else {
                        // Any code other than "1" lands here, including a missing one, which
                        // optString reads as empty, and the server's "msg" becomes the first
                        // argument.
                        listener.onFailed(jsonObject.optString("msg"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed("", "");
                }
            }

            // Network errors reach the listener with empty text in both arguments.
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                listener.onFailed("", "");
            }
        });
    }
}
