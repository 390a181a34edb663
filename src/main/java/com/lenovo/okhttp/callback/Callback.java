/*
 * Base callback that OkHttpUtils.execute drives: parseNetworkResponse runs on OkHttp's thread,
 * then onResponse or onError runs on the main thread.
 */
package com.lenovo.okhttp.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of a request on the main thread.
 */
public abstract class Callback<T> {

	/**
	 * Upload progress, from 0 to 1.
	 */
	public void inProgress(float progress) {
	}

	/**
	 * Turns a successful response into T; runs on OkHttp's thread. StringCallback reads the body as
	 * text.
	 */
	public T parseNetworkResponse(Response response) throws IOException {
		// This default gives null, so a subclass that doesn't override it receives
		// onResponse(null) on every success.
		return null;
	}

	public abstract void onError(Call call, Exception e);

	public abstract void onResponse(T response);
}
