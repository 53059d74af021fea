/*
 * Lists all of the user's orders in a pull-to-refresh list, or an empty-state layout when the
 * server returns none, loading them through OrderManager.loadAllOrder. Each row's two buttons
 * report an integer type from OrderListAdapter. setAdapter maps each pair of button and type to an
 * OrderManager request or to another screen. Every request handler reloads the whole list on
 * success, so the statuses shown come from the server and not from local changes. The error
 * callbacks share one pattern: show a toast, then call errorToLogin when the text contains the
 * resetLogin string.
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

/**
 * 全部
 *
 */
public class AllOrderFragment extends BaseFragment{

    /**
     * Assigned in initRootView and read by every network callback. After a successful load,
     * exactly one of this and noData is visible.
     */
    private PullRefreshListView listView;

    private LinearLayout noData;
    @Override
    public View initRootView(LayoutInflater paramLayoutInflater) {
        View view = paramLayoutInflater.inflate(R.layout.fragment_all_order, null);
        listView = (PullRefreshListView)view.findViewById(R.id.listView);
        noData = (LinearLayout)view.findViewById(R.id.noData);
        // A pull-down runs the same request as initData, so the first load and later refreshes
        // share one path.
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                refreshData();
            }

        });
        return view;
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * Rebuilds the screen from a fresh server reply. It is also called after each successful row
     * action.
     */
    private void refreshData(){
        OrderManager.loadAllOrder(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // The refresh display is reset first, here and in the error callback, before any
                // view is swapped.
                displayRefrashStatus(listView);
                JSONArray jsonArray = json.optJSONArray("list");
                // optJSONArray returns null for a missing "list" key, so both that case and an
                // empty array hide the list and show noData.
                if(jsonArray!=null&&jsonArray.length()>0){
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    List<OrderBean> dataList = transData(jsonArray);
                    setAdapter(dataList);
                }else{
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void httpResponseFail(String result) {

            }

            @Override
            public void httpResponseEror(String result) {
                displayRefrashStatus(listView);
                ToastUtils.showShortToast(getActivity(), result);
                // Runs after the toast. The server text decides whether errorToLogin is reached.
                if(result.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }
        });

    }

    /**
     * Produces one OrderBean per order, in array order. optString yields "" for absent keys. Only
     * goodsLeases[0] feeds the goods fields, so an order with several goods shows the first.
     */
    public List<OrderBean> transData(JSONArray jsonArray){
        List<OrderBean> dataList = new ArrayList<OrderBean>();

        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            OrderBean entity = new OrderBean();
            entity.setOrderId(jsonObject.optString("orderId"));
            entity.setOrderNum(jsonObject.optString("orderNum"));
            entity.setOrderStatus(jsonObject.optString("orderStatus"));
            entity.setOrderType(jsonObject.optString("orderType"));
            JSONArray goodsArray = jsonObject.optJSONArray("goodsLeases");
            JSONObject goodsObject = goodsArray.optJSONObject(0);
            entity.setGoodsName(goodsObject.optString("goodsName"));
            entity.setImgPath(goodsObject.optString("goodsPicUrl"));
            String goodsColor = goodsObject.optString("goodsColor");
            String goodsSize = goodsObject.optString("goodsSize");
            // Two spaces separate colour and size. For example, "blue" and "M" become "blue  M".
            entity.setGoodsNorm(goodsColor +"  "+goodsSize);
            entity.setGoodsCount(goodsObject.optString("goodsNumber"));
            entity.setGoodsPrice(goodsObject.optString("goodsUnitPrice"));
            dataList.add(entity);
        }
        return dataList;

    }

    /**
     * The adapter is replaced on every load. The listener captures this dataList, so pos indexes
     * exactly the list the adapter was built with. On the left button, type 0 cancels the order
     * and type 3 applies for after-sale. On the right button, types 0 to 5 in order pay, remind,
     * confirm receipt, open evaluation, cancel the after-sale request and delete the cancelled
     * order. Any other type does nothing.
     */
    private void setAdapter(final List<OrderBean> dataList){
        OrderListAdapter mAdapter = new OrderListAdapter(getActivity(), dataList);
        mAdapter.setListener(new OrderListAdapter.onBtnClick() {
            @Override
            public void onLeftClick(int pos, int type) {
                OrderBean entity = dataList.get(pos);
                String orderId = entity.getOrderId();
                String orderType = entity.getOrderType();
                if(type == 0){
                    cancelOrder(orderId, orderType);
                }else if(type == 1){

                }else if(type == 2){

                }else if(type == 3){
                    afterSaleApply(orderId, orderType);
                }
            }

            @Override
            public void onRightClick(int pos, int type) {
                OrderBean entity = dataList.get(pos);
                String orderId = entity.getOrderId();
                String orderType = entity.getOrderType();
                if(type == 0){
                    // Payment sends the goods unit price as read from JSON, still a string,
                    // together with the goods name. buyType is passed as 3.
                    String goodsPrice = entity.getGoodsPrice();
                    String orderInfo = entity.getGoodsName();
                    showPayDialog(3, goodsPrice, orderInfo);
                }else if(type == 1){
                    remind(orderId, orderType);
                }else if(type == 2){
                    confirm(orderId, orderType);
                }else if(type == 3){
                    // Opens the evaluation screen with a bare Intent that carries no order extras.
                    startActivity(new Intent(getActivity(), GoodsEvaluateActivity.class));
                }else if(type == 4){
                    cancelAfterSaleOrder(orderId, orderType);
                }else if(type == 5){
                    deleteCancelOrder(orderId, orderType);
                }
            }
        });
        listView.setAdapter(mAdapter);
    }

    /**
     * Starts MemberBuyActivity rather than showing a dialog. The three values go as Intent extras
     * under the keys buyType, money and orderInfo.
     */
    private void showPayDialog(int buyType,String money,String orderInfo){
        Intent intent = new Intent(getActivity(),MemberBuyActivity.class);
        intent.putExtra("buyType",buyType);
        intent.putExtra("money",money);
        intent.putExtra("orderInfo",orderInfo);
        startActivity(intent);
    }

    /**
     * Both outcomes show fixed cancel texts rather than the server's message. On success the list
     * is reloaded.
     */
    private void cancelOrder(String orderId, String orderType){
        OrderManager.cancelOrder(getActivity(), orderId, orderType, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                ToastUtils.showShortToast(getActivity(), "取消成功");
                refreshData();
            }

            @Override
            public void httpResponseFail(String result) {

            }

            @Override
            public void httpResponseEror(String result) {
                ToastUtils.showShortToast(getActivity(), "取消失败");
                if(result.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }
        });
    }

    /**
     * On success it reloads and then shows a fixed success toast. On error it shows the server's
     * text. The request is asynchronous, so the reload finishes after the toast appears.
     */
    private void remind(String orderId, String orderType){
        OrderManager.remindSendGoods(getActivity(), orderId, orderType, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                refreshData();
                ToastUtils.showShortToast(getActivity(), "操作成功");
            }

            @Override
            public void httpResponseFail(String result) {

            }

            @Override
            public void httpResponseEror(String result) {
                ToastUtils.showShortToast(getActivity(), result);
                if(result.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }
        });
    }

    /**
     * Follows the same pattern as remind, but calls OrderManager.confirmReceive for the clicked
     * order.
     */
    private void confirm(String orderId, String orderType){
        OrderManager.confirmReceive(getActivity(), orderId, orderType, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                refreshData();
                ToastUtils.showShortToast(getActivity(), "操作成功");
            }

            @Override
            public void httpResponseFail(String result) {

            }

            @Override
            public void httpResponseEror(String result) {
                ToastUtils.showShortToast(getActivity(), result);
                if(result.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends the same OrderManager request as the cancel button in the after-sale list, so both
     * screens cancel an after-sale request the same way.
     */
    private void cancelAfterSaleOrder(String orderId, String orderType){
        OrderManager.cancelAfterSaleOrder(getActivity(), orderId, orderType, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                ToastUtils.showShortToast(getActivity(), "取消成功");
                refreshData();
            }

            @Override
            public void httpResponseFail(String result) {

            }

            @Override
            public void httpResponseEror(String result) {
                ToastUtils.showShortToast(getActivity(), "取消失败");
                if(result.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }
        });
    }

    /**
     * Shows fixed success and failure texts. A successful apply reloads the list so the new status
     * appears.
     */
    private void afterSaleApply(String orderId, String orderType){
        OrderManager.afterSaleApply(getActivity(), orderId, orderType, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                ToastUtils.showShortToast(getActivity(), "申请成功");
                refreshData();
            }

            @Override
            public void httpResponseFail(String result) {

            }

            @Override
            public void httpResponseEror(String result) {
                ToastUtils.showShortToast(getActivity(), "申请失败");
                if(result.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }
        });
    }

    /**
     * The same delete call that the cancelled-orders screen uses. Here the success toast is
     * generic and the error toast shows the server's text.
     */
    private void deleteCancelOrder(String orderId, String orderType){
        OrderManager.deleteCancelOrder(getActivity(), orderId, orderType, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                refreshData();
                ToastUtils.showShortToast(getActivity(), "操作成功");
            }

            @Override
            public void httpResponseFail(String result) {

            }

            @Override
            public void httpResponseEror(String result) {
                ToastUtils.showShortToast(getActivity(), result);
                if(result.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }
        });
    }
}
