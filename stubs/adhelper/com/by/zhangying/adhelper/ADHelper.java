/*
 * Stand-in for the maker's ad SDK (not served; an ad service is not rebuilt). Only the members the
 * app calls: init takes the switches and ids and needs none of them, the opening ad and the reward video call back at once,
 * banner and info ads show nothing.
 */
package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.helper.RewardVideoHelper;

import java.util.Map;

public class ADHelper {

    private static final ADHelper INSTANCE = new ADHelper();

    public static void init(Context context, boolean jrttOn, boolean tencentOn, int showOrder, Map<String, String> ids) {
    }

    public static ADHelper getInstance() {
        return INSTANCE;
    }

    public static PageFactory createPageFactory(Activity activity) {
        return new PageFactory();
    }

    public void showBannerAD(Activity activity, FrameLayout container) {
    }

    public void showInfoAD(AppCompatActivity activity, FrameLayout container, int type) {
    }

    public void showVideoAD(Activity activity, RewardVideoHelper.OnRewardVideoListener listener) {
        listener.onVideoClose();
    }

    public static class PageFactory {

        public void showCoopenAD(Activity activity, OnCoopenListener listener) {
            listener.onClose();
        }
    }

    public interface OnCoopenListener {
        void onClose();
    }
}
