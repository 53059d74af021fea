/*
 * Hosts three course pages (free, paid and VIP) in a ViewPager linked to a TabLayout. The openType
 * intent extra chooses the toolbar title. It is also handed to every page through setType before
 * the adapter is attached, so each page knows whether it lists live or recorded classes.
 * initializeViews must run first, because it reads openType and binds both views that
 * requestRelativeDatas uses.
 */
package com.fsn.growup.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fsn.growup.R;
import com.fsn.growup.activity.show.FreeCourseFragment;
import com.fsn.growup.activity.show.PayCourseFragment;
import com.fsn.growup.activity.show.VipCourseFragment;
import com.fsn.growup.adapter.TabFragmentAdapter;
import com.fsn.growup.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多课程：免费 / 付费 / VIP 三个标签页。openType 1 为直播课堂，3 为录播课堂，
 * 在页面加载前交给每个 fragment 的 setType
 */
public class SchoolMoreActivity extends BaseActivity {

    private TabLayout mSchoolMoreTab;
    private ViewPager mSchoolMoreViewPager;
    private String[] titles = {"免费", "付费", "VIP"};
    private int openType;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.school_more_layout;
    }

    @Override
    protected void initializeViews() {
        // A missing extra gives -1, which gets the recorded-class title just as 3 does; only 1
        // gives the live title.
        openType = getIntent().getIntExtra("openType", -1);
        if (openType == 1) {
            setToolbar("直播课堂");
        } else {
            setToolbar("录播课堂");
        }
        mSchoolMoreTab = (TabLayout) findViewById(R.id.schoolMoreTab);
        mSchoolMoreViewPager = (ViewPager) findViewById(R.id.schoolMoreViewPager);
    }

    @Override
    protected void requestRelativeDatas() {
        List<Fragment> dataList = new ArrayList<>();
        FreeCourseFragment freeCourseFragment = new FreeCourseFragment();
        freeCourseFragment.setType(openType);
        PayCourseFragment payCourseFragment = new PayCourseFragment();
        payCourseFragment.setType(openType);
        VipCourseFragment vipCourseFragment = new VipCourseFragment();
        vipCourseFragment.setType(openType);
        dataList.add(freeCourseFragment);
        dataList.add(payCourseFragment);
        dataList.add(vipCourseFragment);
        mSchoolMoreViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), dataList, titles));
        // setupWithViewPager builds the tabs from the pager's adapter, so it has to come after
        // setAdapter.
        mSchoolMoreTab.setupWithViewPager(mSchoolMoreViewPager);
    }
}
