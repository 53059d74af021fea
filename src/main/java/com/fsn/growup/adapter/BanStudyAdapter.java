/*
 * Feeds a RecyclerView with three kinds of rows, picked by each HomeListEntity's item type: type 0
 * becomes a banner header with study and talent buttons, type 1 a section title, and any other
 * type a nested one-column list built from that entry's getDataList. getItemViewType turns the
 * entity type into a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the holder according to its class. The banner's images always come from
 * the first entry in the list, whatever position the banner row sits at. setData swaps the whole
 * list and redraws every row.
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
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fsn.growup.R;
import com.fsn.growup.activity.show.ShowTimeVideoActivity;
import com.fsn.growup.activity.study.StudyActivity;
import com.fsn.growup.entity.HomeListEntity;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.view.GridDividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BanStudyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType: entity type 0 maps to ITEM_VIEW, 1 to
     * TITLE_TYPE, and every other value to RECYCLE_TYPE.
     */
    private final int ITEM_VIEW = 0;
    private final int TITLE_TYPE = 1;
    private final int RECYCLE_TYPE = 2;
    /**
     * Counts grid-row binds over the adapter's whole life; setData does not reset it.
     */
    private int isFirst = 0;

    private Context context;
    private List<HomeListEntity> dataList;

    /**
     * Holds the inner adapter made at the latest grid bind; each grid bind replaces it.
     */
    private HomeRecycleItemAdapter adapter;

    public BanStudyAdapter(Context context, List<HomeListEntity> list) {
        this.context = context;
        this.dataList = list;

    }

    public void setData(List<HomeListEntity> list){
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.ban_study_item_view,parent,false);
            return new ItemViewHolder(view);
        } else if (viewType == TITLE_TYPE) {
          View view = LayoutInflater.from(context).inflate(R.layout.common_title_normal,parent,false);
          return new TitleHolder(view);
        } else {
           // Any view type other than the first two, in practice RECYCLE_TYPE, gets the layout
           // holding a nested RecyclerView.
           View view = LayoutInflater.from(context).inflate(R.layout.common_recycleview_layout,parent,false);
           return new GridHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // The banner is configured and restarted on every bind of this row, and both buttons
            // get fresh listeners that start their activities from the adapter's context.
            initItemBanner(viewHolder);
            viewHolder.study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, StudyActivity.class));
                }
            });
            viewHolder.talent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ShowTimeVideoActivity.class));
                }
            });
        } else if (holder instanceof TitleHolder) {
            TitleHolder viewHolder = (TitleHolder) holder;
            viewHolder.titleName.setText(dataList.get(position).getTitleName());
        } else {
            GridHolder viewHolder = (GridHolder) holder;
            // A new inner adapter is built on each bind from the entry at this position, so a
            // recycled grid holder always shows the current entry's items.
            adapter = new HomeRecycleItemAdapter(context,dataList.get(position).getDataList());
            // One span, with every item taking one span, puts each inner item on its own row, so
            // the grid lays out as a vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,1);

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return  1;
                }
            });
            viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
            viewHolder.recyclerView.setAdapter(adapter);
            // The counter is shared by all grid holders, so only the first grid bind ever adds a
            // divider, and rebinding that holder does not stack a second one.
            isFirst++;
            // the divider is added only once, on the first grid bind
            if (isFirst <= 1) {
                GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(1), 0);
                viewHolder.recyclerView.addItemDecoration(gridDividerItemDecoration);
            }

        }
    }

    private void initItemBanner(ItemViewHolder itemViewHolder) {
        itemViewHolder.banner.setBannerStyle(1);
        itemViewHolder.banner.setIndicatorGravity(6);
        itemViewHolder.banner.setDelayTime(5000);
        // Each banner path is cast to String before loading, so the first entry's image list has
        // to hold strings or the cast throws ClassCastException.
        itemViewHolder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideImageLoader.loadImageWithString(context,(String) path,imageView);
            }
        });
        itemViewHolder.banner.setImages(dataList.get(0).getImgList());
        itemViewHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        itemViewHolder.banner.start();
    }

    @Override
    public int getItemCount() {
        // Each entry is one row, so an empty list shows nothing.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType() == 0? ITEM_VIEW : dataList.get(position).getItemType() == 1? TITLE_TYPE : RECYCLE_TYPE;
    }

    /**
     * Holds the banner row's views, looked up once when the holder is created.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        ImageButton study;
        ImageButton talent;
        public ItemViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.homeBanner);
            study = (ImageButton) itemView.findViewById(R.id.homeStudy);
            talent = (ImageButton) itemView.findViewById(R.id.homeTalent);
        }
    }

    private class TitleHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleName;
        AppCompatTextView titleMore;

        public TitleHolder(View itemView) {
            super(itemView);
            titleName = (AppCompatTextView) itemView.findViewById(R.id.titleName);
            titleMore = (AppCompatTextView) itemView.findViewById(R.id.titleMore);
        }
    }

    private class GridHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        public GridHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.commonRecycle);
        }
    }
}
