/*
 * Base of the fluent builders. Each setter stores into the shared fields and returns this cast to
 * the subclass type T, so a chain keeps the subclass's own methods. A subclass's build() calls
 * newRequest for url, tag and headers, then adds its method and body.
 */
package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * What every builder shares: the url, headers, tag and params of one request.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
	protected String url;
	protected Object tag;
	/**
	 * Insertion order is kept; a repeated key overwrites the earlier value but keeps its first
	 * position.
	 */
	protected Map<String, String> headers = new LinkedHashMap<>();
	protected Map<String, String> params = new LinkedHashMap<>();

	public T url(String url) {
		this.url = url;
		return (T) this;
	}

	public T tag(Object tag) {
		this.tag = tag;
		return (T) this;
	}

	public T addHeader(String key, String value) {
		headers.put(key, value);
		return (T) this;
	}

	/**
	 * Merges into the params already set; a null map is ignored.
	 */
	public T params(Map<String, String> params) {
		if (params != null) {
			this.params.putAll(params);
		}
		return (T) this;
	}

	public T addParams(String key, String value) {
		params.put(key, value);
		return (T) this;
	}

	protected Request.Builder newRequest() {
		// Request.Builder.url throws on a null or malformed url, so url(...) must be called before
		// build().
		Request.Builder builder = new Request.Builder().url(url).tag(tag);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			builder.addHeader(header.getKey(), header.getValue());
		}
		return builder;
	}

	public abstract RequestCall build();
}
