/*
 * Shows a list of goods as rows of image, name and price in a RecyclerView, binding one GoodsInfo
 * per row from a list the adapter holds by reference. The type given at construction picks the
 * price format. That type is passed on, with the goods id, to GoodsDetailActivity when a row is
 * tapped. setData swaps in a whole new list and asks for a full redraw.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.activity.shop.GoodsDetailActivity;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.GlideImageLoader;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GoodsInfo> list;
    /**
     * Price mode: 1 shows the plain money value and 2 appends a per-day suffix; the same value
     * travels to the detail screen as the "type" extra.
     */
    private int type;

    public ShopListAdapter(Context context, List<GoodsInfo> data, int type) {
        this.context = context;
        this.list = data;
        this.type = type;
    }

    public void setData(List<GoodsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.shop_goods_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // Rows map to list indexes one to one, so this lookup and getItemCount must read the same
        // list.
        final GoodsInfo bean = list.get(position);
        String iscanGold = bean.getIsCanGold();
        // Only the exact string "1" shows the struck-through gold price; null or any other value
        // hides it. setFlags replaces the paint flags, so anti-aliasing has to be set
        // again next to the strike-through.
        if (TextUtils.equals("1", iscanGold)) {
            viewHolder.disPrice.setVisibility(View.VISIBLE);
            viewHolder.disPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            Integer gold = bean.getGoldPrice();
            // A null gold price leaves the struck-through view showing whatever text it held
            // before.
            if (gold != null) {
                viewHolder.disPrice.setText(String.valueOf(gold));
            }
        } else {
            viewHolder.disPrice.setVisibility(View.GONE);
        }
        viewHolder.goodsDetail.setText(bean.getGoodsName());
        // With money 30, type 1 shows "￥30" and type 2 shows "￥30/天"; any other type sets no price
        // text here.
        if (type == 1) {
            viewHolder.goodsPrice.setText("￥" + bean.getMoney());
        } else if (type == 2) {
            viewHolder.goodsPrice.setText("￥" + bean.getMoney() + "/天");
        }
        GlideImageLoader.loadImageWithString(context, bean.getImagePath(), viewHolder.goodsImg);
        // The listener closes over this row's bean, so a tap opens the goods that were bound here
        // rather than looking the item up by position again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsId", bean.getId());
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView goodsImg;
        TextView goodsDetail;
        TextView goodsPrice;
        TextView disPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.goodsImg);
            goodsDetail = itemView.findViewById(R.id.goodsDetail);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
            disPrice = itemView.findViewById(R.id.disPrice);
        }
    }
}
