/*
 * Wraps one built Request with optional per-call timeouts and runs it either blocking or through
 * OkHttpUtils's enqueue. newCall starts from the shared client and derives a new client only when
 * a timeout was set. The async path also wraps any body in ProgressBody, so the bytes written are
 * reported as progress to the callback on the main thread.
 */
package com.lenovo.okhttp.request;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One built request, with its own timeouts, ready to run.
 */
public class RequestCall {
	private final Request request;
	/**
	 * Milliseconds; a value of zero or less keeps the shared client's own timeout.
	 */
	private long readTimeOut;
	private long writeTimeOut;
	private long connTimeOut;

	public RequestCall(Request request) {
		this.request = request;
	}

	public RequestCall readTimeOut(long readTimeOut) {
		this.readTimeOut = readTimeOut;
		return this;
	}

	public RequestCall writeTimeOut(long writeTimeOut) {
		this.writeTimeOut = writeTimeOut;
		return this;
	}

	public RequestCall connTimeOut(long connTimeOut) {
		this.connTimeOut = connTimeOut;
		return this;
	}

	private Call newCall(Request request) {
		OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
		// Example: readTimeOut(5000) alone gives a derived client with a 5 s read timeout and the
		// shared write and connect timeouts; the shared client is left unchanged.
		if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
			OkHttpClient.Builder builder = client.newBuilder();
			if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
			if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
			if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
			client = builder.build();
		}
		return client.newCall(request);
	}

	/**
	 * Runs the request on the calling thread.
	 */
	public Response execute() throws IOException {
		// No progress wrapping and no main-thread delivery on this path; the caller must close the
		// returned Response.
		return newCall(request).execute();
	}

	/**
	 * Runs the request in the background; the callback hears of it on the main thread.
	 */
	public void execute(Callback callback) {
		Request toSend = request;
		// A GET has no body, so only requests with a body get the progress wrapper; method and
		// headers are kept.
		if (request.body() != null) {
			toSend = request.newBuilder().method(request.method(), new ProgressBody(request.body(), callback)).build();
		}
		OkHttpUtils.getInstance().execute(newCall(toSend), callback);
	}

	/**
	 * Reports how much of the body has been written to the callback's inProgress.
	 */
	private static class ProgressBody extends RequestBody {
		private final RequestBody body;
		private final Callback callback;

		ProgressBody(RequestBody body, Callback callback) {
			this.body = body;
			this.callback = callback;
		}

		@Override
		public MediaType contentType() {
			return body.contentType();
		}

		@Override
		public long contentLength() throws IOException {
			return body.contentLength();
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			// Read once before writing; it is -1 when the length is unknown, and then no progress
			// is posted.
			final long total = contentLength();
			BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
				long written;

				@Override
				public void write(Buffer source, long byteCount) throws IOException {
					super.write(source, byteCount);
					// Counted only after the bytes have passed to the real sink.
					written += byteCount;
					if (total > 0) {
						// Example: a 10,000-byte body after 2,500 bytes written gives 0.25; each
						// write call posts its own captured value.
						final float progress = written * 1.0f / total;
						OkHttpUtils.getInstance().post(() -> callback.inProgress(progress));
					}
				}
			});
			body.writeTo(counting);
			// Pushes the buffered tail through the counting sink, so the last bytes are written
			// and counted before writeTo returns.
			counting.flush();
		}
	}
}
