/*
 * Has the same parameters as ConfigurationDownPdf.downPdf, under the method name specDownPdf.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.DownPdfListener;

public interface DownPdf {
    void specDownPdf(Activity activity, String file_url, String filename, DownPdfListener listener);
}
