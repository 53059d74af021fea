/*
 * Lists saved delivery addresses in manager_address_item rows, each with recipient, phone, full
 * address, a default checkbox and edit and delete buttons. The adapter only reports actions:
 * making an address the default, editing and deleting each call the listener from setListener with
 * the row's position, leaving any data change to that listener. Without a listener the taps do
 * nothing.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.AddressInfo;

import java.util.List;

public class ManagerAddressAdapter<T> extends SuperAdapter<T> {

    private onItemViewClick mListener;

    public ManagerAddressAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.manager_address_item, position);
        TextView userName = viewHolder.getView(R.id.tv_manager_address_user);
        TextView phone = viewHolder.getView(R.id.tv_manager_address_phone);
        TextView address = viewHolder.getView(R.id.tv_manager_address_info);
        TextView delete = viewHolder.getView(R.id.managerAddressDelete);
        TextView edit = viewHolder.getView(R.id.managerAddressEdit);
        CheckBox defalut = viewHolder.getView(R.id.cb_manager_address_default);
        AddressInfo bean = (AddressInfo) mDatas.get(position);
        userName.setText("收件人：" + bean.getUser());
        phone.setText("电话：" + bean.getPhoneNum());
        // The two address parts are joined with no separator: address "A" and detail "B" show as
        // "AB" after the label.
        address.setText("收货地址：" + bean.getAddress() + bean.getDetailAddress());
        // The default address's box is checked and made unclickable, so it can't be unchecked from
        // the row; other rows get an unchecked, clickable box whose click asks the listener to
        // make that address the default.
        if (bean.isDefault()) {
            defalut.setChecked(true);
            defalut.setClickable(false);
        } else {
            defalut.setChecked(false);
            defalut.setClickable(true);
            defalut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.setDefault(position);
                    }
                }
            });
        }
        // Edit and delete listeners are set on every bind so a reused row reports the position it
        // now shows.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onEdit(position);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDelete(position);
                }
            }
        });
        return viewHolder.getConvertView();
    }

    /**
     * Row callbacks; each pos is the list position captured when the row was bound.
     */
    public interface onItemViewClick {
        void setDefault(int pos);

        void onEdit(int pos);

        void onDelete(int pos);
    }

    public void setListener(onItemViewClick listener) {
        mListener = listener;
    }
}
