/*
 * Settings tab. The row views come from the view returned by super.onCreateView. Feedback opens
 * IssueHelpActivity, and the two policy rows go through openPolicy to yinsiActivity.
 */
package com.norvitor.abp.aneu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.activity.IssueHelpActivity;
import com.norvitor.abp.aneu.ad.activity.yinsiActivity;
import com.norvitor.abp.aneu.ad.base.base.BaseFragment;

/**
 * Settings tab: feedback, privacy policy (flg 1) and user agreement (flg 0).
 */
public class SettingFragment extends BaseFragment {

    @Override
    public int getContentId() {
        return R.layout.fragment_setting;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view that the three rows are looked up in.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.ll_feedback).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), IssueHelpActivity.class)));
        view.findViewById(R.id.ll_privacy).setOnClickListener(v -> openPolicy(1, "隐私政策"));
        view.findViewById(R.id.ll_agreement).setOnClickListener(v -> openPolicy(0, "用户协议"));
        return view;
    }

    /**
     * Uses the same extras as UserPolicyDialog.openPolicy: an int "flg" that picks the text and a
     * "title" passed along with it.
     */
    private void openPolicy(int flg, String title) {
        Intent intent = new Intent(getActivity(), yinsiActivity.class);
        intent.putExtra("flg", flg);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
