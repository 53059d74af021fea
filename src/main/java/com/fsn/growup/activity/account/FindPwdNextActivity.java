/*
 * Second step of password recovery: it reads the phone and code passed by FindPwdActivity, checks
 * that the new password has at least six characters, and sends it to LoginManager.resetPwd. On
 * success it finishes itself and opens FindPwdFinishActivity in reset mode.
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
import com.fsn.growup.manager.LoginManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import org.json.JSONObject;

public class FindPwdNextActivity extends BaseActivity implements View.OnClickListener {

	private EditText mInputPwdEdit;
	private Button mForgetPwdNext;

	private String phone;
	private String code;

	@Override
	protected int getCurrentLayoutId() {
		return R.layout.find_pwd_next_layout;
	}

	@Override
	protected void initializeViews() {
		setToolbar("找回密码");
		Intent intent = getIntent();
		// Null if the extra was not supplied; both values are sent unchanged in the reset request.
		phone = intent.getStringExtra("phone");
		code = intent.getStringExtra("code");
		mInputPwdEdit = findViewById(R.id.inputPwdEdit);
		mForgetPwdNext = findViewById(R.id.forgetPwdNext);
		mForgetPwdNext.setOnClickListener(this);
	}

	@Override
	protected void requestRelativeDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetPwdNext:
			String pwd = mInputPwdEdit.getText().toString();
			// A password with five characters or fewer is rejected before any request is made.
			if(TextUtils.isEmpty(pwd) || pwd.length() < 6) {
				showNoticeDialog(R.string.account_input_right_pwd_no_tip);
				return;
			}
			commit(pwd);
			break;
		default:
			break;
		}
	}

	private void commit(String pwd) {
		// The phone and the password are both hashed with getMD5OfFox; the hashed password is sent
		// in place of the plain text.
		String sign=MD5Util.getMD5OfFox( phone);
		String md5Pwd=MD5Util.getMD5OfFox( pwd);
		LoginManager.resetPwd(this, phone, md5Pwd,code ,sign, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
			@Override
			public void httpResponseSuccess(JSONObject json) {
				// Finishing first means going back from the finish screen skips this form.
				FindPwdNextActivity.this.finish();
				Intent intent = new Intent(FindPwdNextActivity.this , FindPwdFinishActivity.class);
				// openType 1 makes the finish screen show the reset-success wording.
				intent.putExtra("openType", 1);
				startActivity(intent);
			}
			@Override
			public void httpResponseFail(String errorMsg) {

			}
			@Override
			public void httpResponseEror(String errorTip) {
				// Errors show a long toast only; unlike FindPwdActivity, there is no check for the
				// resetLogin text.
				ToastUtils.showLongToast(FindPwdNextActivity.this, errorTip);
			}
		});
	}

}
