/*
 * Fills each class_circle_item row from a ClassCircleBean: title, intro, the poster, reply count
 * and view count under Chinese labels, and an image loaded through GlideImageLoader.
 * ViewHolder.get supplies the holder for the offered convertView, and the holder's convert view is
 * what the list displays.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.ClassCircleBean;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.view.RoundImageView;

import java.util.List;

public class ClassCircleAdapter<T> extends SuperAdapter<T> {

    public ClassCircleAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
       ViewHolder viewHolder = ViewHolder.get(mContext,view,viewGroup,R.layout.class_circle_item,position);
       RoundImageView img = (RoundImageView) viewHolder.getView(R.id.persionImg);
       TextView titleName = (TextView) viewHolder.getView(R.id.title);
       TextView poster = (TextView) viewHolder.getView(R.id.poster);
       TextView intro = (TextView) viewHolder.getView(R.id.intro);
       TextView browse = (TextView) viewHolder.getView(R.id.browse);
       TextView followUp = (TextView) viewHolder.getView(R.id.followUp);

       // The generic type is not checked, so every item must be a ClassCircleBean or this cast
       // throws ClassCastException.
       ClassCircleBean bean = (ClassCircleBean) mDatas.get(position);
       titleName.setText(bean.getTitle());
       intro.setText(bean.getIntro());
       poster.setText("发帖人：" + bean.getPoster());
       followUp.setText("跟贴数：" + bean.getFollowUp());
       browse.setText("浏览数：" + bean.getBrowse());
       GlideImageLoader.loadImageWithString(mContext,bean.getImg(),img);
       return viewHolder.getConvertView();
    }
}
