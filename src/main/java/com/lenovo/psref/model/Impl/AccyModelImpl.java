/*
 * Loads accessory data: each method sends one GET through the OkHttpRequest singleton and turns
 * the JSON reply into beans for an OnResponseListener. Every reply is read as an object whose
 * "data" field holds the payload as a string, which GsonUtils maps to a list or a single bean.
 * getSearchSugest and getProducts build their query string by hand from the country code, search
 * term and selected filters, while the other methods put their keys in a RequestParams. Transport
 * errors reach the listener as onFailed with two empty strings, and getAccyCountry also stores the
 * raw reply through Constants.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.psref.bean.AccyCountryBean;
import com.lenovo.psref.bean.AccyFilterBean;
import com.lenovo.psref.bean.AccyInfoBean;
import com.lenovo.psref.bean.AccyOverViewBaseBean;
import com.lenovo.psref.bean.AccyPhotoBean;
import com.lenovo.psref.bean.AccyProductsBean;
import com.lenovo.psref.bean.AccySearchItemBean;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.model.AccyModel;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;
import com.lenovo.psref.utils.GsonUtils;

import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class AccyModelImpl implements AccyModel {

    @Override
    public void getAccyCountry(final Activity activity, final OnResponseListener listener) {
        OkHttpRequest.getInstance().execute(activity, Api.ACCYCOUNTRIES, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    // Saving comes after the JSONObject is built, so only a body that parses as a
                    // JSON object is stored, and it is the whole reply that is stored, not just
                    // the data field.
                    Constants.saveAccyCountry(activity,response.getJson());
                    // optString returns "" for a missing key, so the emptiness check below covers
                    // both a missing and an empty data field.
                    String data = jsonObject.optString("data");
                    // With no data the listener gets no call at all. A null listener still lets
                    // the reply be saved above.
                    if (listener != null && !TextUtils.isEmpty(data)) {
                        // data must be a JSON array here, mapped element by element to
                        // AccyCountryBean.
                        List<AccyCountryBean> accyCountryBean = GsonUtils.getBeanList(data, AccyCountryBean.class);
                        listener.onSuccess(accyCountryBean);
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object, or a failure while saving, reaches the
                    // listener as onFailed with two empty strings.
                    if (listener != null) {
                        listener.onFailed("", "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (listener != null) {
                    listener.onFailed("", "");
                }
            }
        });
    }

    //搜索联想栏目
    @Override
    public void getSearchSugest(Activity activity, String country_code, List<AccyFilterBean> beanList, String sserch, final OnResponseListener listener) {
        // The query string is assembled in order: "?", then country_code and search, then one pair
        // per selected filter value.
        final StringBuffer url = new StringBuffer();
        url.append("?");
        // An empty country code or search term is replaced by "&", so the key is sent with no
        // value. An empty country and search "x" give "?country_code=&&search=x". Only the search
        // term is URL-encoded here.
        url.append("country_code=" + (TextUtils.isEmpty(country_code) ? "&" : country_code) + "&search=" + (TextUtils.isEmpty(sserch) ? "&" : URLEncoder.encode(sserch)));
        // Each filter adds one key per selected value, so a key can repeat: a filter of type
        // "brand" with values A and B adds "&brand=A&brand=B".
        if (beanList != null) {
            for (int i = 0; i < beanList.size(); i++) {
                List<String> selectList = beanList.get(i).getSelectList();
                // getSelectList and getRequestType are called without null checks, so every filter
                // in the list must supply both.
                if (!selectList.isEmpty()) {
                    for (int j = 0; j < selectList.size(); j++) {
                        // question_group filters send "<facet key>#<value>" encoded as one value:
                        // facet "Q" and value "yes" give "&question_group=Q%23yes", because
                        // URLEncoder turns "#" into "%23".
                        if (beanList.get(i).getRequestType().equals("question_group")) {
                            url.append("&" + beanList.get(i).getRequestType() + "=" + URLEncoder.encode(beanList.get(i).getRelatedFacetKey() + "#" + selectList.get(j)));
                        } else {
                            url.append("&" + beanList.get(i).getRequestType() + "=" + URLEncoder.encode(selectList.get(j)));
                        }
                    }
                }
            }
        }
        // The hand-built query string goes in as its own argument, and no RequestParams is passed.
        OkHttpRequest.getInstance().execute(activity, Api.SEARCHSUGGEST, RequestMethod.GET, url.toString(), null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String data = jsonObject.optString("data");
                    // The reply is not saved here, unlike getAccyCountry, and with an empty data
                    // field the listener gets no call.
                    if (listener != null && !TextUtils.isEmpty(data)) {
                        // data is a JSON array mapped to a list of AccySearchItemBean.
                        List<AccySearchItemBean> accySearchItemBean = GsonUtils.getBeanList(data, AccySearchItemBean.class);
                        listener.onSuccess(accySearchItemBean);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (listener != null) {
                    listener.onFailed("", "");
                }
            }
        });
    }

    //配件产品
    @Override
    public void getProducts(Activity activity, String country_code, List<AccyFilterBean> beanList, String sserch, String system, final OnResponseListener listener) {
        final StringBuffer url = new StringBuffer();
        url.append("?");
        // This follows the same pattern as getSearchSugest with a system key added. An empty
        // system also becomes "&", and system is appended without URL encoding.
        url.append("country_code=" + (TextUtils.isEmpty(country_code) ? "&" : country_code) + "&search=" + (TextUtils.isEmpty(sserch) ? "&" : URLEncoder.encode(sserch)) + "&system=" + (TextUtils.isEmpty(system) ? "&" : system));
        // Filters are appended exactly as in getSearchSugest, so both methods must change together
        // to keep the two queries alike.
        if (beanList != null) {
            for (int i = 0; i < beanList.size(); i++) {
                List<String> selectList = beanList.get(i).getSelectList();
                if (!selectList.isEmpty()) {
                    for (int j = 0; j < selectList.size(); j++) {
                        if (beanList.get(i).getRequestType().equals("question_group")) {
                            url.append("&" + beanList.get(i).getRequestType() + "=" + URLEncoder.encode(beanList.get(i).getRelatedFacetKey() + "#" + selectList.get(j)));
                        } else {
                            url.append("&" + beanList.get(i).getRequestType() + "=" + URLEncoder.encode(selectList.get(j)));
                        }

                    }
                }
            }
        }
        OkHttpRequest.getInstance().execute(activity, Api.ACCYPRODUCTS, RequestMethod.GET, url.toString(), null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String data = jsonObject.optString("data");
                    if (listener != null && !TextUtils.isEmpty(data)) {
                        // Here data is one JSON object mapped to a single AccyProductsBean, not a
                        // list.
                        AccyProductsBean accyProductsBeans = GsonUtils.getBean(data, AccyProductsBean.class);
                        listener.onSuccess(accyProductsBeans);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(Call call, Exception e) {
                if (listener != null) {
                    listener.onFailed("", "");
                }
            }
        });
    }


    @Override
    public void getSolution(Activity activity, String country_code, final OnResponseListener listener) {
        RequestParams requestParams = new RequestParams();
        // country_code goes into RequestParams here instead of a hand-built query string.
        requestParams.put("country_code", country_code);
        OkHttpRequest.getInstance().execute(activity, Api.SOLUTION, RequestMethod.GET, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String data = jsonObject.optString("data");
                    if (listener != null && !TextUtils.isEmpty(data)) {
                        // data is a JSON array of strings. It is wrapped below in a single-select
                        // filter keyed "Solution" with request type "solution", so if that filter
                        // is passed in beanList to getProducts, each selected value is sent as
                        // "&solution=<value>".
                        List<String> list = GsonUtils.getBeanList(data, String.class);
                        AccyFilterBean solutionFilter = new AccyFilterBean();
                        solutionFilter.setChoicesArray(list);
                        solutionFilter.setIs_multi_select(false);
                        solutionFilter.setRelatedFacetKey("Solution");
                        solutionFilter.setRelatedFacetKeyText("Solution");
                        solutionFilter.setRequestType("solution");

                        listener.onSuccess(solutionFilter);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(Call call, Exception e) {
                if (listener != null) {
                    listener.onFailed("", "");
                }
            }
        });
    }

    @Override
    public void getAccyPhoto(Activity activity, String Material, final OnResponseListener listener) {
        RequestParams requestParams = new RequestParams();
        // The key is sent as "Material" with a capital M. getAccyInfo and getAccyOverView send the
        // same key to their own endpoints.
        requestParams.put("Material", Material);
        OkHttpRequest.getInstance().execute(activity, Api.ACCYPHOTOS, RequestMethod.GET, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String data = jsonObject.optString("data");
                    if (listener != null && !TextUtils.isEmpty(data)) {
                        // data is a single JSON object mapped to AccyPhotoBean.
                        AccyPhotoBean accyphotobean = GsonUtils.getBean(data, AccyPhotoBean.class);
                        listener.onSuccess(accyphotobean);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(Call call, Exception e) {
                if (listener != null) {
                    listener.onFailed("", "");
                }
            }
        });
    }


    @Override
    public void getAccyInfo(Activity activity, String Material, final OnResponseListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("Material", Material);
        // This is the same request shape as getAccyPhoto, sent to ACCYMETADATA and mapped to
        // AccyInfoBean.
        OkHttpRequest.getInstance().execute(activity, Api.ACCYMETADATA, RequestMethod.GET, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String data = jsonObject.optString("data");
                    if (listener != null && !TextUtils.isEmpty(data)) {
                        AccyInfoBean accyInfoBean = GsonUtils.getBean(data, AccyInfoBean.class);
                        listener.onSuccess(accyInfoBean);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (listener != null) {
                    listener.onFailed("", "");
                }
            }
        });
    }

    @Override
    public void getAccyOverView(Activity activity, String Material, final OnResponseListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("Material", Material);
        // This is the same request shape as getAccyPhoto, sent to ACCYOVERVIEW and mapped to
        // AccyOverViewBaseBean.
        OkHttpRequest.getInstance().execute(activity, Api.ACCYOVERVIEW, RequestMethod.GET, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getJson());
                    String data = jsonObject.optString("data");
                    if (listener != null && !TextUtils.isEmpty(data)) {
                        AccyOverViewBaseBean accyOverViewBaseBean = GsonUtils.getBean(data, AccyOverViewBaseBean.class);
                        listener.onSuccess(accyOverViewBaseBean);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(Call call, Exception e) {
                if (listener != null) {
                    listener.onFailed("", "");
                }
            }
        });
    }
}
