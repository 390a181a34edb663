/*
 * Generic response callback: subclasses must implement onSuccess(T) and onFailed(code, message),
 * while the other five hooks are empty by default, so overriding them is optional.
 */
package com.lenovo.psref.listener;

public abstract class OnResponseListener<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailed(String code, String message);

    public void onSuccess(String id, int resultCode) {

    }

    public void onError(T error) {

    }

    public void onAttached(T attached) {

    }

    public void onProgress(long progress) {

    }

    public void onImageUploadSuccess(String url) {
    }

}
