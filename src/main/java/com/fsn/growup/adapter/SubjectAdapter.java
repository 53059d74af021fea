/*
 * Fills list view rows with a school's picture, name, address and distance, reusing row views
 * through ViewHolder.get and reading items from SuperAdapter's mDatas. Although the class is
 * generic, getView casts every item to SubjectInfo, so the list must hold SubjectInfo objects.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.SubjectInfo;
import com.fsn.growup.helper.GlideImageLoader;

import java.util.List;

public class SubjectAdapter<T> extends SuperAdapter<T> {

    public SubjectAdapter(Context mContext, List<T> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.subject_item, position);
        ImageView img = (ImageView) viewHolder.getView(R.id.schoolImg);
        TextView name = (TextView) viewHolder.getView(R.id.schoolName);
        TextView address = (TextView) viewHolder.getView(R.id.schoolAddress);
        TextView km = (TextView) viewHolder.getView(R.id.schoolKm);
        SubjectInfo bean = (SubjectInfo) mDatas.get(position);
        name.setText(bean.getSchoolName());
        // The address gets a fixed label prefix, while the distance string is shown exactly as
        // stored.
        address.setText("地址：" + bean.getSchoolAddress());
        km.setText(bean.getSchoolKm());
        GlideImageLoader.loadImageWithString(mContext, bean.getSchoolImg(), img);
        return viewHolder.getConvertView();
    }
}
