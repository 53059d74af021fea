/*
 * Shows a post detail layout with only its toolbar title set.
 */
package com.fsn.growup.activity.mine;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;

public class MessageDetailActivity extends BaseActivity {

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.message_detail_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("帖子详情");
    }

    @Override
    protected void requestRelativeDatas(){

    }

}
