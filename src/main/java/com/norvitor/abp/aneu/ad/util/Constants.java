package com.norvitor.abp.aneu.ad.util;

import com.norvitor.abp.aneu.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The two ad switches (set by LauncherActivity from the switch requests), the ad order and the
 * key of the guide flag.
 */
public class Constants {

    public static boolean AD_JRTT_OFF = false;
    public static boolean AD_Tencent_OFF = false;
    public static int AD_SHOW_ORDER = BuildConfig.AD_SHOW_ORDER;

    public static final String IS_GUIDE = "is_guide";

    /**
     * The ad slot ids that BuildConfig carries, by slot name, for the ad SDK's init.
     */
    public static Map<String, String> getID() {
        Map<String, String> ids = new HashMap<>();
        ids.put("JRTT_APP_ID", BuildConfig.JRTT_APP_ID);
        ids.put("JRTT_COOPEN_ID", BuildConfig.JRTT_COOPEN_ID);
        ids.put("JRTT_BANNER_ID", BuildConfig.JRTT_BANNER_ID);
        ids.put("JRTT_INFO_FLOW_ID", BuildConfig.JRTT_INFO_FLOW_ID);
        ids.put("JRTT_INFO_FLOW_LEFT_ID", BuildConfig.JRTT_INFO_FLOW_LEFT_ID);
        ids.put("JRTT_SCREEN_ID", BuildConfig.JRTT_SCREEN_ID);
        ids.put("JRTT_VIDEO_ID", BuildConfig.JRTT_VIDEO_ID);
        ids.put("TencentAppId", BuildConfig.TencentAppId);
        ids.put("Tencent_Banner_ID", BuildConfig.Tencent_Banner_ID);
        ids.put("Tencent_COOPEN_ID", BuildConfig.Tencent_COOPEN_ID);
        ids.put("Tencent_VIDEO_ID", BuildConfig.Tencent_VIDEO_ID);
        ids.put("Tencent_INFO_FLOW_ID", BuildConfig.Tencent_INFO_FLOW_ID);
        ids.put("Tencent_INFO_FLOW_LEFT_ID", BuildConfig.Tencent_INFO_FLOW_LEFT_ID);
        ids.put("Tencent_SCREEN_ID", BuildConfig.Tencent_SCREEN_ID);
        return ids;
    }
}
