/*
 * Serves pages from a caller-owned fragment list; because this is a state-saving pager, fragments
 * that leave the window are destroyed and only their saved state is kept.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 就诊人分页：每个就诊人一页，最后一页是添加就诊人。
 * 页面刷新时会清空列表重新放入新的 Fragment，所以 notifyDataSetChanged 后所有页都重建。
 */
public class PatientsPagersAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;

    public PatientsPagersAdapter(FragmentManager fm, List<Fragment> fragmentList) {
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

    /**
     * POSITION_NONE is returned for every object, so the pager treats no existing page as still in
     * place and asks getItem for each page again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
