/*
 * Tab fragment with six text entries whose taps are all routed through one onClick switch. Three
 * of them open CloudInfoActivity, BanStudyActivity and ZebraTeacherActivity, and the other three
 * only show the same "coming soon" toast. initData is empty, so the screen loads no data of its
 * own.
 */
package com.fsn.growup.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.helper.ToastUtils;

public class GoodsFragment extends BaseFragment implements View.OnClickListener {
    private TextView mTeacher;
    private TextView mStudy;
    private TextView mCloudInfo;
    private TextView mEducation;
    private TextView mPlay;
    private TextView mMemory;

    @Override
    public View initRootView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.fragment_goods_change, null);

        // Every view found here gets this fragment as its click listener, so all six taps arrive
        // in onClick.
        mEducation = (TextView) view.findViewById(R.id.education);
        mEducation.setOnClickListener(this);
        mPlay = (TextView) view.findViewById(R.id.play);
        mPlay.setOnClickListener(this);
        mStudy = (TextView) view.findViewById(R.id.study);
        mStudy.setOnClickListener(this);
        mTeacher = (TextView) view.findViewById(R.id.teacher);
        mTeacher.setOnClickListener(this);
        mMemory = (TextView) view.findViewById(R.id.memory);
        mMemory.setOnClickListener(this);
        mCloudInfo = (TextView) view.findViewById(R.id.cloudInfo);
        mCloudInfo.setOnClickListener(this);

        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

        // Each case must match an id given this listener in initRootView; any other id falls
        // through with no action.
        switch (view.getId()) {
            case R.id.cloudInfo:
                Intent intentCloud = new Intent(getActivity(), CloudInfoActivity.class);
                startActivity(intentCloud);
                break;
            case R.id.education:
                ToastUtils.showShortToast(getActivity(), "敬请期待！");
                break;
            case R.id.memory:
                ToastUtils.showShortToast(getActivity(), "敬请期待！");
                break;
            case R.id.play:
                ToastUtils.showShortToast(getActivity(), "敬请期待！");
                break;
            case R.id.study:
                Intent intent = new Intent(getActivity(), BanStudyActivity.class);
                startActivity(intent);
                break;
            case R.id.teacher:
                //斑马老师
                Intent intentTeacher = new Intent(getActivity(), ZebraTeacherActivity.class);
                startActivity(intentTeacher);
                break;
        }
    }
}
