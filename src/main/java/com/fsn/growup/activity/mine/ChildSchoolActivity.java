/*
 * Loads the preschool academy home page from the server and shows it in a single RecyclerView with
 * a custom pull-to-refresh header. A successful reply is flattened into five ShowTimeVideoInfo
 * rows in a fixed order: a banner (type 0), a title, the live-course grid (type 2), another title
 * and the recorded-video grid (type 3), with both titles of type 1. Each load builds a new list
 * and a new adapter. requestRelativeDatas registers the refresh listener before the first load,
 * and both the pull gesture and that first call go through loadData.
 */
package com.fsn.growup.activity.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.SchoolAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.ShowTimeVideoInfo;
import com.fsn.growup.entity.VideoEntity;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.SchoolManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 幼教学院
 */

public class ChildSchoolActivity extends BaseActivity {
    private RecyclerView mRecycleView;
    private SuperSwipeRefreshLayout superSwipe;
    /**
     * Header view shown by the swipe layout; the listener below switches its progress bar, icon
     * and text between the pull state and the release state.
     */
    private View headView;
    /**
     * Rows from the latest successful load.
     */
    private List<ShowTimeVideoInfo> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.child_school_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("幼教学院");
        mRecycleView = (RecyclerView) findViewById(R.id.childSchoolRecycle);
        superSwipe = (SuperSwipeRefreshLayout) findViewById(R.id.superSwipe);
        // Inflated with no parent and handed to superSwipe to use as its header.
        headView = LayoutInflater.from(this).inflate(R.layout.refresh_listview_header, null);
        superSwipe.setHeaderView(headView);
    }

    @Override
    protected void requestRelativeDatas() {
        superSwipe.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts the reload and then at once resets the header to its pull-to-refresh
                // look; the spinner itself is stopped later by setRefreshing(false) in the load
                // callbacks.
                loadData();
                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
                ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_pull_to_refresh);
            }

            @Override
            public void onPullDistance(int distance) {
                // Beyond 160 the header switches to release-to-refresh and shows its progress bar;
                // below 160 nothing changes, so a header pulled past 160 and back keeps the
                // release look until onRefresh resets it.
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
        // The first load runs right after the listener is in place.
        loadData();
    }

    //獲取幼教學院主頁數據
    private void loadData() {
        SchoolManager.loadChildSchool(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // Stops the refresh animation before the reply is parsed.
                superSwipe.setRefreshing(false);
                dataList = new ArrayList<>();
                // First row, type 0: cover images and ids are kept in two lists with matching
                // indexes, so imgs.get(i) and banner.get(i) describe the same banner course.
                ShowTimeVideoInfo bean = new ShowTimeVideoInfo();
                bean.setItemType(0);
                List<String> imgs = new ArrayList<>();
                List<VideoEntity> banner = new ArrayList<>();
                JSONArray bannerList = json.optJSONArray("bannerCourses");
                for (int i = 0; i < bannerList.length(); i++) {
                    JSONObject bannerObject = bannerList.optJSONObject(i);
                    String imgStr = bannerObject.optString("coverPic");
                    imgs.add(imgStr);
                    VideoEntity entity = new VideoEntity();
                    entity.setId(bannerObject.optString("id"));
                    banner.add(entity);
                }
                bean.setGridList(banner);
                bean.setImageList(imgs);
                dataList.add(bean);

                ShowTimeVideoInfo titleBean = new ShowTimeVideoInfo();
                titleBean.setItemType(1);
                titleBean.setTitle("直播课堂");
                dataList.add(titleBean);


                // Live courses, type 2: each entity takes courseTitle as its title and
                // liveAuthenticationUrl as its video url.
                ShowTimeVideoInfo gridBean = new ShowTimeVideoInfo();
                gridBean.setItemType(2);
                List<VideoEntity> gridList = new ArrayList<>();
                JSONArray liveList = json.optJSONArray("courseList");
                for (int i = 0; i < liveList.length(); i++) {
                    JSONObject videoObject = liveList.optJSONObject(i);
                    VideoEntity entity = new VideoEntity();
                    String title = videoObject.optString("courseTitle");
                    String coverPic = videoObject.optString("coverPic");
                    String videoUrl = videoObject.optString("liveAuthenticationUrl");
                    String id = videoObject.optString("id");
                    entity.setId(id);
                    entity.setVideoCoverUrl(coverPic);
                    entity.setVideoTitle(title);
                    entity.setVideoUrl(videoUrl);
                    gridList.add(entity);
                }
                gridBean.setGridList(gridList);
                dataList.add(gridBean);

                ShowTimeVideoInfo titleBean2 = new ShowTimeVideoInfo();
                titleBean2.setItemType(1);
                titleBean2.setTitle("录播课堂");
                dataList.add(titleBean2);

                // Recorded videos, type 3: unlike the live list these read videoTitle,
                // videoCoverUrl and videoUrl, and they also carry playAmount.
                ShowTimeVideoInfo gridBean2 = new ShowTimeVideoInfo();
                gridBean2.setItemType(3);
                List<VideoEntity> gridList2 = new ArrayList<>();
                JSONArray videoList = json.optJSONArray("videoList");
                for (int i = 0; i < videoList.length(); i++) {
                    JSONObject videoObject = videoList.optJSONObject(i);
                    VideoEntity entity = new VideoEntity();
                    String title = videoObject.optString("videoTitle");
                    String videoCoverUrl = videoObject.optString("videoCoverUrl");
                    String playAmount = videoObject.optString("playAmount");
                    String videoUrl = videoObject.optString("videoUrl");
                    String id = videoObject.optString("id");
                    entity.setId(id);
                    entity.setVideoCoverUrl(videoCoverUrl);
                    entity.setVideoTitle(title);
                    entity.setVideoUrl(videoUrl);
                    entity.setPlayAmount(playAmount);
                    gridList2.add(entity);
                }
                gridBean2.setGridList(gridList2);
                dataList.add(gridBean2);
                setAdapter(dataList);
            }

            @Override
            public void httpResponseEror(String errorTip) {
                // Errors stop the spinner and show the text; unlike the address screens, this one
                // does not redirect to login.
                superSwipe.setRefreshing(false);
                ToastUtils.showShortToast(ChildSchoolActivity.this, errorTip);
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    //設置所有幼教學院首頁的adapter
    private void setAdapter(final List<ShowTimeVideoInfo> dataList) {
        SchoolAdapter mAdapter = new SchoolAdapter(this, dataList);
        // The grid has two columns, but getSpanSize returns 2 for every position, so each of the
        // five rows takes the full width.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        });
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
    }
}
