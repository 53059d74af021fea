/*
 * Builds a leave-request form with a reason spinner, a message field, two image views and a submit
 * button. initializeViews binds the views and installs the layout's own Toolbar, and
 * requestRelativeDatas then fills the spinner. mLeaveType must therefore already be bound when
 * requestRelativeDatas runs.
 */
package com.fsn.growup.activity.study;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.view.NiceSpinner;

import java.util.ArrayList;
import java.util.Arrays;

public class LeaveActivity extends BaseActivity implements View.OnClickListener{
    private NiceSpinner mLeaveType;
    private EditText mLeaveMsg;
    private ImageView mLeaveAddImg;
    private ImageView mAssessing;
    private Button mLeaveCommit;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.leave_layout;
    }

    @Override
    protected void initializeViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.leaveToolBar);
        // Uses the overload that takes an explicit Toolbar, since this layout supplies its own
        // leaveToolBar.
        setToolbar(toolbar,"请假");
        mLeaveType = (NiceSpinner) findViewById(R.id.leaveType);
        mLeaveMsg = (EditText) findViewById(R.id.leaveMsg);
        mLeaveAddImg = (ImageView) findViewById(R.id.leaveAddImg);
        mAssessing = (ImageView) findViewById(R.id.assessing);
        mLeaveCommit = (Button) findViewById(R.id.leaveCommit);
        mLeaveCommit.setOnClickListener(this);

    }

    @Override
    protected void requestRelativeDatas() {
        //加载拉动选框
        ArrayList<String> datasetTypes  = new ArrayList<>(Arrays.asList("请假事由", "生病", "天气不好", "心情不好","家里有十套房","帮忙收租忙不过来"));
        // The fixed options are copied into a new ArrayList before attaching, so the spinner gets
        // a resizable list rather than the fixed-size view returned by Arrays.asList.
        mLeaveType.attachDataSource(datasetTypes);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leaveCommit:

                break;
        }
    }
}
