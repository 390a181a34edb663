/*
 * Sends requestBody as a POST with the shared url, tag and headers; the params map is not read.
 */
package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.RequestCall;

import okhttp3.RequestBody;

/**
 * A POST with a ready-made body; a null body is sent as an empty one.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
	private RequestBody requestBody;

	public OtherRequestBuilder requestBody(RequestBody requestBody) {
		this.requestBody = requestBody;
		return this;
	}

	@Override
	public RequestCall build() {
		// An empty byte array with no media type, because OkHttp's post needs a non-null body.
		RequestBody body = requestBody != null ? requestBody : RequestBody.create(null, new byte[0]);
		return new RequestCall(newRequest().post(body).build());
	}
}
