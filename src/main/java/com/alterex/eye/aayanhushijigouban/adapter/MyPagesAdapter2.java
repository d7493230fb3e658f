/*
 * Same paging as MyPagesAdapter, used for the keypad pages: fragments appear in list order and the
 * count is the list's size. FragmentPagerAdapter reuses added fragments, so getItem runs only when
 * a page is first built.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 筛查页面数字键盘的分页：按传入顺序逐页显示 Fragment
 */
public class MyPagesAdapter2 extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public MyPagesAdapter2(FragmentManager fm, List<Fragment> fragmentList) {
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
