/*
 * Fills confirm_order_item rows of a list view with the goods of an order: name, an optional color
 * and size line, price, count and a product picture. Each item is cast to GoodsInfo and its fields
 * are copied into the row's views one by one.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.GlideImageLoader;

import java.util.List;

public class GoodsAdapter<T> extends SuperAdapter<T> {

    public GoodsAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.confirm_order_item, position);
        TextView goodsName = viewHolder.getView(R.id.goodsNameTv);
        TextView goodsNorm = viewHolder.getView(R.id.goodsNormTv);
        TextView goodsMoney = viewHolder.getView(R.id.goodsMoneyTv);
        TextView goodsCount = viewHolder.getView(R.id.goodsCountTv);
        ImageView goodsImg = viewHolder.getView(R.id.goodsImgIv);
        // Items must be GoodsInfo objects whatever T is; any other type throws ClassCastException
        // here.
        GoodsInfo bean = (GoodsInfo) mDatas.get(position);
        goodsName.setText(bean.getGoodsName());
        String color = bean.getColor();
        String size = bean.getSize();
        // The spec line is shown when either color or size has text, else hidden. Color "Red" with
        // size "L" shows "Red  L", joined by two spaces.
        if (!TextUtils.isEmpty(color) || !TextUtils.isEmpty(size)) {
            goodsNorm.setVisibility(View.VISIBLE);
            goodsNorm.setText(color + "  " + size);
        } else {
            goodsNorm.setVisibility(View.GONE);
        }
        // The price gets the currency sign ￥ in front, so a money value printing as 12.5 shows as
        // ￥12.5.
        goodsMoney.setText("￥" + bean.getMoney());
        // The count sits between fixed label text and unit text, so a count of 3 shows as the
        // label, 3, then the unit.
        goodsCount.setText("数量：" + bean.getGoodsCount() + "件");
        GlideImageLoader.loadImageWithString(mContext, bean.getImagePath(), goodsImg);
        return viewHolder.getConvertView();
    }
}
