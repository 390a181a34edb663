package com.lenovo.psref.listener;

/**
 * Receives the outcome of a picture download; success carries the picture URL and file name.
 */
public interface DownPictureListener {
    void downPictureSuccess(String pic_url, String filename);

    void downPictureFail(String failMessage);

    void downPicProgress(int progress);
}
