/*
 * Feeds a RecyclerView with a mixed list of ShowTimeVideoInfo entries. Each entry is drawn as one
 * of four row kinds: an auto-playing banner, a section title with a more link, or a two-column
 * grid of live or video items. getItemViewType maps each entry's item type to a row kind, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then fills the row,
 * choosing by holder class. The banner reads its images and click targets from the first entry of
 * the list, whatever its position, so that entry must carry them.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fsn.growup.R;
import com.fsn.growup.activity.SchoolMoreActivity;
import com.fsn.growup.activity.show.VideoPlayerActivity;
import com.fsn.growup.entity.ShowTimeVideoInfo;
import com.fsn.growup.entity.VideoEntity;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.view.GridDividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TITLE_TYPE, RECYCLE_TYPE_LIVE and RECYCLE_TYPE_VIDEO equal the item type values 1, 2 and 3
     * stored in entries. Any other item type is drawn as the banner.
     */
    private final int BANNER_TYPE = 0;
    private final int TITLE_TYPE = 1;
    private final int RECYCLE_TYPE_LIVE = 2;
    private final int RECYCLE_TYPE_VIDEO = 3;
    /**
     * Held by reference. setData swaps it out, and getItemCount, getItemViewType and every bind
     * read it.
     */
    private List<ShowTimeVideoInfo> dataList;
    private Context context;
    public SchoolAdapter(Context context,List<ShowTimeVideoInfo> list) {
        this.context = context;
        this.dataList = list;
    }

    public void setData(List<ShowTimeVideoInfo> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The live and video kinds inflate the same layout but get separate holder classes. This
        // lets onBindViewHolder tell them apart with instanceof, and RecyclerView keeps them in
        // separate recycle pools.
        if (viewType == BANNER_TYPE) {
            View bannerView = LayoutInflater.from(context).inflate(R.layout.common_banner_layout,parent,false);
            holder = new BannerHolder(bannerView);
        }else if (viewType == TITLE_TYPE) {
            View titleView = LayoutInflater.from(context).inflate(R.layout.common_title_marin,parent,false);
            holder = new TitleHolder(titleView);
        }else if (viewType == RECYCLE_TYPE_LIVE) {
            View gridView = LayoutInflater.from(context).inflate(R.layout.common_recycleview_marin,parent,false);
            holder = new GridLiveHolder(gridView);
        }else {
            View gridView = LayoutInflater.from(context).inflate(R.layout.common_recycleview_marin,parent,false);
            holder = new GridVideoHolder(gridView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch uses the holder's class, which onCreateViewHolder fixed from the view type.
        if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            initViewPager(bannerHolder);
        }else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.titleName.setText(dataList.get(position).getTitle());
            titleHolder.titleMore.setVisibility(View.VISIBLE);
            titleHolder.titleMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SchoolMoreActivity.class);
                    // openType carries the title row's adapter position. For example, a title at
                    // position 1 opens SchoolMoreActivity with openType 1, so moving rows changes
                    // the value sent.
                    intent.putExtra("openType",position);
                    context.startActivity(intent);
                }
            });
        }else if (holder instanceof GridLiveHolder) {
            GridLiveHolder gridHolder = (GridLiveHolder) holder;
            // Every bind builds a fresh grid adapter, passing the entry's grid list and -1. The
            // nested RecyclerView also gets a new layout manager each time.
            CommonRecycleAdapter adapter = new CommonRecycleAdapter(context,dataList.get(position).getGridList(),-1);
            // Two columns, each cell spanning one, so items fill rows two at a time. For example,
            // 5 items make 3 rows, and the last row has a single cell.
            GridLayoutManager manager = new GridLayoutManager(context,2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return  1;
                }
            });
            gridHolder.recyclerView.setLayoutManager(manager);
            gridHolder.recyclerView.setAdapter(adapter);
            // The decoration is built from 15 passed through DPIUtil.dip2px, and 0.
            GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(15f),0);
            // Each grid RecyclerView gets a divider once, on its first bind, so dividers do not
            // stack on a reused holder.
            if (gridHolder.recyclerView.getItemDecorationCount() == 0) {
                gridHolder.recyclerView.addItemDecoration(itemDecoration);
            }
        }else {
            GridVideoHolder gridHolder = (GridVideoHolder) holder;
            // Same steps as the live branch, but the grid uses ShowVideoRecycleAdapter for the
            // entry's items.
            ShowVideoRecycleAdapter adapter = new ShowVideoRecycleAdapter(context,dataList.get(position).getGridList(),-1);
            GridLayoutManager manager = new GridLayoutManager(context,2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return  1;
                }
            });
            gridHolder.recyclerView.setLayoutManager(manager);
            gridHolder.recyclerView.setAdapter(adapter);
            GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(15f),0);
            if (gridHolder.recyclerView.getItemDecorationCount() == 0) {
                gridHolder.recyclerView.addItemDecoration(itemDecoration);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Item types 1, 2 and 3 are returned unchanged, and anything else becomes BANNER_TYPE. For
        // example, item type 2 fails the first test, so the next test returns RECYCLE_TYPE_LIVE.
        // Item type 7 passes the first test and becomes 0.
        return dataList.get(position).getItemType()!=TITLE_TYPE&&
                dataList.get(position).getItemType()!=RECYCLE_TYPE_LIVE&&
                dataList.get(position).getItemType()!=RECYCLE_TYPE_VIDEO?BANNER_TYPE:dataList.get(position).getItemType()==RECYCLE_TYPE_LIVE?RECYCLE_TYPE_LIVE:dataList.get(position).getItemType()==TITLE_TYPE?
                TITLE_TYPE:dataList.get(position).getItemType()==RECYCLE_TYPE_VIDEO?RECYCLE_TYPE_VIDEO:BANNER_TYPE;
    }

    /**
     * Applies style, indicator gravity, delay and image loader first, then images and the click
     * listener. start() runs last, so it begins with everything above already set.
     */
    private void initViewPager(BannerHolder bannerHolder) {
        bannerHolder.banner.setBannerStyle(1);
        bannerHolder.banner.setIndicatorGravity(6);
        bannerHolder.banner.setDelayTime(5000);
        bannerHolder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each image path is cast to String, so every entry in the first item's image list
                // must be a string.
                GlideImageLoader.loadImageWithString(context, (String) path,imageView);
            }
        });
        bannerHolder.banner.setImages(dataList.get(0).getImageList());

        // The click handler indexes this grid list by banner page, so page i opens grid entry i.
        // The first entry's grid list must therefore have at least as many items as its image
        // list.
        final List<VideoEntity> gridList = dataList.get(0).getGridList();
        bannerHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("needBuy",0);
                intent.putExtra("videoType",0);
                // The cast to Serializable picks the putExtra overload that can carry the
                // VideoEntity. It throws if the entity does not implement Serializable.
                intent.putExtra("entity", (Serializable) gridList.get(position));
                context.startActivity(intent);
            }
        });
        bannerHolder.banner.start();
    }

    /**
     * Wraps the banner row and keeps its Banner view.
     */
    private class BannerHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.topBanner);
        }
    }

    /**
     * Keeps the title text and the more link of a section title row.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleName;
        AppCompatTextView titleMore;
        public TitleHolder(View itemView) {
            super(itemView);
            titleName = itemView.findViewById(R.id.titleName);
            titleMore = itemView.findViewById(R.id.titleMore);
        }
    }

    /**
     * Holds the nested grid for live items. GridVideoHolder looks up the same view id and differs
     * only in class.
     */
    private class GridLiveHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        public GridLiveHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.commonRecycleMarin);
        }
    }

    private class GridVideoHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        public GridVideoHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.commonRecycleMarin);
        }
    }
}
