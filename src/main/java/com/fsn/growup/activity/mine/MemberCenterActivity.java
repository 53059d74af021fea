/*
 * Shows the membership page, where the buy button opens MemberBuyActivity for a membership
 * purchase.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;

public class MemberCenterActivity extends BaseActivity implements View.OnClickListener {

    private Button mBuyBtn;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.member_center_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("会员中心");
        mBuyBtn = findViewById(R.id.buyBtn);
        mBuyBtn.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyBtn:
                Intent intent = new Intent(this, MemberBuyActivity.class);
                // buyType 2 makes MemberBuyActivity use the membership title; the price is passed
                // as the string "365" and no orderInfo is sent.
                intent.putExtra("buyType", 2);
                intent.putExtra("money", "365");
                startActivity(intent);
                break;
        }
    }
}
