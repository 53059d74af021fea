/*
 * Lists either live courses (type 1) or recorded videos (type 3) in a two-column grid, with
 * pull-to-refresh and an empty-state view. setType has to be called before initData, because type
 * starts at 0 and loadData requests nothing for any other value. initRootView binds the views and
 * the refresh header, and initData wires the scroll and refresh listeners, then loads. Each
 * success rebuilds dataList and either creates an adapter through setAdapter or hands the new list
 * to the existing one. A missing or empty "list" hides the grid and shows the no-data view, and
 * clicking that view reloads.
 */
package com.fsn.growup.activity.show;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.CommonRecycleAdapter;
import com.fsn.growup.adapter.ShowVideoRecycleAdapter;
import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.entity.VideoEntity;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.SchoolManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.GridDividerItemDecoration;
import com.fsn.growup.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipCourseFragment extends BaseFragment {
    private RecyclerView optRecycleView;
    /**
     * This is assigned only in the recorded-video branch of setAdapter. For type 1 it stays null,
     * so every live load goes through setAdapter again.
     */
    private ShowVideoRecycleAdapter mAdapter;
    /**
     * This is replaced, never appended to, on each successful load. setAdapter reads it, so it
     * must be filled before that call.
     */
    private List<VideoEntity> dataList;
    private SuperSwipeRefreshLayout mSuperSwipe;
    private LinearLayout mNoData;
    private View headView;
    /**
     * 1 selects the live list and 3 the recorded list.
     */
    private int type;
    /**
     * Counts setAdapter calls, so the spacing decoration is added only on the first. Without this,
     * each rebuilt live list would stack another 15dp gap.
     */
    private int isFirst = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View initRootView(final LayoutInflater paramLayoutInflater) {
        View view = paramLayoutInflater.inflate(R.layout.fragment_pay_video, null);
        optRecycleView = (RecyclerView) view.findViewById(R.id.courseRecycleView);
        mSuperSwipe = (SuperSwipeRefreshLayout) view.findViewById(R.id.superSrl);
        mNoData = (LinearLayout) view.findViewById(R.id.noData);
        // onClick in this fragment handles the tap, which retries the load.
        mNoData.setOnClickListener(this);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_listview_header, null);
        mSuperSwipe.setHeaderView(headView);
        return view;
    }

    @Override
    public void initData() {
        optRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // getTop of the first attached child is negative once the list has scrolled past
                // its top edge. With no children it counts as 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only at the top. A first child at -40 disables it,
                // and one at 0 enables it.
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
                // The request is asynchronous, so the header reset below runs immediately and does
                // not wait for the response.
                loadData();
                //处理刷新完成后文字和进度条的问题
                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
                ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_pull_to_refresh);
            }

            @Override
            public void onPullDistance(int distance) {
                // Past 160, the header shows the spinner and the "release to refresh" text. At
                // smaller distances it is left unchanged.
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
        if (type == 1) {
            SchoolManager.loadMoreLive(getActivity(), 3, 1, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                @Override
                public void httpResponseSuccess(JSONObject json) {
                    mSuperSwipe.setRefreshing(false);
                    JSONArray jsonArray = json.optJSONArray("list");
                    // A null or zero-length array counts as no data. The grid is hidden rather
                    // than cleared, so its old items stay in the adapter.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Each success starts a new list, so refreshed data replaces the previous
                        // page entirely.
                        dataList = new ArrayList<>();
                        optRecycleView.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            VideoEntity entity = new VideoEntity();
                            JSONObject object = jsonArray.optJSONObject(i);
                            entity.setVideoUrl(object.optString("liveAuthenticationUrl"));
                            entity.setVideoCoverUrl(object.optString("coverPic"));
                            entity.setVideoTitle(object.optString("courseTitle"));
                            entity.setVideoType(object.optString("courseVideoType"));
                            entity.setId(object.optString("id"));
                            dataList.add(entity);
                        }
                        // The first load builds the adapter and layout. Later loads for recorded
                        // videos only swap in the new list.
                        if (mAdapter == null) {
                            setAdapter(type);
                        } else {
                            mAdapter.setData(dataList);
                        }
                    } else {
                        optRecycleView.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void httpResponseEror(String errorTip) {
                    mSuperSwipe.setRefreshing(false);
                    ToastUtils.showShortToast(getActivity(), errorTip);
                    // After the tip has been shown, a message containing the reset-login text also
                    // sends the user to login.
                    if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                        errorToLogin();
                    }
                }

                @Override
                public void httpResponseFail(String errorMsg) {

                }
            });
        } else if (type == 3) {
            SchoolManager.loadMoreVideo(getActivity(), 3, 1, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                @Override
                public void httpResponseSuccess(JSONObject json) {
                    mSuperSwipe.setRefreshing(false);
                    JSONArray jsonArray = json.optJSONArray("list");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        dataList = new ArrayList<>();
                        optRecycleView.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            VideoEntity entity = new VideoEntity();
                            JSONObject object = jsonArray.optJSONObject(i);
                            // Recorded videos read different keys from live ones, and they also
                            // carry a play amount and release time.
                            entity.setVideoUrl(object.optString("videoUrl"));
                            entity.setVideoCoverUrl(object.optString("videoCoverUrl"));
                            entity.setVideoTitle(object.optString("videoTitle"));
                            entity.setPlayAmount(object.optString("playAmount"));
                            entity.setDate(object.optString("releaseTime"));
                            entity.setVideoType(object.optString("courseVideoType"));
                            entity.setId(object.optString("id"));
                            dataList.add(entity);
                        }
                        if (mAdapter == null) {
                            setAdapter(type);
                        } else {
                            mAdapter.setData(dataList);
                        }
                    } else {
                        optRecycleView.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void httpResponseEror(String errorTip) {
                    mSuperSwipe.setRefreshing(false);
                    ToastUtils.showShortToast(getActivity(), errorTip);
                    if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                        errorToLogin();
                    }
                }

                @Override
                public void httpResponseFail(String errorMsg) {

                }
            });
        }
    }

    /**
     * Takes dataList from the field rather than a parameter, so it must run after the success
     * handler has filled it.
     */
    private void setAdapter(int type) {
        if (type == 1) {//直播列表
            // This adapter goes into a local variable, not mAdapter, so the next live load calls
            // setAdapter again and builds a new adapter and layout manager.
            CommonRecycleAdapter adapter = new CommonRecycleAdapter(getActivity(), dataList, 1);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span size 1 of 2 columns puts two items per row: positions 0 and 1 share the
                    // first row, 2 and 3 the next.
                    return 1;
                }
            });
            optRecycleView.setLayoutManager(manager);
            optRecycleView.setAdapter(adapter);
            if (isFirst == 0) {
                // 15dp is converted to pixels, and the gap is added once for the lifetime of the
                // RecyclerView.
                GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(15.0F), 0);
                optRecycleView.addItemDecoration(itemDecoration);
            }
            isFirst++;
        } else {//录播列表
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            // Storing this adapter lets later recorded-video loads call setData instead of
            // rebuilding the grid.
            mAdapter = new ShowVideoRecycleAdapter(getActivity(), dataList, 1);
            optRecycleView.setLayoutManager(manager);
            optRecycleView.setAdapter(mAdapter);
            if (isFirst == 0) {
                GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(DPIUtil.dip2px(15.0F), 0);
                optRecycleView.addItemDecoration(itemDecoration);
            }
            isFirst++;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noData:
                // Tapping the empty view retries with the current type. For a type other than 1 or
                // 3 it still requests nothing.
                loadData();
                break;
            default:
                break;
        }
    }
}
