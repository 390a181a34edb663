package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A GET; its params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

	@Override
	public RequestCall build() {
		HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			httpUrl.addQueryParameter(param.getKey(), param.getValue());
		}
		// newRequest sets the raw url first; this call replaces it with the url that carries the
		// query.
		return new RequestCall(newRequest().url(httpUrl.build()).get().build());
	}
}
