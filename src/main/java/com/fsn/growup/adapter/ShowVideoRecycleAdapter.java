/*
 * Binds VideoEntity items to show_video_item cells, filling cover, title and play count on each
 * bind. When needBuy is non-zero a cell click starts VideoPlayerActivity with needBuy, videoType 1
 * and the whole entity as extras; with needBuy 0 no click listener is set. setData swaps in a new
 * list and redraws every cell.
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
 * 录播视频网格：封面、标题和播放次数，点击打开视频详情（videoType 1）。
 * needBuy 0 是才艺舞台的列表，它的条目没有 id 和播放地址，点击不打开详情
 */
public class ShowVideoRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Replaced wholesale by setData; getItemCount and onBindViewHolder always read the current
     * reference.
     */
    private List<VideoEntity> dataList;
    /**
     * 原样传给详情页的 needBuy：2 为付费布局，其它值为普通布局
     */
    private int needBuy;

    public ShowVideoRecycleAdapter(Context context, List<VideoEntity> list, int needBuy) {
        this.context = context;
        this.dataList = list;
        this.needBuy = needBuy;
    }

    public void setData(List<VideoEntity> list) {
        // The new list replaces the old reference rather than being copied into it, and
        // notifyDataSetChanged makes RecyclerView rebind instead of showing the old rows.
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.show_video_item, parent, false);
        return new VideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder) holder;
        final VideoEntity bean = dataList.get(position);
        videoHolder.title.setText(bean.getVideoTitle());
        videoHolder.playCount.setText(bean.getPlayAmount());
        GlideImageLoader.loadImageWithString(context, bean.getVideoCoverUrl(), videoHolder.cover);
        // needBuy is fixed for the adapter's lifetime, so either every cell in this list gets a
        // listener or none does, and with 0 recycled cells carry none either.
        if (needBuy != 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("needBuy", needBuy);
                    intent.putExtra("videoType", 1);
                    // The entity travels whole in the intent, so VideoEntity has to be
                    // Serializable or Parcelable for a putExtra overload to accept it.
                    intent.putExtra("entity", bean);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class VideoHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView playCount;

        public VideoHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.showVideoCover);
            title = itemView.findViewById(R.id.showVideoTitle);
            playCount = itemView.findViewById(R.id.showVideoPlayCount);
        }
    }
}
