/*
 * A settings screen whose rows and logout button all send their clicks to the one onClick switch.
 * Clearing the cache empties Glide's memory and disk caches, and the feedback row opens
 * FeedBackActivity. Logout asks for confirmation in a CustomDialog before calling
 * LoginManager.exitLogin. A successful logout, like a resetLogin error, ends in the base class's
 * errorToLogin.
 */
package com.fsn.growup.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.dialog.CustomDialog;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.LoginManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mAccountSafe;
    private RelativeLayout mPushWarn;
    private RelativeLayout mFeedBack;
    private RelativeLayout mClearCache;
    private RelativeLayout mAboutUsRelative;
    private Button mExitLogin;
    /**
     * This is a field rather than a local because the button listeners refer to the dialog, which
     * only exists once create() returns, and Java rejects that self-reference from a local; each
     * logout tap builds a new dialog and replaces it here.
     */
    private CustomDialog cancleDialog = null;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("设置");
        mAccountSafe = (RelativeLayout) findViewById(R.id.accountSafe);
        mAccountSafe.setOnClickListener(this);
        mPushWarn = (RelativeLayout) findViewById(R.id.pushWarn);
        mPushWarn.setOnClickListener(this);
        mFeedBack = (RelativeLayout) findViewById(R.id.feedBack);
        mFeedBack.setOnClickListener(this);
        mClearCache = (RelativeLayout) findViewById(R.id.clearCache);
        mClearCache.setOnClickListener(this);
        mAboutUsRelative = (RelativeLayout) findViewById(R.id.aboutUs);
        mAboutUsRelative.setOnClickListener(this);
        mExitLogin = (Button) findViewById(R.id.exitLogin);
        mExitLogin.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearCache:
                // Glide's memory cache is cleared here, its disk cache off the main thread.
                Glide.get(this).clearMemory();
                // The success toast is shown right after this thread starts, so it can appear
                // before the disk cache has finished clearing.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(getApplicationContext()).clearDiskCache();
                    }
                }).start();
                ToastUtils.showShortToast(this, "清除成功");
                break;
            case R.id.feedBack:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.exitLogin:
                // The labels are crossed relative to the builder methods: the positive button
                // reads cancel and only dismisses the dialog, while the negative button reads
                // confirm and runs exitLogin before dismissing.
                cancleDialog = new CustomDialog.Builder(this)
                        .setMessage("确定要退出账号吗？")
                        .setPositiveButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cancleDialog.cancel();
                                    }
                                })
                        .setNegativeButton("确认",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        exitLogin();
                                        cancleDialog.cancel();
                                    }
                                }).create();
                cancleDialog.show();
                break;
        }
    }

    /**
     * Sends the logout request; the dialog is cancelled right after the request is sent, without
     * waiting for the reply.
     */
    private void exitLogin(){
        LoginManager.exitLogin(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // A successful logout reuses errorToLogin to return to the login flow.
                errorToLogin();
            }

            @Override
            public void httpResponseEror(String errorTip) {
                // As on the other screens, the error is shown, and only error text containing
                // resetLogin leads to login.
                ToastUtils.showShortToast(SettingActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    SettingActivity.this.errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {
                // Not reached: logout is a POST, whose failures all come through httpResponseEror.
                ToastUtils.showShortToast(SettingActivity.this, errorMsg);
            }
        });
    }
}
