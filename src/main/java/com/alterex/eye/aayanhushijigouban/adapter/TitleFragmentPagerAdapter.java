/*
 * Serves a fixed list of fragments to a ViewPager, with an optional tab title for each page.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = null;

    private List<String> titles;

    /**
     * With this constructor no titles are set, so every page title is null.
     */
    public TitleFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList, List<String> titles) {
        super(fm);
        this.mFragmentList = mFragmentList;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end returns the first fragment instead of failing; with 3 fragments,
        // position 5 gives fragment 0.
        if (position<mFragmentList.size()){
            return mFragmentList.get(position);
        }else {
            return mFragmentList.get(0);
        }

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when a non-empty list was supplied; a null or empty list gives no
        // title. The list is indexed by position, so it needs an entry for every page.
        if (titles != null && titles.size() > 0) {
            return titles.get(position);
        } else {
            return null;
        }
    }

}
