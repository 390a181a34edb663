/*
 * Downloads a configuration PDF into FileUtils.FILE_PDF_OFFLINE under the given name and forwards
 * the OkHttpService download events to a DownPdfListener. On success the listener gets the folder
 * and the name, not a File. Progress values are passed on unchanged, and a failure reaches the
 * listener as downFail("fail"). The listener must be non-null, because every callback calls it
 * without a check.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;

import com.lenovo.okhttp.OkHttpService;
import com.lenovo.psref.listener.DownPdfListener;
import com.lenovo.psref.model.ConfigurationDownPdf;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.utils.FileUtils;

import java.io.File;

public class ConfigurationDownPdfImpl implements ConfigurationDownPdf {
    @Override
    public void downPdf(Activity activity, String url, final String name, final DownPdfListener listener) {
        OkHttpRequest.getInstance().execute(activity, url, name, FileUtils.FILE_PDF_OFFLINE, new OkHttpService.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                File f = new File(FileUtils.FILE_PDF_OFFLINE, name);
                listener.downSuccess(FileUtils.FILE_PDF_OFFLINE, name);
            }

            @Override
            public void onDownloading(int progresd) {
                listener.downProgress(progresd);
            }

            @Override
            public void onDownloadFailed() {
                listener.downFail("fail");
            }
        });
    }
}
