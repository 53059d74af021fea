/*
 * Shows work items as work_item rows in a ListView, reusing InformBean as the element type and
 * ViewHolder for row reuse.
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
 * 作业列表：标题（context）和简介（date）；每个元素必须是 InformBean
 */
public class WorkAdapter<T> extends SuperAdapter<T> {

    public WorkAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.get(mContext, view, viewGroup, R.layout.work_item, position);
        TextView title = (TextView) viewHolder.getView(R.id.workTitle);
        TextView intro = (TextView) viewHolder.getView(R.id.workIntro);
        InformBean bean = (InformBean) mDatas.get(position);
        // InformBean's context field fills the title and its date field fills the intro, so the
        // same bean class serves both notices and work items.
        title.setText(bean.getContext());
        intro.setText(bean.getDate());
        return viewHolder.getConvertView();
    }
}
