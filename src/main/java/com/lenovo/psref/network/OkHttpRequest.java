/*
 * Builds HTTP requests for Api endpoints and hands them to OkHttpTool or OkHttpService, through a
 * single instance created on the first getInstance call. Most overloads assemble the same header
 * map: UserName and Password from Constants, plus a filterSetting header holding the saved
 * HEADER_filterSetting string after encodeHeadInfo escaping. The overloads differ in how the URL
 * is formed (server base plus Api path, a caller prefix, or an appended string) and in transport
 * (form parameters, a string body, JSON, or file download). Calls made for an Api constant wrap
 * the caller's Callback with that constant in an onStringCallBack.
 */
package com.lenovo.psref.network;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.okhttp.OkHttpService;
import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.psref.utils.PreferencesUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class OkHttpRequest {

    private static OkHttpRequest request;

    private OkHttpRequest() {

    }

    public static OkHttpRequest getInstance() {
        if (request == null) {
            request = new OkHttpRequest();
        }
        return request;
    }

    /**
     * Shortcut that fixes the method to POST.
     */
    public void execute(Context context, Api ph, RequestParams params, Callback callback) {
        execute(context, ph, RequestMethod.POST, params, callback);
    }


    /**
     * Sends params as a raw string through OkHttpTool.getResponseByApi instead of RequestParams;
     * URL and headers follow the same rules as the RequestParams overloads.
     */
    public void executePostString(Context context, Api ph, String params, Callback callback) {
        String baseurl = Constants.getServer(context);
        Map<String, String> headMap = new HashMap<>();
        String userName = Constants.getUsername(context);
        headMap.put("UserName", userName);
        headMap.put("Password", Constants.getPwd(context));
        String strHead_P = PreferencesUtils.getStringValue(Constants.HEADER_filterSetting, context);
        // The header is added only when a value is saved; if escaping throws, the unescaped string
        // is still put.
        if (!TextUtils.isEmpty(strHead_P)) {
            try {
                strHead_P = encodeHeadInfo(strHead_P) ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            headMap.put("filterSetting", strHead_P);
        }

        // A path containing "http" anywhere is treated as a full URL and sent unchanged. Otherwise
        // it is appended to the base, which getServer ends with "/". Example: TIPS gives base +
        // "api/home/Tips".
        String request =ph.getOpt().contains("http")?ph.getOpt():(baseurl + ph.getOpt());
        OkHttpTool.getInstance().getResponseByApi(request, params,  headMap, new onStringCallBack(callback, ph));
    }



    public void execute(Context context, Api ph, RequestMethod method, RequestParams requestParams, Callback callback) {
        String baseurl = Constants.getServer(context);
        Map<String, String> headMap = new HashMap<>();
        String userName = Constants.getUsername(context);
        headMap.put("UserName", userName);
        headMap.put("Password", Constants.getPwd(context));
        String strHead_P = PreferencesUtils.getStringValue(Constants.HEADER_filterSetting, context);
        if (!TextUtils.isEmpty(strHead_P)) {
            try {
                strHead_P = encodeHeadInfo(strHead_P) ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            headMap.put("filterSetting", strHead_P);
        }

        String request =ph.getOpt().contains("http")?ph.getOpt():(baseurl + ph.getOpt());
        OkHttpTool.getInstance().executeCmd(request, method, requestParams, headMap, new onStringCallBack(callback, ph));
    }

    public void execute(Context context, Api ph, RequestMethod method, String json, RequestParams requestParams, Callback callback) {
        String baseurl = Constants.getServer(context);
        Map<String, String> headMap = new HashMap<>();
        String userName = Constants.getUsername(context);
        headMap.put("UserName", userName);
        headMap.put("Password", Constants.getPwd(context));
        String strHead_P = PreferencesUtils.getStringValue(Constants.HEADER_filterSetting, context);
        if (!TextUtils.isEmpty(strHead_P)) {
            try {
                strHead_P = encodeHeadInfo(strHead_P) ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            headMap.put("filterSetting", strHead_P);
        }

        // json is appended only in the relative case, so an absolute path drops it. Example:
        // GetModle with json "123" gives base + "api/product/ModelList/123".
        String request =ph.getOpt().contains("http")?ph.getOpt():(baseurl + ph.getOpt()+json);
        OkHttpTool.getInstance().executeCmd(request, method, requestParams, headMap, new onStringCallBack(callback, ph));
    }



    public void execute(Context context, Api ph,boolean isAd, RequestMethod method, RequestParams requestParams, Callback callback) {
        String baseurl = Constants.getServer(context);
        Map<String, String> headMap = new HashMap<>();
        // With isAd false the request carries no headers at all, not even the credentials.
        if(isAd){
            String userName = Constants.getUsername(context);
            headMap.put("UserName", userName);
            headMap.put("Password", Constants.getPwd(context));
            String strHead_P = PreferencesUtils.getStringValue(Constants.HEADER_filterSetting, context);
            if (!TextUtils.isEmpty(strHead_P)) {
                try {
                    strHead_P = encodeHeadInfo(strHead_P) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                headMap.put("filterSetting", strHead_P);
            }
        }
        String request =ph.getOpt().contains("http")?ph.getOpt():(baseurl + ph.getOpt());
        OkHttpTool.getInstance().executeCmd(request, method, requestParams, headMap, new onStringCallBack(callback, ph));
    }


    public void execute(Context context, String url,Api ph, RequestMethod method, RequestParams requestParams, Callback callback) {
        Map<String, String> headMap = new HashMap<>();
        String userName = Constants.getUsername(context);
        headMap.put("UserName", userName);
        headMap.put("Password", Constants.getPwd(context));
        String strHead_P = PreferencesUtils.getStringValue(Constants.HEADER_filterSetting, context);
        if (!TextUtils.isEmpty(strHead_P)) {
            try {
                strHead_P = encodeHeadInfo(strHead_P) ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            headMap.put("filterSetting", strHead_P);
        }
        // No server base is used here: url is the whole prefix, and the Api path is appended
        // without the "http" check.
        OkHttpTool.getInstance().executeCmd(url + ph.getOpt(), method, requestParams, headMap, new onStringCallBack(callback, ph));
    }


    public void execute(Context context, Api ph, String url, RequestMethod method, RequestParams requestParams, Callback callback) {
        String baseurl = Constants.getServer(context);
        Map<String, String> headMap = new HashMap<>();
        String userName = Constants.getUsername(context);
        headMap.put("UserName", userName);
        headMap.put("Password", Constants.getPwd(context));
        String strHead_P = PreferencesUtils.getStringValue(Constants.HEADER_filterSetting, context);
        if (!TextUtils.isEmpty(strHead_P)) {
            try {
                strHead_P = encodeHeadInfo(strHead_P) ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            headMap.put("filterSetting", strHead_P);
        }
        // The Api path is not part of this URL, because url is appended to the server base
        // instead; ph only travels to the callback.
        OkHttpTool.getInstance().executeCmd(baseurl + url, method, requestParams, headMap, new onStringCallBack(callback, ph));
    }

    //accy的详情的网络请求
    public void execute(Context context, String url, Api ph, RequestParams requestParams, Callback callback) {
        Map<String, String> headMap = new HashMap<>();
        String userName = Constants.getUsername(context);
        headMap.put("UserName", userName);
        headMap.put("Password", Constants.getPwd(context));
        String strHead_P = PreferencesUtils.getStringValue(Constants.HEADER_filterSetting, context);
        if (!TextUtils.isEmpty(strHead_P)) {
            try {
                strHead_P = encodeHeadInfo(strHead_P) ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            headMap.put("filterSetting", strHead_P);
        }
        // Always POST, with the caller's url as the prefix of the Api path.
        OkHttpTool.getInstance().executeCmd(url + ph.getOpt(), RequestMethod.POST, requestParams, headMap, new onStringCallBack(callback, ph));
    }


    public void execute(Context context, Api ph, String properties, Callback callback) {
        String baseurl = Constants.getServer(context);
        Map<String, String> headMap = new HashMap<>();
        String userName = Constants.getUsername(context);
        headMap.put("UserName", userName);
        headMap.put("Password", Constants.getPwd(context));
        String strHead_P = PreferencesUtils.getStringValue(Constants.HEADER_filterSetting, context);
        if (!TextUtils.isEmpty(strHead_P)) {
            try {
                strHead_P = encodeHeadInfo(strHead_P) ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            headMap.put("filterSetting", strHead_P);
        }
        try {
            // Sends properties as the request body with content type application/json. An
            // IOException from performPost is only printed here, not passed to callback.
            OkHttpService.getInstance().performPost(baseurl + ph.getOpt(), "application/json", properties, headMap, "", new onStringCallBack(callback, ph));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void execute(Context context, String url, String destFileDir, String destFileName, OkHttpService.OnDownloadListener listener) {
        try {
            Map<String, String> headMap = new HashMap<>();
            String userName = Constants.getUsername(context);
            headMap.put("UserName", userName);
            headMap.put("Password", Constants.getPwd(context));
            String strHead_P = PreferencesUtils.getStringValue(Constants.HEADER_filterSetting, context);
            if (!TextUtils.isEmpty(strHead_P)) {
                try {
                    strHead_P = encodeHeadInfo(strHead_P) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                headMap.put("filterSetting", strHead_P);
            }
            // Downloads url to the given directory and file name with the usual headers. Any
            // exception, including one from building the headers, is caught and only printed, so
            // listener is not notified by this method.
            OkHttpService.getInstance().download(url, destFileDir, destFileName, headMap, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void execute(Context context, String url, String destFileDir, String destFileName, String requestId, OkHttpService.OnDownloadListener listener) {
        try {
            Map<String, String> headMap = new HashMap<>();
            String userName = Constants.getUsername(context);
            headMap.put("UserName", userName);
            headMap.put("Password", Constants.getPwd(context));
            String strHead_P = PreferencesUtils.getStringValue(Constants.HEADER_filterSetting, context);
            if (!TextUtils.isEmpty(strHead_P)) {
                try {
                    strHead_P = encodeHeadInfo(strHead_P) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                headMap.put("filterSetting", strHead_P);
            }
            // Same as the previous download, with requestId passed through to OkHttpService.
            OkHttpService.getInstance().download(url, destFileDir, destFileName, requestId, headMap, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void execute(String url, OkHttpService.OnDownloadHeadListener listener) {
        try {
            // Fetches only header information for url; unlike the other overloads it sends no
            // credential or filterSetting headers.
            OkHttpService.getInstance().downloadHead(url, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String encodeHeadInfo(String headInfo) {
        StringBuffer sb = new StringBuffer();
        int l = headInfo.length();
        for (int i = 0; i < l; ++i) {
            char c = headInfo.charAt(i);
            if (c > 0x1f && c < 0x7f) sb.append(c);
            else sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }


}
