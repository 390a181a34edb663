package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.GetConfigurationPdfUrlListener;

/**
 * Takes a language and a model id; the URL arrives through the listener.
 */
public interface GetConfigurationPdfUrl {
    void getConfiguartionPdfUrl(Activity activity,String language,String modelId,GetConfigurationPdfUrlListener listener);
}
