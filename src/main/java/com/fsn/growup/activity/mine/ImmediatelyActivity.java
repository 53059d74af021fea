/*
 * Submits a check-in through SignInManager.singIn, with the text the user typed and an empty video
 * address. The submit button is the only registered click target. On success a toast is shown, the
 * check-in record screen is restarted and this screen finishes. Error tips are toasted and may
 * lead to the login screen.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.SignInManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import org.json.JSONObject;

/**
 * 立即打卡：提交打卡内容。没有拍摄/上传视频的功能，视频地址为空。打卡成功后回到重新打开的
 * 打卡记录页（SignInActivity），新的打卡显示在列表中
 */
public class ImmediatelyActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPunchContent;
    private Button mPunchCommit;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.immediately_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("立即打卡");
        mPunchContent = (EditText) findViewById(R.id.punchContent);
        mPunchCommit = (Button) findViewById(R.id.punchCommit);
        mPunchCommit.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.punchCommit:
                // The text is sent exactly as typed, including an empty string; no length or blank
                // check happens here.
                commitPunch(mPunchContent.getText().toString());
                break;
        }
    }

    private void commitPunch(String content) {
        // The second argument is the video address; it is passed as an empty string because
        // nothing here records a video.
        SignInManager.singIn(this, content, "", new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                ToastUtils.showShortToast(ImmediatelyActivity.this, "打卡成功");
                // CLEAR_TOP 关闭下面的打卡记录页并重新创建它，列表随之重新加载
                Intent intent = new Intent(ImmediatelyActivity.this, SignInActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(ImmediatelyActivity.this, errorTip);
                // The tip is matched against the resetLogin resource text; a match means the
                // session has ended and errorToLogin takes over.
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
