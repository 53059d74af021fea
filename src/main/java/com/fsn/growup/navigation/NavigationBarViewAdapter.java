package com.fsn.growup.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 底部导航条的数据适配，每项数据生成一个 NavigationBarIcon
 */
public class NavigationBarViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<NavigationBarIconEntity> mDatas;

    public NavigationBarViewAdapter(Context context, List<NavigationBarIconEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回用该项数据初始化的 NavigationBarIcon（convertView 不复用）
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationBarIcon icon = new NavigationBarIcon(mContext);
        icon.initData(mDatas.get(position));
        return icon;
    }
}
