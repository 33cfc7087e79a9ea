/*
 * Home tab that opens one of four tool screens on tap and pages six news category fragments under
 * a TabLayout. It registers with EventBus in onCreate and unregisters in onDestroy, not around the
 * view's life. A batteryN event that arrives while the view is gone still sets mCooled, and the
 * next onCreateView shows the cooled text. mTvCoolingState follows the view's life and is cleared
 * in onDestroyView, which is why the subscriber checks it for null.
 */
package com.norvitor.abp.aneu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseFragment;
import com.norvitor.abp.aneu.ui.activity.CesuActivity;
import com.norvitor.abp.aneu.ui.activity.RubbishScanActivity;
import com.norvitor.abp.aneu.ui.activity.SpeedActivity;
import com.norvitor.abp.aneu.ui.activity.VcoolingActivity;
import com.norvitor.abp.aneu.ui.event.batteryN;
import com.norvitor.abp.aneu.ui.fragment.adapter.FragmentAdapter;
import com.norvitor.abp.aneu.ui.fragment.newsfragment.CaijingFragment;
import com.norvitor.abp.aneu.ui.fragment.newsfragment.KejiFragment;
import com.norvitor.abp.aneu.ui.fragment.newsfragment.TiyuFragment;
import com.norvitor.abp.aneu.ui.fragment.newsfragment.ToutiaoFragment;
import com.norvitor.abp.aneu.ui.fragment.newsfragment.YuleFragment;
import com.norvitor.abp.aneu.ui.fragment.newsfragment.shishangFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Home tab: the four tool entries and the news categories as tabs. Registered with EventBus for its
 * whole life, so the cooling event posted while another screen is in front still arrives.
 */
public class ShouYeFragment extends BaseFragment {

    /**
     * The order must match the fragments added in onCreateView, because getPageTitle indexes this
     * array by page position. A seventh page without a seventh title would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] NEWS_TITLES = {"头条", "娱乐", "体育", "财经", "科技", "时尚"};

    private TextView mTvCoolingState;
    /**
     * Outlives the view, so the cooled state survives the view being destroyed and rebuilt.
     */
    private boolean mCooled;

    @Override
    public int getContentId() {
        return R.layout.fragment_shouye;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per instance. EventBus throws if the same subscriber registers twice, so
        // this call belongs here, not in onCreateView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.ll_rubbish).setOnClickListener(v -> open(RubbishScanActivity.class));
        view.findViewById(R.id.ll_speed).setOnClickListener(v -> open(SpeedActivity.class));
        view.findViewById(R.id.ll_cooling).setOnClickListener(v -> open(VcoolingActivity.class));
        view.findViewById(R.id.ll_cesu).setOnClickListener(v -> open(CesuActivity.class));
        mTvCoolingState = view.findViewById(R.id.tv_cooling_state);
        // Restores the cooled text when the view is rebuilt, for example when returning from the
        // back stack.
        if (mCooled) {
            mTvCoolingState.setText(R.string.shell_cooled);
        }

        ArrayList<Fragment> news = new ArrayList<>();
        news.add(new ToutiaoFragment());
        news.add(new YuleFragment());
        news.add(new TiyuFragment());
        news.add(new CaijingFragment());
        news.add(new KejiFragment());
        news.add(new shishangFragment());
        // The child fragment manager is used because the news pages are nested inside this
        // fragment.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Position 2 maps to "体育" for TiyuFragment, the third fragment added.
                return NEWS_TITLES[position];
            }
        };
        adapter.setFragmentList(news);
        ViewPager pager = view.findViewById(R.id.vp_news);
        pager.setAdapter(adapter);
        TabLayout tabs = view.findViewById(R.id.tab_news);
        tabs.setupWithViewPager(pager);
        return view;
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    /** Posted by the cooling screen when it finishes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryCooled(batteryN event) {
        mCooled = true;
        // The view is null between onDestroyView and the next onCreateView. The flag above carries
        // the state across that gap.
        if (mTvCoolingState != null) {
            mTvCoolingState.setText(R.string.shell_cooled);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed view so the fragment no longer holds it and the subscriber cannot
        // write to it.
        mTvCoolingState = null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
