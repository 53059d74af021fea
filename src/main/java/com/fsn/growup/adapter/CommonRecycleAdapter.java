/*
 * Binds video entries to a grid of cover and title, and opens VideoPlayerActivity on a tap. Every
 * tap sends three extras: the adapter-wide needBuy value, a fixed videoType of 0 and the tapped
 * VideoEntity itself. The entity must therefore be serializable or parcelable to travel in the
 * intent.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.activity.show.VideoPlayerActivity;
import com.fsn.growup.entity.VideoEntity;
import com.fsn.growup.helper.GlideImageLoader;

import java.util.List;

/**
 * 直播课程网格：封面和标题，点击打开课程详情（直播课，videoType 0）
 */
public class CommonRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VideoEntity> dataList;
    /**
     * 原样传给详情页的 needBuy：2 为付费布局，其它值为普通布局
     */
    private int needBuy;

    public CommonRecycleAdapter(Context context, List<VideoEntity> list, int needBuy) {
        this.context = context;
        this.dataList = list;
        this.needBuy = needBuy;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_grid_item, parent, false);
        return new GridHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridHolder gridHolder = (GridHolder) holder;
        // bean is final so that the click listener created below can capture the item at this
        // position.
        final VideoEntity bean = dataList.get(position);
        gridHolder.title.setText(bean.getVideoTitle());
        GlideImageLoader.loadImageWithString(context, bean.getVideoCoverUrl(), gridHolder.cover);
        // The listener is recreated on each bind, so a recycled holder opens the item it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("needBuy", needBuy);
                intent.putExtra("videoType", 0);
                intent.putExtra("entity", bean);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the constructor's list, which nothing here replaces, so
        // the grid changes only if the caller edits that list and notifies the adapter.
        return dataList.size();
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
