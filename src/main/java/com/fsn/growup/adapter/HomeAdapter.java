/*
 * Builds a home screen as a RecyclerView of three row kinds chosen by each HomeListEntity's item
 * type: a header with an auto-scrolling image banner and four shortcut buttons, a section title,
 * and a nested one-column list of the entity's own items. getItemViewType maps the type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder branches on the
 * holder class to fill it. The banner's images come from the first entity in the list, and the
 * shortcut buttons start other activities through the adapter's context. setData swaps the whole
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
import com.fsn.growup.activity.shop.ShoppingMallActivity;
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

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<HomeListEntity> dataList;

    /**
     * View type codes returned by getItemViewType; they match entity item types 0 and 1, with
     * every other item type mapped to RECYCLE_TYPE.
     */
    private final int ITEM_VIEW = 0;

    private final int TITLE_TYPE = 1;

    private final int RECYCLE_TYPE = 2;

    /**
     * Holds the nested adapter made by the most recent grid bind; each bind of a grid row replaces
     * it.
     */
    private HomeRecycleItemAdapter adapter;

    public HomeAdapter(Context context, List<HomeListEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setData(List<HomeListEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than ITEM_VIEW and TITLE_TYPE gets the grid layout, so the final
        // else covers RECYCLE_TYPE.
        if (viewType == ITEM_VIEW) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.home_item_view, parent, false);
            holder = new ItemViewHolder(itemView);
        } else if (viewType == TITLE_TYPE) {
            View titleView = LayoutInflater.from(context).inflate(R.layout.common_title_normal, parent, false);
            holder = new TitleHolder(titleView);
        } else {
            View gridView = LayoutInflater.from(context).inflate(R.layout.common_recycleview_layout, parent, false);
            holder = new GridHolder(gridView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class instead of the view type; each holder class is made for
        // just one view type in onCreateViewHolder, so the two agree.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The banner is reconfigured and restarted on every bind of the header row, not only
            // when the holder is created.
            initItemBanner(itemViewHolder);
            itemViewHolder.study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, StudyActivity.class));
                }
            });
            itemViewHolder.teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            itemViewHolder.shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ShoppingMallActivity.class));
                }
            });
            itemViewHolder.talent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ShowTimeVideoActivity.class));
                }
            });
        } else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // Only the title text is set here; titleMore keeps whatever the layout gives it.
            titleHolder.titleName.setText(dataList.get(position).getTitleName());
        } else {
            GridHolder gridHolder = (GridHolder) holder;
            // A fresh adapter is built from this entity's own item list on every bind, so a reused
            // grid row always shows the items of the entity it is now bound to.
            adapter = new HomeRecycleItemAdapter(context, dataList.get(position).getDataList());
            // One span with every child given span size 1 lays the nested items out one per row,
            // in a single column.
            final GridLayoutManager manager = new GridLayoutManager(context, 1);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });

            gridHolder.recyclerView.setLayoutManager(manager);
            gridHolder.recyclerView.setAdapter(adapter);
            // Each grid RecyclerView gets the 1dp divider decoration once, on its first bind.
            if (gridHolder.recyclerView.getItemDecorationCount() == 0) {
                GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(1f), 0);
                gridHolder.recyclerView.addItemDecoration(itemDecoration);
            }
        }
    }

    private void initItemBanner(ItemViewHolder itemViewHolder) {

        // Style 1 and gravity 6 are passed as raw codes to the banner library; the delay is the
        // pause between automatic page changes, 5000 ms or five seconds.
        itemViewHolder.banner.setBannerStyle(1);
        itemViewHolder.banner.setIndicatorGravity(6);
        itemViewHolder.banner.setDelayTime(5000);
        // The banner hands each path over as an Object and this loader casts it to String, so
        // every entry of the image list must be a String.
        itemViewHolder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideImageLoader.loadImageWithString(context, (String) path, imageView);
            }
        });
        // Images always come from entity 0, whatever position the header row is bound at, so the
        // banner shows entity 0's images even if the header sits elsewhere.
        itemViewHolder.banner.setImages(dataList.get(0).getImgList());
        itemViewHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        // start is called last, after style, timing, loader and images are set, so the banner runs
        // with all of them.
        itemViewHolder.banner.start();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 0 maps to the header, 1 to a title, and any other value, such as 2 or 7, to a
        // nested list row.
        return dataList.get(position).getItemType() == 0 ? ITEM_VIEW : dataList.get(position).getItemType() == 1 ? TITLE_TYPE : RECYCLE_TYPE;
    }

    private class TitleHolder extends RecyclerView.ViewHolder {

        AppCompatTextView titleName, titleMore;

        public TitleHolder(View itemView) {
            super(itemView);
            titleName = (AppCompatTextView) itemView.findViewById(R.id.titleName);
            titleMore = (AppCompatTextView) itemView.findViewById(R.id.titleMore);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        Banner banner;

        ImageButton study, teacher, shop, talent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.homeBanner);
            study = (ImageButton) itemView.findViewById(R.id.homeStudy);
            teacher = (ImageButton) itemView.findViewById(R.id.homeTeacher);
            shop = (ImageButton) itemView.findViewById(R.id.homeShop);
            talent = (ImageButton) itemView.findViewById(R.id.homeTalent);
        }
    }


    /**
     * Wraps the nested RecyclerView; since holders are reused, one nested view can be bound to
     * different entities as rows scroll.
     */
    private class GridHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public GridHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.commonRecycle);
        }
    }
}
