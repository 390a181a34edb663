/*
 * Loads comparison data for one model through four separate GETs, each reporting to its own
 * listener. getCompareModle parses its reply field by field into a CompareEntity with detail rows
 * and recommended-service levels. getCompareModleone passes the raw reply string straight to
 * onSuccess. getCompareModlePhoto and getInfo accept a reply only when its "code" field is "1" and
 * otherwise pass "msg" to onFailed. Transport errors report empty strings.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.psref.bean.ComparePhotosBean;
import com.lenovo.psref.entity.CompareDetailsEntity;
import com.lenovo.psref.entity.CompareEntity;
import com.lenovo.psref.entity.RecommendedServiceBean;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.listener.GetCompareModleListener;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.model.GetCompareModle;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;
import com.lenovo.psref.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCompareModleImpl implements GetCompareModle {
    @Override
    public void getCompareModle(Activity activity, final String  producteId, final String  producteName, final GetCompareModleListener listener) {
        // Api.CompareModle is one shared constant, so its path is left as it is and this request
        // gets its own path with "<id>/<name>" after it. Id "12" and name "X1" append "12/X1".
        final Api api=Api.CompareModle;
        OkHttpRequest.getInstance().execute(activity, api, api.getOpt()+producteId+"/"+producteName, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                if (!TextUtils.isEmpty(response.getJson())) {
                    try {
                        JSONObject modlejson= new JSONObject(response.getJson());
                        CompareEntity compareEntity=new CompareEntity();
                        RecommendedServiceBean recommandedService=new RecommendedServiceBean();
                        // optString gives "" for a missing key, so an absent top-level field
                        // becomes an empty string, not a failure.
                        compareEntity.setName(modlejson.optString("Name"));
                        compareEntity.setProductId(modlejson.optString("ProductId"));
                        compareEntity.setProductKey(modlejson.optString("ProductKey"));
                        compareEntity.setM_wdStatus(modlejson.optString("M_WdStatus"));
                        compareEntity.setModelURL(modlejson.optString("ModelURL"));
                        compareEntity.setImageForShare(modlejson.optString("ImageForShare"));
                        compareEntity.setP_wdStatus(modlejson.optString("P_WdStatus"));
                        // Detail must be present: for a missing key optString returns "", and new
                        // JSONArray("") throws, which sends control to the catch below.
                        JSONArray compareArray= new JSONArray(modlejson.optString("Detail"));
                        // RecommendedService is optional. Without it, an empty
                        // RecommendedServiceBean is still attached to the entity.
                        JSONObject services=modlejson.optJSONObject("RecommendedService");
                        if(services!=null) {
                            recommandedService.setBestLevel(services.optString("BestLevel"));
                            recommandedService.setBetterLevel(services.optString("BetterLevel"));
                            // optInt gives 0 when BundleDescriptionCount is missing or not a
                            // number.
                            recommandedService.setBundleDescriptionCount(services.optInt("BundleDescriptionCount"));
                            recommandedService.setRecommendedPlaceHolderText(services.optString("RecommendedPlaceHolderText"));
                            recommandedService.setRecommandedPlaceHolderURI(services.optString("RecommendedPlaceHolderURI"));
                            recommandedService.setGoodLevel(services.optString("GoodLevel"));
                        }
                        // With an empty Detail array, no detail list is set on the entity.
                        if(compareArray.length()>0){
                            List<CompareDetailsEntity> entitiesList=new ArrayList<>();
                            for (int i=0;i<compareArray.length();i++){
                                CompareDetailsEntity compareDetailsEntity=new CompareDetailsEntity();
                                compareDetailsEntity.setName(compareArray.getJSONObject(i).optString("Name"));
                                compareDetailsEntity.setValue(compareArray.getJSONObject(i).optString("Value"));
                                entitiesList.add(compareDetailsEntity);
                            }
                            compareEntity.setCompareDetailsEntityList(entitiesList);
                        }
                        compareEntity.setRecommandedService(recommandedService);
                        listener.getCompareModleSuccess(compareEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Only an empty or null body reaches this branch, and that body is passed on
                    // as the message.
                    listener.getCompareModleFail(response.getJson());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.getCompareModleFail("");
            }
        });
    }

    @Override
    public void getCompareModleone(Activity activity, final String productKye, final String code, final OnResponseListener listener){
        Api api = Api.RECOMMENDEDSERVICES;
        RequestParams params = new RequestParams();
        // Only the model code is sent, under the key model_code.
        params.put("model_code",code);
        OkHttpRequest.getInstance().execute(activity, api , RequestMethod.GET,params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    // The body goes on unparsed, so the listener gets a String.
                    listener.onSuccess(response.getJson());
                }catch (Exception e){

                }
            }
            @Override
            public void onError(Call call, Exception e) {
                listener.onFailed("","");
            }
        });
    }


    @Override
    public void getCompareModlePhoto(Activity activity, final String code, final OnResponseListener listener){
        Api api = Api.SPECDATA;
        RequestParams params = new RequestParams();
        params.put("model_code",code);
        // This overload takes an extra true argument before the request method, the same as in
        // getInfo.
        OkHttpRequest.getInstance().execute(activity, api ,true, RequestMethod.GET,params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject photo= new JSONObject(response.getJson());
                    // code is compared as a string, and optString turns a numeric 1 into "1", so
                    // the number 1 and the string "1" both match.
                    if(TextUtils.equals(photo.optString("code"),"1")){
                        // The data field is mapped to a single ComparePhotosBean.
                        ComparePhotosBean comparePhotosBean = GsonUtils.getBean(photo.optString("data"), ComparePhotosBean.class);
                        listener.onSuccess(comparePhotosBean);
                    }else {
                        listener.onFailed(photo.optString("msg"),"");
                    }
                }catch (Exception e){

                }
            }
            @Override
            public void onError(Call call, Exception e) {
                listener.onFailed("","");
            }
        });
    }

    @Override
    public void getInfo(Activity activity, final String ModelCode, final OnResponseListener listener){
        Api api = Api.GETINFOBYCODE;
        RequestParams params = new RequestParams();
        // This endpoint takes the key "ModelCode", not model_code as the other requests here do.
        params.put("ModelCode",ModelCode);
        OkHttpRequest.getInstance().execute(activity, api ,true, RequestMethod.GET,params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                try {
                    JSONObject modeldata= new JSONObject(response.getJson());
                    if(TextUtils.equals(modeldata.optString("code"),"1")){
                        // data goes to the listener as a raw JSON string, not as a bean.
                        String data = modeldata.optString("data");
                        listener.onSuccess(data);
                    }else {
                        listener.onFailed(modeldata.optString("msg"),"");
                    }
                }catch (Exception e){

                }
            }
            @Override
            public void onError(Call call, Exception e) {
                listener.onFailed("","");
            }
        });
    }
}
