/*
 * Shows the shop's goods in a two-column grid, filtered and searched by values from the launching
 * Intent. initializeViews reads a search tag and a filter object once, and every
 * GoodsManager.loadGoodsList call reuses them unchanged, so each refresh repeats the same query.
 * requestRelativeDatas wires the pull-to-refresh header and starts the first load. Each load,
 * first or pulled, goes through refreshData, whose success callback builds GoodsInfo items and
 * either creates the grid adapter or hands the new list to the existing one. onClick closes the
 * screen or opens the filter or search screen.
 */
package com.fsn.growup.activity.shop;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.ShopListAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.GoodsManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.GridDividerItemDecoration;
import com.fsn.growup.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *商城主界面
 */

public class ShoppingMallActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mLeftTitle;
    private EditText mSearch;
    private TextView mFilter;
    private RecyclerView mRecycleView;
    private LinearLayout mNoData;
    private TextView mNoDataTv;

    //下拉刷新的基本视图
    private SuperSwipeRefreshLayout mSuperSrl;
    //下拉刷新的头部视图
    private View headView;

    /**
     * Holds the latest non-empty result; a successful load with items replaces it with a new list,
     * and setAdapter reads it when the adapter is first built.
     */
    private List<GoodsInfo> dataList;
    /**
     * Created on the first non-empty result; later results go through setData, so the RecyclerView
     * keeps one adapter and one divider decoration.
     */
    private ShopListAdapter mAdapter;

    private GoodsInfo mFiltrateType;//筛选类型
    private String searchStr;//搜索标签

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.shopping_mall_layout;
    }

    @Override
    protected void initializeViews() {
        // Either extra may be absent, leaving searchStr or mFiltrateType null; both are passed to
        // GoodsManager as they are.
        Intent intent = getIntent();
        searchStr = intent.getStringExtra("searchTag");
        mFiltrateType = (GoodsInfo)intent.getSerializableExtra("filtType");

        mLeftTitle = (ImageView)findViewById(R.id.leftTitle);
        mLeftTitle.setOnClickListener(this);
        mSearch = (EditText)findViewById(R.id.search);
        mSearch.setOnClickListener(this);
        mFilter = (TextView)findViewById(R.id.filter);
        mFilter.setOnClickListener(this);
        mRecycleView = (RecyclerView)findViewById(R.id.recycleView);
        // onClick has no case for the recycle view, no-data panel or refresh layout ids, so clicks
        // on those views do nothing.
        mRecycleView.setOnClickListener(this);
        mNoDataTv = (TextView)findViewById(R.id.noDataTv);
        mNoData = (LinearLayout)findViewById(R.id.noData);
        mNoData.setOnClickListener(this);
        mSuperSrl = (SuperSwipeRefreshLayout)findViewById(R.id.superSrl);
        mSuperSrl.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas() {
        // The header is kept in a field so the pull callbacks below can switch its spinner, arrow
        // and text.
        headView = LayoutInflater.from(this).inflate(R.layout.refresh_listview_header, null);
        mSuperSrl.setHeaderView(headView);
        mSuperSrl.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // After requesting the reload, puts the header back to its pull state (spinner
                // hidden, arrow shown), so the next pull starts from that look; the refresh
                // indicator itself is stopped by setRefreshing(false) in the response callbacks.
                refreshData();
                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);

                ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_pull_to_refresh);
            }

            @Override
            public void onPullDistance(int distance) {
                //拉动距离足够时提示释放刷新
                if (distance > 160) {
                    headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.VISIBLE);
                    headView.findViewById(R.id.refresh_header_icon).setVisibility(View.GONE);

                    ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_release_to_refresh);
                }

            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        // First load when the screen opens, with the Intent's search tag and filter.
        refreshData();
    }

    private void refreshData(){
        GoodsManager.loadGoodsList(this, searchStr, mFiltrateType, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject data) {
                // Stopping the indicator first ends it whether the result turns out empty or not.
                mSuperSrl.setRefreshing(false);
                // Assumes results; the else branch below switches to the no-data panel.
                mRecycleView.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
                // optJSONArray gives null when "list" is missing or not an array, which is handled
                // the same as a zero-length array.
                JSONArray jsonArray = data.optJSONArray("list");
                if(jsonArray != null && jsonArray.length()>0){
                    dataList = new ArrayList<GoodsInfo>();
                    for (int i=0;i<jsonArray.length();i++){
                        GoodsInfo goodsInfo = new GoodsInfo();
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        // Four fields per entry; optString gives blank text for a missing key, so
                        // a sparse entry still becomes an item.
                        goodsInfo.setImagePath(jsonObject.optString("commodityCoverUrl"));
                        goodsInfo.setGoodsName(jsonObject.optString("commodityName"));
                        goodsInfo.setMoney(jsonObject.optString("commodityUnitPrice"));
                        goodsInfo.setId(jsonObject.optString("id"));
                        dataList.add(goodsInfo);
                    }

                    // First non-empty result builds the grid; after that only the data is swapped.
                    if(mAdapter == null){
                        setAdapter();
                    }else{
                        mAdapter.setData(dataList);
                    }
                }else{
                    // On null or empty results, dataList and the adapter keep the previous items
                    // while hidden.
                    mRecycleView.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void httpResponseEror(String error) {
                mSuperSrl.setRefreshing(false);
                ToastUtils.showShortToast(ShoppingMallActivity.this,error);
                // Errors show the server message; when it contains the resetLogin string,
                // errorToLogin from the base class takes over.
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
     * Runs only while mAdapter is null, so the layout manager and the divider are set up once. The
     * divider width is 10dp turned into pixels by DPIUtil.dip2px.
     */
    private void setAdapter(){
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every item takes one of the two spans, so items fill rows two at a time, left
                // then right.
                return 1;
            }
        });
        mAdapter = new ShopListAdapter(this,dataList,1);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
        final GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(10f),0);
        //ItemDecoration也可以添加多个，主要用于RecyclerView设置顶部，中间，底部添加相应的内容
        mRecycleView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onClick(View view) {
        // Only the back, filter and search ids are handled. The filter and search screens start
        // with no extras and no result request, and nothing here reloads when the user comes back
        // from them.
        switch (view.getId()){
            case R.id.leftTitle:
                finish();
                break;
            case R.id.filter:
                startActivity(new Intent(this,FiltrateActivity.class));
                break;
            case R.id.search:
                startActivity(new Intent(this,SearchActivity.class));
                break;
        }
    }
}
