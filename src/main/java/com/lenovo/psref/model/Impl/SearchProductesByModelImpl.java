/*
 * Searches the models of one product by GET and gives the caller a product entity with its model
 * list. The URL is built by editing the opt string of the Api.SerachProductesByModel constant. The
 * string is cut to its first 22 characters, then the encrypted product ID, a "?" and the query
 * from urlParameter are appended. That constant is the same object on every call, so its edited
 * value persists between calls. The callback copies product fields and the Models array into
 * entities for the listener. A network error trims opt back before the failure is reported.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.entity.SearchProductesByModelEntity;
import com.lenovo.psref.listener.SearchProductesByModelListener;
import com.lenovo.psref.model.SearchProductesByModel;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchProductesByModelImpl implements SearchProductesByModel {
    @Override
    public void getSearchProductesByModel(Activity context, String encryptProductId, String pid,
                                          String condition, String queryType, int pageNum,
                                          String keyword, String k, SearchProductesByModelListener listener) {
        Api MySearchApi = Api.SerachProductesByModel;
        // opt must be at least 22 characters long, or substring throws. Cutting it first drops
        // whatever an earlier call appended, so the suffix below goes onto the same prefix each
        // time.
        MySearchApi.setOpt(MySearchApi.getOpt().substring(0, 22));
        Log.e("aaaaa", "=============search-searchMessage======1======" + k);
        if (k.trim().indexOf(" ") != -1) {
            k.replace(" ", "%20");
        }
        Log.e("aaaaa", "=============search-searchMessage======2======" + k);
        // With encryptProductId "abc", pid "7", pageNum 1 and k "x", this appends
        // "abc?clsf=7&pagenumber=1&k=x". Only the typed kw and k are URL-encoded.
        MySearchApi.setOpt(MySearchApi.getOpt() + encryptProductId + "?" + urlParameter(pid, condition, queryType, pageNum, keyword, k));
        // The constant edited above is the one passed here, so the request carries its new opt
        // value.
        OkHttpRequest.getInstance().execute(context, Api.SerachProductesByModel, RequestMethod.GET, null, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        super.onResponse(response);
                        // An empty body ends here with no listener call at all.
                        if (!TextUtils.isEmpty(response.getJson())) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getJson());
                                SearchProductesByModelEntity searchProductesByModelEntity = new SearchProductesByModelEntity();
                                // getString throws when a key is absent, and the catch only logs.
                                // So a missing field means neither listener method is called.
                                searchProductesByModelEntity.setName(jsonObject.getString("Name"));
                                searchProductesByModelEntity.setProductId(jsonObject.getString("ProductId"));
                                searchProductesByModelEntity.setPriductKey(jsonObject.getString("ProductKey"));
                                searchProductesByModelEntity.setP_WdStatus(jsonObject.getString("P_WdStatus"));
                                // Models is read as a string and parsed again, so a missing Models
                                // key also fails the whole result.
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("Models"));
                                // With an empty Models array the model list is never set on the
                                // entity, which still goes to the success callback.
                                if (jsonArray.length() > 0) {
                                    List<ModelEntity> modelEntityList = new ArrayList<>();
                                    for (int q = 0; q < jsonArray.length(); q++) {
                                        ModelEntity modelEntity = new ModelEntity();
                                        modelEntity.setModelCode(jsonArray.getJSONObject(q).getString("ModelCode"));
                                        // The display name is also the model code. Summary becomes
                                        // the message, and every row starts unselected.
                                        modelEntity.setName(jsonArray.getJSONObject(q).getString("ModelCode"));
                                        modelEntity.setMessage(jsonArray.getJSONObject(q).getString("Summary"));
                                        modelEntity.setChose(false);
                                        modelEntityList.add(modelEntity);
                                    }
                                    searchProductesByModelEntity.setModelEntityList(modelEntityList);
                                }
                                listener.getSearchProductesByModelSuccess(searchProductesByModelEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Trims opt the same way, so a failed request does not leave its suffix on
                        // the constant. After a success the suffix stays until the next call trims
                        // it.
                        MySearchApi.setOpt(MySearchApi.getOpt().substring(0, 22));
                        super.onError(call, e);
                        listener.getSearchProductesByModelFail("Fail");
                    }
                }
        );
    }

    /**
     * Joins the non-empty parts as name=value pairs with "&", in the fixed order clsf, sc, qt,
     * pagenumber, kw, k. pagenumber is always added, so the result is never empty.
     * URLEncoder.encode turns a space into "+", so a keyword of "a b" becomes "kw=a+b".
     */
    private String urlParameter(String pid, String condition, String queryType, int pageNum, String keyword, String k) {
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

        if (!TextUtils.isEmpty(k)) {
            if (!TextUtils.isEmpty(parameter)) {
                parameter += "&k=" + URLEncoder.encode(k);
            } else {
                parameter += "k=" + URLEncoder.encode(k);
            }
        }
        return parameter;
    }
}
