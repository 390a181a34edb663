/*
 * Downloads a spec PDF into FileUtils.FILE_PDF under the given name and relays the download events
 * to a DownPdfListener: the folder and name on success, raw progress while downloading, and "fail"
 * on failure. Unlike ConfigurationDownPdfImpl, it passes an extra "cancel" argument to execute.
 * The listener is called without a null check.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;

import com.lenovo.okhttp.OkHttpService;
import com.lenovo.psref.listener.DownPdfListener;
import com.lenovo.psref.model.DownPdf;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.utils.FileUtils;

import java.io.File;

public class DownPdfImpl implements DownPdf {
    @Override
    public void specDownPdf(Activity activity, String url, final String name, final DownPdfListener listener) {
        OkHttpRequest.getInstance().execute(activity, url, name, FileUtils.FILE_PDF, "cancel", new OkHttpService.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                File f = new File(FileUtils.FILE_PDF, name);
                listener.downSuccess(FileUtils.FILE_PDF, name);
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
