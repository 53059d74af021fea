/*
 * Binds CloudInfo items to cloud_info_item rows with title, date, size, an image and a
 * ProgressButton. A press on a row's button goes to the onDownLoadClick listener with that button
 * and the row position, so the caller can work the button itself. finish is a single flag for the
 * whole adapter: refresh sets it and redraws, and from then on every row's button is disabled and
 * reads "已下载" instead of "下载". Nothing clears the flag once it is set.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.CloudInfo;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.view.ProgressButton;
import com.fsn.growup.view.RoundImageView;

import java.util.List;

public class CloudInfoAdapter<T> extends SuperAdapter<T> {

    private onDownLoadClick listenter;

    private boolean finish;
    
    public CloudInfoAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
       ViewHolder viewHolder = ViewHolder.get(mContext,view, viewGroup, R.layout.cloud_info_item, position);
       TextView title = (TextView) viewHolder.getView(R.id.title);
       TextView date = (TextView) viewHolder.getView(R.id.date);
       TextView size = (TextView) viewHolder.getView(R.id.size);
       final ProgressButton proBtn = (ProgressButton) viewHolder.getView(R.id.proBtn);
       RoundImageView img = (RoundImageView) viewHolder.getView(R.id.persionImg);
       CloudInfo bean = (CloudInfo) mDatas.get(position);
       title.setText(bean.getTitle());
       date.setText(bean.getDate());
       size.setText(bean.getSize());
       GlideImageLoader.loadImageWithString(mContext,bean.getImg(),img);

       // The listener is set again on each bind so a recycled button reports the position it now
       // shows.
       proBtn.setOnProgressButtonClickListener(new ProgressButton.OnProgressButtonClickListener() {
           @Override
           public void onClickListener() {
               if(listenter != null){
                   listenter.onDownloadClick(proBtn,position);
               }
           }
       });
        // Both branches set the enabled state and the text, so a reused button never keeps another
        // row's look.
        if(finish){
            proBtn.setEnabled(false);
            proBtn.setText("已下载");
        }else {
            proBtn.setEnabled(true);
            proBtn.setText("下载");
        }

       return viewHolder.getConvertView();
    }

    public interface onDownLoadClick{
        void onDownloadClick(ProgressButton proBtn, int position);
    }

    public void refresh(){
        finish = true;
        notifyDataSetChanged();
    }

    public void setListenter(onDownLoadClick listenter) {
        this.listenter = listenter;
    }
}
