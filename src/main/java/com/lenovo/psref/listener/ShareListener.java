/*
 * Logs each share outcome under the ShareLogin tag: completion at error level, cancellation at
 * debug level, and failure as three debug lines carrying the throwable's details and the action
 * code. It only logs, and never reads the platform argument or the result map.
 */
package com.lenovo.psref.listener;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareListener implements PlatformActionListener {
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Log.e("ShareLogin", "onComplete ---->  分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.d("ShareLogin", "onError ---->  失败" + throwable.getStackTrace());
        Log.d("ShareLogin", "onError ---->  失败" + throwable.getMessage());
        Log.d("ShareLogin", "onError ---->  失败" + action);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.d("ShareLogin", "onCancel ---->  分享取消");
    }
}
