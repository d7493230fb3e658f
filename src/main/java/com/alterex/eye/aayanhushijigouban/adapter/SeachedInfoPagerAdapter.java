/*
 * Hands a pager the fragments from a caller-owned list by position. Both methods read the list
 * live, so the pager sees changes to it only after it is told to refresh.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 查询到的学生检查信息分页。页面每次查到学生都会新建适配器和 Fragment，
 * 用 FragmentStatePagerAdapter 让新的 Fragment 替换旧的，而不是按位置复用旧的。
 */
public class SeachedInfoPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;

    public SeachedInfoPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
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
