/*
 * Shows TeamPeople entries as team_people_item rows with name, phone and address, using
 * SuperAdapter for count and items and ViewHolder for row reuse.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.TeamPeople;

import java.util.List;

/**
 * 团队成员列表：姓名、电话和地址；每个元素必须是 TeamPeople
 */
public class TeamPeopleAdapter<T> extends SuperAdapter<T> {

    public TeamPeopleAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.get(mContext, view, viewGroup, R.layout.team_people_item, position);
        TextView name = (TextView) viewHolder.getView(R.id.peopleName);
        TextView phone = (TextView) viewHolder.getView(R.id.peoplePhone);
        TextView address = (TextView) viewHolder.getView(R.id.peopleAddress);
        // The list is typed T but read as TeamPeople, so any other element type fails here with a
        // ClassCastException when its row is drawn.
        TeamPeople bean = (TeamPeople) mDatas.get(position);
        name.setText(bean.getName());
        phone.setText(bean.getPhone());
        address.setText(bean.getAddress());
        return viewHolder.getConvertView();
    }
}
