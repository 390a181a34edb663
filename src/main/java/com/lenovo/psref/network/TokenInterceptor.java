/*
 * Handles a 401 by making one extra call from inside the interceptor and reading the reply as a
 * ReserveAPIURLEntiry. Each non-empty field is saved through Constants with the application
 * context. The original request is then resent once, with UserName and Password headers added. The
 * resend goes through chain.proceed, so this method never runs again for it, and a second 401 is
 * returned as it is.
 */
package com.lenovo.psref.network;

import android.text.TextUtils;
import android.util.Log;

import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.psref.PsrefApplication;
import com.lenovo.psref.entity.ReserveAPIURLEntiry;
import com.lenovo.psref.utils.GsonUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * On a 401 response, fetches the reserve API settings, stores them and retries
 * the request with the reserve credentials.
 */
public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Both start empty and stay empty if the reply lacks these fields, so the retry may carry
        // empty header values.
        String userName = "";
        String password = "";
        Request request = chain.request();
        Response response = chain.proceed(request);
        Log.d(TAG, "response.code=" + response.code());

        // The tag is compared by its toString, so any tag object that prints as "download" skips
        // the retry.
        if((request.tag()!=null&&request.tag().toString().equals("download"))|| response.code() != 401) {
            return response;
        }

        String newToken = getNewToken();
        try{
            // Exceptions from parsing or saving are caught and dropped, so a malformed reply still
            // reaches the empty check below.
            ReserveAPIURLEntiry msg = GsonUtils.getBean(newToken, ReserveAPIURLEntiry.class);
            try{
                if(msg!=null){
                    if(!TextUtils.isEmpty(msg.getReserveApiUrl())){
                        // The saved base URL does not affect this retry, because newRequest keeps
                        // the original request's URL.
                        Constants.saveBaseUrl(PsrefApplication.getmContext(),msg.getReserveApiUrl());
                    }
                    if(!TextUtils.isEmpty(msg.getReservePassword())){
                        Constants.savePwd(PsrefApplication.getmContext(),msg.getReservePassword());
                        password = msg.getReservePassword();
                    }

                    if(!TextUtils.isEmpty(msg.getReserveUserName())){
                        Constants.saveUserName(PsrefApplication.getmContext(),msg.getReserveUserName());
                        userName = msg.getReserveUserName();
                    }
                }
            }catch (Exception e){

            }
        }catch (Exception e){

        }

        // An empty reply returns the original 401 response, and nothing was saved.
        if (TextUtils.isEmpty(newToken)) {
            return response;
        }

        // addHeader appends, so headers of the same name already on the request are kept alongside
        // these.
        Request newRequest = chain.request().newBuilder()
                .addHeader("UserName",userName)
                .addHeader("Password",password)
                .build();

        // Frees the first response before the second proceed, and it is never returned after this
        // point.
        response.close();
        return chain.proceed(newRequest);
    }

    private String getNewToken() throws IOException {
        // The empty map sends no parameters, and the returned text is both the emptiness test and
        // the JSON parsed above.
        String newToken = OkHttpTool.getInstance().getSync("https://203.0.113.26:8081/ReserveAPIURL",new HashMap<String, String>());
        if (TextUtils.isEmpty(newToken)) {
            return "";
        }
        return newToken;
    }

}
