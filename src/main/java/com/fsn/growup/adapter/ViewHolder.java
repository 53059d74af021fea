/*
 * Inflates a list row once and stores itself in the row's tag, so a later adapter getView call
 * that passes that row as convertView gets the same holder back. getView(id) finds a child by id
 * the first time, then serves it from a SparseArray, so repeated binds of a recycled row skip
 * findViewById.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用列表条目 ViewHolder：保存在条目视图的 tag 中，缓存 getView(id) 找到的控件
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mViews = new SparseArray<View>();
        // Inflating with the parent and false applies the list's layout params without attaching
        // the row, which the ListView does itself.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * convertView 为 null 时用 layoutId 创建新条目，否则复用其中保存的 ViewHolder（position 不参与）
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 按 id 取条目中的控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
