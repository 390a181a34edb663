/*
 * Declares downloading the PDF at file_url under filename, reporting through DownPdfListener.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.DownPdfListener;

public interface ConfigurationDownPdf {
    void downPdf(Activity activity, String file_url, String filename, DownPdfListener listener);
}
