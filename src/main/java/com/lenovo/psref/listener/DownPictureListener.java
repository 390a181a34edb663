package com.lenovo.psref.listener;

/**
 * Receives the outcome of a picture download; success carries the folder and file name.
 */
public interface DownPictureListener {
    void downPictureSuccess(String path, String filename);

    void downPictureFail(String failMessage);

    void downPicProgress(int progress);
}
