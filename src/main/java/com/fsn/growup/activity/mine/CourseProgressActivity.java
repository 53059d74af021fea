/*
 * Shows the user's courses with their prices and returned gold in a vertical pull-to-refresh list.
 * initializeViews finds the list, swipe layout and no-data view. requestRelativeDatas attaches the
 * pull header and listener, then calls refresh. Each successful response rebuilds the course list
 * from "userCourseList". The first time, it creates the adapter and layout manager; later loads go
 * through setData.
 */
package com.fsn.growup.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.CourseProAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.CourseBean;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.CourseManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.SuperSwipeRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseProgressActivity extends BaseActivity {
    private RecyclerView mRecycle;
    /**
     * Created on the first successful load that has an array; after that only setData is called on
     * it.
     */
    private CourseProAdapter mAdapter;
    private SuperSwipeRefreshLayout superSrl;

    private List<CourseBean> dataList;

    private View headView;

    private LinearLayout mNoData;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.course_progress_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("课程进度");

        mRecycle = (RecyclerView) findViewById(R.id.courseProRecycle);
        superSrl = (SuperSwipeRefreshLayout) findViewById(R.id.superSwipe);

        mNoData = findViewById(R.id.noData);
    }

    @Override
    protected void requestRelativeDatas() {
        // The header is attached here, after initializeViews has found superSrl, which this code
        // uses.
        headView = LayoutInflater.from(this).inflate(R.layout.refresh_listview_header, null);
        superSrl.setHeaderView(headView);
        superSrl.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // refresh only starts the request, so the header text and icon return to the pull
                // state before the data arrives.
                refresh();
                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
                ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_pull_to_refresh);
            }

            // No pull-distance handling, so this screen never switches the header into its release
            // or progress state.
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        refresh();
    }

    private void refresh() {
        //请求课程数据
        CourseManager.loadUserCourse(CourseProgressActivity.this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // The refresh indicator is stopped on both the success and error paths.
                superSrl.setRefreshing(false);
                // The list is made visible before the array is checked; the else branch hides it
                // again when the array is missing.
                mRecycle.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
                JSONArray jsonArray = json.optJSONArray("userCourseList");
                // Only a null array shows the no-data view; an empty array leaves an empty list on
                // screen.
                if (jsonArray != null) {
                    dataList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CourseBean courses = new CourseBean();
                        JSONObject obj = jsonArray.optJSONObject(i);
                        // The courseTitle field is stored through setCourseType, and the adapter
                        // reads it from there.
                        courses.setCourseType(obj.optString("courseTitle"));
                        courses.setReturnGold(obj.optString("returnGold"));
                        courses.setCourseDetail(obj.optString("courseInfo"));

                        // The price is kept as a BigDecimal so its decimal digits are exact;
                        // "19.90" keeps scale 2. A missing or non-numeric value leaves the price
                        // unset, and the course is listed all the same.
                        String money = obj.optString("courseUnitPrice");
                        try {
                            BigDecimal bd = new BigDecimal(money);
                            courses.setCourseMoney(bd);
                        } catch (NumberFormatException e) {
                        }
                        dataList.add(courses);
                    }

                    // The adapter is created once; later refreshes replace its data through
                    // setData.
                    if (mAdapter == null) {
                        setAdapter();
                    }else{
                        mAdapter.setData(dataList);
                    }
                }else{
                    mRecycle.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void httpResponseEror(String errorMsg) {
                superSrl.setRefreshing(false);
                ToastUtils.showShortToast(CourseProgressActivity.this, errorMsg);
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
        mAdapter = new CourseProAdapter(this, dataList);
        // A LinearLayoutManager set once along with the adapter, so the layout is not rebuilt on
        // refresh.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(manager);
        mRecycle.setAdapter(mAdapter);
    }
}
