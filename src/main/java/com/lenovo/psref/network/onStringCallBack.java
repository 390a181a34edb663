/*
 * Adapts the app's Callback to a StringCallback: errors and progress pass straight through, and
 * each response body becomes a ResultBean before delivery. The Api given at construction is read
 * on every response, getClazz to choose whether the common fields are pulled out and getOpt to
 * label the log line.
 */
package com.lenovo.psref.network;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.psref.entity.ResultBean;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class onStringCallBack extends StringCallback {
    /**
     * Receives every event, so it must be non-null before the first response or error arrives.
     */
    private Callback callBack;
    private Api api;

    public onStringCallBack(Callback callBack, Api api) {
        this.callBack = callBack;
        this.api = api;
    }

    @Override
    public void onError(Call call, Exception e) {
        callBack.onError(call, e);
    }

    @Override
    public void onResponse(String response) {
        ResultBean bean = null;
        try {
            // getJsonClassByApi only returns api.getClazz(), so the Api decides the parse mode.
            bean = parseJson(response, getJsonClassByApi(api));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A body that is not JSON, such as an error page, reaches the callback as an empty reply
        // rather than as null, which most callbacks read without a check.
        if (bean == null) {
            bean = new ResultBean();
            bean.setJson("");
            bean.setData("");
        }
        callBack.onResponse(bean);
    }

    /**
     * Wraps the raw response in a ResultBean; for ResultBean.class the common
     * fields are filled in as well. Returns null if the text is not valid JSON.
     */
    private ResultBean parseJson(String result, Class<? extends ResultBean> resultClass)
            throws JSONException {
        Log.e("parseJson", api.getOpt() + "-----------" + result);
        JSONObject jsonObj = null;
        try {
            JsonParser jsonParser = new JsonParser();
            // Gson classifies the text first: a top-level array such as [1,2] returns a bean
            // holding only the raw json, with code, data and the rest unset.
            JsonElement jsonElement = jsonParser.parse(result);
            if (jsonElement.isJsonArray()) {
                ResultBean dataBean = new ResultBean();
                dataBean.setJson(result);
                return dataBean;
            } else if (jsonElement.isJsonObject()) {
                jsonObj = new JSONObject(result);
            }
        } catch (Exception e) {
            // When Gson throws, org.json gets a second try, and only if that also fails does the
            // method return null.
            try {
                jsonObj = new JSONObject(result);
            } catch (JSONException e1) {
                return null;
            }
        }
        // Reached when Gson saw neither an array nor an object, for example the bare value 42, so
        // only the raw text is kept.
        if (jsonObj == null) {
            ResultBean dataBean = new ResultBean();
            dataBean.setJson(result);
            return dataBean;
        }
        // optString gives an empty string for a missing key, so a reply without "msg" yields an
        // empty msg rather than null.
        String code = jsonObj.optString("code");
        String error = jsonObj.optString("error");
        String data = jsonObj.optString("data");
        String msg = jsonObj.optString("msg");
        String note = jsonObj.optString("note");
        // This is an exact class comparison: an Api whose getClazz names a subclass of ResultBean
        // still gets a plain ResultBean with only json set.
        if (resultClass == ResultBean.class) {
            ResultBean bean = new ResultBean();
            bean.setCode(code);
            bean.setError(error);
            bean.setData(data);
            bean.setMsg(msg);
            bean.setJson(result);
            bean.setNote(note);
            return bean;

        } else {
            ResultBean bean = new ResultBean();
            bean.setJson(result);
            return bean;
        }
    }

    @Override
    public void inProgress(float progress) {
        // The parent's handling runs before the callback sees the value.
        super.inProgress(progress);
        callBack.inProgress(progress);
    }

    private static Class<? extends ResultBean> getJsonClassByApi(Api api) {
        return api.getClazz();
    }

}
