package com.lenovo.psref.model.Impl;

import android.app.Activity;

import com.lenovo.okhttp.OkHttpService;
import com.lenovo.psref.constant.Constant;
import com.lenovo.psref.listener.DownPictureListener;
import com.lenovo.psref.model.DownPicture;
import com.lenovo.psref.network.OkHttpRequest;

import java.io.File;

public class DownPictureImpl implements DownPicture {
    @Override
    public void downPicture(Activity activity, String url, final int  index, final DownPictureListener listener) {
        // The file name is built from the int index: index 7 gives "_7_pic.PNG". The same string is
        // rebuilt on success, so both must stay identical for the reported path to match the saved
        // file.
        OkHttpRequest.getInstance().execute(activity, url, "_" + index+"_pic.PNG", Constant.SDPath, new OkHttpService.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                File file = new File(Constant.SDPath, "_" + index+"_pic.PNG");
                listener.downPictureSuccess(Constant.SDPath,"_" + index+"_pic.PNG");
            }

            @Override
            public void onDownloading(int progresd) {
                listener.downPicProgress(progresd);
            }

            @Override
            public void onDownloadFailed() {
                listener.downPictureFail("fail try again");
            }
        });
    }
}
