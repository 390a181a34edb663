/*
 * POSTs content as the whole body with mediaType, which defaults to UTF-8 plain text; null content
 * becomes an empty body.
 */
package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST whose body is the given text.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
	private String content = "";
	private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

	public PostStringBuilder content(String content) {
		this.content = content == null ? "" : content;
		return this;
	}

	/**
	 * Replaces the default type; with null, the body is sent without a Content-Type.
	 */
	public PostStringBuilder mediaType(MediaType mediaType) {
		this.mediaType = mediaType;
		return this;
	}

	@Override
	public RequestCall build() {
		return new RequestCall(newRequest().post(RequestBody.create(mediaType, content)).build());
	}
}
