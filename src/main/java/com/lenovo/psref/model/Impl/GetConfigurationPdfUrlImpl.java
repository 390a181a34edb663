/*
 * Asks the server for the download URL of one configuration PDF, identified by product key and
 * MTM, and returns it through a GetConfigurationPdfUrlListener. The request path lives on the
 * shared Api.GetConfiguratonPdfUrl constant: each call rewrites its opt and then executes that
 * same constant. The reply is read as a JSON object whose "Url" field is the result. An empty body
 * and a transport error both call getConfigurationPdfUrlFail with an empty string.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.listener.GetConfigurationPdfUrlListener;
import com.lenovo.psref.model.GetConfigurationPdfUrl;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;

import okhttp3.Call;

import org.json.JSONObject;

public class GetConfigurationPdfUrlImpl implements GetConfigurationPdfUrl {
    @Override
    public void getConfiguartionPdfUrl(Activity activity, final String productKey, final String mtm, final GetConfigurationPdfUrlListener listener) {
        Api api = Api.GetConfiguratonPdfUrl;
        // keep only the fixed path prefix, then append the current product key and MTM
        api.setOpt(api.getOpt().substring(0, 23));
        // Key "K1" and MTM "M2" append "K1/M2". Because opt is rewritten in place, it must hold at
        // least 23 characters when this method is entered, or substring throws.
        api.setOpt(api.getOpt() + productKey + "/" + mtm);
        // The constant itself is passed, so the request uses the opt set just above.
        OkHttpRequest.getInstance().execute(activity, Api.GetConfiguratonPdfUrl, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                super.onResponse(response);
                if (!TextUtils.isEmpty(response.getJson())) {
                    try {
                        JSONObject object = new JSONObject(response.getJson());
                        // getString throws when Url is missing, so such a reply goes to the catch
                        // and no callback runs.
                        listener.getConfigurationPdfUrlSuccess(object.getString("Url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.getConfigurationPdfUrlFail("");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The base handler runs before the listener is told, the opposite order to
                // GetBookImpl.
                super.onError(call, e);
                listener.getConfigurationPdfUrlFail("");
            }
        });
    }
}
