/*
 * Builds a feed of SpallationInfo items shown as a top image banner, half-width cards or
 * full-width cards, chosen per item by its item type. getItemViewType maps the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills title, area, time
 * and image, using the holder class to pick the branch. A listener set through setListener
 * receives the position of a tapped card, while banner rows pass no clicks on. The listener is
 * read only while rows bind, so it must be set before binding to reach every card.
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
import com.fsn.growup.entity.SpallationInfo;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.view.RoundImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class SpallationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read during each card bind; when it is null, cards get no click handler from this adapter.
     */
    private onItemClickListener mListener;

    public void setListener(onItemClickListener l) {
        this.mListener = l;
    }

    /**
     * Callback for taps on half or full cards, given the position the card was bound at.
     */
    public interface onItemClickListener {
        void onClick(int i);
    }

    /**
     * Codes returned by getItemViewType; onCreateViewHolder treats any value other than banner or
     * half as a full card.
     */
    private final int BANNER_TYPE = 0;
    private final int HALF_TYPE = 1;
    private final int FULL_TYPE = 2;
    private List<SpallationInfo> dataList;

    public SpallationAdapter(Context context, List<SpallationInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == BANNER_TYPE) {
            View bannerLayout = LayoutInflater.from(context).inflate(R.layout.common_banner_layout, parent, false);
            viewHolder = new BannerHolder(bannerLayout);
        } else if (viewType == HALF_TYPE) {
            View halfView = LayoutInflater.from(context).inflate(R.layout.spallation_item_half_type, parent, false);
            viewHolder = new HalfHolder(halfView);
        } else {
            View fullView = LayoutInflater.from(context).inflate(R.layout.spallation_item_full_type, parent, false);
            viewHolder = new FullHolder(fullView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            // Like every banner bind, this reads images from the first data item, not from the
            // item at this position.
            initViewPager(bannerHolder);
        } else if (holder instanceof HalfHolder) {
            HalfHolder halfHolder = (HalfHolder) holder;
            // The handler is attached only when a listener exists at bind time; setting one later
            // reaches only rows bound afterward.
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the bind-time value captured as final, so the listener gets
                        // that index even if items shift later.
                        mListener.onClick(position);
                    }
                });
            }
            // Half cards show their image in a RoundImageView; otherwise they are filled the same
            // way as full cards.
            halfHolder.area.setText(dataList.get(position).getArea());
            halfHolder.time.setText(dataList.get(position).getTime());
            halfHolder.title.setText(dataList.get(position).getTitle());
            GlideImageLoader.loadImageWithString(context, dataList.get(position).getImage(), halfHolder.imageView);

        } else {
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(position);
                    }
                });
            }

            // Full cards get the same title, area, time and image fields, drawn into a plain
            // ImageView.
            FullHolder fullHolder = (FullHolder) holder;
            fullHolder.area.setText(dataList.get(position).getArea());
            fullHolder.time.setText(dataList.get(position).getTime());
            fullHolder.title.setText(dataList.get(position).getTitle());
            GlideImageLoader.loadImageWithString(context, dataList.get(position).getImage(), fullHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Item type 1 gives a half card and 2 a full card; 0 or any other value, such as 3, falls
        // through to the banner.
        if (dataList.get(position).getItemType() == 1) {
            type = HALF_TYPE;
        } else if (dataList.get(position).getItemType() == 2) {
            type = FULL_TYPE;
        } else {
            type = BANNER_TYPE;
        }
        return type;
    }

    private class BannerHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.topBanner);
        }
    }

    private class HalfHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView area;
        TextView clickCount;
        TextView time;
        RoundImageView imageView;

        public HalfHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.spallationItemTitle);
            area = itemView.findViewById(R.id.spallationItemArea);
            clickCount = itemView.findViewById(R.id.spallationItemClick);
            time = itemView.findViewById(R.id.spallationItemTime);
            imageView = itemView.findViewById(R.id.spallationItemImg);
        }
    }

    /**
     * Holds the same views as HalfHolder, except that the image is a plain ImageView.
     */
    private class FullHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView area;
        TextView clickCount;
        TextView time;
        ImageView imageView;

        public FullHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.spallationItemTitle);
            area = itemView.findViewById(R.id.spallationItemArea);
            clickCount = itemView.findViewById(R.id.spallationItemClick);
            imageView = itemView.findViewById(R.id.spallationItemImg);
            time = itemView.findViewById(R.id.spallationItemTime);
        }
    }

    private void initViewPager(BannerHolder bannerHolder) {
        bannerHolder.banner.setBannerStyle(1);
        bannerHolder.banner.setIndicatorGravity(6);
        bannerHolder.banner.setDelayTime(5000);
        bannerHolder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideImageLoader.loadImageWithString(context, (String) path, imageView);
            }
        });
        // The loader casts each entry to String, so the first item's image list must hold path
        // strings.
        bannerHolder.banner.setImages(dataList.get(0).getImageList());
        bannerHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        bannerHolder.banner.start();
    }
}
