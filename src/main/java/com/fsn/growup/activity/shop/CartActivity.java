/*
 * Runs the shopping cart: a goods tab and a course tab in a ViewPager, sharing a bottom bar with
 * select-all, total and checkout. Each tab fragment reports its select-all state and total through
 * a priceCallBack. setPrice stores these per page index in allSelect and allPrice. showPrice
 * copies the stored pair of the visible page into the bar, both on page switch and on resume. The
 * select-all box pushes its state into the current page's CartAdapter. Checkout gathers the
 * checked rows from that adapter and the page's list, then opens the goods or the course
 * confirmation screen.
 */
package com.fsn.growup.activity.shop;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.CartAdapter;
import com.fsn.growup.adapter.TabFragmentAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.ToastUtils;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 * 商品、课程两个标签页，底部全选、合计和结算。商品结算跳转确认订单页（openType 为 1），课程结算跳转确认课程订单页。
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mCartTab;
    private ViewPager mCartViewPager;
    private CheckBox mSelectAll;//全选
    private TextView mTotalPrice;//合计
    private Button mBalance;//结算
    private CartShopFragment shopFragment;//商品
    private CartCourseFragment courseFragment;//课程
    private String[] titles = {"商品", "课程"};

    /**
     * 每个标签页最近一次回传的全选状态和合计，下标与页码一致
     */
    private boolean[] allSelect = new boolean[2];
    /**
     * Index 0 is goods and 1 is courses, matching the fragment order in dataList and the indexes
     * the two callbacks pass to setPrice.
     */
    private float[] allPrice = new float[2];

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.cart_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("购物车");
        mCartTab = (TabLayout) findViewById(R.id.cartTab);
        mCartViewPager = (ViewPager) findViewById(R.id.cartViewPager);
        mSelectAll = (CheckBox) findViewById(R.id.cartSelectAll);
        // 用点击而不是选中变化来全选，这样回调里同步全选框状态时不会反过来改动列表的勾选
        mSelectAll.setOnClickListener(this);
        mTotalPrice = (TextView) findViewById(R.id.cartTotalPrice);
        mBalance = (Button) findViewById(R.id.cartBalance);
        mBalance.setOnClickListener(this);

        shopFragment = new CartShopFragment();
        // Each fragment gets its own callback bound to its page index, so a report from the hidden
        // page only updates that page's stored slot.
        shopFragment.setListenter(new CartShopFragment.priceCallBack() {
            @Override
            public void priceChange(boolean status, Float price) {
                setPrice(0, status, price);
            }
        });
        courseFragment = new CartCourseFragment();
        courseFragment.setListenter(new CartCourseFragment.priceCallBack() {
            @Override
            public void priceChange(boolean status, Float price) {
                setPrice(1, status, price);
            }
        });
        List<Fragment> dataList = new ArrayList<>();
        dataList.add(shopFragment);
        dataList.add(courseFragment);
        mCartViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), dataList, titles));
        mCartViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages redraws the bar from the stored values of the new page, so the
                // bar shows that tab's state rather than the previous one's.
                showPrice(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mCartTab.setupWithViewPager(mCartViewPager);
    }

    /**
     * 列表由两个标签页在 onResume 时各自加载
     */
    @Override
    protected void requestRelativeDatas() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到本页时两个标签页都会重新加载列表，新列表没有勾选项，所以合计清零
        for (int i = 0; i < allSelect.length; i++) {
            allSelect[i] = false;
            allPrice[i] = 0;
        }
        showPrice(mCartViewPager.getCurrentItem());
    }

    private void setPrice(int position, boolean status, Float price) {
        allSelect[position] = status;
        allPrice[position] = price;
        // Values for a page that is not on screen are only stored; they appear once that page is
        // selected.
        if (mCartViewPager.getCurrentItem() == position) {
            showPrice(position);
        }
    }

    private void showPrice(int position) {
        mSelectAll.setChecked(allSelect[position]);
        // The float is concatenated as is, e.g. 59.9f shows 合计：¥59.9 and 0 shows 合计：¥0.0.
        mTotalPrice.setText("合计：¥" + allPrice[position]);
    }

    /**
     * 当前标签页的列表适配器，列表加载出数据之前或最近一次加载为空时为 null
     */
    private CartAdapter getCurrentAdapter() {
        if (mCartViewPager.getCurrentItem() == 0) {
            return shopFragment.getAdapter();
        }
        return courseFragment.getAdapter();
    }

    private List<GoodsInfo> getCurrentDataList() {
        if (mCartViewPager.getCurrentItem() == 0) {
            return shopFragment.getDataList();
        }
        return courseFragment.getDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cartSelectAll://全选
                CartAdapter adapter = getCurrentAdapter();
                if (adapter != null) {
                    // When an adapter exists, the box's new checked state goes to the adapter's
                    // setSelect. Without one the box is unticked again, because there is no list
                    // to select from.
                    adapter.setSelect(mSelectAll.isChecked());
                } else {
                    mSelectAll.setChecked(false);
                }
                break;
            case R.id.cartBalance://结算
                toBalance();
                break;
        }
    }

    private void toBalance() {
        // 勾选状态按列表下标记录在适配器中，按下标从当前列表取出勾选的条目
        ArrayList<GoodsInfo> selectList = new ArrayList<>();
        CartAdapter adapter = getCurrentAdapter();
        List<GoodsInfo> dataList = getCurrentDataList();
        if (adapter != null && dataList != null) {
            SparseBooleanArray sparseBooleanArray = adapter.getSparseBooleanArray();
            for (int i = 0; i < sparseBooleanArray.size(); i++) {
                if (sparseBooleanArray.valueAt(i)) {
                    // keyAt is the list position of a row, e.g. entries {0:true, 2:false, 3:true}
                    // pick dataList items 0 and 3.
                    selectList.add(dataList.get(sparseBooleanArray.keyAt(i)));
                }
            }
        }
        // An empty selection stops here with a toast. This includes the case where there is no
        // adapter or list yet.
        if (selectList.size() == 0) {
            ToastUtils.showShortToast(this, "请选择要结算的商品");
            return;
        }
        if (mCartViewPager.getCurrentItem() == 0) {
            // 商品：类型 0 在结算接口中对应购物车的商品类型 1，id 为勾选条目的购物车 id（shoppingGoodsId）数组
            JsonArray ids = new JsonArray();
            for (int i = 0; i < selectList.size(); i++) {
                ids.add(selectList.get(i).getShopGoodsId());
            }
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setType(0);
            // The ids go as one JSON array string, e.g. numeric cart ids 5 and 8 give [5,8].
            goodsInfo.setId(ids.toString());
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("goodsInfo", goodsInfo);
            intent.putExtra("openType", 1);
            startActivity(intent);
        } else {
            // 课程：把勾选的课程整体传过去，确认页读取购物车 id 和价格
            Intent intent = new Intent(this, ConfirmCourseActivity.class);
            // An ArrayList goes into the intent as a Serializable extra, so every GoodsInfo in it
            // must be serializable at runtime.
            intent.putExtra("dataList", selectList);
            startActivity(intent);
        }
    }
}
