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
import com.fsn.growup.base.BaseFragment;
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

/**
 * description: 我的收藏 视频类 fragment
 */
public class CollectShowFragment extends BaseFragment {
    /**
     * Grid list that shows the collected videos; it is made visible only when a load returns at
     * least one item.
     */
    private RecyclerView optRecycleView;
    /**
     * Placeholder shown instead of the grid when the list is empty; clicking it reloads through
     * onClick.
     */
    private LinearLayout mNoData;
    private SuperSwipeRefreshLayout mSuperSwipe;
    private CollectShowAdapter mAdapter;
    /**
     * Replaced by a new list on every non-empty response, so old items are never merged with new
     * ones.
     */
    private List<VideoEntity> dataList;
    private View headView;
    /**
     * Stays null until setListener is called; setAdapter checks it each time a long click arrives,
     * not when the adapter is built.
     */
    private CollectShowCallback mListener;


    /**
     * Inflates the layout and wires the views; initData uses these fields, so it must run after
     * this method.
     */
    @Override
    public View initRootView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_collect_video, null);
        optRecycleView = (RecyclerView) view.findViewById(R.id.optRecycleView);
        mSuperSwipe = (SuperSwipeRefreshLayout) view.findViewById(R.id.superSrl);
        mNoData = (LinearLayout) view.findViewById(R.id.noData);
        mNoData.setOnClickListener(this);
        // The same header view is reused by the pull listener below, which swaps its icon,
        // progress bar and text.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_listview_header, null);
        mSuperSwipe.setHeaderView(headView);
        return view;
    }

    @Override
    public void initData() {
        // Pull-to-refresh is allowed only while the list sits at its top, so that pulling down
        // scrolls the grid instead of refreshing it.
        optRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstPos = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstPos = recyclerView.getChildAt(0).getTop();
                }
                // If the first attached child's top is at -40 after scrolling, refresh is
                // disabled; at 0 it is enabled again, and an empty list also gives 0.
                boolean enable = (firstPos >= 0);
                mSuperSwipe.setEnabled(enable);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        //设置下拉刷新
        mSuperSwipe.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData returns at once and the request completes later, so the header is set
                // back to its pull state while the request is still running.
                loadData();
                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
                TextView mTextView = (TextView) headView.findViewById(R.id.refresh_header_textview);
                mTextView.setText(R.string.refresh_pull_to_refresh);
            }


            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {
                // Past 160 the header switches to its release state; at 150 it keeps its current
                // state, and at 200 it shows the progress bar and the release text.
                if (distance > 160) {
                    headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.VISIBLE);
                    headView.findViewById(R.id.refresh_header_icon).setVisibility(View.GONE);
                    TextView mTextView = (TextView) headView.findViewById(R.id.refresh_header_textview);
                    mTextView.setText(R.string.refresh_release_to_refresh);
                }
            }

        });
        // First load when the fragment starts; later loads come from pull-to-refresh or from
        // clicking the empty placeholder.
        loadData();
    }

    private void loadData() {
        PersionManager.collectShowData(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject result) {
                // The spinner is stopped before parsing, so it stops on both the empty and
                // non-empty branches.
                mSuperSwipe.setRefreshing(false);
                // optJSONArray gives null when the key is missing, which falls into the empty
                // branch below.
                JSONArray jsonArray = result.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    dataList = new ArrayList<>();
                    optRecycleView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideoEntity video = new VideoEntity();
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        video.setVideoUrl(jsonObject.optString("videoUrl"));
                        video.setVideoCoverUrl(jsonObject.optString("videoCoverUrl"));
                        video.setVideoTitle(jsonObject.optString("videoTitle"));
                        dataList.add(video);
                    }
                    // The adapter is built only on the first non-empty result, so setAdapter and
                    // its item decoration run once; later results are passed to setData.
                    if (mAdapter == null) {
                        setAdapter();
                    } else {
                        mAdapter.setData(dataList);
                    }

                } else {
                    // An empty or missing list hides the grid and shows the placeholder, so the
                    // user can tap it to try again.
                    optRecycleView.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {
            }

            @Override
            public void httpResponseEror(String errorTip) {
                // On an error the spinner is stopped and the message is shown; if the message
                // contains the re-login text, errorToLogin is also called.
                mSuperSwipe.setRefreshing(false);
                ToastUtils.showShortToast(getActivity(), errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }


    private void setAdapter() {
        //分3列布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        /**
         * 实现合并布局，返回值是合并多少列，
         */
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item takes one of the three spans, so every row holds three videos.
                return 1;
            }
        });
        mAdapter = new CollectShowAdapter(getActivity(), dataList);
        // Long clicks on items are passed on to the host only if it has registered a callback
        // through setListener.
        mAdapter.setListenter(new CollectShowAdapter.onLoneClick() {
            @Override
            public void onLoneClick() {
                if (mListener != null) {
                    mListener.callBack();
                }
            }
        });
        optRecycleView.setLayoutManager(gridLayoutManager);
        optRecycleView.setAdapter(mAdapter);
        // Adds 10 dp of transparent spacing between cells, converted to pixels with DPIUtil.
        GridDividerItemDecoration GridItemDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(10), Color.TRANSPARENT);
        optRecycleView.addItemDecoration(GridItemDecoration);
    }

    @Override
    public void onClick(View v) {
        // The placeholder is the only view given this click listener in initRootView, so it is the
        // only case handled.
        switch (v.getId()) {
            case R.id.noData:
                loadData();
                break;
        }
    }

    /**
     * Implemented by the host so it can react to a long click on a collected video.
     */
    public interface CollectShowCallback {
        void callBack();
    }

    public void setListener(CollectShowCallback  listener) {
        this.mListener = listener;
    }

}
