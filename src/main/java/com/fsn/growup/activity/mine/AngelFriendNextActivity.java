/*
 * Shows the partner level, team size and total sales fetched by PersionManager.teamInfo. Two
 * tappable rows open the team screen and the sales detail screen. initializeViews binds the three
 * text views and registers this activity as the click listener for both rows. requestRelativeDatas
 * then fills the texts from the response. Error tips are toasted, and a tip containing the
 * resetLogin text triggers errorToLogin.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import org.json.JSONObject;

/**
 * 天使伙伴：合伙人等级、团队人数和销售总额，可进入我的团队和销售详情
 */
public class AngelFriendNextActivity extends BaseActivity implements View.OnClickListener {

    private TextView mPartnerLevel, mTeamCount, mSaleAmount;
    private RelativeLayout mMyTeamRelative, mSellDetailRelative;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.angel_friend_next_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("天使伙伴");
        mPartnerLevel = (TextView) findViewById(R.id.partnerLevel);
        mTeamCount = (TextView) findViewById(R.id.teamCount);
        mSaleAmount = (TextView) findViewById(R.id.saleAmount);
        mMyTeamRelative = (RelativeLayout) findViewById(R.id.myTeamRelative);
        mMyTeamRelative.setOnClickListener(this);
        mSellDetailRelative = (RelativeLayout) findViewById(R.id.sellDetailRelative);
        mSellDetailRelative.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas() {
        PersionManager.teamInfo(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // optString turns a missing key into an empty string, so the label then shows only
                // its prefix. Values are shown as returned, e.g. saleAmount "1200.5" gives
                // 销售总额：¥1200.5.
                mPartnerLevel.setText("合伙人等级：" + json.optString("proxyLevel"));
                mTeamCount.setText("团队人数：" + json.optString("teamCount"));
                mSaleAmount.setText("销售总额：¥" + json.optString("saleAmount"));
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(AngelFriendNextActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only the two rows registered in initializeViews reach here, and
        // each starts its own screen without extras.
        switch (v.getId()) {
            case R.id.myTeamRelative:
                startActivity(new Intent(AngelFriendNextActivity.this, MyTeamActivity.class));
                break;
            case R.id.sellDetailRelative:
                startActivity(new Intent(AngelFriendNextActivity.this, SellDetailActivity.class));
                break;
        }
    }
}
