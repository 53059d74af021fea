/*
 * Feeds a ViewPager with fragments that were all created beforehand, each taken from the list by
 * page index, with the tab title taken from the array at the same index.
 */
package com.fsn.growup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：每页一个 Fragment，页卡标题按页码取自 titles，titles 至少与页数一样多
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> dataList;
    private String[] titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        this.dataList = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone; the titles array is not checked
        // against it.
        return dataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {//页卡标题
        return titles[position];
    }
}
