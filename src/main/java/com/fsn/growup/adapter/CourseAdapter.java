/*
 * Binds CourseInfo items to course_item rows: image, name and labelled intro, current price,
 * struck-through original price and gold value, with the row supplied by ViewHolder.get.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.CourseInfo;
import com.fsn.growup.helper.GlideImageLoader;

import java.util.List;

public class CourseAdapter<T> extends SuperAdapter<T> {
    public CourseAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
       ViewHolder viewHolder = ViewHolder.get(mContext,view,viewGroup,R.layout.course_item,position);
       ImageView img = (ImageView) viewHolder.getView(R.id.courseImg);
       TextView name = (TextView) viewHolder.getView(R.id.courseName);
       TextView intro = (TextView) viewHolder.getView(R.id.courseIntro);
       TextView currentPrice = (TextView) viewHolder.getView(R.id.currentPrice);
        TextView originalPrice = (TextView) viewHolder.getView(R.id.originalPrice);
        // setFlags replaces the paint's flags with strike-through plus anti-alias, so the original
        // price is drawn crossed out; it is applied on each bind because the view may be a reused
        // one.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        TextView gold = (TextView) viewHolder.getView(R.id.gold);

       // Items must be CourseInfo, as this cast throws ClassCastException otherwise.
       CourseInfo bean = (CourseInfo) mDatas.get(position);
       name.setText(bean.getCourseName());
       intro.setText("简介" + bean.getCourseIntro());
       currentPrice.setText("现价¥" + bean.getCurrectPrice());
        originalPrice.setText("原价¥" + bean.getOriginalPrice());
        gold.setText("伴学币" + bean.getGold());
       GlideImageLoader.loadImageWithString(mContext,bean.getCourseImg(),img);

       return viewHolder.getConvertView();
    }

}
