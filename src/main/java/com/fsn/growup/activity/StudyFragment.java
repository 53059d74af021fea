/*
 * Builds the study tab: a pull-to-refresh list that shows a course banner, a live-class grid and a
 * recorded-class grid, plus a button that opens LiveActivity. initData attaches a custom header to
 * the swipe layout and starts the first load. Each pull-to-refresh calls loadData again. loadData
 * asks SchoolManager for the study data and turns the JSON response into a fresh list of row
 * objects. setAdapter then puts that list into the RecyclerView. The header views are only changed
 * from the pull callbacks, and every load replaces the whole list rather than merging into it.
 */
package com.fsn.growup.activity;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.SchoolAdapter;
import com.fsn.growup.base.BaseFragment;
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

public class StudyFragment extends BaseFragment {
    private SuperSwipeRefreshLayout superSwipe;
    private View headView;
    private RecyclerView mRecycleView;
    /**
     * Rebuilt on each successful response and always holds five rows in this order: banner, live
     * title, live grid, recorded title, recorded grid.
     */
    private List<ShowTimeVideoInfo> dataList; 
    private FloatingActionButton startLive;
    private MainFragmentActivity mainFragmentActivity;
	@Override
	public View initRootView(LayoutInflater paramLayoutInflater) {
		// Inflated without a parent; the views found below are kept in fields for initData and
		// loadData to use later.
		View view = paramLayoutInflater.inflate(
				R.layout.fragment_school, null);
		mRecycleView = (RecyclerView) view.findViewById(R.id.schoolRecycle);
		superSwipe=(SuperSwipeRefreshLayout) view.findViewById(R.id.superSwipe);
		startLive=(FloatingActionButton) view.findViewById(R.id.startLive);
		startLive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),LiveActivity.class));
			}
		});
		return view;
	}
	
	@Override
    public void onResume() {
		// The cast requires the fragment to be hosted by MainFragmentActivity; that host is told
		// to leave full-screen mode on every resume, before the base class runs.
		mainFragmentActivity=(MainFragmentActivity)getActivity();
		mainFragmentActivity.setFullScreen(false);
		super.onResume();
	}

	@Override
	public void initData() {
		// The header is handed to the swipe layout, and the pull callbacks switch between its
		// progress bar, its icon and its text.
		headView=LayoutInflater.from(getActivity()).inflate(R.layout.refresh_listview_header, null);
		superSwipe.setHeaderView(headView);
		
		superSwipe.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

			@Override
			public void onRefresh() {
				// The header is put back to its pull-to-refresh look as soon as the request is
				// issued, so the next pull starts from the normal state.
				loadData();
				headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
				headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
				((TextView)headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_pull_to_refresh);
			}

			@Override
			public void onPullDistance(int distance) {
				// Only a pull deeper than 160 switches the header to the release-to-refresh state;
				// a shorter pull leaves it unchanged.
				if(distance>160){
					headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.VISIBLE);
					headView.findViewById(R.id.refresh_header_icon).setVisibility(View.GONE);
					((TextView)headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_release_to_refresh);
				}
				
			}

			@Override
			public void onPullEnable(boolean enable) {
				
				
			}});
		
        // First load, run once after the header and listener are in place.
        loadData();
	}
	
	private void loadData() {
		// The success callback builds the rows, and the error callback only stops the spinner and
		// shows the message.
		SchoolManager.loadStudyData(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {

			@Override
			public void httpResponseSuccess(JSONObject json) {
				// The spinner is stopped first in both the success and the error path, so a
				// refresh never stays stuck.
				superSwipe.setRefreshing(false);
				dataList=new ArrayList<ShowTimeVideoInfo>();
				//1.轮播banner数据
				ShowTimeVideoInfo bean=new ShowTimeVideoInfo();
				// Item types tag the rows for SchoolAdapter: 0 banner, 1 section title, 2 live
				// grid, 3 recorded grid.
				bean.setItemType(0);
				List<String> imgs=new ArrayList<String>();
				List<VideoEntity> banner=new ArrayList<VideoEntity>();
				JSONArray bannerList=json.optJSONArray("bannerCourses");
				// Each banner course adds its cover to imgs and its entity to banner at the same
				// index, so three courses give two lists of size three that line up by position.
				for (int i = 0; i < bannerList.length(); i++) {
					JSONObject bannerObject=bannerList.optJSONObject(i);
					String imgStr=bannerObject.optString("coverPic");
					imgs.add(imgStr);
					VideoEntity entity=new VideoEntity();
					String id=bannerObject.optString("id");
					String title=bannerObject.optString("courseTitle");
					String videoType=bannerObject.optString("courseVideoType");
					entity.setId(id);
					entity.setVideoTitle(title);
					entity.setVideoType(videoType);
					banner.add(entity);
				}
				bean.setGridList(banner);
				bean.setImageList(imgs);
				dataList.add(bean);
				
				//2.直播课堂标题数据
				ShowTimeVideoInfo titleBean=new ShowTimeVideoInfo();
				titleBean.setItemType(1);
				titleBean.setTitle("直播课堂");
				dataList.add(titleBean);
				
				//3.直播课堂数据
				ShowTimeVideoInfo gridBean=new ShowTimeVideoInfo();
				gridBean.setItemType(2);
				List<VideoEntity> gridList=new ArrayList<VideoEntity>();
				JSONArray liveList=json.optJSONArray("courseList");
				for (int i = 0; i < liveList.length(); i++) {
					
					JSONObject videoObject=liveList.optJSONObject(i);
					VideoEntity entity=new VideoEntity();
					String title=videoObject.optString("courseTitle");
					String coverPic=videoObject.optString("coverPic");
					// Live courses take their play address from the authentication URL field and
					// carry no play count.
					String videoUrl=videoObject.optString("liveAuthenticationUrl");
					String videoType=videoObject.optString("courseVideoType");
					String id=videoObject.optString("id");
					entity.setId(id);
					entity.setVideoCoverUrl(coverPic);
					entity.setVideoTitle(title);
					entity.setVideoUrl(videoUrl);
					entity.setVideoType(videoType);
					gridList.add(entity);
				}
				gridBean.setGridList(gridList);
				dataList.add(gridBean);
				
				//4.录播课数据标题
				ShowTimeVideoInfo titleBean2=new ShowTimeVideoInfo();
				titleBean2.setItemType(1);
				titleBean2.setTitle("录播课堂");
				dataList.add(titleBean2);
				
				//5.录播课数据
				ShowTimeVideoInfo gridBean2=new ShowTimeVideoInfo();
				gridBean2.setItemType(3);
				List<VideoEntity> gridList2=new ArrayList<VideoEntity>();
				JSONArray videoList=json.optJSONArray("videoList");
				// Recorded videos read different keys from live courses and also store playAmount.
				for (int i = 0; i < videoList.length(); i++) {
					JSONObject videoObject=videoList.optJSONObject(i);
					VideoEntity entity=new VideoEntity();
					String title=videoObject.optString("videoTitle");
					String videoCoverUrl=videoObject.optString("videoCoverUrl");
					String playAmount=videoObject.optString("playAmount");
					String videoUrl=videoObject.optString("videoUrl");
					String videoType=videoObject.optString("courseVideoType");
					String id=videoObject.optString("id");
					entity.setId(id);
					entity.setVideoCoverUrl(videoCoverUrl);
					entity.setVideoTitle(title);
					entity.setVideoUrl(videoUrl);
					entity.setPlayAmount(playAmount);
					entity.setVideoType(videoType);
					gridList2.add(entity);
				}
				gridBean2.setGridList(gridList2);
				dataList.add(gridBean2);
				
				setAdapter(dataList);
			}

			@Override
			public void httpResponseFail(String errorMsg) {
			}

			@Override
			public void httpResponseEror(String errorTip) {
				superSwipe.setRefreshing(false);
				ToastUtils.showShortToast(getActivity(), errorTip);
			}
		});
	}
	
	private void setAdapter(List<ShowTimeVideoInfo> dataList) {
        // A new adapter and a new layout manager are created on every load, which replaces
        // whatever the RecyclerView showed before.
        SchoolAdapter mAdapter=new SchoolAdapter(getActivity(), dataList);
        GridLayoutManager manager=new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                    // Every position spans both columns, so each row type fills a full line of the
                    // two-column grid.
                    return 2;
            }
        });//分组设置，2代表一行有2块，如果不setSpanSizeLookup，则每一个index只占一块
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
		
	}

	@Override
	public void onClick(View v) {

	}
}
