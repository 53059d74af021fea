/*
 * Shows the user's favourites in three tabs: courses, goods and videos. Only the video page gets
 * this activity as its long-press listener, through setListener. All three pages are then handed
 * to the pager adapter in the same order as titles, and the tab strip is built from the pager.
 */
package com.fsn.growup.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fsn.growup.R;
import com.fsn.growup.adapter.TabFragmentAdapter;
import com.fsn.growup.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：课程 / 商品 / 视频 三个标签页
 */
public class CollectActivity extends BaseActivity implements CollectShowFragment.CollectShowCallback {

    private TabLayout mCollectTab;
    private ViewPager mCollectViewPager;
    private String[] titles = {"课程", "商品", "视频"};

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.collect_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("我的收藏");
        mCollectTab = (TabLayout) findViewById(R.id.collectTab);
        mCollectViewPager = (ViewPager) findViewById(R.id.collectViewPager);
    }

    @Override
    protected void requestRelativeDatas() {
        List<Fragment> dataList = new ArrayList<>();
        // Only the video page is kept in a variable, because it alone needs the listener; the
        // other two pages are created inline.
        CollectShowFragment collectShowFragment = new CollectShowFragment();
        collectShowFragment.setListener(this);
        dataList.add(new CollectCourseFragment());
        dataList.add(new CollectGoodsFragment());
        dataList.add(collectShowFragment);
        mCollectViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), dataList, titles));
        mCollectTab.setupWithViewPager(mCollectViewPager);
    }

    /**
     * 视频页的条目被长按。没有取消收藏的接口，收藏列表在这里不做改变
     */
    @Override
    public void callBack() {
    }
}
