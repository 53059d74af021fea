/*
 * Binds favourite goods to a RecyclerView grid. There is one holder type, whose image, name and
 * price views are filled from GoodsInfo on bind. setData replaces the list and redraws everything.
 * Item count and binding both read that same list, so it must not be null.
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
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.GlideImageLoader;

import java.util.List;

/**
 * 我的收藏 商品网格：图片、名称和价格
 */
public class CollectGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GoodsInfo> dataList;

    public CollectGoodsAdapter(Context context, List<GoodsInfo> list) {
        this.context = context;
        this.dataList = list;
    }

    public void setData(List<GoodsInfo> list) {
        this.dataList = list;
        // notifyDataSetChanged is needed because a replaced list carries no per-item change
        // information.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.collect_goods_item, parent, false);
        return new GoodsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a GoodsHolder.
        GoodsHolder goodsHolder = (GoodsHolder) holder;
        GoodsInfo bean = dataList.get(position);
        goodsHolder.goodsName.setText(bean.getGoodsName());
        // The money value is appended as getMoney returns it, e.g. 39.9 shows ￥39.9; note the
        // full-width yen sign.
        goodsHolder.goodsPrice.setText("￥" + bean.getMoney());
        GlideImageLoader.loadImageWithString(context, bean.getImagePath(), goodsHolder.goodsImg);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView goodsPrice;

        public GoodsHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.collectGoodsImg);
            goodsName = itemView.findViewById(R.id.collectGoodsName);
            goodsPrice = itemView.findViewById(R.id.collectGoodsPrice);
        }
    }
}
