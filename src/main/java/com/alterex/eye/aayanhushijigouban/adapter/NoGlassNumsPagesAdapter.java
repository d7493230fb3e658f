/*
 * Feeds a ViewPager from a fixed list of already-built fragments: getItem returns the fragment at
 * the page's position and getCount returns the list's size, both read directly from the list
 * passed in.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 裸眼视力数字的分页（FragNoglassA、FragNoglassB）
 */
public class NoGlassNumsPagesAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public NoGlassNumsPagesAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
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
