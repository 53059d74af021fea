/*
 * Loads the user's collected goods into a three-column grid. It uses the same layout, pull header
 * and no-data view as the video collection. initRootView must run before initData, because
 * initData uses the views it stores; initData then adds the scroll and pull listeners and makes
 * the first request. Each successful load rebuilds the goods list from the response's "list"
 * array. It either builds the grid the first time or passes the list to the existing adapter.
 */
package com.fsn.growup.activity.mine;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.CollectGoodsAdapter;
import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.GridDividerItemDecoration;
import com.fsn.growup.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectGoodsFragment extends BaseFragment {
    private RecyclerView optRecycleView;
    /**
     * Null until a load returns an array; from then on the existing adapter only receives new
     * lists.
     */
    private CollectGoodsAdapter mAdapter;
    private List<GoodsInfo> dataList;
    private SuperSwipeRefreshLayout mSuperSwipe;

    /**
     * The pull header, whose progress bar, icon and text switch between the pull and release
     * states.
     */
    private View headView;

    private LinearLayout mNoData;

    @Override
    public View initRootView(LayoutInflater inflater) {
        View mFragmentView = inflater.inflate(R.layout.fragment_collect_video, null);
        optRecycleView = (RecyclerView) mFragmentView.findViewById(R.id.optRecycleView);
        mSuperSwipe = mFragmentView.findViewById(R.id.superSrl);

        mNoData = mFragmentView.findViewById(R.id.noData);
        // Tapping the no-data view reaches this fragment's onClick, which repeats the request.
        mNoData.setOnClickListener(this);

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_listview_header, null);
        mSuperSwipe.setHeaderView(headView);
        return mFragmentView;
    }

    @Override
    public void initData() {
        optRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is allowed only when the first visible child's top is not above
                // the list's top. An empty grid counts as top 0 and stays pullable. Example: a top
                // of -25 disables the pull, and 0 or more enables it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSuperSwipe.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mSuperSwipe.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                loadData();
                // The request is asynchronous, so the header returns to its pull state immediately
                // after the request is started.
                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
                ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_pull_to_refresh);
            }

            @Override
            public void onPullDistance(int distance) {
                // A pull distance over 160 shows the progress bar and release text; smaller
                // distances leave the header as it is.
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
        loadData();
    }

    private void loadData() {
        PersionManager.collectGoodsData(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // The swipe indicator is stopped before either branch, and the error callback does
                // the same.
                mSuperSwipe.setRefreshing(false);
                JSONArray jsonArray = json.optJSONArray("list");
                // Only a missing array shows the no-data view. An empty array still shows the
                // grid, with zero items.
                if (jsonArray != null) {
                    optRecycleView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    dataList = new ArrayList<GoodsInfo>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsInfo entity = new GoodsInfo();
                        JSONObject obj = jsonArray.optJSONObject(i);
                        // The price is kept as the raw goodsUnitPrice string; a missing key gives
                        // an empty string rather than skipping the item.
                        entity.setGoodsName(obj.optString("goodsName"));
                        entity.setMoney(obj.optString("goodsUnitPrice"));
                        entity.setImagePath(obj.optString("goodsPicUrl"));
                        dataList.add(entity);
                    }

                    // On the first load the grid and adapter are created; after that setData
                    // replaces the adapter's list.
                    if (mAdapter == null) {
                        setAdapter();
                    }else{
                        mAdapter.setData(dataList);
                    }
                }else{
                    optRecycleView.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void httpResponseEror(String errorMsg) {
                mSuperSwipe.setRefreshing(false);
                ToastUtils.showShortToast(getActivity(), errorMsg);
                if (errorMsg.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String failMsg) {

            }
        });
    }

    private void setAdapter() {
        // With span size 1 for every position, each goods item fills exactly one of three columns.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mAdapter = new CollectGoodsAdapter(getActivity(), dataList);
        optRecycleView.setLayoutManager(manager);
        optRecycleView.setAdapter(mAdapter);

        // Added only on the first setAdapter call, because later loads skip setAdapter, so the
        // spacing never doubles.
        GridDividerItemDecoration mDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(10), Color.TRANSPARENT);
        optRecycleView.addItemDecoration(mDecoration);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noData:
                loadData();
                break;
        }
    }
}
