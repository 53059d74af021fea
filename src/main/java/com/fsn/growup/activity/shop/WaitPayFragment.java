/*
 * Lists unpaid orders with a cancel action and a pay action. initData and each pull-down call
 * refreshData, which fetches these orders through OrderManager, turns the "list" array into
 * OrderBeans with transData and installs a fresh OrderListAdapter, or shows the no-data panel when
 * nothing comes back. The left button cancels the order by id and type and reloads on success. The
 * right button opens MemberBuyActivity with the order's first goods price and name.
 */
package com.fsn.growup.activity.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.fsn.growup.R;
import com.fsn.growup.activity.mine.MemberBuyActivity;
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

public class WaitPayFragment extends BaseFragment {

    private LinearLayout noData;
    private PullRefreshListView listView;

    @Override
    public View initRootView(LayoutInflater layoutInflater) {
        // Uses the same fragment_all_order layout as the other order tabs in this package.
        View rootView = layoutInflater.inflate(R.layout.fragment_all_order,null);
        listView = (PullRefreshListView)rootView.findViewById(R.id.listView);
        noData = (LinearLayout) rootView.findViewById(R.id.noData);
        // A pull-down takes the same path as the first load in initData.
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView absListView) {
                refreshData();
            }
        });
        return rootView;
    }

    @Override
    public void initData() {
        refreshData();
    }

    private void refreshData(){
        OrderManager.loadWaitPayOrder(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject data) {
                // The base class ends the pull-refresh state on both success and error, before the
                // list is touched.
                displayRefrashStatus(listView);
                JSONArray jsonArray = data.optJSONArray("list");
                // A null or zero-length "list" hides the list and shows the no-data panel instead.
                if(jsonArray != null && jsonArray.length()>0) {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    List<OrderBean> dataList = transData(jsonArray);
                    // Each load builds a new adapter, so both button handlers read from the list
                    // that adapter was built with.
                    setAdapter(dataList);
                }else{
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void httpResponseEror(String error) {
                displayRefrashStatus(listView);
                ToastUtils.showShortToast(getActivity(),error);
                // An error containing the resetLogin string sends the user to log in through the
                // base class.
                if(error.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String faile) {

            }
        });
    }


    /**
     * Keeps the JSON order, so entry i becomes position i, which the click handlers use as an
     * index. Goods fields come only from the first element of goodsLeases, and each order is
     * expected to have one there.
     */
    public List<OrderBean> transData(JSONArray jsonArr){
        List<OrderBean> list = new ArrayList<>();
        for(int i = 0;i<jsonArr.length();i++){
            JSONObject object = jsonArr.optJSONObject(i);
            OrderBean bean = new OrderBean();
            bean.setOrderId(object.optString("orderId"));
            bean.setOrderNum(object.optString("orderNum"));
            bean.setOrderStatus(object.optString("orderStatus"));
            bean.setOrderType(object.optString("orderType"));
            JSONObject szObj = object.optJSONArray("goodsLeases").optJSONObject(0);
            bean.setGoodsName(szObj.optString("goodsName"));
            bean.setImgPath(szObj.optString("goodsPicUrl"));
            String color = szObj.optString("goodsColor");
            String size = szObj.optString("goodsSize");
            // Color and size are joined with two spaces, e.g. "blue" and "M" give "blue  M".
            bean.setGoodsNorm(color+"  "+size);
            bean.setGoodsCount(szObj.optString("goodsNumber"));
            bean.setGoodsPrice(szObj.optString("goodsUnitPrice"));
            list.add(bean);
        }
        return list;
    }

    private void setAdapter(final List<OrderBean> dataList) {
        OrderListAdapter mAdapter = new OrderListAdapter(getActivity(), dataList);
        mAdapter.setListener(new OrderListAdapter.onBtnClick() {
            @Override
            public void onLeftClick(int position, int flag) {
                // Cancelling needs only the order's id and type; the rest of the bean is not sent.
                OrderBean entity = dataList.get(position);
                String orderId = entity.getOrderId();
                String orderType = entity.getOrderType();
                cancelOrder(orderId,orderType);
            }

            @Override
            public void onRightClick(int position, int flag) {
                OrderBean entity = dataList.get(position);
                // Price and name come from the order's first goods item, as read in transData;
                // price stays the goodsUnitPrice text.
                String price = entity.getGoodsPrice();
                String orderInfo = entity.getGoodsName();
                showPayDialog(3,price,orderInfo);
            }
        });
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * On success the toast comes before the reload, and the reload brings in the server's current
     * list. On error a fixed failure toast replaces the server message, which is still checked for
     * the resetLogin text.
     */
    private void cancelOrder(String id,String type) {
        OrderManager.cancelOrder(getActivity(), id, type, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject data) {
                ToastUtils.showShortToast(getActivity(),"取消成功");
                refreshData();
            }

            @Override
            public void httpResponseEror(String error) {
                ToastUtils.showShortToast(getActivity(),"取消失败");
                if(error.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String faile) {

            }
        });

    }

    /**
     * Starts MemberBuyActivity rather than showing a dialog; the buy type, money and order info
     * travel as Intent extras, with money kept as the string taken from the order.
     */
    private void showPayDialog(int buyType,String money,String orderInfo) {
        Intent intent = new Intent(getActivity(), MemberBuyActivity.class);
        intent.putExtra("buyType", buyType);
        intent.putExtra("money", money);
        intent.putExtra("orderInfo", orderInfo);
        startActivity(intent);
    }
}
