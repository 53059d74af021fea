/*
 * Binds SellDetailEntity items into sell_detail_item rows. It writes the goods name, sale time,
 * sale price and deduction straight from the entity's getters into four text views. The row view
 * comes from ViewHolder.get, using the context and item list held by SuperAdapter.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.SellDetailEntity;

import java.util.List;

public class SellDetailAdapter<T> extends SuperAdapter<T>{

    private onItemViewClick mListener;
    public SellDetailAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.sell_detail_item, position);
        TextView goodsName = (TextView) viewHolder.getView(R.id.sellGoods);
        TextView sellTime = (TextView) viewHolder.getView(R.id.sellTime);
        TextView sellPrice = (TextView) viewHolder.getView(R.id.sellPrice);
        TextView deduction = (TextView) viewHolder.getView(R.id.deduction);
        // The generic item is cast to SellDetailEntity, so the list must hold only that type.
        SellDetailEntity bean = (SellDetailEntity) mDatas.get(position);
        goodsName.setText(bean.getGoodsName());
        sellTime.setText(bean.getSellTime());
        sellPrice.setText(bean.getSellPrice());
        deduction.setText(bean.getDeduction());
        return viewHolder.getConvertView();
    }

    /**
     * Declares three callbacks, each given a row position, for setting a default, editing and
     * deleting.
     */
    public interface onItemViewClick {
        void setDefault(int position);
        void onEdit(int position);
        void onDelete(int position);
    }

    public void setListener(onItemViewClick onClick) {
        mListener = onClick;
    }
}
