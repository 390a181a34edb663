/*
 * Runs a keyword search by GET, sending the key as the kw parameter, and turns the "data" array of
 * the JSON response into SearchProductesEntity items. Success needs an empty or absent "message"
 * and a non-empty "data" array, and the listener then gets the list. Otherwise it gets a failure
 * code: "no" for an empty array, "erro" when a message is present, and an empty string for a parse
 * or network error.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.entity.SearchProductesEntity;
import com.lenovo.psref.listener.GetSerachProducteListener;
import com.lenovo.psref.model.Serach;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SerachImpl implements Serach {

    @Override
    public void serachProducte(Activity activity, String key, GetSerachProducteListener lisenter) {
        RequestParams params = new RequestParams();
        // key must not be null, because trim() here would throw before any request is made.
        Log.e("aaaaa", "=============search-key=====1=======" + key.trim().indexOf(" ") + "---" + key);
        if (key.trim().indexOf(" ") != -1) {
            key.replace(" ", "%20");
        }
        Log.e("aaaaa", "=============search-key======2======" + key);
        params.put("kw", key);
        // Sends the search to Api.SerachProductesByEdittext with these params. The callback below
        // is the only place the listener is called.
        OkHttpRequest.getInstance().execute(activity, Api.SerachProductesByEdittext, RequestMethod.GET, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                super.onResponse(response);
                try {
                    Log.e("aaaaa", "===========response.getJson()===========" + response.getJson());
                    if (!TextUtils.isEmpty(response.getJson())) {
                        JSONObject jsonObject = new JSONObject(response.getJson());
                        // optString gives "" for an absent message, so a body with no message key
                        // is treated as a result.
                        if (TextUtils.isEmpty(jsonObject.optString("message"))) {
                            // "data" must be present, because getString throws otherwise. That
                            // case, like any parse error, is reported as a failure below.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            if (jsonArray.length() > 0) {
                                // A LinkedList keeps the server's order. Every listed field must
                                // be present in each element, or the whole result fails through
                                // the catch.
                                List<SearchProductesEntity> searchProductesEntitys = new LinkedList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    SearchProductesEntity searchProductesEntity = new SearchProductesEntity();
                                    searchProductesEntity.setProductId(jsonArray.getJSONObject(i).getString("ProductId"));
                                    searchProductesEntity.setProductName(jsonArray.getJSONObject(i).getString("ProductName"));
                                    searchProductesEntity.setMachineType(jsonArray.getJSONObject(i).getString("MachineType"));
                                    searchProductesEntity.setModelCode(jsonArray.getJSONObject(i).getString("ModelCode"));
                                    searchProductesEntity.setSearchResultType(jsonArray.getJSONObject(i).getString("SearchResultType"));
                                    searchProductesEntity.setClassificationName(jsonArray.getJSONObject(i).getString("ClassificationName"));
                                    searchProductesEntitys.add(searchProductesEntity);
                                }
                                lisenter.getSerachHighProducteSuccess(searchProductesEntitys);
                            } else {
                                lisenter.getSerachHighProducteFail("no");
                            }
                        } else {
                            lisenter.getSerachHighProducteFail("erro");
                        }

                    }
                } catch (Exception e) {
                    // A parse failure reaches the listener with an empty code, as a network error
                    // does. An empty body never reaches it.
                    e.printStackTrace();
                    lisenter.getSerachHighProducteFail("");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // This path does not depend on the body, so every network error reaches the
                // listener before the call is cancelled.
                lisenter.getSerachHighProducteFail("");
                call.cancel();
                super.onError(call, e);
            }
        });
    }
}
