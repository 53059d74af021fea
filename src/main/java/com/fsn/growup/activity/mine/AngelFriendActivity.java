/*
 * Sends a friend code that the user types in and, once the server accepts it, moves on to the next
 * step's screen. Empty input never reaches the server and shows a notice dialog instead.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import org.json.JSONObject;

public class AngelFriendActivity extends BaseActivity implements View.OnClickListener {
    private EditText mAngelFriendCodeInput;
    private Button mCommit;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.angel_friend_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("天使伙伴");
        mAngelFriendCodeInput = (EditText) findViewById(R.id.angelFriendCodeInput);
        mCommit = (Button) findViewById(R.id.commit);
        mCommit.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                String code = mAngelFriendCodeInput.getText().toString();
                // TextUtils.isEmpty only rejects a zero-length string, so a code made of spaces is
                // still submitted.
                if (!TextUtils.isEmpty(code)) {
                    commitCode(code);
                } else {
                    showNoticeDialog(R.string.angel_friend_code);
                }
                break;
        }
    }

    private void commitCode(String code) {
        PersionManager.commitFriendCode(this, code, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                ToastUtils.showShortToast(AngelFriendActivity.this, "提交成功");
                startActivity(new Intent(AngelFriendActivity.this, AngelFriendNextActivity.class));
                // Finishing after starting the next screen removes this one from the back stack,
                // so pressing back does not return to the code form.
                finish();
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(AngelFriendActivity.this, errorTip);
                // A re-login error also sends the user to log in; any other error only shows the
                // toast and leaves the form as it is.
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
