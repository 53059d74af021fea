/*
 * Base for the ListView adapters: keeps the context and the caller's list and answers count, item
 * and id from that list, so subclasses only build row views.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，子类只实现 getView（用 ViewHolder.get 取得条目视图）
 */
public abstract class SuperAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    public SuperAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when items move.
        return position;
    }
}
