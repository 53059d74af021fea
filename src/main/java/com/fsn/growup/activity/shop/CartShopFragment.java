/*
 * Loads the cart lines requested with type code 1 into a pull-to-refresh list and passes selection
 * and price changes on to a host listener. refreshData runs on resume and on pull-down. transData
 * turns each JSON line into a GoodsInfo, including its color and size option lists and a combined
 * spec label, and setAdapter shows the result in a CartAdapter in mode 0. Delete clicks go through
 * deleteGoods, which reloads from the server on success. getAdapter and getDataList let the host
 * read the current lines, and both are null after an empty load.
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

public class CartShopFragment extends BaseFragment {

    private PullRefreshListView listView;
    private LinearLayout noData;
    private List<GoodsInfo> dataList;
    private CartAdapter mAdapter;

    /**
     * Optional host callback. While it is unset, selection changes from the adapter go nowhere.
     */
    private priceCallBack mListenter;

    public void setListenter(priceCallBack mListenter) {
        this.mListenter = mListenter;
    }

    @Override
    public View initRootView(LayoutInflater paramLayoutInflater) {
        // The fragment's root view is inflated from this layout without a parent. The list and
        // empty-state views are looked up in it.
        View view = paramLayoutInflater.inflate(R.layout.cart_test, null);

        listView = (PullRefreshListView) view.findViewById(R.id.listView);
        noData = (LinearLayout) view.findViewById(R.id.noData);

        // A pull-down gesture reuses refreshData, so it and onResume follow the same load path.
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
        // Reloads every time the fragment resumes, so the cart is fetched again after the user
        // returns to it.
        refreshData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    public void refreshData() {
        // Type code 1 is the same value that deleteGoods receives from setAdapter, so the list
        // reloaded after a delete is the one the line was removed from.
        CartManager.loadCartList(getActivity(), 1, new HttpRequestProxy.IHttpResponseCallback<JSONArray>() {

            @Override
            public void httpResponseSuccess(JSONArray json) {
                // The refresh indicator is stopped first, so it ends in both the filled and the
                // empty case.
                displayRefrashStatus(listView);
                // An empty or null result switches to noData and drops dataList and mAdapter, so
                // the host finds no lines to select or check out.
                if (json != null && json.length() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    dataList = transData(json);
                    // Each successful load builds a fresh adapter over the new list instead of
                    // updating the previous one.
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
                // A failed request also stops the refresh indicator before the toast.
                displayRefrashStatus(listView);
                ToastUtils.showShortToast(getActivity(), errorTip);
                /*提示要重新登录*/
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }

    /*返回的json转换成实体集合,含颜色,尺寸集合*/
    public List<GoodsInfo> transData(JSONArray jsonArray) {
        // Creates one GoodsInfo per JSON element in order, copying scalar fields with optString
        // and the colorList and sizeList arrays element by element.
        List<GoodsInfo> dataList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            GoodsInfo bean = new GoodsInfo();
            bean.setGoodsName(item.optString("goodsName"));
            bean.setId(item.optString("goodsId"));
            bean.setShopGoodsId(item.optString("shoppingGoodsId"));
            bean.setImagePath(item.optString("goodsPicUrl"));
            bean.setMoney(item.optString("goodsUnitPrice"));
            bean.setGoodsCount(item.optString("goodsNumber"));
            JSONArray colorArray = item.optJSONArray("colorList");
            List<String> colorList = new ArrayList<>();
            // The option lists keep the server's order, so the adapter shows colors and sizes as
            // they arrive.
            for (int j = 0; j < colorArray.length(); j++) {
                colorList.add(colorArray.optString(j));
            }
            bean.setColorList(colorList);
            JSONArray sizeArray = item.optJSONArray("sizeList");
            List<String> sizeList = new ArrayList<>();
            for (int j = 0; j < sizeArray.length(); j++) {
                sizeList.add(sizeArray.optString(j));
            }
            bean.setSizeList(sizeList);
            bean.setMoney(item.optString("goodsUnitPrice"));
            String color = item.optString("goodsColor");
            String size = item.optString("goodsSize");
            // The spec label joins the chosen color and size with two spaces. For example,
            // goodsColor "red" and goodsSize "L" give "red  L".
            String norm = color + "  " + size;
            bean.setGoodsNorm(norm);
            dataList.add(bean);
        }
        return dataList;
    }

    private void setAdapter(List<GoodsInfo> dataList) {
        // Adapter mode 0 is used here, and the course cart uses 1. Row delete clicks call
        // deleteGoods with type 1 and the row's id.
        mAdapter = new CartAdapter(getActivity(), dataList, 0);
        mAdapter.setListener(new CartAdapter.onBtnClick() {
            @Override
            public void onDeleteClick(String id) {
                deleteGoods(1, id);
            }

            @Override
            public void onSelectChange(boolean status,Float price) {
                if (mListenter!=null){
                    // Passes the adapter's selection state and price to the host unchanged.
                    mListenter.priceChange(status,price);
                }
            }
        });
        listView.setAdapter(mAdapter);
    }


    private void deleteGoods(Integer goodsType, String goodsId) {
        CartManager.deleteGoods(getActivity(), goodsType, goodsId, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // A confirmed delete reloads the whole list rather than removing one row locally.
                refreshData();
            }

            @Override
            public void httpResponseEror(String errorTip) {
                // A failed delete only shows the message. The list is left as it is.
                ToastUtils.showShortToast(getActivity(), errorTip);
                /*提示要重新登录*/
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {
            }
        });
    }

    public CartAdapter getAdapter(){
        // Returns null whenever the last load was empty, because refreshData clears mAdapter and
        // dataList together.
        return mAdapter!=null?mAdapter:null;
    }

    /**
     * Null until a load returns lines, and again after one returns none.
     */
    public List<GoodsInfo> getDataList() {
        return dataList;
    }

    /**
     * Host-side listener that receives one call for each adapter onSelectChange.
     */
    public interface priceCallBack{
        void priceChange(boolean status,Float price);
    }

}
