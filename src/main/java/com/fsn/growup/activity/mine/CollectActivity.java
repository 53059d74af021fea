package com.fsn.growup.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fsn.growup.R;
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
        CollectShowFragment collectShowFragment = new CollectShowFragment();
        collectShowFragment.setListener(this);
        dataList.add(new CollectCourseFragment());
        dataList.add(new CollectGoodsFragment());
        dataList.add(collectShowFragment);
        mCollectViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), dataList));
        mCollectTab.setupWithViewPager(mCollectViewPager);
    }

    /**
     * 视频页的条目被长按。没有取消收藏的接口，收藏列表在这里不做改变
     */
    @Override
    public void callBack() {
    }

    public class MyFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> dataList;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.dataList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
