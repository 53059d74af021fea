/*
 * Binds video entries to a RecyclerView grid of cover and title. A long press on any item is
 * forwarded to the single onLoneClick listener set through setListenter. The listener is read when
 * the press happens, not at bind time, so it can be set or replaced after items are shown. setData
 * swaps the whole list and redraws. The list must not be null, because the item count reads its
 * size.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.VideoEntity;
import com.fsn.growup.helper.GlideImageLoader;

import java.util.List;

/**
 * 收藏/已购视频网格：封面和标题。长按条目时通知 setListenter 设置的监听
 */
public class CollectShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VideoEntity> dataList;
    private onLoneClick mListener;

    public CollectShowAdapter(Context context, List<VideoEntity> list) {
        this.context = context;
        this.dataList = list;
    }

    /**
     * @param type 调用方都传 -1，显示与两个参数的构造相同
     */
    public CollectShowAdapter(Context context, List<VideoEntity> list, int type) {
        this(context, list);
    }

    public void setData(List<VideoEntity> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void setListenter(onLoneClick listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_grid_item, parent, false);
        return new GridHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridHolder gridHolder = (GridHolder) holder;
        VideoEntity bean = dataList.get(position);
        gridHolder.title.setText(bean.getVideoTitle());
        GlideImageLoader.loadImageWithString(context, bean.getVideoCoverUrl(), gridHolder.cover);
        // A new long-click listener is attached on every bind, replacing the one left from the
        // holder's previous item.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The press is marked as handled (true) only when a listener exists; with no
                // listener, false leaves the long press unhandled.
                if (mListener != null) {
                    mListener.onLoneClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 条目长按回调
     */
    public interface onLoneClick {
        /**
         * No position or entity is passed, so the receiver cannot tell which video was pressed.
         */
        void onLoneClick();
    }

    private class GridHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;

        public GridHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.gridCover);
            title = itemView.findViewById(R.id.gridTitle);
        }
    }
}
