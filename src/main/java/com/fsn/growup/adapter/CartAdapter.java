/*
 * Shows shopping-cart rows from GoodsInfo items in a ListView, each with a checkbox whose state
 * sits in sparseBooleanArray keyed by row position. getView binds a row and wires its delete
 * button and checkbox to the onBtnClick listener set through setListener: delete passes the row's
 * shopGoodsId, and each checkbox change records the state and then reports whether all rows are
 * checked along with the summed price of the checked rows. setSelect sets every row at once, and
 * setData clears all states along with swapping the list. When cartType is not 0, rows hide the
 * relativeNorm area.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.view.RoundImageView;

import java.util.List;

public class CartAdapter extends BaseAdapter {
    private List<GoodsInfo> list;
    private Context mContext;
    private int cartType;
    private boolean select;
    private onBtnClick mListener;
    private SparseBooleanArray sparseBooleanArray; // 用于存放多选框的选中状态

    public CartAdapter(Context mContext, List<GoodsInfo> list, int type) {
        this.mContext = mContext;
        this.list = list;
        this.cartType = type;
        sparseBooleanArray = new SparseBooleanArray();
    }

    // 全选
    public void setSelect(boolean select) {
        // Select-all: every row's state is recorded in sparseBooleanArray, and the next redraw shows
        // it; each changed box then reports the totals through its listener.
        this.select = select;
        for (int i = 0; i < list.size(); i++) {
            sparseBooleanArray.put(i, select);
        }
        notifyDataSetChanged();
    }

    public void setData(List<GoodsInfo> list) {
        this.list = list;
        // The states are keyed by position, so they don't carry over to another list.
        sparseBooleanArray.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyHolder holder;
        if (view == null) {
            // A row is inflated only when no convertView is offered; the holder is stored as its
            // tag so reused rows skip the view lookups.
            view = LayoutInflater.from(mContext).inflate(R.layout.cart_fragment_item, null);
            holder = new CartAdapter.MyHolder();
            holder.goodsName = (TextView) view.findViewById(R.id.cartItemGoodsName);
            holder.goodsNorm = (TextView) view.findViewById(R.id.cartItemGoodsNorm);
            holder.goodsCount = (TextView) view.findViewById(R.id.cartItemGoodsCount);
            holder.goodsImg = (RoundImageView) view.findViewById(R.id.cartItemImg);
            holder.goodsPrice = (TextView) view.findViewById(R.id.cartItemGoodsMoney);
            holder.deleteBtn = (Button) view.findViewById(R.id.deleteBtn);
            holder.leftCheckBox = (CheckBox) view.findViewById(R.id.cartLeftCb);
            holder.relativeNorm = (RelativeLayout) view.findViewById(R.id.relativeNorm);
            view.setTag(holder);

        } else {
            holder = (CartAdapter.MyHolder) view.getTag();
        }

        final GoodsInfo bean = list.get(position);

        // cartType is set only in the constructor, so every row of one adapter shows or hides
        // relativeNorm alike.
        if (cartType != 0) {
            holder.relativeNorm.setVisibility(View.GONE);
        }

        GlideImageLoader.loadImageWithString(mContext, bean.getImagePath(), holder.goodsImg);
        holder.goodsName.setText(bean.getGoodsName());
        holder.goodsNorm.setText(bean.getGoodsNorm());
        holder.goodsCount.setText("数量：" + bean.getGoodsCount() + "件");
        holder.goodsPrice.setText("￥" + bean.getMoney());

        // The id is captured on each bind, so a recycled row's delete button reports the goods it
        // now shows, not the one it first held.
        final String shopGoodsId = bean.getShopGoodsId();
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDeleteClick(shopGoodsId);
                }
            }
        });

        // The listener is attached before setChecked below, so a recycled box that changes to this
        // row's recorded state also fires it and reports totals to mListener.
        holder.leftCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                sparseBooleanArray.put(position, isChecked);
                if (mListener != null) {
                    mListener.onSelectChange(isAllSelect(), GoodsPrices());
                }
            }
        });

        // A position with no recorded state reads as false, so rows start unchecked until
        // setSelect or a tap records them.
        if (sparseBooleanArray.get(position)) {
            holder.leftCheckBox.setChecked(true);
        } else {
            holder.leftCheckBox.setChecked(false);
        }
        return view;
    }

    /**
     * Returns the adapter's own array, so changes made by the caller alter which rows count as
     * checked.
     */
    public SparseBooleanArray getSparseBooleanArray() {
        return sparseBooleanArray;
    }


    public class MyHolder {
        private RoundImageView goodsImg;
        private TextView goodsName;
        private TextView goodsCount;
        private TextView goodsNorm;
        private TextView goodsPrice;
        private RelativeLayout relativeNorm;
        private Button deleteBtn;
        private CheckBox leftCheckBox;
    }

    //点击删除回调
    public interface onBtnClick {
        void onDeleteClick(String shopGoodsId);
        void onSelectChange(boolean select,Float money);
    }

    public void setListener(onBtnClick listener){
        mListener = listener;
    }

    //判断是否全选
    private boolean isAllSelect(){
        // Reads the states at keys 0 up to the array's size minus one, counts the checked ones and
        // compares that count with the list size. Example: three rows all checked store keys 0, 1,
        // 2, the count is 3, and 3 == list.size() gives true; with an empty list and no states it
        // returns true, since 0 == 0.
        int i = 0;
        boolean flag;
        for(int index = 0; index < sparseBooleanArray.size(); ++index) {
            flag = sparseBooleanArray.get(index);
            if(flag){
                i++;
            }
        }
        return i == list.size();
    }

    //计算当前勾选的商品的总价
    private Float GoodsPrices(){
        // Walks the recorded entries by key and, for each checked row, adds its price times its
        // piece count. Example: two checked rows, one priced "12.5" with count "2" and one priced
        // "30" with no count, give 12.5 * 2 + 30 * 1 = 55.0. A price or count that is not a number
        // throws NumberFormatException.
        Float money = 0.0f;
        boolean flag;
        for(int i = 0; i < sparseBooleanArray.size(); ++i) {
            int checkedKey = sparseBooleanArray.keyAt(i);
            flag = sparseBooleanArray.get(checkedKey);
            if (flag) {
                String price = list.get(checkedKey).getMoney();
                // A goods line counts its number of pieces; a course line has no count and is one.
                String count = list.get(checkedKey).getGoodsCount();
                money += Float.parseFloat(price) * (count == null ? 1 : Integer.parseInt(count));
            }
        }
        return money;
    }
}
