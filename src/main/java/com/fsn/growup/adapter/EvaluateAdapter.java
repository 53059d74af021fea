/*
 * Fills class_evaluate_item rows of a list view with class evaluations: the person's name, the
 * evaluation time and text, and the person's picture, loaded from its path string into a round
 * image view.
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

public class EvaluateAdapter<T> extends SuperAdapter<T> {

    public EvaluateAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.class_evaluate_item, position);
        TextView persionName = viewHolder.getView(R.id.persionName);
        TextView evaTime = viewHolder.getView(R.id.evaluateTime);
        TextView evaContext = viewHolder.getView(R.id.evaluateContext);
        RoundImageView persionImg = viewHolder.getView(R.id.persionImg);
        // Every item must be a ClassEvaluateInfo whatever T is; any other type fails this cast
        // with a ClassCastException.
        ClassEvaluateInfo bean = (ClassEvaluateInfo) mDatas.get(position);
        persionName.setText(bean.getPersionName());
        evaTime.setText(bean.getEvaTime());
        evaContext.setText(bean.getEvaContext());
        GlideImageLoader.loadImageWithString(mContext,bean.getPersionImg(),persionImg);
        // The holder's root view is what the list shows for this position.
        return viewHolder.getConvertView();
    }
}
