/*
 * Shows one row per order in a list view. getView inflates order_list_item only for a new row. It
 * caches the row's views in a MyHolder kept as the view's tag, then fills them from the OrderBean
 * at that position. The order status string picks the status label and the text and visibility of
 * the two action buttons. Taps on those buttons go out through the onBtnClick listener given to
 * setListener, with the row position and the status as an int. setData swaps in a whole new list
 * and redraws.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.OrderBean;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.view.RoundImageView;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. getCount, getItem and getView all read it, so it must not be
     * null. Changes made to it from outside show only after notifyDataSetChanged or setData.
     */
    private List<OrderBean> list;
    private Context mContext;
    /**
     * Stays null until setListener is called. Each click handler checks it at tap time, so a
     * listener set after the rows are drawn still gets the clicks.
     */
    private onBtnClick mListener;

    public OrderListAdapter(Context mContext,List<OrderBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the list reference and asks the attached list view to rebuild every row.
     */
    public void setData(List<OrderBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id follows a row only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // On a new row, inflate the layout and look up its ten views once. A recycled row takes
        // the holder from its tag, so findViewById is not called again.
        if (convertView == null) {
            // With a null root, the layout_ attributes on the item layout's root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_list_item,null);
            holder = new MyHolder();
            holder.orderNum = convertView.findViewById(R.id.orderNumber);
            holder.orderStatus = convertView.findViewById(R.id.orderStatus);
            holder.orderType = convertView.findViewById(R.id.orderType);
            holder.goodsName = convertView.findViewById(R.id.goodsNameTv);
            holder.goodsNorm = convertView.findViewById(R.id.goodsNormTv);
            holder.goodsCount = convertView.findViewById(R.id.goodsCountTv);
            holder.goodsImg = convertView.findViewById(R.id.goodsImgIv);
            holder.goodsPrice = convertView.findViewById(R.id.goodsMoneyTv);
            holder.leftBtn = convertView.findViewById(R.id.orderLeftBtn);
            holder.rightBtn = convertView.findViewById(R.id.orderRightBtn);
            convertView.setTag(holder);
        }else {
            holder = (MyHolder) convertView.getTag();
        }
        // position is final and is captured by the click handlers below, so each handler reports
        // the row it was last bound for.
        final OrderBean bean = list.get(position);
        final String orderStatus = bean.getOrderStatus();
        String orderType = bean.getOrderType();
        holder.orderNum.setText("订单编号："+bean.getOrderNum());

        //订单状态
        if (TextUtils.equals("0",orderStatus)) {
            // Status "0" is awaiting payment, with cancel on the left and pay on the right.
            // Parsing the status is safe in every branch because it already equals a single digit.
            // For example, a left tap on row 3 calls onLeftClick(3, 0). Listeners are set again on
            // every bind because the row view may be recycled from another order.
            holder.leftBtn.setVisibility(View.VISIBLE);
            holder.rightBtn.setVisibility(View.VISIBLE);
            holder.orderStatus.setText("待付款");
            holder.leftBtn.setText("取消订单");
            holder.rightBtn.setText("去付款");
            holder.leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onLeftClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
            holder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
        }else if (TextUtils.equals("1",orderStatus)) {
            // Status "1" is awaiting shipment, with a refund request on the left and a shipping
            // reminder on the right. A right tap reports status 1.
            holder.leftBtn.setVisibility(View.VISIBLE);
            holder.rightBtn.setVisibility(View.VISIBLE);
            holder.orderStatus.setText("待发货");
            holder.leftBtn.setText("申请退款");
            holder.rightBtn.setText("提醒发货");
            holder.leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onLeftClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
            holder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
        }else if (TextUtils.equals("2",orderStatus)) {
            // Status "2" is awaiting receipt, with view logistics and confirm receipt. The same
            // pattern applies.
            holder.leftBtn.setVisibility(View.VISIBLE);
            holder.rightBtn.setVisibility(View.VISIBLE);
            holder.orderStatus.setText("待收货");
            holder.leftBtn.setText("查看物流");
            holder.rightBtn.setText("确认收货");
            holder.leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onLeftClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
            holder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
        }else if (TextUtils.equals("3",orderStatus)) {
            // Status "3" is awaiting review, with after-sales on the left and review on the right.
            holder.leftBtn.setVisibility(View.VISIBLE);
            holder.rightBtn.setVisibility(View.VISIBLE);
            holder.orderStatus.setText("待评价");
            holder.leftBtn.setText("申请售后");
            holder.rightBtn.setText("评价");
            holder.leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onLeftClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
            holder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
        }else if (TextUtils.equals("4",orderStatus)){
            // Status "4" is after-sales in progress, with view progress and cancel request.
            holder.leftBtn.setVisibility(View.VISIBLE);
            holder.rightBtn.setVisibility(View.VISIBLE);
            holder.orderStatus.setText("售后中");
            holder.leftBtn.setText("查看进度");
            holder.rightBtn.setText("取消申请");
            holder.leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onLeftClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
            holder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
        }else if (TextUtils.equals("5",orderStatus)) {
            // Status "5" is cancelled. The left button is hidden, so a recycled row that showed
            // two buttons for another status loses its left one. Only the right delete button is
            // wired here.
            holder.leftBtn.setVisibility(View.GONE);
            holder.orderStatus.setText("已取消");
            holder.rightBtn.setVisibility(View.VISIBLE);
            holder.rightBtn.setText("删除订单");
            holder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick(position,Integer.parseInt(orderStatus));
                    }
                }
            });
        }

        //订单类型
        if (TextUtils.equals("1",orderType)) {
            // orderType "1" gets one label. Any other value gets the other label, including null,
            // which TextUtils.equals accepts without throwing.
            holder.orderType.setText("优选");
        }else {
            holder.orderType.setText("共享");
        }
        GlideImageLoader.loadImageWithString(mContext,bean.getImgPath(),holder.goodsImg);
        holder.goodsName.setText(bean.getGoodsName());
        holder.goodsNorm.setText(bean.getGoodsNorm());
        // Count and price are wrapped in fixed text. For example, count 2 and price 19.9 show as
        // "数量：2件" and "￥19.9".
        holder.goodsCount.setText("数量："+bean.getGoodsCount()+"件");
        holder.goodsPrice.setText("￥"+bean.getGoodsPrice());
        return convertView;
    }

    /**
     * Holds the ten views of one row. It is created once per inflated row and kept in that row's
     * tag.
     */
    public class MyHolder {
        private TextView orderNum;
        private TextView orderStatus;
        private TextView orderType;
        private TextView goodsName;
        private TextView goodsNorm;
        private TextView goodsCount;
        private RoundImageView goodsImg;
        private TextView goodsPrice;
        private Button leftBtn;
        private Button rightBtn;
    }

    /**
     * position is the row's adapter position, and status is the order status as an int from 0 to
     * 5. onLeftClick never fires for status 5, because that row's left button is hidden.
     */
    public interface onBtnClick {
        void onRightClick(int position,int status);
        void onLeftClick(int position,int status);
    }

    public void setListener(onBtnClick onClick) {
        mListener = onClick;
    }
}
