/*
 * First step of password recovery: the user enters a phone number and then either requests a
 * verification code or submits the code. Both paths check that the phone number is valid and sign
 * the request with MD5Util.getMD5OfFox of the phone. The code request only reports the result in a
 * toast. Submitting sends the phone and code to LoginManager.authCode. If that succeeds,
 * FindPwdNextActivity opens with the phone and code as extras, where the new password is set.
 */
package com.fsn.growup.activity.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.helper.MD5Util;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.helper.Utils;
import com.fsn.growup.manager.LoginManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import org.json.JSONObject;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText mInputPhoneNumEdit, mInputAuthCodeEdit;
	private Button mForgetAuthCodeBtn , mForgetPwdNext;

	@Override
	protected int getCurrentLayoutId() {
		return R.layout.forget_password_layout;
	}

	@Override
	protected void initializeViews() {
		setToolbar("找回密码");
		mInputPhoneNumEdit = findViewById(R.id.inputPhoneNumEdit);
		mInputAuthCodeEdit = findViewById(R.id.inputAuthCodeEdit);
		mForgetAuthCodeBtn = findViewById(R.id.getCodeBtn);
		mForgetAuthCodeBtn.setOnClickListener(this);

		mForgetPwdNext = findViewById(R.id.forgetPwdNext);
		mForgetPwdNext.setOnClickListener(this);
	}

	@Override
	protected void requestRelativeDatas() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The phone number is checked before the code, so the user sees one error dialog at a
		// time, phone first.
		case R.id.forgetPwdNext:
			String userPhone = mInputPhoneNumEdit.getText().toString();
			String code = mInputAuthCodeEdit.getText().toString();
			
			if(TextUtils.isEmpty(userPhone) || !Utils.checkPhoneNum(userPhone)){
				showNoticeDialog(R.string.account_input_right_phone_no_tip);
				return;
			}
			if(TextUtils.isEmpty(code)){
				showNoticeDialog(R.string.account_input_right_code_no_tip);
				return;
			}
			// The signature is derived from the phone number alone, just as in loadVerifyCode.
			String sign=MD5Util.getMD5OfFox( userPhone);
			commit(userPhone,code,sign);
			break;
		case R.id.getCodeBtn:
			String phone = mInputPhoneNumEdit.getText().toString();
			if(TextUtils.isEmpty(phone) || !Utils.checkPhoneNum(phone)){
				showNoticeDialog(R.string.account_input_right_phone_no_tip);
				return;
			}
			loadVerifyCode(phone);
			break;
		default:
			break;
		}
	}

	private void loadVerifyCode(String phone) {
		// Sends the code request; on success the user gets a short confirmation toast and nothing
		// else changes on screen.
		String sign=MD5Util.getMD5OfFox( phone);
		LoginManager.loadVerifyCode(this, phone,sign, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
			@Override
			public void httpResponseSuccess(JSONObject json) {
				Toast.makeText(FindPwdActivity.this,"获取成功",Toast.LENGTH_SHORT).show();
			}
			@Override
			public void httpResponseFail(String errorMsg) {

			}
			@Override
			public void httpResponseEror(String errorTip) {
				Toast.makeText(FindPwdActivity.this,errorTip,Toast.LENGTH_SHORT).show();
				// When the error text contains the resetLogin string, errorToLogin is called after
				// the toast.
				if(errorTip.contains(getResources().getString(R.string.resetLogin))){
					errorToLogin();
				}
			}
		});
	}

	private void commit(final String phone , final String code , String sign) {
		// Phone and code are final so the success callback can pass them on unchanged to the next
		// screen.
		LoginManager.authCode(this, phone, code,sign, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
			@Override
			public void httpResponseSuccess(JSONObject json) {
				// This screen is not finished here, so going back from the next step returns to
				// it.
				Intent intent = new Intent(FindPwdActivity.this , FindPwdNextActivity.class);
				intent.putExtra("phone" , phone);
				intent.putExtra("code" , code);
				startActivity(intent);
			}
			@Override
			public void httpResponseFail(String errorMsg) {

			}
			@Override
			public void httpResponseEror(String errorTip) {
				ToastUtils.showShortToast(FindPwdActivity.this,errorTip);
				if(errorTip.contains(getResources().getString(R.string.resetLogin))){
					errorToLogin();
				}
			}
		});
	}

}
