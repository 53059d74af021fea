/*
 * Shows the user's completed orders in a pull-to-refresh list and lets them apply for after-sale
 * service on an order or open the evaluation screen. initData and every pull-down call
 * refreshData. It loads the orders, switches between the list and the empty-state view, converts
 * the JSON with transData and installs a fresh adapter. The adapter's left button sends an
 * after-sale request for that row's order and, on success, calls refreshData again.
 */
package com.fsn.growup.activity.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.fsn.growup.R;
import com.fsn.growup.adapter.OrderListAdapter;
import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.entity.OrderBean;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.OrderManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.listview.OnPullRefreshListener;
import com.fsn.growup.view.listview.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已完成订单
 */
public class FinishOrderFragment extends BaseFragment {
    /**
     * Hidden, with noData shown in its place, whenever a load returns no orders.
     */
    private PullRefreshListView listView;

    private LinearLayout noData;

    @Override
    public View initRootView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_all_order, null);
        listView = (PullRefreshListView) view.findViewById(R.id.listView);
        noData = (LinearLayout) view.findViewById(R.id.noData);

        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                refreshData();
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        OrderManager.loadFinishOrder(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {

            @Override
            public void httpResponseSuccess(JSONObject result) {
                // Called before branching here and also in the error path, so the list's refresh
                // display is updated on every outcome.
                displayRefrashStatus(listView);
                JSONArray orderList = result.optJSONArray("list");
                // A missing "list" key and an empty array both count as no data.
                if (orderList == null || orderList.length() <= 0) {    //  无数据
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);

                } else {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    List<OrderBean> dataList = transData(orderList);
                    // Each successful load builds a new adapter over a new list instead of
                    // updating the previous one.
                    setAdapter(dataList);
                }

            }

            @Override
            public void httpResponseEror(String errorMsg) {
                displayRefrashStatus(listView);
                ToastUtils.showShortToast(getActivity(), errorMsg);
                // A message containing the resetLogin string is treated as an expired login and
                // leads to the login flow after the toast.
                if (errorMsg.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String error) {

            }
        });
    }

    /**
     * Maps each order object to an OrderBean; keys missing from the JSON become empty strings
     * through optString. Only the first entry of "goodsLeases" is read, so an order with several
     * goods shows just the first one's name, picture, spec, count and price.
     */
    public List<OrderBean> transData(JSONArray orderList) {
        List<OrderBean> list = new ArrayList<>();

        for (int i = 0; i < orderList.length(); i++) {

            JSONObject orderItem = orderList.optJSONObject(i);
            OrderBean entity = new OrderBean();

            String orderId = orderItem.optString("orderId");
            entity.setOrderId(orderId);

            String orderNum = orderItem.optString("orderNum");
            entity.setOrderNum(orderNum);

            String orderStatus = orderItem.optString("orderStatus");
            entity.setOrderStatus(orderStatus);

            String orderType = orderItem.optString("orderType");
            entity.setOrderType(orderType);

            JSONArray goodsLeases = orderItem.optJSONArray("goodsLeases");
            JSONObject jsonObject = goodsLeases.optJSONObject(0);
            String goodsName = jsonObject.optString("goodsName");
            entity.setGoodsName(goodsName);

            String goodsPicUrl = jsonObject.optString("goodsPicUrl");
            entity.setImgPath(goodsPicUrl);

            String goodsColor = jsonObject.optString("goodsColor");
            String goodsSize = jsonObject.optString("goodsSize");
            // Colour and size are joined by two spaces, e.g. "Red" and "XL" give "Red  XL"; a
            // missing size gives "Red  ".
            entity.setGoodsNorm(goodsColor + "  " + goodsSize);

            String goodsNumber = jsonObject.optString("goodsNumber");
            entity.setGoodsCount(goodsNumber);

            String goodsUnitPrice = jsonObject.optString("goodsUnitPrice");
            entity.setGoodsPrice(goodsUnitPrice);

            list.add(entity);
        }

        return list;
    }

    /**
     * 设置适配器
     */
    private void setAdapter(final List<OrderBean> dataList) {
        OrderListAdapter mAdapter = new OrderListAdapter(getActivity(), dataList);
        // Adapter positions index into dataList, the same list the adapter was built on, so each
        // row stays matched to its order.
        mAdapter.setListener(new OrderListAdapter.onBtnClick() {
            @Override
            public void onLeftClick(int position, int flag) {
                OrderBean entity = dataList.get(position);
                String orderId = entity.getOrderId();
                String orderType = entity.getOrderType();
                afterSaleApply(orderId, orderType);

            }

            @Override
            public void onRightClick(int position, int flag) {
                // No order data is put in the intent.
                Intent intent = new Intent(getActivity(), GoodsEvaluateActivity.class);
                startActivity(intent);
            }


        });
        listView.setAdapter(mAdapter);
    }

    /**
     * 售后申请
     */
    private void afterSaleApply(String orderId, String orderType) {
        // Sends the order id and type; a successful application reloads the whole list so the
        // order's new state appears, while an error shows a fixed failure toast instead of the
        // server message.
        OrderManager.afterSaleApply(getActivity(), orderId, orderType, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject result) {
                ToastUtils.showShortToast(getActivity(), "申请成功");
                refreshData();
            }

            @Override
            public void httpResponseEror(String errorMsg) {
                ToastUtils.showShortToast(getActivity(), "申请失败");
                if (errorMsg.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String error) {

            }
        });
    }
}
