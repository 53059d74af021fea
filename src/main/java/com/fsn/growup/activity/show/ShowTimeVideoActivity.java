/*
 * Shows a video screen that fetches one payload when it opens and again on each pull-to-refresh,
 * and turns it into a two-entry list for a grid adapter. The first entry is a banner holding cover
 * URLs from "indexVideo", and the second is a grid holding video entities from "list".
 * requestRelativeDatas installs the refresh header and its listener, then starts the first load.
 * Each successful load builds a new list and passes it to setAdapter, which replaces the adapter
 * and layout manager. Failures only stop the refresh spinner, and an error tip containing the
 * reset-login text sends the user to login.
 */
package com.fsn.growup.activity.show;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.ShowTimeVideoAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.ShowTimeVideoInfo;
import com.fsn.growup.entity.VideoEntity;
import com.fsn.growup.manager.BanStudyManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 才艺舞台
 */
public class ShowTimeVideoActivity extends BaseActivity {

    private RecyclerView mShowTimeRecycle;
    private SuperSwipeRefreshLayout mShowTimeRefresh;
    private View headView;
    private List<ShowTimeVideoInfo> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.show_time_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("才艺舞台");
        mShowTimeRecycle = (RecyclerView) findViewById(R.id.showTimeRecycle);
        mShowTimeRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.showTimeRefresh);
    }

    @Override
    protected void requestRelativeDatas() {
        // The header is inflated with no parent and handed to the refresh layout. The listener
        // below looks up its progress bar, icon and text on every callback.
        headView = LayoutInflater.from(this).inflate(R.layout.refresh_listview_header, null);
        // This uses mShowTimeRefresh, so initializeViews must already have assigned it.
        mShowTimeRefresh.setHeaderView(headView);
        mShowTimeRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Before each load the header goes back to its idle "pull to refresh" look, so the
                // next pull starts from the icon rather than the spinner.
                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
                ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_pull_to_refresh);
                loadInterentData();
            }

            @Override
            public void onPullDistance(int distance) {
                // Once a pull goes past 160, the header switches to the spinner and the "release
                // to refresh" text. At 160 or less nothing changes here, so a pull of 120 leaves
                // the header as it was.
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
        // The first load happens right away, without waiting for a pull.
        loadInterentData();
    }

    private void loadInterentData() {
        BanStudyManager.loadVideo(ShowTimeVideoActivity.this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // The spinner is stopped first, before any parsing, so it ends even when the
                // payload is empty.
                mShowTimeRefresh.setRefreshing(false);
                List<ShowTimeVideoInfo> dataList = new ArrayList<>();
                //头图
                ShowTimeVideoInfo bean = new ShowTimeVideoInfo();
                // Item type 0 marks the header-image entry; the grid entry below uses type 2.
                bean.setItemType(0);
                List<String> bannerList = new ArrayList<>();
                JSONArray bannerArray = json.optJSONArray("indexVideo");
                for (int i = 0; i < bannerArray.length(); i++) {
                    // optString yields an empty string when an element has no "videoCoverUrl", so
                    // the banner still gets one slot per array element.
                    bannerList.add(bannerArray.optJSONObject(i).optString("videoCoverUrl"));
                }
                bean.setImageList(bannerList);
                dataList.add(bean);
                ShowTimeVideoInfo bean3 = new ShowTimeVideoInfo();
                bean3.setItemType(2);
                List<VideoEntity> gridList = new ArrayList<>();
                JSONArray videoArray = json.optJSONArray("list");
                for (int i = 0; i < videoArray.length(); i++) {
                    JSONObject object = videoArray.optJSONObject(i);
                    VideoEntity entity = new VideoEntity();
                    entity.setVideoCoverUrl(object.optString("videoCoverUrl"));
                    // The grid's play-count field is filled from "voteAmount", not from a
                    // play-count key.
                    entity.setPlayAmount(object.optString("voteAmount"));
                    entity.setVideoTitle(object.optString("videoTitle"));
                    gridList.add(entity);
                }
                bean3.setGridList(gridList);
                dataList.add(bean3);
                // The local list is what gets shown. Each success builds a new adapter, so a
                // refresh replaces the previous contents rather than appending to them.
                setAdapter(dataList);
            }

            @Override
            public void httpResponseEror(String errorTip) {
                mShowTimeRefresh.setRefreshing(false);
                // A session problem is detected by checking whether the server's error tip
                // contains the reset-login string resource.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {
                mShowTimeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Span size 2 on a two-column grid makes every entry fill a full row. The banner at position 0
     * covers columns 0–1, and the grid entry at position 1 sits alone on the next row.
     */
    private void setAdapter(List<ShowTimeVideoInfo> dataList) {
        ShowTimeVideoAdapter mAdapter = new ShowTimeVideoAdapter(this, dataList);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        });
        mShowTimeRecycle.setLayoutManager(manager);
        mShowTimeRecycle.setAdapter(mAdapter);
    }
}
