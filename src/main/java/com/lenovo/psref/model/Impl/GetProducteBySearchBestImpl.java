/*
 * Builds an advanced-search GET request by rewriting the query part of a shared API endpoint,
 * sends it through the singleton HTTP client, and turns the JSON reply into a list handed to a
 * listener. One method reads filter options under data.filter_option, the other reads products
 * under data.product_array. Both change the same endpoint object before executing it, so each URL
 * stays on that object until the next call trims it. The rewrite must come before execute, because
 * execute is given that same endpoint.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.entity.SearchIMenuItemEmtity;
import com.lenovo.psref.entity.SearchProductesEntity;
import com.lenovo.psref.listener.GetDataBySearchBestListener;
import com.lenovo.psref.listener.GetProducteBySearchBestListener;
import com.lenovo.psref.model.GetProducteBySearchBest;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;
import com.lenovo.psref.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProducteBySearchBestImpl implements GetProducteBySearchBest {
    @Override
    public void getProducteBySearchBest(Activity context, String sc, String price, String product_family, GetProducteBySearchBestListener listener) {
        Api oKhttpApi = Api.GetProducte_by_SearchBest;
        // Trim any previously appended query back to the base path before appending the new one
        oKhttpApi.setOpt(oKhttpApi.getOpt().substring(0, 48));
        oKhttpApi.setOpt(oKhttpApi.getOpt() + urlParameter(sc, price, product_family));
        Log.e("aaaaa","==========gaojisousuo=========="+oKhttpApi.getOpt());
        OkHttpRequest.getInstance().execute(context, Api.GetProducte_by_SearchBest, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                super.onResponse(response);
                String result = response.getJson();
                // An empty or null body stops here without calling either listener method, so the
                // caller gets no reply at all.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing key or malformed JSON throws into the catch below, which
                        // reports failure with an empty message.
                        String s = jsonObject.getJSONObject("data").getString("filter_option");
                        List<SearchIMenuItemEmtity> list = GsonUtils.getBeanList(s, SearchIMenuItemEmtity.class);
                        listener.getProducteBySearchBestSuccess(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.getProducteBySearchBestFail("");
                    }
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                // The listener is told first, then the call is cancelled before the base class
                // handles the error.
                listener.getProducteBySearchBestFail("");
                request.cancel();
                super.onError(request, e);
            }
        });
    }

    @Override
    public void getDataBySearchBest(Activity context, String sc, String price, String product_family, GetDataBySearchBestListener listener) {
        Api oKhttpApi = Api.GetProducte_by_SearchBest;
        // Trim any previously appended query back to the base path before appending the new one
        oKhttpApi.setOpt(oKhttpApi.getOpt().substring(0, 48));
        // The caller's sc argument is discarded and replaced by the value Constants returns for
        // this context.
        sc = Constants.getSearchSc(context);
        oKhttpApi.setOpt(oKhttpApi.getOpt() + urlParameter(sc, price, product_family));
        Log.e("aaaaa","==========gaojisousuo=========="+oKhttpApi.getOpt());
        OkHttpRequest.getInstance().execute(context, Api.GetProducte_by_SearchBest, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                super.onResponse(response);
                String result = response.getJson();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Each element must have productid and product_name as strings, and one
                        // missing key aborts the whole list through the catch.
                        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("product_array");
                        List<SearchProductesEntity> mlist = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            SearchProductesEntity productesEntity = new SearchProductesEntity();
                            productesEntity.setProductId(array.getJSONObject(i).getString("productid"));
                            productesEntity.setProductName(array.getJSONObject(i).getString("product_name"));
                            mlist.add(productesEntity);
                        }
                        // A zero-length product_array still counts as success and delivers an
                        // empty list.
                        listener.getProducteBySearchBestSuccess(mlist);

                    } catch (Exception e) {
                        listener.getProducteBySearchBestFail("");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                // Same order as in getProducteBySearchBest: the listener is notified before the
                // request is cancelled.
                listener.getProducteBySearchBestFail("");
                request.cancel();
                super.onError(request, e);
            }
        });
    }

    /**
     * Builds the query suffix from sc alone. For example, sc "abc" gives "simplified=1&sc=abc",
     * while a null or empty sc gives "simplified=1&".
     */
    private String urlParameter(String sc, String price, String product_family) {
        String upText = "";
        if (!TextUtils.isEmpty(sc)) {
            upText += "simplified=1&sc=" + sc;
        } else {
            upText += "simplified=1&";
        }
        return upText;
    }
}
