/*
 * Loads one course, identified by the id intent extra. It shows the cover, title, introduction,
 * prices, reward points, a picture-and-text body and the user reviews. loadDetail fills the
 * header, builds the body in createCourseDetail and only then calls loadEvaluate. The two requests
 * therefore run one after the other, and a failed detail request fetches no reviews. setAdapter
 * turns the review array into ClassEvaluateInfo rows for the list view. Error tips from either
 * request are toasted and can send the user to log in again.
 */
package com.fsn.growup.activity.study;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.ClassEvaluateAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.ClassEvaluateInfo;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.helper.TimeUtil;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.CourseManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构课程详情：封面、标题、简介、价格、图文详情和课程评价
 */
public class CourseDetailActivity extends BaseActivity {

    private ImageView mCourseCover;
    private TextView mCourseTitle, mCourseIntro, mCurrentPrice, mOriginalPrice, mIntegral;
    private LinearLayout mLinearCourseDetail;
    private ListViewForScrollView mEvaluateList;
    private String courseId;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.course_detail_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("课程详情");
        // courseId is read before any request because both requests send it; a missing extra
        // leaves it null.
        courseId = getIntent().getStringExtra("id");
        mCourseCover = (ImageView) findViewById(R.id.courseCover);
        mCourseTitle = (TextView) findViewById(R.id.courseTitle);
        mCourseIntro = (TextView) findViewById(R.id.courseIntro);
        mCurrentPrice = (TextView) findViewById(R.id.currentPrice);
        mOriginalPrice = (TextView) findViewById(R.id.originalPrice);
        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing, so
        // the original price is drawn crossed out.
        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mIntegral = (TextView) findViewById(R.id.integral);
        mLinearCourseDetail = (LinearLayout) findViewById(R.id.linearCourseDetail);
        mEvaluateList = (ListViewForScrollView) findViewById(R.id.courseEvaluateList);
    }

    @Override
    protected void requestRelativeDatas() {
        loadDetail();
    }

    private void loadDetail() {
        CourseManager.loadCourseDetail(this, courseId, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // The course object holds the header fields, and courseDetail holds the body
                // blocks; when courseDetail is missing, the body is simply not built.
                JSONObject object = json.optJSONObject("course");
                JSONArray courseDetail = json.optJSONArray("courseDetail");
                mCourseTitle.setText(object.optString("courseTitle"));
                mCourseIntro.setText(object.optString("courseInfo"));
                GlideImageLoader.loadImageWithString(CourseDetailActivity.this, object.optString("coverPic"), mCourseCover);
                String currentPrice = object.optString("courseNowUnitPrice");
                // An empty price leaves the layout's own text in place instead of showing a bare
                // yen sign.
                if (!TextUtils.isEmpty(currentPrice)) {
                    mCurrentPrice.setText("¥" + currentPrice);
                }
                String originalPrice = object.optString("courseUnitPrice");
                if (!TextUtils.isEmpty(originalPrice)) {
                    mOriginalPrice.setText("¥" + originalPrice);
                }
                String integral = object.optString("returnGold");
                // Missing reward points show as 0, e.g. returnGold "12" gives 奖励积分12 and an absent
                // value gives 奖励积分0.
                mIntegral.setText("奖励积分" + (TextUtils.isEmpty(integral) ? "0" : integral));
                if (courseDetail != null) {
                    createCourseDetail(courseDetail);
                }
                // 详情到达后再取评价，登录失效时只提示一次
                loadEvaluate();
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(CourseDetailActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    private void loadEvaluate() {
        CourseManager.loadMoreEvaluate(this, courseId, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // Reviews arrive under userEvalutions; if that array is missing, the list stays as
                // it was.
                JSONArray jsonArray = json.optJSONArray("userEvalutions");
                if (jsonArray != null) {
                    setAdapter(jsonArray);
                }
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(CourseDetailActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    /**
     * 图文详情：type "1" 为图片地址，"2" 为文字段落，其它类型跳过
     */
    private void createCourseDetail(JSONArray jsonArray) {
        // The 10 dp gap is converted once and reused as the top margin of every block.
        int height10 = DPIUtil.dip2px(10);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            String type = object.optString("type");
            String content = object.optString("content");
            // type is compared as a string, so a block whose type is the number 1 still matches,
            // because optString converts it to "1".
            if (type.equals("1")) {
                // Pictures are stretched with FIT_XY to full width and a fixed 180 dp height,
                // ignoring their aspect ratio.
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(180));
                imgParams.setMargins(0, height10, 0, 0);
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(imgParams);
                GlideImageLoader.loadImageWithString(this, content, imageView);
                mLinearCourseDetail.addView(imageView);
            } else if (type.equals("2")) {
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(0, height10, 0, 0);
                TextView textView = new TextView(this);
                textView.setText(content);
                // Adds 3 px of extra spacing between lines, keeping the normal multiplier of 1.
                textView.setLineSpacing(3, 1);
                textView.setTextColor(ContextCompat.getColor(this, R.color.font_black));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLayoutParams(tvParams);
                // Blocks are appended in array order, so the body reads in the order the server
                // sends them.
                mLinearCourseDetail.addView(textView);
            }
        }
    }

    /**
     * Builds a fresh list and a new adapter on each call, so the list shows exactly the reviews of
     * the latest response.
     */
    private void setAdapter(JSONArray jsonArray) {
        List<ClassEvaluateInfo> dataList = new ArrayList<ClassEvaluateInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            ClassEvaluateInfo bean = new ClassEvaluateInfo();
            bean.setEvaContext(object.optString("evaluationContent"));
            // createTime is read as a long and formatted by TimeUtil.getSpaceTime; a missing value
            // reads as 0.
            bean.setEvaTime(TimeUtil.getSpaceTime(object.optLong("createTime")));
            bean.setPersionImg(object.optString("userAvatarUrl"));
            bean.setPersionName(object.optString("userName"));
            dataList.add(bean);
        }
        ClassEvaluateAdapter mAdapter = new ClassEvaluateAdapter<ClassEvaluateInfo>(this, dataList);
        mEvaluateList.setAdapter(mAdapter);
    }
}
