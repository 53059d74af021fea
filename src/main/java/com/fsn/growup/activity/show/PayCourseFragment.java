/*
 * Lists course entries in a two-column grid with pull-to-refresh and an empty-state view that
 * retries on tap, sending 2 where FreeCourseFragment sends 1 to SchoolManager and to both
 * adapters. setType stores the mode, initRootView inflates the views, and initData wires the
 * listeners and sends the first request; type 1 loads live entries, 3 loads videos, other values
 * load nothing. Each successful response rebuilds dataList from "list" and either creates the grid
 * through setAdapter or pushes the list into the stored ShowVideoRecycleAdapter. Errors stop the
 * spinner, toast the message and may call errorToLogin.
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

public class PayCourseFragment extends BaseFragment {

    private SuperSwipeRefreshLayout mSuperSwipe;
    private RecyclerView optRecycleView;
    private View headView;
    /**
     * Request mode set by setType: 1 for live entries, 3 for videos; the default 0 makes loadData
     * a no-op.
     */
    private int type;
    /**
     * Guards the divider decoration so only the first setAdapter call adds it.
     */
    private int isFirst = 0;
    /**
     * Rebuilt from scratch on each non-empty response, so refreshing replaces the shown items.
     */
    private List<VideoEntity> dataList;
    private LinearLayout mNoData;
    /**
     * Set only when setAdapter takes its video branch; live mode leaves it null and rebuilds the
     * grid on every response.
     */
    private ShowVideoRecycleAdapter mAdapter;

    @Override
    public View initRootView(LayoutInflater paramLayoutInflater) {
        View currentView = paramLayoutInflater.inflate(R.layout.fragment_pay_video,
                null);
        optRecycleView = (RecyclerView) currentView.findViewById(R.id.courseRecycleView);
        mSuperSwipe = (SuperSwipeRefreshLayout) currentView.findViewById(R.id.superSrl);
        mNoData = (LinearLayout) currentView.findViewById(R.id.noData);
        mNoData.setOnClickListener(this);
        // Stored so the pull callbacks can update its progress bar, icon and text.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_listview_header, null);
        mSuperSwipe.setHeaderView(headView);
        return currentView;
    }

    @Override
    public void initData() {
        optRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Enables pull-to-refresh only while the first visible child's top is 0 or more,
                // meaning the list is at its start; an empty list yields 0 and stays refreshable,
                // and a scrolled list with a negative top blocks the pull.
                int top = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSuperSwipe.setEnabled(top >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mSuperSwipe.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Sends the request, then resets the header to its pull state; the spinner is
                // turned off by whichever response callback runs.
                loadData();
                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
                ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(
                        R.string.refresh_pull_to_refresh);
            }

            @Override
            public void onPullDistance(int distance) {
                // A reported distance above 160 switches the header to the progress bar and
                // release text; at 160 or less it is left as is.
                if (distance > 160) {
                    headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.VISIBLE);
                    headView.findViewById(R.id.refresh_header_icon).setVisibility(View.GONE);
                    ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(
                            R.string.refresh_release_to_refresh);
                }
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // Initial load; it needs type already set through setType.
        loadData();
    }

    /**
     * Chooses the call by type; both calls pass 2, 1 after the context and parse "list" into
     * VideoEntity objects with different keys.
     */
    private void loadData() {
        if (type == 1) {
            SchoolManager.loadMoreLive(getActivity(), 2, 1, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                @Override
                public void httpResponseSuccess(JSONObject response) {
                    // Stopping the spinner first ensures it ends on empty results as well.
                    mSuperSwipe.setRefreshing(false);
                    // A missing, non-array or empty "list" falls through to showing noData instead
                    // of the grid.
                    JSONArray optArray = response.optJSONArray("list");
                    if (optArray != null && optArray.length() > 0) {
                        dataList = new ArrayList<VideoEntity>();
                        optRecycleView.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                        for (int i = 0; i < optArray.length(); i++) {
                            VideoEntity entity = new VideoEntity();
                            JSONObject object = optArray.optJSONObject(i);
                            // Live entries read liveAuthenticationUrl, coverPic and courseTitle;
                            // optString returns an empty string when a key is absent.
                            entity.setVideoUrl(object.optString("liveAuthenticationUrl"));
                            entity.setVideoCoverUrl(object.optString("coverPic"));
                            entity.setVideoTitle(object.optString("courseTitle"));
                            entity.setVideoType(object.optString("courseVideoType"));
                            entity.setId(object.optString("id"));
                            dataList.add(entity);
                        }
                        // Builds the grid on the first non-empty response; afterwards hands the
                        // new list to the stored adapter if there is one.
                        if (mAdapter == null) {
                            setAdapter(type);
                        } else {
                            mAdapter.setData(dataList);
                        }
                    } else {
                        // The noData view replaces the grid and reloads on tap via onClick.
                        optRecycleView.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void httpResponseEror(String message) {
                    mSuperSwipe.setRefreshing(false);
                    ToastUtils.showShortToast(getActivity(), message);
                    if (message.contains(getResources().getString(R.string.resetLogin))) {
                        errorToLogin();
                    }
                }

                @Override
                public void httpResponseFail(String message) {

                }
            });
        } else if (type == 3) {
            // Video entries also take playAmount and releaseTime, the latter saved as the entity's
            // date.
            SchoolManager.loadMoreVideo(getActivity(), 2, 1, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                @Override
                public void httpResponseSuccess(JSONObject response) {
                    mSuperSwipe.setRefreshing(false);
                    JSONArray optArray = response.optJSONArray("list");
                    if (optArray != null && optArray.length() > 0) {
                        dataList = new ArrayList<VideoEntity>();
                        optRecycleView.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                        for (int i = 0; i < optArray.length(); i++) {
                            VideoEntity entity = new VideoEntity();
                            JSONObject object = optArray.optJSONObject(i);
                            // Same fields as the free video list, read in a different order with
                            // no change in result.
                            entity.setVideoUrl(object.optString("videoUrl"));
                            entity.setVideoCoverUrl(object.optString("videoCoverUrl"));
                            entity.setVideoTitle(object.optString("videoTitle"));
                            entity.setPlayAmount(object.optString("playAmount"));
                            entity.setVideoType(object.optString("courseVideoType"));
                            entity.setDate(object.optString("releaseTime"));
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
                public void httpResponseEror(String message) {
                    mSuperSwipe.setRefreshing(false);
                    ToastUtils.showShortToast(getActivity(), message);
                    if (message.contains(getResources().getString(R.string.resetLogin))) {
                        errorToLogin();
                    }
                }

                @Override
                public void httpResponseFail(String message) {

                }
            });
        }
    }

    /**
     * The parameter shadows the field type; callers pass the field, so the branch follows the
     * current mode.
     */
    private void setAdapter(int type) {
        if (type == 1) {
            // The 2 given here and to ShowVideoRecycleAdapter matches the 2 sent in this
            // fragment's requests.
            CommonRecycleAdapter adapter = new CommonRecycleAdapter(getActivity(), dataList, 2);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            // Each item takes one of two columns, so rows hold two items: seven items give four
            // rows, the last holding one.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            optRecycleView.setLayoutManager(layoutManager);
            optRecycleView.setAdapter(adapter);
            // Each live response calls setAdapter again, and addItemDecoration does not replace
            // earlier decorations, so this check keeps a single divider instead of one more per
            // load.
            if (isFirst == 0) {
                GridDividerItemDecoration decoration = new GridDividerItemDecoration(
                        DPIUtil.dip2px(15), 0);
                optRecycleView.addItemDecoration(decoration);
            }
            isFirst++;
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            mAdapter = new ShowVideoRecycleAdapter(getActivity(), dataList, 2);
            optRecycleView.setLayoutManager(layoutManager);
            optRecycleView.setAdapter(mAdapter);
            if (isFirst == 0) {
                GridDividerItemDecoration decoration = new GridDividerItemDecoration(
                        DPIUtil.dip2px(15), 0);
                optRecycleView.addItemDecoration(decoration);
            }
            isFirst++;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the empty-state view reruns the request for the current type.
            case R.id.noData:
                loadData();
                break;

            default:
                break;
        }
    }

    /**
     * Call before initData; the first loadData reads this value, and only 1 and 3 trigger a
     * request.
     */
    public void setType(int type) {
        this.type = type;
    }
}
