/*
 * Shows the daily task screen with the user's current points and a sign-in button, whose enabled
 * state comes from the launching intent. Tapping share opens ShareLinkActivity, and tapping
 * sign-in calls PersionManager.signin. A successful sign-in disables the button and shows a
 * centred popup over a dimmed window. Closing that popup restores the window, keeps the button
 * disabled and stores the signIn flag in shared preferences.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.helper.SharedPreferencesUtil;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import org.json.JSONObject;

public class EveryDayTaskActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCurrentIntegral;
    private LinearLayout mLinearShop;
    private LinearLayout mLinearManage;
    private TextView mShare;
    private TextView mSignIn;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.every_day_task_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("每日任务");
        Intent intent = getIntent();
        // Both values arrive as strings from the caller; gold is shown as-is in the points field.
        String gold = intent.getStringExtra("gold");
        String isSign = intent.getStringExtra("isSign");
        mCurrentIntegral = findViewById(R.id.currentIntegral);
        mCurrentIntegral.setText(gold);

        mLinearShop = findViewById(R.id.linearShop);
        mLinearShop.setOnClickListener(this);

        mLinearManage = findViewById(R.id.linearManage);
        mLinearManage.setOnClickListener(this);

        mShare = findViewById(R.id.share);
        mShare.setOnClickListener(this);

        mSignIn = findViewById(R.id.signIn);
        mSignIn.setOnClickListener(this);

        // The caller must supply the isSign extra; the value "1" starts the button disabled with
        // the signed-in label, and any other value leaves it clickable.
        if (isSign.equals("1")) {
            mSignIn.setEnabled(false);
            mSignIn.setText("已签到");
        }else {
            mSignIn.setEnabled(true);
        }


    }

    @Override
    protected void requestRelativeDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                startActivity(new Intent(this, ShareLinkActivity.class));
                break;
            case R.id.signIn:
                signin();
                break;
        }
    }

    private void signin() {
        PersionManager.signin(this,
                new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                    @Override
                    public void httpResponseSuccess(JSONObject json) {
                        // The button is disabled before the popup appears, so a second tap cannot
                        // send another sign-in request.
                        mSignIn.setEnabled(false);
                        mSignIn.setText("已签到");
                        initPop();
                    }

                    @Override
                    public void httpResponseEror(String errorTip) {
                        ToastUtils.showShortToast(EveryDayTaskActivity.this, errorTip);
                        if (errorTip.contains(getResources().getString(R.string.resetLogin))){
                            errorToLogin();
                        }
                    }

                    @Override
                    public void httpResponseFail(String errorMsg) {

                    }
                });
    }

    private void initPop() {

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.integral_popup_layou, null);

        //处理popWindow
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Together with the empty BitmapDrawable background below, this lets the Back key close
        // the popup while outside taps are ignored.
        popupWindow.setOutsideTouchable(false);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window to half opacity while the popup is open; onDismiss sets it back
        // to 1.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER,
                0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                mSignIn.setText("已签到");
                mSignIn.setEnabled(false);
                // The flag is written only when the popup closes, not when the request succeeds.
                SharedPreferencesUtil.put(EveryDayTaskActivity.this, "signIn", true);
            }
        });
    }

    // 设置背景变暗
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so every view behind the popup fades
        // together.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

}
