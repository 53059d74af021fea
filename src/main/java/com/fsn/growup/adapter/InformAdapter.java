/*
 * Shows InformBean entries as inform_item rows in a ListView, relying on SuperAdapter for count
 * and item lookup and on ViewHolder.get to reuse row views and cache their TextViews.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.InformBean;

import java.util.List;

/**
 * 通知列表：内容和日期；每个元素必须是 InformBean
 */
public class InformAdapter<T> extends SuperAdapter<T> {

    public InformAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Passing the recycled view lets ViewHolder hand back the holder stored in it, so a row is
        // inflated only when the list has none to recycle.
        ViewHolder viewHolder = ViewHolder.get(mContext, view, viewGroup, R.layout.inform_item, position);
        TextView context = (TextView) viewHolder.getView(R.id.informContext);
        TextView date = (TextView) viewHolder.getView(R.id.informDate);
        InformBean bean = (InformBean) mDatas.get(position);
        context.setText(bean.getContext());
        date.setText(bean.getDate());
        return viewHolder.getConvertView();
    }
}
