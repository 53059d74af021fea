/*
 * Signs a user in with a phone number and password, or opens the other account screens, or skips
 * straight to the main screen. initializeViews binds the two input fields and four buttons and
 * sends every button click to onClick, which dispatches on the view id. The login path checks the
 * phone number, then the password, and sends the account with a hashed password through
 * LoginManager. On success it stores the returned account data, may upload a device identifier via
 * putPhoneInfo, opens MainFragmentActivity and finishes this screen.
 */
package com.fsn.growup.activity.account;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.fsn.growup.R;
import com.fsn.growup.activity.MainFragmentActivity;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.helper.Contants;
import com.fsn.growup.helper.LoginStoreHelper;
import com.fsn.growup.helper.MD5Util;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.helper.Utils;
import com.fsn.growup.manager.LoginManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.ClearEditText;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{

    private Button mForgetPwdBtn;
    private Button mSkipBtn;
    private Button mLoginBtn;
    private Button mRegisterBtn;

    /**
     * Both inputs are read only when the login button is pressed, and their text is taken exactly
     * as typed, without trimming.
     */
    private ClearEditText mInputPhoneNumEdit;
    private ClearEditText mInputPwdEdit;

    @Override
    protected int getCurrentLayoutId()
    {
        return R.layout.login_layout;
    }

    @Override
    protected void initializeViews()
    {
        mInputPhoneNumEdit = (ClearEditText) findViewById(R.id.inputPhoneNumEdit);
        mInputPwdEdit = (ClearEditText) findViewById(R.id.inputPwdEdit);
        mLoginBtn = (Button) findViewById(R.id.loginBtn);
        mLoginBtn.setOnClickListener(this);
        mRegisterBtn = (Button) findViewById(R.id.registerBtn);
        mRegisterBtn.setOnClickListener(this);
        mForgetPwdBtn = (Button) findViewById(R.id.forgetPwdBtn);
        mForgetPwdBtn.setOnClickListener(this);

        mSkipBtn = (Button) findViewById(R.id.skipBtn);
        mSkipBtn.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas()
    {
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.forgetPwdBtn:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;

            case R.id.registerBtn:
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.loginBtn:
                String account = mInputPhoneNumEdit.getText().toString();
                // The phone number is checked first. If it is empty or fails Utils.checkPhoneNum,
                // a notice is shown and the password is never read or checked.
                if (TextUtils.isEmpty(account) || !Utils.checkPhoneNum(account))
                {
                    showNoticeDialog(R.string.account_input_right_phone_no_tip);
                } else
                {
                    String pwd = mInputPwdEdit.getText().toString();
                    if (TextUtils.isEmpty(pwd))
                    {
                        showNoticeDialog(R.string.account_input_right_pwd_no_tip);
                    } else
                    {
                        // Only the output of MD5Util.getMD5OfFox is passed to LoginManager; the
                        // plain password goes no further than this method.
                        String mdfPwd = MD5Util.getMD5OfFox(pwd);
                        LoginManager.accountManualLogin(this, account, mdfPwd, new HttpRequestProxy.IHttpResponseCallback<JSONObject>()
                        {
                            @Override
                            public void httpResponseSuccess(JSONObject json)
                            {
                                // A null body still counts as success: nothing is stored, but the
                                // navigation below goes ahead.
                                if (json != null)
                                {
                                    LoginStoreHelper.storeAccount(LoginActivity.this, json);
                                }
                                // The device upload runs only while Contants.APP_IS_FIRST_LOGIN is
                                // set, and its outcome is only logged, so it does not change the
                                // navigation that follows.
                                if (Contants.APP_IS_FIRST_LOGIN){
                                    putPhoneInfo();
                                }
                                startActivity(new Intent(LoginActivity.this, MainFragmentActivity.class));
                                ToastUtils.showShortToast(LoginActivity.this, "登陆成功");
                                // Finishing removes the login screen, so pressing back from the
                                // main screen does not return here.
                                LoginActivity.this.finish();
                            }

                            @Override
                            public void httpResponseEror(String errorTip)
                            {
                                // Errors reported by the request are shown as a toast, and the
                                // user stays on this screen to try again.
                                ToastUtils.showShortToast(LoginActivity.this, errorTip);
                            }

                            @Override
                            public void httpResponseFail(String errorMsg)
                            {
                            }
                        });
                    }
                }
                break;

            case R.id.skipBtn:
                // Skipping opens the main screen without finishing this one, so pressing back
                // returns to login.
                startActivity(new Intent(this, MainFragmentActivity.class));
                break;
        }
    }


    private void putPhoneInfo(){
        // Reads the device identifier from Utils.getPhoneOnlyNumber and sends it to the server.
        // Success and error are only written to the debug log.
        String onlyNumber = Utils.getPhoneOnlyNumber(this);
        LoginManager.putPhoneInfo(this, onlyNumber, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                Log.d("上传手机唯一识别号","成功");
            }

            @Override
            public void httpResponseEror(String errorTip) {
                Log.d("上传手机唯一识别号",errorTip);
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }
}
