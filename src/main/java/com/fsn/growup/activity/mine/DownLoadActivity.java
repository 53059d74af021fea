/*
 * Shows the user's purchased videos in a three-column grid that can be refreshed by pulling down.
 * requestRelativeDatas wires the scroll and pull listeners and then calls refreshData, which asks
 * PersionManager.loadBuyVideo for the list. Each successful response rebuilds dataList and either
 * creates the adapter on first use or hands it the new list. An empty or missing list hides the
 * grid and shows the no-data view instead. mSuperSwipe, headView, dataList and mAdapter are shared
 * between the listeners and the network callback.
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
import com.fsn.growup.adapter.CollectShowAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.VideoEntity;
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

public class DownLoadActivity extends BaseActivity implements View.OnClickListener {

    private SuperSwipeRefreshLayout mSuperSwipe;
    private RecyclerView optRecycleView;
    private LinearLayout mNoData;

    private View headView;
    private CollectShowAdapter mAdapter;
    /**
     * Replaced by a new list on every non-empty response rather than cleared, so the adapter must
     * be given the new reference each time.
     */
    private List<VideoEntity> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.down_load_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("下载管理");

        optRecycleView = findViewById(R.id.optRecycleView);
        mSuperSwipe = findViewById(R.id.superSrl);
        mNoData = findViewById(R.id.noData);
        mNoData.setOnClickListener(this);
        // Inflated with no parent so that mSuperSwipe can take it as its header; the pull listener
        // later toggles its progress bar, icon and text.
        headView = LayoutInflater.from(DownLoadActivity.this).inflate(R.layout.refresh_listview_header,
                null);
        mSuperSwipe.setHeaderView(headView);
    }

    @Override
    protected void requestRelativeDatas() {
        // Pull-to-refresh is only allowed while the list is scrolled to its top, which avoids the
        // pull gesture competing with upward scrolling.
        optRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no children the value is 0, so an empty list still allows refresh; if the
                // first child is scrolled 30px above the edge, its top is -30 and refresh is
                // disabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView
                        .getChildCount() == 0) ? 0 : recyclerView.getChildAt(0)
                        .getTop();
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
                // refreshData only starts the request, so the header is reset to its pull state
                // straight away rather than when the response arrives.
                refreshData();
                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
                ((TextView) headView.findViewById(R.id.refresh_header_textview))
                        .setText(R.string.refresh_pull_to_refresh);

            }

            @Override
            public void onPullDistance(int distance) {
                // Past 160px of pull the header switches to the spinner and the release prompt;
                // shorter pulls leave it showing the pull prompt set by onRefresh.
                if (distance > 160) {
                    headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.VISIBLE);
                    headView.findViewById(R.id.refresh_header_icon).setVisibility(View.GONE);
                    ((TextView) headView.findViewById(R.id.refresh_header_textview))
                            .setText(R.string.refresh_release_to_refresh);
                }
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // Initial load; later loads come only from the pull gesture.
        refreshData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void refreshData() {
        PersionManager.loadBuyVideo(this,
                new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                    @Override
                    public void httpResponseSuccess(JSONObject json) {
                        // Ends the refresh spinner before parsing, so the gesture completes even
                        // when the list turns out empty.
                        mSuperSwipe.setRefreshing(false);
                        // optJSONArray returns null when the key is missing or is not an array,
                        // and that case is handled like an empty list.
                        JSONArray jsonArray = json.optJSONArray("list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            optRecycleView.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                            dataList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                VideoEntity entity = new VideoEntity();
                                JSONObject object = jsonArray.optJSONObject(i);
                                entity.setVideoTitle(object.optString("videoTitle"));
                                entity.setVideoCoverUrl(object.optString("videoCoverUrl"));
                                entity.setVideoUrl(object.optString("videoUrl"));
                                // The play amount shown is filled from the response's
                                // collectionAmount field.
                                entity.setPlayAmount(object.optString("collectionAmount"));
                                entity.setVoteAmount(object.optInt("voteAmount"));
                                dataList.add(entity);
                            }
                            // The grid setup runs only once; on later refreshes only the data is
                            // swapped, so the layout manager and divider are not added twice.
                            if (mAdapter == null) {
                                setAdapter();
                            } else {
                                mAdapter.setData(dataList);
                            }
                        } else {
                            // Clears nothing from the adapter; the old items remain but are hidden
                            // along with the grid.
                            optRecycleView.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void httpResponseEror(String errorTip) {
                        mSuperSwipe.setRefreshing(false);
                        ToastUtils.showShortToast(DownLoadActivity.this, errorTip);
                        // An error text containing the resetLogin string sends the user back to
                        // login after the toast.
                        if (errorTip.contains(getResources().getString(R.string.resetLogin))){
                            errorToLogin();
                        }
                    }

                    @Override
                    public void httpResponseFail(String errorMsg) {

                    }
                });
    }

    private void setAdapter() {
        // Three columns, and getSpanSize returns 1 for every position, so each item takes exactly
        // one cell.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // The adapter starts with the dataList just built; the third argument is passed as -1.
        mAdapter = new CollectShowAdapter(this, dataList, -1);
        optRecycleView.setLayoutManager(manager);
        optRecycleView.setAdapter(mAdapter);
        // Adds a transparent 10dp gap between cells; it is added only here, so it is applied once.
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(10), Color.TRANSPARENT);
        optRecycleView.addItemDecoration(itemDecoration);
    }

}
