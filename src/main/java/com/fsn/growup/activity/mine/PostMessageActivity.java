/*
 * Builds a posting form with title and body fields, an add-image label and a commit button, and
 * loads nothing when it opens. The commit button is the only view registered with this activity's
 * click handler.
 */
package com.fsn.growup.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;

/**
 * 发帖
 */

public class PostMessageActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPostMsgTitle, mPostMsg;
    private TextView mPostMsgAddImg;
    private Button mPostMsgCommit;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.post_message_layout;
    }

    @Override
    protected void initializeViews() {
        // The toolbar title is a Chinese literal meaning post.
        setToolbar("发帖");
        mPostMsgTitle = (EditText) findViewById(R.id.postMsgTitle);
        mPostMsg = (EditText) findViewById(R.id.postMsg);
        mPostMsgAddImg = (TextView) findViewById(R.id.postMsgAddImg);
        mPostMsgCommit = (Button) findViewById(R.id.postMsgCommit);
        mPostMsgCommit.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas() {

    }

    @Override
    public void onClick(View view) {
        // Taps from the commit button arrive here, and the switch has only a default branch.
        switch (view.getId()) {
            default:
                return;
        }
    }
}
