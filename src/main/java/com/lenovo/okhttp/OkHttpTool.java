/*
 * Routes each request to the OkHttpService instance by RequestMethod, with overloads that fill in
 * defaults (POST, null tag, null files) until the full executeCmd is reached. getInstance makes a
 * new, stateless instance on every call.
 */
package com.lenovo.okhttp;

import android.util.Log;

import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class OkHttpTool {

	private OkHttpTool() {
	}

	public static OkHttpTool getInstance() {
		return new OkHttpTool();
	}


	public void executeCmd(String url, RequestParams params,
			Map<String, String> headers, StringCallback cb) {
		this.executeCmd(url, RequestMethod.POST, params, headers, cb);
	}

	public void executeCmd(String url, RequestMethod method,
			RequestParams params, Map<String, String> headers, StringCallback callback) {
		this.executeCmd(url, method, params, headers, null,callback);
	}

	public void executeCmd(String url, RequestMethod method,
			RequestParams params, Map<String, String> headers, String tag,
			StringCallback callback) {
		this.executeCmd(url, method, params, headers, tag, null, callback);
	}

	/**
	 * GET goes to performGet and POST to the form performPost, which drops tag; FILE goes to
	 * postFile, the only branch that uses tag and files. An IOException is printed, and the log
	 * line after the branches runs for any method.
	 */
	public void executeCmd(String url, RequestMethod method,
			RequestParams params, Map<String, String> headers, String tag,
			List<String> files, StringCallback callback) {
		try {
			if (method.equals(RequestMethod.GET)) {
				OkHttpService.getInstance().performGet(url, params, headers,
						callback);
			} else if (method.equals(RequestMethod.POST)) {
				OkHttpService.getInstance().performPost(url, params, headers,
						callback);

			} else if (method.equals(RequestMethod.FILE)) {
				OkHttpService.getInstance().postFile(url, files, tag, params,headers, callback);

			} else if (method.equals(RequestMethod.PUT)) {

			}
			Log.e("aaaaa",url+"======================searchurl======================");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	public void getResponseByApi(String url, String json, Map<String, String> headers, StringCallback stringCallback) {
		try {
			// An IOException from this call is discarded, and stringCallback is not told about it.
			OkHttpService.getInstance().performPost(url, json, headers, stringCallback);
		} catch (IOException e) {

		}
	}

	public String getSync(String url,Map<String,String> params){
		// Blocks until the body is read and returns "" on an IOException.
		return OkHttpService.getInstance().doGetSync(url,params);
	}

	public void downloadFile(String url, String fileName, String saveDir,final OkHttpService.OnDownloadListener downloadListener) {
		// Passes null headers; the download gets the "download" tag, so cancelDown("download") can
		// stop it.
		OkHttpService.getInstance().download(url, fileName, saveDir, null, downloadListener);
	}
}
