/*
 * Binds CourseCatalogueBean items to course_catalogue_item rows: title, date and intro, plus a
 * CheckedTextView that shows the 1-based row number and is checked from the bean's getCheck.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.CourseCatalogueBean;

import java.util.List;

public class CourseCatalogueAdapter<T> extends SuperAdapter<T> {

    public CourseCatalogueAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
       ViewHolder viewHolder = ViewHolder.get(mContext,view,viewGroup,R.layout.course_catalogue_item,position);
        TextView title = (TextView) viewHolder.getView(R.id.title);
        CheckedTextView check = (CheckedTextView) viewHolder.getView(R.id.number);
        TextView date = (TextView) viewHolder.getView(R.id.date);
        TextView intro = (TextView) viewHolder.getView(R.id.intro);
        CourseCatalogueBean bean = (CourseCatalogueBean) mDatas.get(position);
        title.setText(bean.getTitle());
        date.setText(bean.getDate());
        intro.setText(String.valueOf(bean.getIntro()));
        // Numbers below 10 get a leading zero: position 0 shows "01", position 8 shows "09", and
        // position 9 shows "10".
        if(position + 1 < 10){
            check.setText("0" + String.valueOf(position +1));
        }else {
            check.setText(String.valueOf(position +1));
        }
        // Both states are set so a recycled row never keeps the previous item's check.
        if(bean.getCheck()){
            check.setChecked(true);
        }else {
            check.setChecked(false);
        }
       return viewHolder.getConvertView();
    }

    public void setCheck(){

    }

    public void changeCheck(){

    }
}
