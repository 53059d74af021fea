/*
 * Fills each class_list_item row from a ClassListInfo with the class name and a labelled member
 * count, and gives the row one of three gradient backgrounds in turn by position.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.ClassListInfo;

import java.util.List;

public class ClassListAdapter<T> extends SuperAdapter<T> {
    public ClassListAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
    ViewHolder viewHolder = ViewHolder.get(mContext,view,viewGroup,R.layout.class_list_item,position);
        LinearLayout item = (LinearLayout) viewHolder.getView(R.id.linearItem);
        TextView name = (TextView) viewHolder.getView(R.id.className);
        TextView member = (TextView) viewHolder.getView(R.id.classMember);
        ClassListInfo bean = (ClassListInfo) mDatas.get(position);
        name.setText(bean.getClassName());
        member.setText("成员：" + bean.getClassMember());
        // The background is set on every bind so a recycled row never keeps its old one. Example:
        // positions 0, 3 and 6 get gradual_bg_one, positions 1, 4 and 7 get gradual_bg_two, and
        // positions 2, 5 and 8 get gradual_bg_three.
        if(position % 3 == 0){
            item.setBackground(ContextCompat.getDrawable(mContext,R.drawable.gradual_bg_one));
        }else if((position - 1 ) % 3 == 0){
            item.setBackground(ContextCompat.getDrawable(mContext,R.drawable.gradual_bg_two));
        }else if((position - 2 ) % 3 == 0){
            item.setBackground(ContextCompat.getDrawable(mContext,R.drawable.gradual_bg_three));
        }else {
            item.setBackground(ContextCompat.getDrawable(mContext,R.drawable.gradual_bg_one));
        }
        return viewHolder.getConvertView();
    }
}
