/*
 * Builds a POST from params and any added files. With no files it is a url-encoded form. With at
 * least one file it is multipart/form-data: params come first as text parts, then files in the
 * order they were added. A null param value is sent as an empty string.
 */
package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A form POST; with files it is sent as multipart/form-data.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
	/**
	 * fileParts.get(i) holds the field name and filename for files.get(i); addFile appends to both
	 * lists, which keeps the indices paired.
	 */
	private final List<String[]> fileParts = new ArrayList<>();
	private final List<File> files = new ArrayList<>();

	public PostFormBuilder addFile(String name, String filename, File file) {
		fileParts.add(new String[]{name, filename});
		files.add(file);
		return this;
	}

	@Override
	public RequestCall build() {
		RequestBody body;
		// The body type depends on files alone; params a=1 and b=2 with no files give "a=1&b=2" as
		// application/x-www-form-urlencoded.
		if (files.isEmpty()) {
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
			}
			body = form.build();
		} else {
			MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> param : params.entrySet()) {
				multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
			}
			for (int i = 0; i < files.size(); i++) {
				// Every file is sent as application/octet-stream whatever its real type; it is
				// read when the body is written, not here.
				multipart.addFormDataPart(fileParts.get(i)[0], fileParts.get(i)[1],
						RequestBody.create(MediaType.parse("application/octet-stream"), files.get(i)));
			}
			body = multipart.build();
		}
		return new RequestCall(newRequest().post(body).build());
	}
}
