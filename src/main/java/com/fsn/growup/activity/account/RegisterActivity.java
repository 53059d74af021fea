/*
 * Registers a new account from a phone number, a verification code and a password. onClick handles
 * two buttons: one requests a code for the entered number through loadVerifyCode, and the other
 * validates all three fields and hands them to Register. Both requests derive a token by passing
 * the phone number through MD5Util.getMD5OfFox, and the password is sent only in hashed form. A
 * successful registration closes this screen and opens FindPwdFinishActivity with openType 0.
 */
package com.fsn.growup.activity.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.helper.MD5Util;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.helper.Utils;
import com.fsn.growup.manager.LoginManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{

    private EditText mInputPhoneNumEdit;
    private EditText mInputAuthCodeEdit;
    private EditText mInputPwdEdit;
    private Button mGetCodeBtn;
    private Button mCommitRegister;

    @Override
    protected int getCurrentLayoutId()
    {
        return R.layout.register_layout;
    }

    @Override
    protected void initializeViews()
    {
        setToolbar("注册");
        mInputPhoneNumEdit = (EditText) findViewById(R.id.inputPhoneNumEdit);
        mInputAuthCodeEdit = (EditText) findViewById(R.id.inputAuthCodeEdit);
        mGetCodeBtn = (Button) findViewById(R.id.getCodeBtn);
        mGetCodeBtn.setOnClickListener(this);
        mInputPwdEdit = (EditText) findViewById(R.id.inputPwdEdit);
        mCommitRegister = (Button) findViewById(R.id.commitRegister);
        mCommitRegister.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas()
    {
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.getCodeBtn:
                String phone = mInputPhoneNumEdit.getText().toString();
                // Requesting a code needs only a valid phone number; the code and password fields
                // are not checked here.
                if (TextUtils.isEmpty(phone) || !Utils.checkPhoneNum(phone))
                {
                    showNoticeDialog(R.string.account_input_right_phone_no_tip);
                } else
                {
                    //获取验证码
                    loadVerifyCode(phone);
                }
                break;

            case R.id.commitRegister:
                String userPhone = mInputPhoneNumEdit.getText().toString();
                String code = mInputAuthCodeEdit.getText().toString();
                String pwd = mInputPwdEdit.getText().toString();
                // Fields are checked in the order phone, code, password, and only the first
                // failing one is reported.
                if (TextUtils.isEmpty(userPhone) || !Utils.checkPhoneNum(userPhone))
                {
                    showNoticeDialog(R.string.account_input_right_phone_no_tip);
                } else if (TextUtils.isEmpty(code))
                {
                    showNoticeDialog(R.string.account_input_right_code_no_tip);
                } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6)
                {
                    // Passwords shorter than six characters are rejected: "12345" fails and
                    // "123456" passes. Length counts the characters as typed, spaces included.
                    showNoticeDialog(R.string.account_input_right_pwd_no_tip);
                } else
                {
                    // The token is the hash of the phone number, not of the password, computed the
                    // same way as in loadVerifyCode.
                    String md5Token = MD5Util.getMD5OfFox(userPhone);
                    String mdfPwd = MD5Util.getMD5OfFox(pwd);
                    Register(userPhone, mdfPwd, code, md5Token);
                }
                break;
        }
    }

    /**
     * Sends the already-hashed password together with the code and the token; the caller has done
     * all the validation.
     */
    private void Register(String phone, String pwd, String code, String md5)
    {
        LoginManager.register(this, phone, pwd, code, md5, new HttpRequestProxy.IHttpResponseCallback<JSONObject>()
        {
            @Override
            public void httpResponseSuccess(JSONObject json)
            {
                // finish only marks this screen to close. The toast and the start of
                // FindPwdFinishActivity still run afterwards, so pressing back from the next
                // screen skips registration.
                RegisterActivity.this.finish();
                ToastUtils.showShortToast(RegisterActivity.this, "注册成功");
                Intent intent = new Intent(RegisterActivity.this, FindPwdFinishActivity.class);
                // openType 0 is the value this screen passes to FindPwdFinishActivity; the
                // receiving screen decides what it means.
                intent.putExtra("openType", 0);
                startActivity(intent);
            }

            @Override
            public void httpResponseEror(String errorTip)
            {
                ToastUtils.showShortToast(RegisterActivity.this, errorTip);
            }

            @Override
            public void httpResponseFail(String errorMsg)
            {
            }
        });
    }


    /**
     * Requests a verification code for a phone number that onClick has already validated. The
     * result is reported only by toast, and each tap sends a new request.
     */
    private void loadVerifyCode(String phone)
    {
        String md5Token = MD5Util.getMD5OfFox(phone);
        LoginManager.loadVerifyCode(this, phone, md5Token, new HttpRequestProxy.IHttpResponseCallback<JSONObject>()
        {
            @Override
            public void httpResponseSuccess(JSONObject json)
            {
                ToastUtils.showShortToast(RegisterActivity.this, "获取成功");
            }

            @Override
            public void httpResponseEror(String errorTip)
            {
                ToastUtils.showShortToast(RegisterActivity.this, errorTip);
            }

            @Override
            public void httpResponseFail(String errorMsg)
            {

            }
        });
    }
}
