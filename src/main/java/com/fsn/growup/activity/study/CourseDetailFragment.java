/*
 * Supplies the first page of a course-detail pager: it inflates the detail layout and registers
 * that view with the given pager under index 0.
 */
package com.fsn.growup.activity.study;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.view.CustomViewpager;

/**
 * The lint check that wants a no-argument constructor is suppressed because the only constructor
 * here takes the pager.
 */
@SuppressLint("ValidFragment")
public class CourseDetailFragment extends BaseFragment {

    private CustomViewpager viewpager;

    public CourseDetailFragment(CustomViewpager mCourseDetailViewPager) {
        viewpager = mCourseDetailViewPager;
    }

    @Override
    public View initRootView(LayoutInflater paramLayoutInflater) {
        View view = paramLayoutInflater.inflate(R.layout.fragment_course_detail, null);
        viewpager.setObjectForPosition(view, 0);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
