/*
 * A detail screen for one work item: it keeps the id extra sent by WorkActivity in workId and
 * looks up the name, intro and image views from work_detail_layout.
 */
package com.fsn.growup.activity.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;

public class WorkDetailActivity extends BaseActivity {

    private ImageView mWorkImg;
    private TextView mWorkName;
    private TextView mWorkIntro;

    private String workId;
    @Override
    protected int getCurrentLayoutId() {
        return R.layout.work_detail_layout;
    }

    @Override
    protected void initializeViews() {
        // The id is read before the views are set up; it is null when the intent carries no id
        // extra.
        workId = getIntent().getStringExtra("id");
        setToolbar("作业详情");

        mWorkName = (TextView) findViewById(R.id.workName);
        mWorkIntro = (TextView) findViewById(R.id.workIntro);
        mWorkImg = (ImageView) findViewById(R.id.workImg);

    }

    @Override
    protected void requestRelativeDatas() {
    }
}
