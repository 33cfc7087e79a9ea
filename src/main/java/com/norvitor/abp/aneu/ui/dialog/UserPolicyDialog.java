package com.norvitor.abp.aneu.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.activity.yinsiActivity;
import com.norvitor.abp.aneu.ad.util.AD;
import com.norvitor.abp.aneu.ad.util.SharedPreUtils;

/**
 * First-run dialog: links to the user agreement and the privacy policy; agree stores the flag and
 * goes on, disagree closes the app.
 */
public class UserPolicyDialog extends AppCompatDialog {

    public interface OnDialogDismissListener {
        void displayAd();
    }

    private final OnDialogDismissListener mListener;
    // getContext() is a theme wrapper; keep the caller's context to finish its activity.
    private final Context mContext;

    public UserPolicyDialog(Context context, OnDialogDismissListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_policy);
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> openPolicy(0, "用户协议"));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> openPolicy(1, "隐私政策"));
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            SharedPreUtils.getInstance().putBoolean(AD.IS_FIRST_START, true);
            dismiss();
            if (mListener != null) {
                mListener.displayAd();
            }
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dismiss();
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        });
    }

    /** flg 1 shows the privacy policy, flg 0 the user agreement. */
    private void openPolicy(int flg, String title) {
        Intent intent = new Intent(mContext, yinsiActivity.class);
        intent.putExtra("flg", flg);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }
}
