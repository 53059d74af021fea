/*
 * Loads the cart lines requested with type code 3 into a pull-to-refresh list and passes each
 * line's selection change on to a host listener. refreshData runs on every resume and on every
 * pull-down. A successful load goes through transData into a new CartAdapter built by setAdapter.
 * Delete clicks from the adapter go to deleteGoods, which reloads the whole list once the server
 * confirms. The host reads the current lines through getAdapter and getDataList, and both return
 * null while the cart is empty.
 */
package com.fsn.growup.activity.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.fsn.growup.R;
import com.fsn.growup.adapter.CartAdapter;
import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.CartManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.listview.OnPullRefreshListener;
import com.fsn.growup.view.listview.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartCourseFragment extends BaseFragment {

    private PullRefreshListView listView;
    private LinearLayout noData;
    private List<GoodsInfo> dataList;
    private CartAdapter mAdapter;

    /**
     * Host callback that receives the adapter's selection changes. It may stay unset, and then
     * those changes are dropped.
     */
    private priceCallBack mListenter;

    public void setListenter(priceCallBack mListenter) {
        this.mListenter = mListenter;
    }

    @Override
    public View initRootView(LayoutInflater paramLayoutInflater) {
        // Inflated without a parent view. The returned view becomes the fragment's root through
        // BaseFragment.
        View view = paramLayoutInflater.inflate(R.layout.fragment_cart_item, null);

        listView = (PullRefreshListView) view.findViewById(R.id.listView);
        noData = (LinearLayout) view.findViewById(R.id.noData);

        // Pulling down runs the same full reload that onResume runs.
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                refreshData();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again each time the fragment returns to the foreground, so it
        // reflects changes made elsewhere.
        refreshData();
    }

    @Override
    public void initData() {

    }

    public void refreshData() {
        // Type code 3 is also the code setAdapter passes to deleteGoods, so a delete and the
        // reload after it act on the same cart list.
        CartManager.loadCartList(getActivity(), 3, new HttpRequestProxy.IHttpResponseCallback<JSONArray>() {

            @Override
            public void httpResponseSuccess(JSONArray json) {
                // Stops the refresh indicator before either branch runs, so it ends whether or not
                // lines came back.
                displayRefrashStatus(listView);
                // A null or empty array shows noData and hides the list, and drops dataList and
                // mAdapter, so the host finds no lines to select or check out.
                if (json != null && json.length() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    dataList = transData(json);
                    // A new adapter is built on each successful load instead of the old one being
                    // updated.
                    setAdapter(dataList);
                } else {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    dataList = null;
                    mAdapter = null;
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }

            @Override
            public void httpResponseEror(String errorTip) {
                // The refresh indicator is stopped here as well, so a failed load does not leave
                // it spinning.
                displayRefrashStatus(listView);
                ToastUtils.showShortToast(getActivity(), errorTip);
                /*提示要重新登录*/
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /*返回的json转换成实体集合*/
    public List<GoodsInfo> transData(JSONArray jsonArray) {
        // Builds one GoodsInfo per array element, in array order. optString is used so that a
        // missing key does not throw.
        List<GoodsInfo> dataList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            GoodsInfo bean = new GoodsInfo();
            bean.setGoodsName(item.optString("goodsName"));
            bean.setId(item.optString("goodsId"));
            bean.setShopGoodsId(item.optString("shoppingGoodsId"));
            bean.setImagePath(item.optString("goodsPicUrl"));
            bean.setMoney(item.optString("goodsUnitPrice"));
            bean.setMoney(item.optString("goodsUnitPrice"));
            dataList.add(bean);
        }
        return dataList;
    }

    private void setAdapter(List<GoodsInfo> dataList) {
        // Adapter mode 1 is used here, and CartShopFragment uses 0. Delete clicks send the line id
        // to deleteGoods with type 3.
        mAdapter = new CartAdapter(getActivity(), dataList, 1);
        mAdapter.setListener(new CartAdapter.onBtnClick() {
            @Override
            public void onDeleteClick(String id) {
                deleteGoods(3, id);
            }

            @Override
            public void onSelectChange(boolean status, Float price) {
                if (mListenter != null) {
                    // The status and price from the adapter are passed to the host unchanged.
                    mListenter.priceChange(status, price);
                }
            }
        });
        listView.setAdapter(mAdapter);
    }


    /**
     * The row is not removed locally. A successful delete triggers refreshData, so the list always
     * shows what the server returns.
     */
    private void deleteGoods(Integer goodsType, String goodsId) {
        CartManager.deleteGoods(getActivity(), goodsType, goodsId, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                refreshData();
            }

            @Override
            public void httpResponseFail(String errorMsg) {
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(getActivity(), errorTip);
                /*提示要重新登录*/
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }

    /**
     * Null exactly when dataList is null, because refreshData sets and clears the two together.
     */
    public CartAdapter getAdapter(){
        return mAdapter!=null?mAdapter:null;
    }

    /**
     * Null until a load returns lines, and again after one returns none.
     */
    public List<GoodsInfo> getDataList() {
        return dataList;
    }

    /**
     * Implemented by the host to follow selection changes. It is called once per adapter
     * onSelectChange event.
     */
    public interface priceCallBack {
        void priceChange(boolean status, Float price);
    }
}
