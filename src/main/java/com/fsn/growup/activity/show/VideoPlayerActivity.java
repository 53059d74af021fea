/*
 * Plays a course video or live course and shows its purchase details. The launch extras decide
 * which detail endpoint is called (videoType), which bottom bar and header are shown (needBuy),
 * and which URL the player view gets. The detail response fills the titles and prices, appends
 * image and text blocks to the detail container, and sets courseId, which the add-to-cart and
 * collect buttons need before they do anything. A two-page pager with tabs holds the detail and
 * evaluation fragments. The player is sized to 16:9 in portrait or to full screen in landscape on
 * every resume, configuration change and focus change. A login error from any request clears the
 * stored account and restarts at the login screen.
 */
package com.fsn.growup.activity.show;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.fsn.growup.R;
import com.fsn.growup.activity.account.LoginActivity;
import com.fsn.growup.activity.mine.MemberBuyActivity;
import com.fsn.growup.activity.study.CourseDetailFragment;
import com.fsn.growup.activity.study.CourseEvaluateFragment;
import com.fsn.growup.adapter.CourseCatalogueAdapter;
import com.fsn.growup.base.BaseFragmentActivity;
import com.fsn.growup.entity.CourseCatalogueBean;
import com.fsn.growup.entity.VideoEntity;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.helper.LoginStoreHelper;
import com.fsn.growup.helper.ScreenStatusController;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.GoodsManager;
import com.fsn.growup.manager.SchoolManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.CustomViewpager;
import com.fsn.growup.view.ListViewForScrollView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 作秀时间视频界面
 */

public class VideoPlayerActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Set to null in onDestroy, which is why the lifecycle, layout and key handlers check it for
     * null before use.
     */
    private AliyunVodPlayerView mVideoView;
    /**
     * Created and started in initData; onDestroy calls stopListen on it without a null check, so
     * onCreate must have reached initData.
     */
    private ScreenStatusController mScreenStatusController = null;

    private TextView mCurrentPrice, mOriginalPrice, mIntegral, mCourseTitle, playCount, sendDate;
    private TextView mToBuy, mPayCourseTitle;
    private TabLayout mVideoDetailTab;
    private CustomViewpager mVideoDetailViewPager;
    private LinearLayout mLinearCourseDetail;
    private ListViewForScrollView mRecommendList;
    /**
     * Indexed by pager position in getPageTitle, so it needs at least as many entries as the
     * fragments added in initViewPage (two).
     */
    private String[] titles = {"详情", "评价"};
    /**
     * Catalogue rows shown in mRecommendList; changeStatus keeps exactly one of them checked.
     */
    private List<CourseCatalogueBean> catalogueBeans;
    private CourseCatalogueAdapter adapter;
    private LinearLayout mPlayCountLin;
    /**
     * 2 selects the paid layout (price, points, buy button); any other value, including -1 when
     * the extra is missing, selects the common layout.
     */
    private int needBuy;
    private VideoEntity videoEntity;
    /**
     * Replaced by the detail response and sent as "money" to the purchase screen; a buy tap before
     * the response arrives sends "0".
     */
    private String currentPrice = "0";
    private CheckBox mCollection;
    private TextView mShare, mAddCart;
    /**
     * Set only by a successful detail response; while it is null or empty, add-to-cart and collect
     * taps are ignored in onClick.
     */
    private String courseId;
    /**
     * 0 loads the live detail; any other value, including the -1 default, loads the video detail.
     */
    private int videoType;
    private LinearLayout bottomView, linearLayoutPay, linearLayoutCommon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_time_video_layout);
        Toolbar toolbar = findViewById(R.id.videoTitle);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        TextView textView = findViewById(R.id.titleTextView);
        textView.setText("课程详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Read before the views are bound so the visibility choice below and the response handlers
        // in loadData can branch on it.
        needBuy = intent.getIntExtra("needBuy", -1);
        // initData and loadData dereference this without a check, so the launching intent must
        // carry a VideoEntity under "entity".
        videoEntity = (VideoEntity) intent.getSerializableExtra("entity");
        videoType = intent.getIntExtra("videoType", -1);


        mVideoView = findViewById(R.id.videoView);
        mPlayCountLin = findViewById(R.id.playCountLinear);
        mVideoDetailTab = findViewById(R.id.videoDetailTab);
        mLinearCourseDetail = findViewById(R.id.linearCourseDetail);
        mVideoDetailViewPager = findViewById(R.id.videoDetailViewPager);

        mOriginalPrice = findViewById(R.id.originalPrice);
        // setFlags replaces all paint flags, so anti-aliasing is passed again together with
        // strike-through to keep the original price smooth.
        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mCurrentPrice = findViewById(R.id.currentPrice);
        playCount = findViewById(R.id.playCount);
        sendDate = findViewById(R.id.sendDate);
        mIntegral = findViewById(R.id.integral);
        mCourseTitle = findViewById(R.id.courseTitle);
        mPayCourseTitle = findViewById(R.id.courseTitlePay);
        mRecommendList = findViewById(R.id.recommendList);
        mToBuy = findViewById(R.id.toBuy);
        mToBuy.setOnClickListener(this);
        bottomView = findViewById(R.id.bottomView);
        linearLayoutPay = findViewById(R.id.linearPay);
        linearLayoutCommon = findViewById(R.id.linearCommon);
        mCollection = findViewById(R.id.courseCollect);
        mCollection.setOnClickListener(this);
        mShare = findViewById(R.id.courseShare);
        mShare.setOnClickListener(this);
        mAddCart = findViewById(R.id.addToCart);
        mAddCart.setOnClickListener(this);

        //初始化切换视频页面
        mVideoDetailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mVideoDetailViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVideoDetailViewPager.resetHeight(0);
        mVideoView.setTheme(AliyunVodPlayerView.Theme.Blue);
        // The same needBuy test later picks which views the detail response fills, so the shown
        // bar and the filled fields always match.
        if (needBuy == 2){
            linearLayoutPay.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        }else{
            linearLayoutCommon.setVisibility(View.VISIBLE);
        }
        // Runs last because it uses the player view, the list, the pager and the tab layout bound
        // above.
        initData();

    }

    /**
     * Wires the player, starts the screen listener, sends the detail request, then builds the
     * catalogue list and the detail/evaluation pager; the request is asynchronous, so its
     * callbacks fill views that already exist.
     */
    private void initData() {

        // Player callbacks are registered with empty bodies; playback state is not tracked in this
        // activity.
        mVideoView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {

            }
        });
        mVideoView.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });
        mVideoView.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {

            }
        });
        mVideoView.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {

            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
            }
        });
        mVideoView.setOnStoppedListener(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {

            }
        });
        mVideoView.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
            @Override
            public void onCircleStart() {

            }
        });

        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        String url = videoEntity.getVideoUrl();
        // A source is set only for a non-empty URL; with a null or empty URL the player is left
        // without a source.
        if (!TextUtils.isEmpty(url)) {
            alsb.setSource(url);
            AliyunLocalSource localSource = alsb.build();
            mVideoView.setLocalSource(localSource);
        }

        mScreenStatusController = new ScreenStatusController(this);
        //监听屏幕息屏状态
        mScreenStatusController.setScreenStatusListener(new ScreenStatusController.ScreenStatusListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
            }
        });
        //开始监听
        mScreenStatusController.startListen();

        //初始化数据
        loadData();

        //初始化目录
        catalogueBeans = new ArrayList<>();
        // Builds five rows locally, each with its index appended to the title and the date text;
        // example: i = 3 gives a date text ending in ":3".
        for (int i = 0; i < 5; i++) {
            CourseCatalogueBean entity = new CourseCatalogueBean();
            entity.setTitle("基础教育的认知" + i);
            entity.setIntro("针对中小学生因材施教，开拓视野开拓视野开拓视野");
            // Only row 0 starts checked, so the list shows one marked row before any tap.
            if (i == 0) {
                entity.setCheck(true);
            } else {
                entity.setCheck(false);
            }
            entity.setDate("2018-06-25-20:" + i);
            catalogueBeans.add(entity);
        }

        adapter = new CourseCatalogueAdapter(this, catalogueBeans);
        mRecommendList.setAdapter(adapter);
        mRecommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped row becomes the only checked one; see changeStatus.
                changeStatus(position);
            }
        });

        //初始化详情/评价
        initViewPage();
    }

    /**
     * Creates the detail and evaluation fragments, hands them to the pager through
     * MyFragmentAdapter, and links the tabs; setupWithViewPager must follow setAdapter because it
     * builds the tabs from the adapter's page titles.
     */
    private void initViewPage() {

        List<Fragment> dataList = new ArrayList<>();
        // Each fragment receives the pager itself through its constructor.
        CourseDetailFragment courseDetailFragment = new CourseDetailFragment(mVideoDetailViewPager);
        CourseEvaluateFragment courseEvaluateFragment = new CourseEvaluateFragment(mVideoDetailViewPager);
        dataList.add(courseDetailFragment);
        dataList.add(courseEvaluateFragment);
        mVideoDetailViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), dataList));
        mVideoDetailViewPager.setCurrentItem(0);
        mVideoDetailTab.setupWithViewPager(mVideoDetailViewPager);
        // Called after setupWithViewPager so the tab views it reshapes already exist.
        reflex(mVideoDetailTab);

    }

    /**
     * Serves fragments from a fixed list; each position maps straight to a list index and to the
     * same index in titles.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> dataList;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.dataList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {//页卡标题
            // Throws ArrayIndexOutOfBoundsException if the list holds more fragments than titles
            // has entries.
            return titles[position];
        }
    }

    /**
     * 反射获取私有变量,修改里面指示器宽度
     */
    public void reflex(final TabLayout tabLayout) {
        // Posted to the tab layout's queue so it runs after the tabs are attached; the text widths
        // read below may still be zero, which the measure fallback handles.
        tabLayout.post(new Runnable() {

            @Override
            public void run() {
                //拿到tabLayout的mTabStrip属性
                try {
                    // Assumes the first child of the TabLayout is a LinearLayout with one child
                    // per tab; a different structure throws ClassCastException, which is not
                    // caught here.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Each tab gets 60dp of margin on both sides.
                    int marinDp = DPIUtil.dip2px(60);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        // The field is private inside the support library's tab view, so access
                        // must be forced; if it is missing, NoSuchFieldException ends the loop and
                        // the remaining tabs keep their default shape.
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab, and with it the indicator, is exactly as
                        // wide as its text.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // Before layout the width is 0; measure(0, 0) passes UNSPECIFIED specs, so
                        // the measured width is the text's natural width. Example: text measuring
                        // 84px gives an 84px tab with 60dp margins on each side.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间隔
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();

                        params.width = width;
                        params.leftMargin = marinDp;
                        params.rightMargin = marinDp;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // Reflection failures are only logged; the tabs stay in their default layout.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 改变状态
     *
     * @param pos
     */
    private void changeStatus(int pos) {
        // Clears every checked row and checks the one at pos. Example: with row 0 checked, tapping
        // row 3 clears row 0 and checks row 3. A pos outside the list leaves no row checked.
        for (int i = 0; i < catalogueBeans.size(); i++) {
            CourseCatalogueBean entity = catalogueBeans.get(i);
            // Unboxed in the if below; every row here gets an explicit setCheck when built, so the
            // value is set.
            Boolean status = entity.getCheck();
            if (status) {
                entity.setCheck(false);
            }

            if (i == pos) {
                entity.setCheck(true);
            }

        }

        // Redraws the list so the new check state shows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses the live or video endpoint by videoType and fills the views from the response; both
     * callbacks set courseId and currentPrice, which onClick reads later.
     */
    private void loadData() {
        String typeId = videoEntity.getId();
        if (videoType == 0) {
            //直播
            SchoolManager.loadLiveDetail(this, typeId, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                @Override
                public void httpResponseSuccess(JSONObject json) {

                    // optString returns an empty string for missing keys, so absent fields become
                    // empty texts rather than null.
                    JSONObject object = json.optJSONObject("course");
                    JSONArray courseDetail = json.optJSONArray("courseDetail");

                    // Detail blocks are appended to mLinearCourseDetail, which is not cleared
                    // first, so every successful response adds its blocks.
                    if (courseDetail != null) {
                        createCourseDetail(courseDetail);
                    }
                    // From here on the add-to-cart and collect buttons work.
                    courseId = object.optString("id");
                    String courseTitle = object.optString("courseTitle");
                    currentPrice = object.optString("courseNowUnitPrice");
                    String originalPrice = object.optString("courseUnitPrice");
                    String integral = object.optString("returnGold");
                    String releaseTime = object.optString("createTime");

                    // The paid layout shows the prices and reward points; the common layout shows
                    // the title and the release date instead.
                    if (needBuy == 2) {

                        mPayCourseTitle.setText(courseTitle);
                        // An empty price leaves the text the layout had rather than showing a lone
                        // currency sign.
                        if (!TextUtils.isEmpty(currentPrice)) {
                            mCurrentPrice.setText("¥" + currentPrice);
                        }
                        if (!TextUtils.isEmpty(originalPrice)) {
                            mOriginalPrice.setText("¥" + originalPrice);
                        }

                        // Empty reward points display as 0.
                        if (!TextUtils.isEmpty(integral)) {
                            mIntegral.setText("奖励积分" + integral);
                        } else {
                            mIntegral.setText("奖励积分0");
                        }
                    } else {
                        mCourseTitle.setText(courseTitle);
                        // changeTime expects epoch milliseconds as a decimal string.
                        sendDate.setText(changeTime(releaseTime));
                    }

                }

                @Override
                public void httpResponseFail(String errorMsg) {

                }

                @Override
                public void httpResponseEror(String errorTip) {
                    // Only error tips containing the resetLogin text cause a redirect; other error
                    // tips are ignored here, and httpResponseFail does nothing.
                    if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                        errorToLogin();
                    }
                }
            });
        } else {
            SchoolManager.loadVideoDetail(this, typeId, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                @Override
                public void httpResponseSuccess(JSONObject json) {

                    // The video response uses different keys from the live one for the title and
                    // prices, and adds play count and collection state.
                    JSONObject object = json.optJSONObject("video");
                    JSONArray courseDetail = json.optJSONArray("courseDetail");

                    if (courseDetail != null) {
                        createCourseDetail(courseDetail);
                    }
                    courseId = object.optString("id");
                    String courseTitle = object.optString("videoTitle");
                    String playAmount = object.optString("playAmount");
                    String isCollection = object.optString("isCollection");
                    String releaseTime = object.optString("releaseTime");
                    String videoPrice = object.optString("videoPrice");
                    currentPrice = object.optString("videoNowPrice");

                    String integral = object.optString("returnGold");
                    if (needBuy == 2) {

                        mPayCourseTitle.setText(courseTitle);
                        // Unlike the live branch, the prices are written without an empty check,
                        // so an empty value shows only the currency sign.
                        mCurrentPrice.setText("¥" + currentPrice);
                        mOriginalPrice.setText("¥" + videoPrice);
                        if (!TextUtils.isEmpty(integral)) {
                            mIntegral.setText("奖励积分" + integral);
                        } else {
                            mIntegral.setText("奖励积分0");
                        }
                    } else {
                        // The play-count row is shown only for a non-paid video.
                        mPlayCountLin.setVisibility(View.VISIBLE);
                        mCourseTitle.setText(courseTitle);
                        sendDate.setText(changeTime(releaseTime));
                        playCount.setText(playAmount);
                    }

                    // "1" checks the collect box, any other non-empty value unchecks it, and an
                    // empty value leaves it as it was.
                    if (!TextUtils.isEmpty(isCollection)) {
                        if (isCollection.equals("1")) {
                            mCollection.setChecked(true);
                        } else {
                            mCollection.setChecked(false);
                        }
                    }

                }

                @Override
                public void httpResponseFail(String errorMsg) {

                }

                @Override
                public void httpResponseEror(String errorTip) {
                    if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                        errorToLogin();
                    }
                }
            });
        }


    }

    /**
     * Turns each entry into a view: type "1" makes an image loaded from content, type "2" a text
     * block; other types are skipped. One params object per kind is shared by all views of that
     * kind.
     */
    private void createCourseDetail(JSONArray jsonArray) {

        // Images are a fixed 180dp high at full width.
        int height180 = DPIUtil.dip2px(180);
        LinearLayout.LayoutParams imgParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height180);
        LinearLayout.LayoutParams tvParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject object = jsonArray.optJSONObject(i);
            String type = object.optString("type");
            String content = object.optString("content");
            // optString never returns null, so equals is called on a string here.
            if (type.equals("1")) {
                ImageView imageView = createImageView(content, imgParmas);
                mLinearCourseDetail.addView(imageView);
            } else if (type.equals("2")) {
                TextView textView = createTextView(content, tvParmas);
                mLinearCourseDetail.addView(textView);
            }
        }
    }

    /**
     * Builds one text block of the detail; the 10dp top margin is set on the shared params every
     * call, always with the same values.
     */
    private TextView createTextView(String content, LinearLayout.LayoutParams tvParmas) {
        int height10 = DPIUtil.dip2px(10);
        TextView textView = new TextView(this);
        tvParmas.setMargins(0, height10, 0, 0);
        textView.setText(content);
        // 3px extra spacing per line, multiplier 1.
        textView.setLineSpacing(3, 1);
        textView.setTextColor(ContextCompat.getColor(this, R.color.font_black));
        textView.setLayoutParams(tvParmas);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Builds one image block; FIT_XY stretches the image to full width by 180dp whatever its
     * aspect ratio.
     */
    private ImageView createImageView(String imgUrl, LinearLayout.LayoutParams imgParmas) {
        ImageView imageView = new ImageView(this);
        int height10 = DPIUtil.dip2px(10);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgParmas.setMargins(0, height10, 0, 0);
        imageView.setLayoutParams(imgParmas);

        // The image is loaded asynchronously into the returned view.
        GlideImageLoader.loadImageWithString(this, imgUrl, imageView);
        return imageView;
    }

    /**
     * Reads res as epoch milliseconds and formats it in the device's default time zone. An empty
     * value (a detail without the time) gives an empty text; a non-numeric one throws
     * NumberFormatException.
     */
    private String changeTime(String res) {
        if (TextUtils.isEmpty(res)) {
            return "";
        }
        // Example: "0" gives 1970-01-01 00:00:00 in a UTC zone and 1970-01-01 08:00:00 in a UTC+8
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Parses the decimal string as a long.
        long lt = new Long(res);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is updated before playback resumes so the player starts at its final size.
        updatePlayerViewMode();
        //手动起播
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //stop，手动onStop
        if (mVideoView != null) {
            // Stops the player whenever the activity leaves the screen; onResume restarts it.
            mVideoView.onStop();
        }
    }

    /**
     * 系统配置发生改变时会调用这个方法
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for configuration changes the activity declares it handles; the
        // player layout is recomputed for the new orientation.
        super.onConfigurationChanged(newConfig);

        Log.d("wt1019", " orientation = " + getResources().getConfiguration().orientation);
        updatePlayerViewMode();
    }

    /**
     * 更新view展示模式
     */
    private void updatePlayerViewMode() {
        // Portrait: window shown normally and player at 16:9 of the screen width. Landscape: full
        // screen with hidden bars, except on devices matched by isStrangePhone, and the player
        // fills the screen.
        if (mVideoView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //切换为竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // View.VISIBLE is 0, the same value as SYSTEM_UI_FLAG_VISIBLE, so this clears
                // every system UI flag set in landscape.
                mVideoView.setSystemUiVisibility(View.VISIBLE);

                //设置view的布局，宽高之类
                LinearLayout.LayoutParams aliVcVideoViewLayoutParams = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
                // Example: a screen 1080px wide gives 1080 * 9 / 16 = 607.5, cut to 607px.
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;


            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //切换为横屏

                //这句代码是true  说明是定制手机
                if (!isStrangePhone()) {
                    // For devices matched by isStrangePhone the window keeps its bars, though the
                    // player is still resized below.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Immersive sticky mode hides the status and navigation bars; a swipe shows
                    // them briefly and they hide again.
                    mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN //全屏
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }


                LinearLayout.LayoutParams aliVcVideoViewLayoutParams = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // The params are changed in place and take effect at the next layout pass.
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            }
        }
    }

    /**
     * 是否是定制系统
     *
     * @return true:是定制手机, false:非定制手机
     */
    private boolean isStrangePhone() {
        // Matches Build.DEVICE case-insensitively against a fixed list; two entries also require a
        // matching Build.MANUFACTURER.
        boolean strangePhone;
        strangePhone = Build.DEVICE.equalsIgnoreCase("mx5")
                || Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                || Build.DEVICE.equalsIgnoreCase("Z00A_1")
                || Build.DEVICE.equalsIgnoreCase("hwH60-L02")
                || Build.DEVICE.equalsIgnoreCase("hermes")
                || (Build.DEVICE.equalsIgnoreCase("V4")
                && Build.MANUFACTURER.equalsIgnoreCase("Meitu"))
                || (Build.DEVICE.equalsIgnoreCase("m1metal")
                && Build.MANUFACTURER.equalsIgnoreCase("Meizu"));
        // Logged on every call, which means on every resume, configuration change and focus
        // change.
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

    @Override
    protected void onDestroy() {
        // The player is released and nulled before super, so any later callback skips it;
        // stopListen pairs with startListen in initData.
        if (mVideoView != null) {
            mVideoView.onDestroy();
            mVideoView = null;
        }
        //停止屏幕息屏监听
        mScreenStatusController.stopListen();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player view sees each key first; when it returns false, the activity returns false
        // without calling super. After onDestroy, when the view is null, all keys go to super.
        if (mVideoView != null) {
            boolean handled = mVideoView.onKeyDown(keyCode, event);
            if (!handled) {
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        VcPlayerLog.d("wt1030", "onWindowFocusChanged = " + hasFocus);
        // The orientation layout and system UI flags are applied again on every focus change, for
        // example when returning from the share screen.
        updatePlayerViewMode();
    }

    @Override
    public void onClick(View v) {
        // Share and buy always act; add-to-cart and collect act only once courseId is known.
        switch (v.getId()){
            case R.id.courseShare:
                String shareLink = "https://www.baidu.com";
                share(shareLink);
                break;
            case R.id.addToCart:
                if (!TextUtils.isEmpty(courseId)){
                    addToCart(courseId);
                }
                break;
            case R.id.courseCollect:
                if (!TextUtils.isEmpty(courseId)){
                    collectGoods();
                }
                break;
            // Opens the purchase screen with buyType 1 and the current price string.
            case R.id.toBuy:
                Intent intent = new Intent(this,MemberBuyActivity.class);
                intent.putExtra("buyType",1);
                intent.putExtra("money",currentPrice);
                startActivity(intent);
                break;
        }
    }

    /**
     * CheckBox toggles its own checked state before onClick runs, so the request is sent with the
     * box already at its new state; success keeps that state and picks the toast, and an error tip
     * flips it back.
     */
    private void collectGoods() {
        GoodsManager.loadCourseCollect(this, courseId, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // Checked now means this tap collected the course; unchecked means it removed it.
                if (mCollection.isChecked()) {
                    mCollection.setChecked(true);
                    ToastUtils.showShortToast(VideoPlayerActivity.this, "收藏成功");
                } else {
                    mCollection.setChecked(false);
                    ToastUtils.showShortToast(VideoPlayerActivity.this, "取消收藏成功");
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }

            @Override
            public void httpResponseEror(String errorTip) {

                // Reverts the toggle the tap made, then shows the error tip.
                if (mCollection.isChecked()) {
                    mCollection.setChecked(false);

                } else {
                    mCollection.setChecked(true);
                }
                ToastUtils.showShortToast(VideoPlayerActivity.this, errorTip);
                // A login error also ends this screen through errorToLogin.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }

            }
        });
    }

    /**
     * 添加到购物车
     * @param id
     */
    private void addToCart(String id) {
        // Adds the course by id; success and error tips are toasted, a login error redirects, and
        // httpResponseFail does nothing.
        GoodsManager.addCourseToCart(this, id, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {

                ToastUtils.showShortToast(VideoPlayerActivity.this, "添加成功");
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }

            @Override
            public void httpResponseEror(String errorTip) {

                ToastUtils.showShortToast(VideoPlayerActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }

            }
        });
    }

    /**
     * Clears the stored account, then starts the login screen with CLEAR_TASK and NEW_TASK so it
     * becomes the only activity in its task, and finishes this one.
     */
    public void errorToLogin() {
        LoginStoreHelper.deleteAccount(this);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 链接分享内容
     * @param shareLink 分享的链接
     */
    private void share(String shareLink) {
        // The shared web page is titled and sent straight to the WEIXIN_CIRCLE platform with
        // umShareListener as callback.
        UMWeb umWeb = new UMWeb(shareLink);
        umWeb.setTitle("课程");

        ShareAction shareAction = new ShareAction(this);

        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umWeb)
                .setCallback(umShareListener).share();
    }

    /**
     * Created with the activity; it reports the share outcome by toast, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(VideoPlayerActivity.this, "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShortToast(VideoPlayerActivity.this, "分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(VideoPlayerActivity.this, "取消分享");
        }
    };
}
