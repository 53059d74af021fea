/*
 * Supplies the evaluation page of the course-detail pager and registers it under index 1, while
 * CourseDetailFragment uses index 0. initData calls refreshData, which passes an empty JSONArray
 * to setAdapter. setAdapter does not read that array; it fills the list with seven generated
 * evaluations and binds a ClassEvaluateAdapter.
 */
package com.fsn.growup.activity.study;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.fsn.growup.R;
import com.fsn.growup.adapter.ClassEvaluateAdapter;
import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.entity.ClassEvaluateInfo;
import com.fsn.growup.helper.TimeUtil;
import com.fsn.growup.view.CustomViewpager;
import com.fsn.growup.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class CourseEvaluateFragment extends BaseFragment {
    private CustomViewpager viewpager;
    private ListViewForScrollView mClassEvaluateList;

    public CourseEvaluateFragment(CustomViewpager mCourseDetailViewPager) {
        viewpager = mCourseDetailViewPager;
    }

    @Override
    public View initRootView(LayoutInflater paramLayoutInflater) {
        View view = paramLayoutInflater.inflate(R.layout.fragment_course_evaluate, null);
        mClassEvaluateList = (ListViewForScrollView) view.findViewById(R.id.classEvaluateList);
        // The two fragments register with the pager under different indices: 1 here and 0 in
        // CourseDetailFragment.
        viewpager.setObjectForPosition(view, 1);
        return view;
    }

    @Override
    public void initData() {
        refreshData();
    }

    private void refreshData() {
        JSONArray jsonArray = new JSONArray();
        setAdapter(jsonArray);
    }

    private void setAdapter(JSONArray jsonArray) {
        List<ClassEvaluateInfo> dataList = new ArrayList<>();
        for(int i=0;i<7;i++){
            ClassEvaluateInfo bean = new ClassEvaluateInfo();
            // Each row is stamped 10000 ms, or ten seconds, before the current time, and
            // TimeUtil.getSpaceTime turns that timestamp into the displayed time text.
            long time = System.currentTimeMillis()-10000;
            bean.setEvaTime(TimeUtil.getSpaceTime(time));
            bean.setPersionImg("http://img5.duitang.com/uploads/item/201609/26/20160926124027_vxRkt.jpeg");
            bean.setPersionName("张三"+i);
            bean.setEvaContext("这个课程能学到很多知识"+i);
            dataList.add(bean);
        }
        // getActivity() supplies the adapter's context, and it returns null whenever the fragment
        // is not attached.
        ClassEvaluateAdapter mAdapter = new ClassEvaluateAdapter<ClassEvaluateInfo>(getActivity(), dataList);
        mClassEvaluateList.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {

    }
}
