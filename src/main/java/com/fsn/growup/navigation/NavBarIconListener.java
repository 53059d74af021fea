/*
 * Click handler shared by all navigation icons. Without a stored token it shows a login toast and
 * opens LoginActivity, leaving the selection unchanged. Otherwise it passes the clicked
 * NavigationBarIcon to the manager's selectChanged.
 */
package com.fsn.growup.navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fsn.growup.activity.account.LoginActivity;
import com.fsn.growup.base.MyApplication;
import com.fsn.growup.helper.ToastUtils;

/**
 * 底部导航监听类
 */
public class NavBarIconListener implements View.OnClickListener {

    /**
     * debug tag
     */
    private static final String TAG = NavBarIconListener.class.getSimpleName();

    /**
     * manager
     */
    private NavBarManagerAble mManager;
    private Context mContext;

    public NavBarIconListener(Context context, NavBarManagerAble manager) {
        this.mManager = manager;
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {

        // The token is read on every click, so logging in or out takes effect at the next tap.
        String token = MyApplication.getToken_2(mContext);

        if (TextUtils.isEmpty(token)) {
            ToastUtils.showShortToast(mContext, "请登录");
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {

            // Clicks from any view that is not a NavigationBarIcon are ignored.
            if (v instanceof NavigationBarIcon) {
                NavigationBarIcon icon = (NavigationBarIcon) v;
                mManager.selectChanged(icon);
            }
        }
    }
}
