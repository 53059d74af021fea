/*
 * Binds RecommendBean items into recommend_item rows. mContext and mDatas come from SuperAdapter,
 * and ViewHolder.get supplies the row view and its child lookups. Each row shows a title, a date,
 * a play count and an image loaded through GlideImageLoader.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.RecommendBean;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.view.RoundImageView;

import java.util.List;

public class RecommendAdapter<T> extends SuperAdapter<T>{
    public RecommendAdapter(Context context,List<T> mDatas) {
        super(context,mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.recommend_item, position);
        RoundImageView img = (RoundImageView) viewHolder.getView(R.id.persionImg);
        TextView title = (TextView) viewHolder.getView(R.id.title);
        TextView date = (TextView) viewHolder.getView(R.id.date);
        TextView playCount = (TextView) viewHolder.getView(R.id.playCount);
        // The generic item is cast to RecommendBean, so every entry in the list must be one. The
        // play count is then turned into text with String.valueOf before setText.
        RecommendBean bean = (RecommendBean) mDatas.get(position);
        title.setText(bean.getContext());
        date.setText(bean.getDate());
        playCount.setText(String.valueOf(bean.getPlayCount()));
        GlideImageLoader.loadImageWithString(mContext,bean.getImg(),img);
        return viewHolder.getConvertView();
    }

}
