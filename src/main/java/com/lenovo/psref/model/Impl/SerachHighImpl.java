/*
 * Loads the search filter menu options, and also runs two filter POSTs against the
 * Api.PostProductFilter constant. The filter options come from the SEARCH_URL_NEW preference when
 * it holds a stored response and a listener is given. Otherwise they come from a GET whose parsed
 * response is written back to that preference, and parseFilterOptions serves both paths. Each POST
 * method cuts the constant's opt string to its first 19 characters, appends the encrypted product
 * ID, a "?" and a query string, and sends bodyParameter as the body. One builds filter groups from
 * the keys of a DataResult object; the other builds a page of models from a DataResult array.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.psref.entity.FilterScreenEntity;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.entity.ScreenEntity;
import com.lenovo.psref.entity.SearchIMenuItemEmtity;
import com.lenovo.psref.listener.GetSerachHighProducteListener;
import com.lenovo.psref.listener.ModleFilterListener;
import com.lenovo.psref.listener.ScreenModleFilterListener;
import com.lenovo.psref.model.SerachHigh;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.PreferencesUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SerachHighImpl implements SerachHigh {

    @Override
    public void serachHighProducte(Activity activity, GetSerachHighProducteListener listener) {
        //        从缓存获得数据
        String saveHigh = PreferencesUtils.getStringValue("SEARCH_URL_NEW", activity);
        // A null listener always goes to the network, even when a cached copy exists. Such a call
        // refreshes the cache without reporting anything.
        if (TextUtils.isEmpty(saveHigh) || listener == null) {
            OkHttpRequest.getInstance().execute(activity, Api.SerachProductes, RequestMethod.GET, null, new ResponseCallBack() {
                        @Override
                        public void onResponse(ResultBean response) {
                            super.onResponse(response);
                            // The activity is passed on so that parseFilterOptions can store the
                            // fresh response.
                            parseFilterOptions(activity, response.getJson(), listener);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            if (listener != null) {
                                listener.getSerachHighProducteFail("");
                            }
                            call.cancel();
                            super.onError(call, e);
                        }
                    }
            );
        } else {
            // With a null activity the cached copy is parsed and reported but not written back
            // again.
            parseFilterOptions(null, saveHigh, listener);
        }
    }

    /**
     * Decodes data.filter_option into menu items, stores the raw response when an activity is
     * given, then reports to the listener. An empty response does nothing: no cache write and no
     * callback.
     */
    private void parseFilterOptions(Activity activity, String response, GetSerachHighProducteListener listener) {
        try {
            if (!TextUtils.isEmpty(response)) {
                // A missing "data" object gives null, and the next line then throws. The catch
                // below logs it and tells the listener, and the response is not cached.
                JSONObject data = new JSONObject(response).optJSONObject("data");
                List<SearchIMenuItemEmtity> options = GsonUtils.getBeanList(data.optString("filter_option"), SearchIMenuItemEmtity.class);
//                缓存数据
                if (activity != null) {
                    // Only a response that parsed is stored. It is served on the next call instead
                    // of a fresh fetch.
                    PreferencesUtils.saveKeyValue("SEARCH_URL_NEW", response, activity);
                }
                // A null listener still gets the cache write above, and only the report is
                // skipped.
                if (listener == null) {
                    return;
                }
                listener.getSerachHighProducteSuccess(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.getSerachHighProducteFail("");
            }
        }
    }

    @Override
    public void searchProdicte(Activity activity, String encryptProductId, String bodyParameter, String pid, String condition, String queryType, String k, ScreenModleFilterListener listener) {
        Api MySearchApi = Api.PostProductFilter;
        // opt must be at least 19 characters long, or substring throws. Trimming first keeps
        // earlier suffixes from piling up on the shared constant.
        MySearchApi.setOpt(MySearchApi.getOpt().substring(0, 19));
        // Uses the overload without pagenumber. With encryptProductId "abc", pid "7" and all other
        // parts empty, the suffix is "abc?clsf=7". With every part empty it ends in a bare "?".
        MySearchApi.setOpt(MySearchApi.getOpt() + encryptProductId + "?" + urlParameter(pid, condition, queryType, k));
        OkHttpRequest.getInstance().executePostString(activity, MySearchApi, bodyParameter, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        super.onResponse(response);
                        Log.e("response", "----------" + response.getJson());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getJson());
                            JSONObject DataResult = jsonObject.getJSONObject("DataResult");
                            // Each key of DataResult becomes one group. Every element of that
                            // key's array must be an object with a field named by the same key.
                            // For {"Color":[{"Color":"Black"},{"Color":"Red"}]} this gives one
                            // group titled Color, with values Black and Red.
                            Iterator<String> iterator = DataResult.keys();
                            List<FilterScreenEntity> filterScreenEntityList = new ArrayList<>();
                            while (iterator.hasNext()) {
                                FilterScreenEntity filterScreenEntity = new FilterScreenEntity();
                                List<ScreenEntity> screenEntityList = new ArrayList<>();
                                String key = iterator.next();
                                JSONArray jsonArray = DataResult.getJSONArray(key);
                                filterScreenEntity.setTitle(key);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ScreenEntity screenEntity = new ScreenEntity();
                                    screenEntity.setColumnName(jsonArray.getJSONObject(i).getString(key));
                                    screenEntityList.add(screenEntity);
                                }
                                filterScreenEntity.setScreenValue(screenEntityList);
                                filterScreenEntityList.add(filterScreenEntity);
                            }
                            listener.screenFilterSuccess(filterScreenEntityList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        listener.screenFilterFall();
                    }
                }
        );
    }

    @Override
    public void getModleByFilter(Activity activity, String encryptProductId, String bodyParameter, String pid, String condition, String queryType, int pageNum, String k, ModleFilterListener listener) {
        Api MySearchApi = Api.PostProductFilter;
        MySearchApi.setOpt(MySearchApi.getOpt().substring(0, 19));
        // Here the five-argument builder adds pagenumber, so the query after "?" is never empty.
        MySearchApi.setOpt(MySearchApi.getOpt() + encryptProductId + "?" + urlParameter(pid, condition, queryType, pageNum, k));
        // Api.PostProductFilter is the same constant as MySearchApi, so it carries the opt value
        // edited just above.
        OkHttpRequest.getInstance().executePostString(activity, Api.PostProductFilter, bodyParameter, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getJson());
                            // DataResult must be an array here, unlike the object searchProdicte
                            // reads. Each element gives ModelCode as the name and Summary as the
                            // message.
                            JSONArray DataResult = jsonObject.getJSONArray("DataResult");
                            List<ModelEntity> searchModleSuggestionBeans = new ArrayList<>();
                            for (int i = 0; i < DataResult.length(); i++) {
                                ModelEntity searchModleSuggestionBean = new ModelEntity();
                                searchModleSuggestionBean.setName(DataResult.getJSONObject(i).getString("ModelCode"));
                                searchModleSuggestionBean.setMessage(DataResult.getJSONObject(i).getString("Summary"));
                                searchModleSuggestionBeans.add(searchModleSuggestionBean);
                            }
                            listener.modleFilterSuccess(searchModleSuggestionBeans);
                        } catch (JSONException e) {
                            // As in searchProdicte, a JSON error is only logged and the listener
                            // gets no call.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        listener.modleFilterFall();
                    }
                }
        );
    }

    /**
     * Joins the present parts with "&" in the order clsf, sc, qt, pagenumber, kw. With pid "7", an
     * empty condition, queryType "x", pageNum 2 and keyword "a b" it returns
     * "clsf=7&qt=x&pagenumber=2&kw=a+b".
     */
    private String urlParameter(String pid, String condition, String queryType, int pageNum, String keyword) {
        String parameter = "";
        Log.e("ccccc", "====pid===" + pid + "=condition=" + condition);
        if (!TextUtils.isEmpty(pid)) {
            parameter += "clsf=" + pid;
        }
        if (!TextUtils.isEmpty(condition)) {
            if (!TextUtils.isEmpty(parameter)) {
                parameter += "&sc=" + condition;
            } else {
                parameter += "sc=" + condition;
            }
        }
        if (!TextUtils.isEmpty(queryType)) {
            if (!TextUtils.isEmpty(parameter)) {
                parameter += "&qt=" + queryType;
            } else {
                parameter += "qt=" + queryType;
            }
        }
        if (!TextUtils.isEmpty(parameter)) {
            parameter += "&pagenumber=" + pageNum;
        } else {
            parameter += "pagenumber=" + pageNum;
        }
        if (!TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(parameter)) {
                parameter += "&kw=" + URLEncoder.encode(keyword);
            } else {
                parameter += "kw=" + URLEncoder.encode(keyword);
            }
        }
        return parameter;
    }

    /**
     * Works like the overload above but without pagenumber, so it returns an empty string when all
     * four parts are empty. Only keyword is URL-encoded.
     */
    private String urlParameter(String pid, String condition, String queryType, String keyword) {
        String parameter = "";
        Log.e("ccccc", "====pid===" + pid + "=condition=" + condition);
        if (!TextUtils.isEmpty(pid)) {
            parameter += "clsf=" + pid;
        }
        if (!TextUtils.isEmpty(condition)) {
            if (!TextUtils.isEmpty(parameter)) {
                parameter += "&sc=" + condition;
            } else {
                parameter += "sc=" + condition;
            }
        }
        if (!TextUtils.isEmpty(queryType)) {
            if (!TextUtils.isEmpty(parameter)) {
                parameter += "&qt=" + queryType;
            } else {
                parameter += "qt=" + queryType;
            }
        }
        if (!TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(parameter)) {
                parameter += "&kw=" + URLEncoder.encode(keyword);
            } else {
                parameter += "kw=" + URLEncoder.encode(keyword);
            }
        }
        return parameter;
    }
}
