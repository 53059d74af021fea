/*
 * Template for fragments: onCreateView delegates to initRootView, and initData runs from
 * onViewCreated, so the view built there already exists when data loading starts. It also gives
 * fragments the same refresh-completion and session-expiry helpers as BaseActivity, acting through
 * the host activity.
 */
package com.fsn.growup.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fsn.growup.activity.account.LoginActivity;
import com.fsn.growup.helper.LoginStoreHelper;
import com.fsn.growup.view.listview.PullRefreshListView;

/**
 * Fragment 基类：onCreateView 返回 initRootView 创建的视图，视图创建后调用 initData 加载数据
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 创建页面视图（在这里 findViewById）
     */
    public abstract View initRootView(LayoutInflater inflater);

    /**
     * 加载页面数据
     */
    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initRootView receives only the inflater, so it inflates without the container, and the
        // saved state is not passed on.
        return initRootView(inflater);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * 结束列表的下拉刷新状态
     */
    public void displayRefrashStatus(PullRefreshListView listView) {
        listView.onRefreshComplete();
    }

    /**
     * 登陆失效：清除 token，清空任务栈打开登陆页并关闭当前页面
     */
    public void errorToLogin() {
        // getActivity is used without a null check, so this has to be called while the fragment is
        // attached.
        FragmentActivity activity = getActivity();
        LoginStoreHelper.deleteAccount(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
