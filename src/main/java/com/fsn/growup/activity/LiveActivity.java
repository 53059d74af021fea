/*
 * Asks the backend, through LiveManager, to create a live session and shows the returned
 * liveAuthenticationUrl in one text view. initializeViews must bind mLiveUrl before
 * requestRelativeDatas runs, because the success callback writes to it. An error tip is toasted,
 * and a tip that contains the resetLogin text sends the user to log in again.
 */
package com.fsn.growup.activity;

import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.LiveManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import org.json.JSONObject;

/**
 * 开始直播：向后台创建直播并显示返回的直播地址（推流设备不在本应用内）
 */
public class LiveActivity extends BaseActivity {

    private TextView mLiveUrl;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.live_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("开始直播");
        mLiveUrl = (TextView) findViewById(R.id.liveUrl);
    }

    @Override
    protected void requestRelativeDatas() {
        LiveManager.loadLiveUrl(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // optString turns a missing key into an empty string, so the view is then left
                // empty instead of throwing.
                mLiveUrl.setText(json.optString("liveAuthenticationUrl"));
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(LiveActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }
}
