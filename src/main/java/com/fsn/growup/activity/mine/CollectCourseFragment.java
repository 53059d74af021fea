/*
 * Loads the user's collected course videos into a three-column grid, with a custom pull-to-refresh
 * header and a no-data view that reloads when tapped. initRootView inflates the layout and
 * attaches the header. initData relies on those fields, so it must run after initRootView; it
 * installs the scroll and pull listeners and starts the first load. Each successful load maps the
 * response's "list" array into VideoEntity objects. The first non-empty result builds the adapter
 * and grid, and later results hand the new list to the existing adapter.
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

public class CollectCourseFragment extends BaseFragment {
    private RecyclerView optRecycleView;
    /**
     * Stays null until the first non-empty load; this null check decides between building the grid
     * and calling setData.
     */
    private CollectShowAdapter mAdapter;
    private List<VideoEntity> dataList;

    private SuperSwipeRefreshLayout mSuperSwipe;

    /**
     * Header shared with the swipe layout; the pull listener toggles its progress bar, icon and
     * text.
     */
    private View headView;

    private LinearLayout mNoData;

    @Override
    public View initRootView(LayoutInflater inflater) {
        View mFragmentView = inflater.inflate(R.layout.fragment_collect_video, null);
        optRecycleView = (RecyclerView) mFragmentView.findViewById(R.id.optRecycleView);
        mSuperSwipe = mFragmentView.findViewById(R.id.superSrl);

        mNoData = mFragmentView.findViewById(R.id.noData);
        // The fragment handles this click itself; onClick reloads when the no-data view is tapped.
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
                // Refresh is enabled only while the first visible child's top is at or below the
                // list's top edge. With no children, top counts as 0, so pulling still works on an
                // empty grid. Example: a top of -40 after scrolling disables refresh; back at the
                // top, 0 enables it again.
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
                // loadData only starts the request, so the header is put back into its pull state
                // at once, before any response arrives.
                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
                ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_pull_to_refresh);
            }

            @Override
            public void onPullDistance(int distance) {
                // Past 160 the header switches to the release state with the progress bar showing;
                // onRefresh is the place that restores the pull state.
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
        //获取视频数据
        PersionManager.collectShowData(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // Refreshing is stopped first on both the success and the error paths, so the
                // indicator ends whichever way the request goes.
                mSuperSwipe.setRefreshing(false);
                JSONArray jsonArray = json.optJSONArray("list");
                // A missing array and a zero-length one both take the no-data branch.
                if (jsonArray != null && jsonArray.length() > 0) {
                    dataList = new ArrayList<VideoEntity>();
                    optRecycleView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideoEntity entity = new VideoEntity();
                        JSONObject obj = jsonArray.optJSONObject(i);
                        // optString returns an empty string for an absent key, so an item with
                        // missing fields is still added to the list.
                        entity.setVideoUrl(obj.optString("liveAuthenticationUrl"));
                        entity.setVideoCoverUrl(obj.optString("coverPic"));
                        entity.setVideoTitle(obj.optString("courseTitle"));
                        entity.setVideoType(obj.optString("courseVideoType"));
                        dataList.add(entity);
                    }

                    // The grid is built once; later loads pass the new list to the existing
                    // adapter through setData.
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
                if (errorMsg.contains(getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String failMsg) {

            }
        });
    }

    private void setAdapter(){
        // Every span size is 1, so each item takes one of the three columns.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mAdapter = new CollectShowAdapter(getActivity(), dataList, -1);
        optRecycleView.setLayoutManager(manager);
        optRecycleView.setAdapter(mAdapter);

        // setAdapter runs only while mAdapter is null, so this 10dp transparent spacing is added a
        // single time and does not stack up on reloads.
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
