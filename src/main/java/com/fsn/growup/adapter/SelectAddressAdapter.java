/*
 * Shows AddressInfo entries as select_address_item rows through SuperAdapter and ViewHolder. It
 * writes labelled recipient, phone and address text, and shows the default marker only for an
 * address flagged as default.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.AddressInfo;

import java.util.List;

public class SelectAddressAdapter<T> extends SuperAdapter<T>{
    public SelectAddressAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.select_address_item, position);
        TextView userName = (TextView) viewHolder.getView(R.id.tv_select_address_user);
        TextView phone = (TextView) viewHolder.getView(R.id.tv_select_address_phone);
        TextView address = (TextView) viewHolder.getView(R.id.tv_select_address_info);
        TextView defalut = (TextView) viewHolder.getView(R.id.tv_select_address_default);
        // The generic item is cast to AddressInfo, so the list must hold only AddressInfo objects.
        AddressInfo bean = (AddressInfo) mDatas.get(position);
        userName.setText("收件人："+bean.getUser());
        phone.setText("电话："+bean.getPhoneNum());
        // The address and detail address are joined with no separator. For example, "A" and "B"
        // show as "收货地址：AB".
        address.setText("收货地址："+bean.getAddress()+bean.getDetailAddress());
        // Visibility is set in both branches, so a recycled row never keeps the marker from a
        // different address.
        if (bean.isDefault()) {
            defalut.setVisibility(View.VISIBLE);
        }else {
            defalut.setVisibility(View.GONE);
        }
        return viewHolder.getConvertView();
    }
}
