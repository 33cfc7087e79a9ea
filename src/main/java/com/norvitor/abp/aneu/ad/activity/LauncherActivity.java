/*
 * Startup screen that decides which ad networks are enabled and then opens the app. On first start
 * it shows the privacy policy dialog and, from Android M on, a permission dialog. Every path then
 * calls requestOFF, and the switch handlers in this class chain the Tencent switch request, store
 * both switch values in Constants, and finally initialise ADHelper and show the open-screen ad.
 * Its callback opens either the guide pages or the main screen and closes this activity.
 */
package com.norvitor.abp.aneu.ad.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.https.ADRequestManager;
import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;
import com.norvitor.abp.aneu.BuildConfig;
import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;
import com.norvitor.abp.aneu.ad.util.AD;
import com.norvitor.abp.aneu.ad.util.Constants;
import com.norvitor.abp.aneu.ad.util.SharedPreUtils;
import com.norvitor.abp.aneu.ui.activity.GuidePagerActivity;
import com.norvitor.abp.aneu.ui.activity.MainActivity;
import com.norvitor.abp.aneu.ui.dialog.RequestPesmissionDialog;
import com.norvitor.abp.aneu.ui.dialog.UserPolicyDialog;

public class LauncherActivity extends BaseActivity
        implements OnOFFListener, OnTencentOFFListener {

    /**
     * Both are runtime permissions, requested together under PERMISSION_CODE once the user agrees
     * in the permission dialog.
     */
    private final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private final int PERMISSION_CODE = 200;
    private boolean isFirst = true;

    @Override
    protected int getContentId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initStatusBar() {
        // requestWindowFeature throws if it is called after content has been added, so this hook
        // depends on running before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     //全屏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first-start flag defaults to false, so a fresh install takes the dialog path. Once
        // the flag is true, the switch request is sent at once.
        if (!SharedPreUtils.getInstance().getBoolean(AD.IS_FIRST_START, false)) {
            //第一次启动弹窗询问用户隐私政策
            new UserPolicyDialog(LauncherActivity.this, new UserPolicyDialog.OnDialogDismissListener() {
                @Override
                public void displayAd() {
                    // When the launcher icon is tapped while the app's task already exists, this
                    // activity is opened on top of it. Finishing returns the user to the existing
                    // screen instead of running the launch flow again.
                    if (!isTaskRoot()) {
                        //如果当前Activity不是该task的根Activity，则不需要显示广告
                        Intent mainIntent = getIntent();
                        String action = mainIntent.getAction();
                        if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                                && Intent.ACTION_MAIN.equals(action)) {
                            finish();
                            return;
                        }
                    }
                    // Runtime permissions exist only from Android M (API 23). Older versions grant
                    // them at install, so the switch is requested directly.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        //权限询问弹窗
                        new RequestPesmissionDialog(LauncherActivity.this, new RequestPesmissionDialog.OnDialogDismissListener() {
                            @Override
                            public void agree() {
                                //获取手机信息有关的权限
                                requestPermissions(PERMISSIONS, PERMISSION_CODE);
                            }

                            @Override
                            public void disagree() {
                                // Declining skips the system prompt, but the launch still
                                // continues through the switch request.
                                ADRequestManager.getInstance().requestOFF(LauncherActivity.this, BuildConfig.ZYAPPID);
                            }
                        }).show();
                    } else {
                        ADRequestManager.getInstance().requestOFF(LauncherActivity.this, BuildConfig.ZYAPPID);
                    }
                }
            }).show();
        } else {
            ADRequestManager.getInstance().requestOFF(LauncherActivity.this, BuildConfig.ZYAPPID);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only results for PERMISSION_CODE continue the launch. Any other request code is ignored
        // here.
        switch (requestCode) {
            case PERMISSION_CODE:
                boolean[] shouldShow = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Recorded per permission, in the same order as permissions and
                        // grantResults.
                        shouldShow[i] = shouldShowRequestPermissionRationale(permissions[i]);
                    }
                }
                onRequestPermissionsResult(permissions, grantResults, shouldShow);
                break;
        }
    }

    /**
     * 统计已授予的权限后请求广告开关
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] shouldShow) {
        // Counts the granted entries. For example, with two requested and one granted, grantCount
        // is 1 and the else branch runs. Both branches issue the same switch request, so the
        // launch continues either way.
        int length = permissions.length;
        int grantCount = 0;
        for (int i = 0; i < length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantCount++;
            }
        }

        if (grantCount == length) {
            ADRequestManager.getInstance().requestOFF(LauncherActivity.this, BuildConfig.ZYAPPID);
        } else {
            ADRequestManager.getInstance().requestOFF(LauncherActivity.this, BuildConfig.ZYAPPID);
        }
    }

    @Override
    public void onOffSuccess(int off) {
        Log.e("kd", "code = " + off);

        // Only the value 1 turns the JRTT flag on, and any other value, such as 0, turns it off.
        // The Tencent request is chained after this so that both flags are set before
        // skipToGuidePagerActivity reads them.
        if (off == 1) {
            Constants.AD_JRTT_OFF = true;
        } else {
            Constants.AD_JRTT_OFF = false;
        }
        ADRequestManager.getInstance().requestTencentOFF(this, BuildConfig.ZYAPPID);
    }

    @Override
    public void onOffFail(int errCode, String errMsg) {
        Log.e("kd", "onOffFail = " + errMsg);
        // On failure AD_JRTT_OFF keeps whatever value it already had, and the launch still moves
        // on to the Tencent switch.
        ADRequestManager.getInstance().requestTencentOFF(this, BuildConfig.ZYAPPID);
    }

    @Override
    public void onTencentOffSuccess(int tencentopen) {
        Log.e("kd", "Tencetcode = " + tencentopen);

        if (tencentopen == 1) {
            Constants.AD_Tencent_OFF = true;
        } else {
            Constants.AD_Tencent_OFF = false;
        }
        skipToGuidePagerActivity();
    }

    @Override
    public void onTencentOffFail(int errCode, String errMsg) {
        // A failed Tencent request leaves AD_Tencent_OFF unchanged and goes straight to the ad and
        // the next screen.
        Log.e("kd", "onTencentOffFail = " + errCode);

        skipToGuidePagerActivity();
    }


    private void skipToGuidePagerActivity() {
        //初始化广告和打点信息
        ADHelper.init(this, Constants.AD_JRTT_OFF, Constants.AD_Tencent_OFF, Constants.AD_SHOW_ORDER, Constants.getID());
        // The callback picks the next screen. If IS_GUIDE is false it opens the guide pages, and
        // otherwise it opens MainActivity. finish then removes this screen from the back stack.
        ADHelper.createPageFactory(this).showCoopenAD(this, () -> {
            if (!SharedPreUtils.getInstance().getBoolean(Constants.IS_GUIDE, false)) {
                startActivity(new Intent(LauncherActivity.this, GuidePagerActivity.class));
            } else {
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
            }
            finish();
        });
    }
}
