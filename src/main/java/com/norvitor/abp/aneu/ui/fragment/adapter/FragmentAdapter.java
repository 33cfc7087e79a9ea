/*
 * Pager adapter that serves fragments from a list the caller replaces with setFragmentList. The
 * list starts empty, so the pager shows no pages until one is set.
 */
package com.norvitor.abp.aneu.ui.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages a fixed list of fragments.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(ArrayList<Fragment> fragmentList) {
        // The caller's list is kept as is, not copied. Later changes to it need another
        // notifyDataSetChanged.
        mFragmentList = fragmentList;
        // Tells the pager to read getCount again.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
