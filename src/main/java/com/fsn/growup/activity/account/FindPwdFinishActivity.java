/*
 * Final confirmation screen shared by registration and password reset. The openType extra chooses
 * the toolbar title and message, and the button goes to LoginActivity and closes this screen.
 */
package com.fsn.growup.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;

public class FindPwdFinishActivity extends BaseActivity {

	private Button mBackToLogin;
	private TextView finishDetail;
	
	@Override
	protected int getCurrentLayoutId() {
		return R.layout.forget_password_finish_layout;
	}

	@Override
	protected void initializeViews() {
		finishDetail = findViewById(R.id.finishDetail);
		// A missing extra gives 0, which means registration; any other value, such as the 1 sent
		// by FindPwdNextActivity, shows the reset-success text.
		Integer openType = getIntent().getIntExtra("openType", 0);
		if(openType == 0){
			setToolbar("注册");
			finishDetail.setText("注册完成");
		} else {
			setToolbar("找回密码");
			finishDetail.setText("重置密码成功");
		}
		
		mBackToLogin = findViewById(R.id.backToLogin);
		mBackToLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FindPwdFinishActivity.this, LoginActivity.class));
				// Finishing after starting login keeps this screen from staying on the back stack.
				finish();
			}
		});
	}

	@Override
	protected void requestRelativeDatas() {
		
	}

}
