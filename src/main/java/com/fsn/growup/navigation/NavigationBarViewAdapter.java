/*
 * Adapter for the bottom navigation bar that builds a fresh NavigationBarIcon for each position
 * from the entity list held by SuperAdapter.
 */
package com.fsn.growup.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fsn.growup.adapter.SuperAdapter;

import java.util.List;

/**
 * 底部导航条的数据适配，每项数据生成一个 NavigationBarIcon
 */
public class NavigationBarViewAdapter extends SuperAdapter<NavigationBarIconEntity> {

    public NavigationBarViewAdapter(Context context, List<NavigationBarIconEntity> datas) {
        super(context, datas);
    }

    /**
     * 返回用该项数据初始化的 NavigationBarIcon（convertView 不复用）
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationBarIcon icon = new NavigationBarIcon(mContext);
        // mContext and mDatas are inherited from SuperAdapter and filled by the constructor's
        // super call; position must lie inside mDatas.
        icon.initData(mDatas.get(position));
        return icon;
    }
}
