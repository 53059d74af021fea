/*
 * Lists orders that wait to be received and lets the user confirm receipt. initData and each
 * pull-down call refreshData, which fetches these orders through OrderManager, turns the "list"
 * array into OrderBeans with transData and installs a fresh OrderListAdapter, or shows the no-data
 * panel when nothing comes back. The adapter's right button calls confirm with the order's id and
 * type, and a successful confirmation loads the list again. The left button only shows a toast.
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

public class WaitGetGoodsFragment extends BaseFragment {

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
        OrderManager.loadWaitGetGoodsOrder(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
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
                    // Each load builds a new adapter, so the button handlers always read from the
                    // list that adapter was built with.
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
     * Keeps the JSON order, so entry i becomes position i, which the click handlers use to index
     * the list. Goods fields come only from the first element of goodsLeases; any further goods in
     * an order are not read.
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
            // Relies on each order having a goodsLeases array with an object at index 0;
            // optJSONArray and optJSONObject return null when either is missing.
            JSONObject szObj = object.optJSONArray("goodsLeases").optJSONObject(0);
            bean.setGoodsName(szObj.optString("goodsName"));
            bean.setImgPath(szObj.optString("goodsPicUrl"));
            String color = szObj.optString("goodsColor");
            String size = szObj.optString("goodsSize");
            // Color and size are joined with two spaces, e.g. "red" and "L" give "red  L".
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
                ToastUtils.showShortToast(getActivity(), "查看物流");
            }

            @Override
            public void onRightClick(int position, int flag) {
                // position indexes the same list the adapter was built from, so it names the order
                // whose button was pressed.
                OrderBean entity = dataList.get(position);
                String id = entity.getOrderId();
                String type = entity.getOrderType();
                confirm(id,type);
            }
        });
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Sends the receipt confirmation for one order. On success it reloads before showing the
     * toast, so the list reflects the server's new state. On error it shows the server message and
     * may route to login; no refresh indicator runs here, so none is reset.
     */
    private void confirm(String id,String type){
        OrderManager.confirmReceive(getActivity(), id, type, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject data) {
                refreshData();
                ToastUtils.showShortToast(getActivity(),"操作成功");
            }

            @Override
            public void httpResponseEror(String error) {
                ToastUtils.showShortToast(getActivity(),error);
                if(error.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String faile) {

            }
        });
    }

}
