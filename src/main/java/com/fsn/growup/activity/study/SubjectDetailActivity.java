/*
 * Shows one organisation's banner, intro, phone and address, then its course list, and opens
 * course detail for a tapped course. initializeViews fills the header from the SubjectInfo extra
 * sent by SubjectActivity and sets up the banner. requestRelativeDatas calls acquireData, whose
 * success callback builds dataList from the response's "list" array and binds a CourseAdapter.
 * Course clicks read dataList and pass only the course id onward.
 */
package com.fsn.growup.activity.study;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.CourseAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.CourseInfo;
import com.fsn.growup.entity.SubjectInfo;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.BanStudyManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.ListViewForScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectDetailActivity extends BaseActivity {
    private Banner mBannerImg;
    private TextView mIntro;
    private TextView mPhone;
    private TextView mAddress;
    private ListViewForScrollView listView;
    private List<CourseInfo> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.subject_detail_layout;
    }

    @Override
    protected void initializeViews() {
        // This is null when the activity is started without the "entity" extra. The else branch
        // then sets a fallback title, and the header views keep the text the layout gives them.
        SubjectInfo entity = (SubjectInfo) getIntent().getSerializableExtra("entity");
        mBannerImg = (Banner) findViewById(R.id.bannerImg);
        mIntro = (TextView) findViewById(R.id.intro);
        mPhone = (TextView) findViewById(R.id.phone);
        mAddress = (TextView) findViewById(R.id.address);
        listView = (ListViewForScrollView) findViewById(R.id.subjectDetailListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Unlike the pull-refresh lists, positions here map straight to indices, so
                // position 0 is dataList[0].
                CourseInfo entity = dataList.get(position);
                String id = entity.getId();
                Intent intent = new Intent(SubjectDetailActivity.this, CourseDetailActivity.class);
                // Only the id string is passed, so CourseDetailActivity gets no other course
                // fields through this intent.
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        if (entity != null) {
            String courseName = entity.getSchoolName();
            // Each header field is applied only when non-empty, so an empty value from optString
            // keeps the layout's text instead of blanking it.
            if (!TextUtils.isEmpty(courseName)) {
                setToolbar(courseName);
            }
            String intro = entity.getIntro();
            if (!TextUtils.isEmpty(intro)) {
                mIntro.setText(intro);
            }
            String phone = entity.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                mPhone.setText(phone);
            }
            String address = entity.getSchoolAddress();
            if (!TextUtils.isEmpty(address)) {
                mAddress.setText(address);
            }
            List<String> banner = entity.getBannerList();
            // The list set by SubjectActivity is never null, though it is empty when the
            // organisation had no picUrls.
            initItemBanner(banner);

        } else {
            setToolbar("机构");
        }

    }

    @Override
    protected void requestRelativeDatas() {
        acquireData();
    }

    private void acquireData() {
        BanStudyManager.organizationoCourse(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject jsonObject) {

                JSONArray courseList = jsonObject.optJSONArray("list");
                jsonObject.optJSONArray("bannerCourses");
                dataList = new ArrayList<>();
                // Courses become rows in response order. Every field is read with optString, so a
                // missing key gives an empty string.
                for(int i=0;i<courseList.length();i++){
                    CourseInfo entity = new CourseInfo();
                    JSONObject object = courseList.optJSONObject(i);
                    entity.setCourseImg(object.optString("coverPic"));
                    entity.setCourseIntro(object.optString("courseInfo"));
                    entity.setCurrectPrice(object.optString("courseNowUnitPrice"));
                    entity.setGold(object.optString("returnGold"));
                    entity.setOriginalPrice(object.optString("courseUnitPrice"));
                    entity.setCourseName(object.optString("courseTitle"));
                    entity.setId(object.optString("id"));
                    dataList.add(entity);
                }

                // This list has no pull-to-refresh, so unlike SubjectActivity no refresh status is
                // reset; each successful load replaces the adapter.
                CourseAdapter mAdapter = new CourseAdapter<CourseInfo>(SubjectDetailActivity.this,dataList);
                listView.setAdapter(mAdapter);
            }
            @Override
            public void httpResponseFail(String s) {

            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(SubjectDetailActivity.this, errorTip);
                // Errors whose text contains the resetLogin string resource send the user to login
                // after the toast.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });

    }

    private void initItemBanner(final List<String> banner) {
        // Copies the URLs into a new list, so the banner holds its own list rather than the one
        // stored in SubjectInfo.
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < banner.size(); i++) {
            imgList.add(banner.get(i));
        }
        // banner style and indicator gravity codes of the banner library
        mBannerImg.setBannerStyle(1);
        mBannerImg.setIndicatorGravity(6);
        // Sets the auto-play interval in milliseconds: 5000 ms turns the page every five seconds.
        mBannerImg.setDelayTime(5000);
        mBannerImg.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is one of the URL strings from the banner list, so the cast to String
                // holds for the images set below.
                GlideImageLoader.loadImageWithString(context, (String) path, imageView);

            }
        });
        mBannerImg.setImages(imgList);
        mBannerImg.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        // start is called last, after the style, loader, images and listener are set, so it runs
        // with the full configuration.
        mBannerImg.start();
    }
}
