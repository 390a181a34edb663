/*
 * Holds the single OkHttpClient that every RequestCall runs on, and hands out the four request
 * builders. A builder's build() gives a RequestCall. Its execute(Callback) enqueues through
 * execute(Call, Callback) here. The response is parsed on OkHttp's worker thread, and every
 * outcome is then posted through the shared main-looper handler, so callbacks always run on the
 * main thread. cancelTag finds calls by the tag a builder set on the request.
 */
package com.lenovo.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.lenovo.okhttp.builder.GetBuilder;
import com.lenovo.okhttp.builder.OtherRequestBuilder;
import com.lenovo.okhttp.builder.PostFormBuilder;
import com.lenovo.okhttp.builder.PostStringBuilder;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.psref.network.TokenInterceptor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The one OkHttp client of the app and the builders of its requests. Callbacks are delivered on
 * the main thread.
 */
public class OkHttpUtils {
	/**
	 * Created lazily under the class lock by getInstance, so the client and its interceptor are
	 * built only once.
	 */
	private static OkHttpUtils instance;
	private final OkHttpClient okHttpClient;
	/**
	 * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
	 * posts them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private OkHttpUtils() {
		// Per-call clients that RequestCall derives with newBuilder keep this interceptor too.
		okHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build();
	}

	public static synchronized OkHttpUtils getInstance() {
		if (instance == null) {
			instance = new OkHttpUtils();
		}
		return instance;
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public static PostStringBuilder postString() {
		return new PostStringBuilder();
	}

	public static OtherRequestBuilder oPost() {
		return new OtherRequestBuilder();
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	public void post(Runnable runnable) {
		handler.post(runnable);
	}

	@SuppressWarnings("unchecked")
	public void execute(Call call, final Callback callback) {
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				post(() -> callback.onError(call, e));
			}

			@Override
			public void onResponse(final Call call, Response response) {
				try {
					// A call canceled after its response arrived is reported as an error, not
					// parsed.
					if (call.isCanceled()) {
						throw new IOException("Canceled");
					}
					if (!response.isSuccessful()) {
						// A non-2xx code such as 404 becomes IOException("HTTP 404") and reaches
						// onError.
						throw new IOException("HTTP " + response.code());
					}
					// Runs on OkHttp's thread; any exception it throws, runtime ones included, is
					// caught below and sent to onError.
					final Object result = callback.parseNetworkResponse(response);
					post(() -> callback.onResponse(result));
				} catch (final Exception e) {
					post(() -> callback.onError(call, e));
				} finally {
					// Runs after parsing on both success and failure, so a parsed result cannot
					// read the body later.
					response.close();
				}
			}
		});
	}

	/**
	 * Cancels every waiting or running request with this tag.
	 */
	public void cancelTag(Object tag) {
		// Queued and running calls are scanned separately; tag must be non-null, and a request
		// built without a tag never matches.
		for (Call call : okHttpClient.dispatcher().queuedCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : okHttpClient.dispatcher().runningCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}
}
