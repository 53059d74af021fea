/*
 * Builds the feedback form: a type spinner, a message box, an add-image control and a submit
 * button. The submit button starts disabled. requestRelativeDatas fills the spinner with four
 * fixed categories.
 */
package com.fsn.growup.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.view.NiceSpinner;

import java.util.ArrayList;
import java.util.Arrays;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private NiceSpinner mFeedBackType;
    private EditText mFeedBackMsg;
    private TextView mFeedBackAddImg;
    private Button mFeedBackCommit;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.feed_back_layout;
    }

    @Override
    protected void initializeViews() {
        Toolbar toolbar = findViewById(R.id.feedBackToolBar);
        setToolbar(toolbar, "反馈建议");

        mFeedBackType = findViewById(R.id.feedBackType);
        mFeedBackMsg = findViewById(R.id.feedBackMsg);
        mFeedBackAddImg = findViewById(R.id.feedBackAddImg);
        mFeedBackAddImg.setOnClickListener(this);

        mFeedBackCommit = findViewById(R.id.feedBackCommit);
        mFeedBackCommit.setOnClickListener(this);
        // Starts disabled, and nothing in this class turns it back on.
        mFeedBackCommit.setEnabled(false);

    }

    @Override
    protected void requestRelativeDatas() {
        // The list is copied into an ArrayList because Arrays.asList returns a fixed-size view.
        ArrayList<String> dataset = new ArrayList<String>(Arrays.asList("功能异常", "体验问题", "新功能建议", "其他"));
        mFeedBackType.attachDataSource(dataset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
