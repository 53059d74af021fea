/*
 * Shows the user's cancelled orders in a pull-to-refresh list, or an empty-state layout when there
 * are none, loading them through OrderManager.loadCancelOrder. refreshData fetches the list,
 * transData converts each JSON order into an OrderBean, and setAdapter binds the beans so that
 * only the right-hand button acts. That button deletes the order on the server and then reloads
 * the list. The two view fields are assigned in initRootView and used by the callbacks, so a load
 * relies on initRootView having run.
 */
package com.fsn.growup.activity.shop;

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

public class CancelOrderFragment extends BaseFragment{
    /**
     * Assigned in initRootView. After a successful load it is visible exactly when noData is
     * hidden.
     */
    private PullRefreshListView listView;

    private LinearLayout noData;

    @Override
    public View initRootView(LayoutInflater paramLayoutInflater) {
        View view = paramLayoutInflater.inflate(R.layout.fragment_all_order, null);
        listView = (PullRefreshListView)view.findViewById(R.id.listView);
        // The listener is attached before noData is looked up. This is harmless, because the
        // listener only runs on a later pull, once initRootView has returned.
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                refreshData();
            }

        });
        // Must be assigned before refreshData's callbacks run, because both branches of the
        // success callback change its visibility.
        noData = (LinearLayout)view.findViewById(R.id.noData);
        return view;
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * Loads the cancelled orders and rebuilds the screen. It runs on first display, on pull-down
     * and after a successful delete.
     */
    private void refreshData(){

        OrderManager.loadCancelOrder(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // The refresh display is reset on both the success and error paths before the
                // views change.
                displayRefrashStatus(listView);
                JSONArray jsonArray = json.optJSONArray("list");
                // A missing "list" key gives null from optJSONArray. That case and an empty array
                // both show the empty-state layout.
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
                if(result.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }
        });
    }

    /**
     * Maps each order object to an OrderBean in array order. optString returns "" for missing
     * keys, so an absent field leaves an empty string in the bean.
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
            // Only the first goods entry is used for the name, image, spec, count and price shown
            // on the row.
            JSONObject goodsObject = goodsArray.optJSONObject(0);
            entity.setGoodsName(goodsObject.optString("goodsName"));
            entity.setImgPath(goodsObject.optString("goodsPicUrl"));
            String goodsColor = goodsObject.optString("goodsColor");
            String goodsSize = goodsObject.optString("goodsSize");
            // The spec is colour, two spaces, then size. For example, "white" and "S" give "white
            // S".
            entity.setGoodsNorm(goodsColor +"  "+goodsSize);
            entity.setGoodsCount(goodsObject.optString("goodsNumber"));
            entity.setGoodsPrice(goodsObject.optString("goodsUnitPrice"));
            dataList.add(entity);
        }
        return dataList;

    }

    /**
     * The left button is given an empty handler, so it has no effect here. The right button takes
     * pos as an index into the dataList this adapter was built from and deletes that order.
     */
    private void setAdapter(final List<OrderBean> dataList){
        OrderListAdapter mAdapter = new OrderListAdapter(getActivity(), dataList);
        mAdapter.setListener(new OrderListAdapter.onBtnClick() {
            @Override
            public void onLeftClick(int pos, int type) {

            }

            @Override
            public void onRightClick(int pos, int type) {
                OrderBean entity = dataList.get(pos);
                String orderId = entity.getOrderId();
                String orderType = entity.getOrderType();
                deteleCancelOrder(orderId, orderType);
            }
        });
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows fixed delete success and failure texts rather than the server's message. After a
     * success the list is reloaded, so the deleted order disappears only once the server's new
     * reply arrives.
     */
    private void deteleCancelOrder(String orderId, String orderType){
        OrderManager.deleteCancelOrder(getActivity(), orderId, orderType, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                ToastUtils.showShortToast(getActivity(), "删除成功");
                refreshData();
            }

            @Override
            public void httpResponseFail(String result) {

            }

            @Override
            public void httpResponseEror(String result) {
                ToastUtils.showShortToast(getActivity(), "删除失败");
                if(result.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }
        });
    }
}
