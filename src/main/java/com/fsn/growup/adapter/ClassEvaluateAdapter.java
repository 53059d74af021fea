/*
 * Fills each class_evaluate_item row from a ClassEvaluateInfo, setting the reviewer's name, time
 * and text and loading their image through GlideImageLoader; the row comes from ViewHolder.get for
 * the offered convertView.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.ClassEvaluateInfo;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.view.RoundImageView;

import java.util.List;

public class ClassEvaluateAdapter<T> extends SuperAdapter<T> {

    public ClassEvaluateAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
      ViewHolder viewHolder = ViewHolder.get(mContext,view,viewGroup,R.layout.class_evaluate_item,position);
       TextView persionName = (TextView) viewHolder.getView(R.id.persionName);
       TextView evaTime = (TextView) viewHolder.getView(R.id.evaluateTime);
       TextView evaContext = (TextView) viewHolder.getView(R.id.evaluateContext);
       RoundImageView persionImg = (RoundImageView) viewHolder.getView(R.id.persionImg);
       // Items must be ClassEvaluateInfo whatever T is declared as, since this cast throws
       // ClassCastException otherwise.
       ClassEvaluateInfo bean = (ClassEvaluateInfo) mDatas.get(position);
       persionName.setText(bean.getPersionName());
       evaTime.setText(bean.getEvaTime());
       evaContext.setText(bean.getEvaContext());
       GlideImageLoader.loadImageWithString(mContext,bean.getPersionImg(),persionImg);
       return viewHolder.getConvertView();
    }
}
