/*
 * Main screen that shows three fragments in a ViewPager and keeps it in step with a
 * BottomNavigationView. Choosing a tab moves the pager, and a page change checks the menu item at
 * the same position. initData builds the fragment list that initWidget gives to the adapter, so
 * initData has to run first. The back key needs a second press within 2 seconds, which then opens
 * an exit dialog.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;
import com.norvitor.abp.aneu.ad.util.AD;
import com.norvitor.abp.aneu.ui.dialog.ExitDialog;
import com.norvitor.abp.aneu.ui.fragment.SettingFragment;
import com.norvitor.abp.aneu.ui.fragment.ShouYeFragment;
import com.norvitor.abp.aneu.ui.fragment.ToolFragment;
import com.norvitor.abp.aneu.ui.fragment.adapter.FragmentAdapter;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    BottomNavigationView mNavigation;
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragmentList;

    @Override
    protected int getContentId() {
        // The status bar is set up here, before the layout id is returned.
        AD.setStatusBar(MainActivity.this,true,true,R.color.transparent);
        return R.layout.activity_main;
    }

    @Override
    protected void initStatusBar() {}

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new ShouYeFragment());
        mFragmentList.add(new ToolFragment());
        mFragmentList.add(new SettingFragment());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(adapter);
        // A limit of 4 is above the three pages, so every fragment stays alive when it is off
        // screen.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        // Selects the first menu item to match page 0.
        mNavigation.setSelectedItemId(mNavigation.getMenu().getItem(0).getItemId());
        // A null tint list shows the menu icons in their own colours.
        mNavigation.setItemIconTintList(null);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Menu items are matched by position, so the menu order must stay the same as the
                // order of mFragmentList.
                mNavigation.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Returning false tells BottomNavigationView not to mark the item itself. The item is
        // instead checked by onPageSelected when the pager moves.
        mNavigation.setOnNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {

                case R.id.navigation_shouye:
                    mViewPager.setCurrentItem(0);

                    break;
                case R.id.navigation_zhekou:
                    mViewPager.setCurrentItem(1);

                    break;
                case R.id.navigation_setting:
                    mViewPager.setCurrentItem(2);

                    break;

            }

            return false;
        });
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // For example, a press at time t stores t and shows the toast. Another press before
            // t+2000 ms opens the exit dialog; a later one shows the toast again and starts a new
            // window.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                // Confirming the dialog ends the whole process with System.exit(0), not just this
                // activity.
                new ExitDialog(MainActivity.this, () -> System.exit(0)).show();
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void showAd(){
        AD.isShowGoldLayout();
    }

}
