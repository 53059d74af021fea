/*
 * Shows the user's orders in seven tabs by state: all, awaiting payment, awaiting shipping,
 * awaiting receipt, finished, after-sale and cancelled. initializeViews builds the pages and
 * attaches them to the pager before linking the tab strip, so requestRelativeDatas has nothing
 * left to do.
 */
package com.fsn.growup.activity.shop;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fsn.growup.R;
import com.fsn.growup.adapter.TabFragmentAdapter;
import com.fsn.growup.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 * 按订单状态分成七个标签页，每页的列表由对应的订单 Fragment 自己加载。
 */
public class OrderListActivity extends BaseActivity {

    private TabLayout mOrderTab;
    private ViewPager mOrderViewPager;
    private String[] titles = {"全部", "待付款", "待发货", "待收货", "已完成", "售后", "已取消"};

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.order_list_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("我的订单");
        mOrderTab = (TabLayout) findViewById(R.id.orderTab);
        mOrderViewPager = (ViewPager) findViewById(R.id.orderViewPager);
        // 顺序与 titles 一致
        List<Fragment> dataList = new ArrayList<>();
        dataList.add(new AllOrderFragment());
        dataList.add(new WaitPayFragment());
        dataList.add(new WaitSendGoodsFragment());
        dataList.add(new WaitGetGoodsFragment());
        dataList.add(new FinishOrderFragment());
        dataList.add(new AfterSaleOrderFragment());
        dataList.add(new CancelOrderFragment());
        // The pager gets its pages first, so the TabLayout linked next can build one tab per page.
        mOrderViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), dataList, titles));
        mOrderTab.setupWithViewPager(mOrderViewPager);
    }

    /**
     * 列表由各个订单 Fragment 在创建时加载
     */
    @Override
    protected void requestRelativeDatas() {

    }
}
