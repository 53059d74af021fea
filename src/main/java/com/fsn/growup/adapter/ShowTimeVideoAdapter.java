/*
 * Builds a mixed feed where each ShowTimeVideoInfo's item type picks one of three row kinds: a
 * rotating image banner, a section title, or a nested two-column grid of videos. getItemViewType
 * maps the item type to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it by checking the holder class. Each grid row gets a fresh
 * ShowVideoRecycleAdapter over that item's grid list on every bind. A counter shared by all binds
 * decides how many grid rows receive a divider decoration.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fsn.growup.R;
import com.fsn.growup.entity.ShowTimeVideoInfo;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.view.GridDividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class ShowTimeVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * banner or title as a grid row.
     */
    private final int BANNER_TYPE = 0;
    private final int TITLE_TYPE = 1;
    private final int RECYCLE_TYPE = 2;
    private List<ShowTimeVideoInfo> dataList;

    public ShowTimeVideoAdapter(Context context, List<ShowTimeVideoInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == BANNER_TYPE) {
            View bannerView = LayoutInflater.from(context).inflate(R.layout.common_banner_layout, parent, false);
            viewHolder = new BannerHolder(bannerView);
        } else if (viewType == TITLE_TYPE) {
            View titleView = LayoutInflater.from(context).inflate(R.layout.common_title_marin, parent, false);
            viewHolder = new TitleHolder(titleView);
        } else {
            View recycleView = LayoutInflater.from(context).inflate(R.layout.common_recycleview_marin, parent, false);
            viewHolder = new RecycleHolder(recycleView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            // Banner rows always take their images from the first data item, whatever position is
            // being bound.
            initViewPager(bannerHolder);
        } else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // Title text comes from the item at this position, and the "more" view is always made
            // visible.
            titleHolder.titleName.setText(dataList.get(position).getTitle());
            titleHolder.titleMore.setVisibility(View.VISIBLE);
            titleHolder.titleMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            RecycleHolder recycleHolder = (RecycleHolder) holder;

            // A new inner adapter and layout manager are made on each bind, so a recycled holder
            // shows the grid of the item now bound; the 0 is handed to ShowVideoRecycleAdapter as
            // given.
            ShowVideoRecycleAdapter adapter = new ShowVideoRecycleAdapter(context, dataList.get(position).getGridList(), 0);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            // Every cell takes one of the two spans, so cells fill two per line.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            recycleHolder.recyclerView.setLayoutManager(gridLayoutManager);
            recycleHolder.recyclerView.setAdapter(adapter);
            GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(15.0F), 0);
            // The counter counts every grid-row bind across the whole adapter. The first, second
            // and third binds add a 15 dp divider, and the fourth and later binds add none.
            isFirst += 1;
            if (isFirst<=3){
                recycleHolder.recyclerView.addItemDecoration(itemDecoration);
            }
        }
    }
    /**
     * Nothing resets this, so the three-bind limit holds for the life of the adapter.
     */
    private int isFirst = 0;

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Item type 2 maps to the grid row and 1 to the title; any other value, such as 0 or 5,
        // falls through to the banner.
        if (dataList.get(position).getItemType() == 2) {
            type = RECYCLE_TYPE;
        } else if (dataList.get(position).getItemType() == 1) {
            type = TITLE_TYPE;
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
        // The banner reads its image list from item 0, and the loader above casts each entry to
        // String, so that list must hold path strings.
        bannerHolder.banner.setImages(dataList.get(0).getImageList());
        bannerHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        // start comes last so the images, loader and 5000 ms delay set above are in place when
        // cycling begins.
        bannerHolder.banner.start();
    }

    private class TitleHolder extends RecyclerView.ViewHolder {

        AppCompatTextView titleName;
        AppCompatTextView titleMore;

        public TitleHolder(View itemView) {
            super(itemView);
            titleName = itemView.findViewById(R.id.titleName);
            titleMore = itemView.findViewById(R.id.titleMore);
        }
    }

    private class RecycleHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public RecycleHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.commonRecycleMarin);
        }
    }
}
