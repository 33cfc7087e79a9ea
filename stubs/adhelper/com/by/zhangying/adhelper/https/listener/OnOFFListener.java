/*
 * Stand-in for the ad SDK's switch listener.
 */
package com.by.zhangying.adhelper.https.listener;

public interface OnOFFListener {
    void onOffSuccess(int off);

    void onOffFail(int errCode, String errMsg);
}
