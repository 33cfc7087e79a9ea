/*
 * Holds six entries, each opening one cleaner screen as a new activity through open. The fragment
 * keeps no state, so it can be rebuilt freely.
 */
package com.norvitor.abp.aneu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseFragment;
import com.norvitor.abp.aneu.ui.activity.ImageActivity;
import com.norvitor.abp.aneu.ui.activity.ImageVideoActivity;
import com.norvitor.abp.aneu.ui.activity.MusicActivity;
import com.norvitor.abp.aneu.ui.activity.PackageActivity;
import com.norvitor.abp.aneu.ui.activity.SoftwareActivity;
import com.norvitor.abp.aneu.ui.activity.VideoActivity;

/**
 * Tools tab (also hosted by the deep clean screen): entries to the file cleaners.
 */
public class ToolFragment extends BaseFragment {

    /**
     * Android recreates fragments through a public no-argument constructor, so one must exist.
     */
    public ToolFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_tool;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view that the six entries are looked up in.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Each entry maps to exactly one screen. The ids and classes must stay paired when entries
        // are added or removed.
        view.findViewById(R.id.ll_image).setOnClickListener(v -> open(ImageActivity.class));
        view.findViewById(R.id.ll_video).setOnClickListener(v -> open(VideoActivity.class));
        view.findViewById(R.id.ll_image_video).setOnClickListener(v -> open(ImageVideoActivity.class));
        view.findViewById(R.id.ll_music).setOnClickListener(v -> open(MusicActivity.class));
        view.findViewById(R.id.ll_package).setOnClickListener(v -> open(PackageActivity.class));
        view.findViewById(R.id.ll_software).setOnClickListener(v -> open(SoftwareActivity.class));
        return view;
    }

    /**
     * The host activity serves as the Intent's context. Clicks only arrive while the view is
     * shown, when the fragment is attached.
     */
    private void open(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
    }
}
