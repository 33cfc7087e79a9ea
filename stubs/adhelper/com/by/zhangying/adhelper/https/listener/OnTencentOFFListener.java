/*
 * Stand-in for the ad SDK's second switch listener.
 */
package com.by.zhangying.adhelper.https.listener;

public interface OnTencentOFFListener {
    void onTencentOffSuccess(int tencentopen);

    void onTencentOffFail(int errCode, String errMsg);
}
