/*
 * Wraps the OkHttpUtils builders and a raw OkHttp client behind one lazily created instance,
 * turning a url, parameter maps and header maps into a GET, a JSON POST, a form POST, a raw-body
 * POST, a multipart upload or a streamed file download. Each async method copies the caller's
 * headers onto a builder, sets the query or body, then hands the call to the given callback or
 * listener; only doGetSync blocks and returns the body text. Downloads, head requests and uploads
 * carry the "download" tag unless a download is given its own, so cancelDown can cancel them
 * through OkHttpUtils.cancelTag. Every download or head response overwrites the public head field
 * with its Content-Length header.
 */
package com.lenovo.okhttp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.okhttp.builder.GetBuilder;
import com.lenovo.okhttp.builder.OtherRequestBuilder;
import com.lenovo.okhttp.builder.PostFormBuilder;
import com.lenovo.okhttp.builder.PostStringBuilder;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.okhttp.request.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;

public class OkHttpService {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static OkHttpService service;
	private String contentType = "Content-type";
	/**
	 * A parameter of the JSON performPost overload shadows this field, so that method reaches it
	 * as this.json.
	 */
	private String json = "application/json";
	private Activity activity;
	/**
	 * Sent as api_v: it is appended to GET urls only when data is null, and it is added to every
	 * form POST.
	 */
	public static String API_VERSION = "2";
	public void initActivity(Activity activity) {
		this.activity = activity;
	}

	public static OkHttpService getInstance() {
		if (null == service) {
			service = new OkHttpService();
		}
		return service;
	}

	/**
	 * Blocks the calling thread until the body is read; an IOException is printed and the result
	 * is "", so a failure and an empty body look the same.
	 */
	public String doGetSync(String url,Map<String, String> params){
		try {
			return OkHttpUtils.get().url(url).params(params).build().execute().body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Returns null on every path; the response arrives only through callback. Query handling: null
	 * data appends api_v to url (joined with "&" if url already holds "?", else "?"). Non-empty
	 * data is appended as "?key=value&key=value", each value URL-encoded, and api_v is not added.
	 * Empty data leaves url unchanged.
	 */
	public HttpResponse performGet(String url, RequestParams data,
			Map<String, String> headers, Callback<String> callback)
			throws IOException {
		StringBuilder stringBuilder = new StringBuilder(url);
		if (data==null) {
			if (url.contains("?")) {
				url+="&api_v="+API_VERSION;
			}else {
				url+="?api_v="+API_VERSION;
			}
		}
		if (data != null && data.keySet().size() != 0) {
			stringBuilder.append("?");
			for (String key : data.keySet()) {
				stringBuilder.append(key).append("=")
						.append(URLEncoder.encode(String.valueOf(data.get(key)), "UTF-8")).append("&");
			}
			// Drops the trailing "&" that the loop leaves after the last pair.
			stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
			url = stringBuilder.toString();
			Log.e("aaaaa","======search===url======="+url);
		}
		GetBuilder getBuilder = OkHttpUtils.get();
		if (headers != null && headers.size() > 0) {
			for (String keyString : headers.keySet()) {
				getBuilder.addHeader(keyString, headers.get(keyString));
			}
		}
		// Read, write and connect timeouts are each 60000 ms for this call.
		getBuilder.url(url).build()
		.readTimeOut(60000)
		.writeTimeOut(60000)
		.connTimeOut(60000).execute(callback);
		
		return null;
	}

	/**
	 * Sends json as the raw body with an application/json header; only the connect timeout is set,
	 * to 5000 ms.
	 */
	public void performPost(String url, String json,
			   Map<String, String> headers, Callback<String> callback)throws IOException{
		PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(url);
		if (headers != null && headers.size() > 0) {
			for (String keyString : headers.keySet()) {
				postStringBuilder.addHeader(keyString, headers.get(keyString));
			}
		}
		postStringBuilder.addHeader(contentType, this.json);
		postStringBuilder.content(json)
		.mediaType(MediaType.parse(this.json))
		.build().connTimeOut(5000).execute(callback);
		
	}
	public void performPost(String url, RequestParams data,
			Map<String, String> headers, String tag, Callback<String> callback)
			throws IOException {
		// Each data entry becomes one form field; api_v is added after them, and the tag is set
		// only when non-null so cancelTag can find the call.
		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
		if (headers != null && headers.size() > 0) {
			for (String keyString : headers.keySet()) {
				postFormBuilder.addHeader(keyString, headers.get(keyString));
			}
		}
		
		if (data != null) {
			for (String keyString : data.keySet()) {
				postFormBuilder.addParams(keyString, data.get(keyString));
			}
		}
		postFormBuilder.addParams("api_v", API_VERSION);
		if (tag != null) {
			postFormBuilder.tag(tag);
		}

		postFormBuilder.build().execute(callback);
	}
	/**
	 * A null or empty value leaves requestBody null, and that null is passed to the builder as is;
	 * otherwise mediaType is parsed by MediaType.parse.
	 */
	public void performPost(String url, String mediaType, String value, Map<String, String> headers, String tag, Callback<String> callback) throws IOException {
	       RequestBody requestBody = null ;

	       if(!TextUtils.isEmpty(value)){
	            requestBody = RequestBody.create(MediaType.parse(mediaType), value);
	        }

	        OtherRequestBuilder postRequestBuilder = OkHttpUtils.oPost().url(url);

	        if (headers != null && headers.size() > 0) {
	            for (String keyString : headers.keySet()) {
	               postRequestBuilder.addHeader(keyString, headers.get(keyString));
	            }
	        }

	        postRequestBuilder.requestBody(requestBody);
	        if (tag != null) {
	            postRequestBuilder.tag(tag);
	        }

	       postRequestBuilder.build().execute(callback);
	}

	public void performPost(String url, RequestParams data,
			Map<String, String> headers, Callback<String> callback)
			throws IOException {
		// Passes a null tag, so no tag is set on the request.
		this.performPost(url, data, headers, null, callback);
	}

	public void performPut(String url, RequestParams data, String fileName,
			Callback<String> callback) throws IOException {
	}

	// **************************download****************************
	public interface OnDownloadListener {
		/**
		 * Receives the percent of bytes received out of Content-Length, called once per buffer
		 * read.
		 */
		public void onDownloadSuccess();

		public void onDownloading(int progress);

		public void onDownloadFailed();
	}

	public interface OnDownloadHeadListener {
		/**
		 * Receives the Content-Length header value, which is null when the response lacks that
		 * header.
		 */
		public void onDownloadSuccess(String head);
		public void onDownloadFailed();
	}

	/**
	 * Each path in files becomes an "image" part named by its last path segment, e.g.
	 * "/sdcard/a/b.jpg" gives "b.jpg". An exception while adding files is printed, and the request
	 * is still sent with the parts added so far. Every timeout is 20000 ms.
	 */
	public void postFile(String url, List<String> files, String tag,RequestParams data,Map<String, String> headers, Callback<String> callback) {
		
		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).params(data);
		if (headers != null && headers.size() > 0) {
			for (String keyString : headers.keySet()) {
				postFormBuilder.addHeader(keyString, headers.get(keyString));
			}
		}
		try {
			if (files != null && files.size() > 0) {
				for (String filename : files) {
					String[] s=filename.split("/");
					String fielname=s[s.length-1];
					postFormBuilder.addFile("image", fielname, new File(filename));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		postFormBuilder.tag("download");
		postFormBuilder.build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(callback);
	}

	public void download(String url, String fileName, String saveDir, Map<String, String> headers,
			final OnDownloadListener listener) {
		// Passes a null tag, so the request is tagged "download".
		this.download(url, fileName, saveDir, null, headers,listener);
	}
	/**
	 * Written from OkHttp callback threads by download and downloadHead; it holds the value from
	 * whichever response came last.
	 */
	public String head;
	public void download(final String url, final String fileName,final String saveDir,String tag,Map<String, String> headers, final OnDownloadListener listener) {
		Request.Builder builder = new Request.Builder().url(url);
		// A download carries the caller's tag (cancelTag finds it by that), or "download" without
		// one, like head requests and postFile, so they share one tag for cancelDown.
		builder.tag(tag != null ? tag : "download");
		final Request request = builder.build();
		// Uses the shared client directly, so client defaults apply; the callbacks, and with them
		// the listener, run on OkHttp's dispatcher threads, not the UI thread.
		final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				call.cancel();
				listener.onDownloadFailed();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				head=response.header("Content-Length");
				InputStream is = null;
				byte[] buf = new byte[2048];
				int len = 0;
				FileOutputStream fos = null;
				// Creates saveDir if it is missing before the body is read.
				String savePath = isExistDir(saveDir);
				try {
					is = response.body().byteStream();
					// An error status such as 404 fails the download before any file is written.
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					long total = response.body().contentLength();
					File file = new File(savePath,TextUtils.isEmpty(fileName) ? getNameFromUrl(url) : fileName);
					fos = new FileOutputStream(file);
					long sum = 0;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						sum += len;
						// With total 10000 and sum 2048, this gives 20.48, truncated to 20.
						int progress = (int) (sum * 1.0f / total * 100);
						// 下载中
						listener.onDownloading(progress);
					}
					fos.flush();
					// 下载完成
					listener.onDownloadSuccess();
				} catch (Exception e) {
					// A bad status or any file or stream error cancels the call and reports
					// failure; any bytes already written stay in the file.
					call.cancel();
					listener.onDownloadFailed();
				} finally {
					// Close errors are ignored, because the listener has already been told the
					// result.
					try {
						if (is != null)
							is.close();
					} catch (IOException e) {
					}
					try {
						if (fos != null)
							fos.close();
					} catch (IOException e) {
					}
				}
			}
		});
	}

	/**
	 * Sends a plain GET and reads only the Content-Length header; any response, an error status
	 * included, is reported as success.
	 */
	public void downloadHead(final String url,final OnDownloadHeadListener listener) {
		Request.Builder builder = new Request.Builder().url(url);
		builder.tag("download");
		final Request request = builder.build();
		final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				listener.onDownloadFailed();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				head=response.header("Content-Length");
				// 下载完成
				listener.onDownloadSuccess(response.header("Content-Length"));
			}
		});
	}
	private String isExistDir(String saveDir) throws IOException {
		File downloadFile = new File(saveDir);
		if (!downloadFile.exists()) {
			// Also creates missing parent directories; the result is the absolute path.
			downloadFile.mkdirs();
		}
		return downloadFile.getAbsolutePath();
	}

	private String getNameFromUrl(String url) {
		// With no "/" in the url, lastIndexOf gives -1 and the whole url is returned.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	public void cancelDown(String tag){
		// Cancels every call carrying this tag, for example "download".
		OkHttpUtils.getInstance().cancelTag(tag);
	}

}
