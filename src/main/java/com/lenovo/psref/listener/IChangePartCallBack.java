/*
 * Generic single-method callback that hands over one value of type T.
 */
package com.lenovo.psref.listener;

public interface IChangePartCallBack<T> {
    void onCallBack(T data);
}
