/*
 * Lists CloudInfo titles in share_link_item rows through SuperAdapter and ViewHolder. Each row's
 * share view reports a tap, with the row position, to the onItemViewClick listener given to
 * setListener.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.CloudInfo;

import java.util.List;

public class ShareAdapter<T> extends SuperAdapter<T>{

    private onItemViewClick mListener;
    public ShareAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.share_link_item, position);
        TextView shareName = (TextView) viewHolder.getView(R.id.shareName);
        TextView shareBtn = (TextView) viewHolder.getView(R.id.share);
        // The generic item is cast to CloudInfo, so the list must hold only that type.
        CloudInfo bean = (CloudInfo) mDatas.get(position);
        shareName.setText(bean.getTitle());
        // A new handler is set on every bind because the row may be recycled. It captures the
        // final position, and it checks mListener at tap time, so a listener set later still
        // receives clicks.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.setClick(position);
                }
            }
        });
        return viewHolder.getConvertView();
    }

    public interface onItemViewClick {
        /**
         * Receives the adapter position of the row whose share view was tapped.
         */
        void setClick(int position);
    }

    public void setListener(onItemViewClick onClick) {
        mListener = onClick;
    }
}
