/*
 * Delivers a configuration PDF URL string, or a failure message.
 */
package com.lenovo.psref.listener;

public interface GetConfigurationPdfUrlListener {
    void getConfigurationPdfUrlSuccess(String configurationPdfUrl);

    void getConfigurationPdfUrlFail(String failMessage);
}
