/*
 * Screen for changing the password; it only sets its layout and toolbar title and loads no data.
 */
package com.fsn.growup.activity.account;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;

/**
 * 修改密码
 *
 */
public class AlertPwdActivity extends BaseActivity {
	@Override
	protected int getCurrentLayoutId() {
		return R.layout.alert_pwd_layout;
	}

	@Override
	protected void initializeViews() {
		setToolbar("修改密码");
	}

	@Override
	protected void requestRelativeDatas() {

	}

}
