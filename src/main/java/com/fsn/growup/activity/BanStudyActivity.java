/*
 * Shows a study section's home list. It fetches course data over the network, turns the response
 * into a three-row list (banner images, a section title, a course list) and hands that list to a
 * RecyclerView adapter. Loading runs once when data is first requested and again on each
 * pull-to-refresh, and the pull listener switches the refresh header between its pull and release
 * looks. The adapter is built on the first successful load, and each later load only swaps its
 * data.
 */
package com.fsn.growup.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.BanStudyAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.CourseInfo;
import com.fsn.growup.entity.HomeListEntity;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.BanStudyManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BanStudyActivity extends BaseActivity {

	private RecyclerView mRecycleView;
	private BanStudyAdapter mAdapter;
	private View headView;
	private SuperSwipeRefreshLayout mSuperSrl;
	/**
	 * Replaced as a whole on each successful load and passed to the adapter, either when it is
	 * created or through setData.
	 */
	private List<HomeListEntity> dataList;

	@Override
	protected int getCurrentLayoutId() {
		return R.layout.ban_study_layout;
	}

	@Override
	protected void initializeViews() {
		setToolbar("伴学云");
		mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
		mSuperSrl = (SuperSwipeRefreshLayout) findViewById(R.id.superSrl);
	}

	@Override
	protected void requestRelativeDatas() {
		// Inflated without a parent and handed to the refresh layout as its header, so the
		// listener below can find its progress bar, icon and text by id.
		headView = LayoutInflater.from(this).inflate(R.layout.refresh_listview_header, null);
		mSuperSrl.setHeaderView(headView);
		mSuperSrl.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

			@Override
			public void onRefresh() {
				// loadData only starts an asynchronous request, so the header is reset to its pull
				// state at once, before any response comes back.
				loadData();
				headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
				headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
				((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_pull_to_refresh);
			}

			@Override
			public void onPullEnable(boolean enable) {
			}

			@Override
			public void onPullDistance(int offset) {
				// Once the reported pull offset passes 160, the header shows the progress bar and
				// the release text; onRefresh is what switches it back.
				if (offset > 160) {
					headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.VISIBLE);
					headView.findViewById(R.id.refresh_header_icon).setVisibility(View.GONE);
					((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_release_to_refresh);
				}
			}
		});
		loadData();
	}

	private void loadData() {
		BanStudyManager.loadHomeList(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
			@Override
			public void httpResponseSuccess(JSONObject data) {
				JSONArray courseList = data.optJSONArray("courseList");
				JSONArray banner = data.optJSONArray("bannerCourses");
				// The refresh indicator is stopped before the list is rebuilt, whichever adapter
				// path follows.
				mSuperSrl.setRefreshing(false);
				dataList = tranData(courseList,banner);
				// The first success creates the adapter and layout manager; later successes give
				// the new list to the existing adapter.
				if (mAdapter == null) {
					setAdapter();
				}else{
					mAdapter.setData(dataList);
				}
			}

			@Override
			public void httpResponseEror(String errorMsg) {
				mSuperSrl.setRefreshing(false);
				ToastUtils.showShortToast(BanStudyActivity.this, errorMsg);
				// An error whose message contains the resetLogin string resource also sends the
				// user to login through errorToLogin.
				if(errorMsg.contains(getResources().getString(R.string.resetLogin))){
					errorToLogin();
				}
			}

			@Override
			public void httpResponseFail(String errorMsg) {

			}
		});
	}

	private void setAdapter() {
		mAdapter = new BanStudyAdapter(this, dataList);
		// One span, with every position taking that one span, so the grid lays items out as a
		// single column.
		GridLayoutManager manager = new GridLayoutManager(this, 1);
		mRecycleView.setLayoutManager(manager);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
		mRecycleView.setAdapter(mAdapter);
	}
	
	
	/**
	 * Always returns exactly three entries in this order: type 0 with one coverPic per banner
	 * element, type 1 as the title row, and type 2 with one CourseInfo per course element. With 2
	 * banners and 5 courses, the first entry holds 2 images and the last holds 5 courses; empty
	 * arrays still give three entries with empty lists.
	 */
	private List<HomeListEntity> tranData(JSONArray courseList, JSONArray banner) {
		List<HomeListEntity> dataList = new ArrayList<HomeListEntity>();
		HomeListEntity entityOne = new HomeListEntity();
		entityOne.setItemType(0);
		List<String> imgList = new ArrayList<String>();
		for (int i = 0; i < banner.length(); i++) {
			imgList.add(banner.optJSONObject(i).optString("coverPic"));
		}
		entityOne.setImgList(imgList);
		dataList.add(entityOne);
		
		HomeListEntity entity = new HomeListEntity();
		entity.setItemType(1);
		entity.setTitleName("精选课程");
		dataList.add(entity);
		
		HomeListEntity entity_1 = new HomeListEntity();
		entity_1.setItemType(2);
		List<CourseInfo> itemList = new ArrayList<CourseInfo>();
		for (int i = 0; i < courseList.length(); i++) {
			CourseInfo entityItem = new CourseInfo();
			JSONObject object = courseList.optJSONObject(i);
			// optString returns an empty string for a missing key, so absent fields arrive as
			// empty strings, not null.
			entityItem.setId(object.optString("id"));
			entityItem.setCourseImg(object.optString("coverPic"));
			entityItem.setCourseName(object.optString("courseTitle"));
			entityItem.setCourseIntro(object.optString("courseInfo"));
			entityItem.setCurrectPrice(object.optString("courseNowUnitPrice"));
			entityItem.setOriginalPrice(object.optString("courseUnitPrice"));
			entityItem.setGold(object.optString("returnGold"));
			itemList.add(entityItem);
		}
		entity_1.setDataList(itemList);
		dataList.add(entity_1);
		return dataList;
	}

}
