/*
 * Reports PDF download progress, success with a path and file name, or failure.
 */
package com.lenovo.psref.listener;

public interface DownPdfListener {
    void downSuccess(String path, String filename);

    void downProgress(int progress);

    void downFail(String failMessage);
}
