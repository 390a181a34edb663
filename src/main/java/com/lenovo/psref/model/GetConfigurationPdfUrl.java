package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.GetConfigurationPdfUrlListener;

/**
 * Takes a product key and an MTM; the URL arrives through the listener.
 */
public interface GetConfigurationPdfUrl {
    void getConfiguartionPdfUrl(Activity activity,String productKey,String mtm,GetConfigurationPdfUrlListener listener);
}
