/*
 * Lets the user choose a colour, a size and a quantity for the goods in the "goodsInfo" argument
 * and hands the result to the host activity. onCreateView fills image, price and stock, then
 * addOptions builds one RadioButton per colour and per size whose check listener writes the color
 * or size field. Minus and plus keep count between 1 and the stock, and confirm checks that each
 * option group with choices has a pick and that count fits the stock before calling callBackValues
 * and dismissing.
 */
package com.fsn.growup.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.helper.ToastUtils;

import java.util.List;

/**
 * 选择商品规格（颜色、尺寸、数量）
 * 参数 "goodsInfo" 为商品详情；fragment 的 tag 为 "0"（只选择）、"1"（选完加入购物车）、"2"（选完立即购买）。
 * 点击确定后通过宿主实现的 callBackValues 回传（颜色、尺寸、数量、tag 转成的 Integer），然后关闭。
 */
public class SelectGoodsNormDialog extends DialogFragment implements View.OnClickListener {

    private GoodsInfo goodsInfo;
    private TextView mCount;//购买数量
    /**
     * Stays null until a colour button is checked; confirm turns null into an empty string when
     * the goods offer no colours.
     */
    private String color;//选中的颜色
    private String size;//选中的尺寸
    private int count = 1;//购买数量，默认是1

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_goods_norm_dialog, container, false);
        // The argument is required: without it goodsInfo is null and the lines below fail.
        goodsInfo = (GoodsInfo) getArguments().getSerializable("goodsInfo");

        ImageView goodsImg = (ImageView) view.findViewById(R.id.normGoodsImg);
        TextView goodsPrice = (TextView) view.findViewById(R.id.normGoodsPrice);
        TextView repertory = (TextView) view.findViewById(R.id.normGoodsRepertory);
        RadioGroup colorGroup = (RadioGroup) view.findViewById(R.id.normColorGroup);
        RadioGroup sizeGroup = (RadioGroup) view.findViewById(R.id.normSizeGroup);
        mCount = (TextView) view.findViewById(R.id.normCount);
        TextView minus = (TextView) view.findViewById(R.id.normMinus);
        minus.setOnClickListener(this);
        TextView plus = (TextView) view.findViewById(R.id.normPlus);
        plus.setOnClickListener(this);
        Button confirm = (Button) view.findViewById(R.id.normConfirm);
        confirm.setOnClickListener(this);

        GlideImageLoader.loadImageWithString(this, goodsInfo.getImagePath(), goodsImg);
        goodsPrice.setText("¥" + goodsInfo.getMoney());
        repertory.setText("库存：" + goodsInfo.getRepertory());
        mCount.setText(String.valueOf(count));
        // true routes checks in the colour group into color; false routes checks in the size group
        // into size.
        addOptions(colorGroup, goodsInfo.getColorList(), true);
        addOptions(sizeGroup, goodsInfo.getSizeList(), false);
        return view;
    }

    /**
     * 把颜色或尺寸做成一行单选按钮，去掉默认的圆点，选中状态由背景和绿色文字表示
     */
    private void addOptions(RadioGroup radioGroup, List<String> options, final boolean isColor) {
        int btnHeight = DPIUtil.dip2px(30);
        int marin10 = DPIUtil.dip2px(10);
        for (int i = 0; i < options.size(); i++) {
            final String name = options.get(i);
            // Each button joins the RadioGroup below, which keeps at most one checked per group,
            // so color and size each end as the last option checked.
            final RadioButton radioButton = new RadioButton(getActivity());
            RadioGroup.LayoutParams btnParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, btnHeight);
            btnParams.setMargins(0, 0, marin10, 0);
            radioButton.setLayoutParams(btnParams);
            radioButton.setPadding(marin10, 0, marin10, 0);
            radioButton.setGravity(Gravity.CENTER);
            // Removing the button drawable hides the radio circle, leaving goods_norm_cb_80_bg as
            // the button's whole look.
            radioButton.setButtonDrawable(null);
            radioButton.setBackground(getResources().getDrawable(R.drawable.goods_norm_cb_80_bg));
            radioButton.setText(name);
            radioButton.setTextSize(12);
            radioButton.setTextColor(getResources().getColor(R.color.font_black_litle));
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking only restores the normal text colour and leaves the field alone,
                    // because the newly checked button in the same group overwrites it; with
                    // options red and blue, tapping red then blue leaves red unchecked in the
                    // normal colour, blue green, and color equal to blue.
                    if (isChecked) {
                        radioButton.setTextColor(getResources().getColor(R.color.font_green));
                        if (isColor) {
                            color = name;
                        } else {
                            size = name;
                        }
                    } else {
                        radioButton.setTextColor(getResources().getColor(R.color.font_black_litle));
                    }
                }
            });
            radioGroup.addView(radioButton);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normMinus:
                // The floor of 1 keeps the quantity positive; tapping minus at 1 does nothing.
                if (count > 1) {
                    count--;
                    mCount.setText(String.valueOf(count));
                }
                break;
            case R.id.normPlus:
                // 数量不能超过库存
                if (count < goodsInfo.getRepertory()) {
                    count++;
                    mCount.setText(String.valueOf(count));
                }
                break;
            case R.id.normConfirm:
                // 有可选的颜色、尺寸时必须先选好；没有可选项时回传空字符串
                if (color == null && goodsInfo.getColorList().size() > 0) {
                    ToastUtils.showShortToast(getActivity(), "请选择颜色");
                    return;
                }
                if (size == null && goodsInfo.getSizeList().size() > 0) {
                    ToastUtils.showShortToast(getActivity(), "请选择尺寸");
                    return;
                }
                // Reachable only when stock is below 1, since plus cannot raise count past the
                // stock; with stock 0 the default count of 1 triggers this toast.
                if (count > goodsInfo.getRepertory()) {
                    ToastUtils.showShortToast(getActivity(), "库存不足");
                    return;
                }
                // 宿主不单独注册监听，由所在的 Activity 实现回调
                callBackValues callBack = (callBackValues) getActivity();
                // Integer.valueOf needs the tag to be a number string such as 0, 1 or 2; a
                // non-numeric or null tag throws before the callback runs.
                callBack.callBack(color == null ? "" : color, size == null ? "" : size,
                        String.valueOf(count), Integer.valueOf(getTag()));
                dismiss();
                break;
        }
    }

    /**
     * 规格选择回调
     */
    public interface callBackValues {
        /**
         * @param colors 选中的颜色
         * @param sizes  选中的尺寸
         * @param buy    购买数量（整数字符串）
         * @param tag    对话框的 tag：0 只选择，1 加入购物车，2 立即购买
         */
        void callBack(String colors, String sizes, String buy, Integer tag);
    }
}
