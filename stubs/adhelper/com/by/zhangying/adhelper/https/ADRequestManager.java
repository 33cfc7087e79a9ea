/*
 * Stand-in for the ad SDK's switch requests (an ad service): both switches answer "off" (0),
 * posted to the main thread as a network answer would be.
 */
package com.by.zhangying.adhelper.https;

import android.os.Handler;
import android.os.Looper;

import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;

public class ADRequestManager {

    private static final ADRequestManager INSTANCE = new ADRequestManager();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ADRequestManager getInstance() {
        return INSTANCE;
    }

    public void requestOFF(OnOFFListener listener, String appId) {
        mMainHandler.post(() -> listener.onOffSuccess(0));
    }

    public void requestTencentOFF(OnTencentOFFListener listener, String appId) {
        mMainHandler.post(() -> listener.onTencentOffSuccess(0));
    }
}
