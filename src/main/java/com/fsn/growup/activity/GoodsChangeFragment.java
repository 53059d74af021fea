/*
 * Home tab fragment that shows a pull-to-refresh list and a city name in its title bar. Each
 * resume reloads the list and, when location permission allows, runs a one-shot location that
 * writes the city into leftTitle and locatedCity. Tapping the title opens CityPicker with a fixed
 * hot-city list and locatedCity; the picker's locate button reruns location in a mode that reports
 * the result back to the picker. The list request's success callback builds rows from tranData,
 * creating the adapter on the first success and later only swapping its data.
 */
package com.fsn.growup.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fsn.growup.R;
import com.fsn.growup.adapter.HomeAdapter;
import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.dialog.CustomDialog;
import com.fsn.growup.entity.CourseInfo;
import com.fsn.growup.entity.HomeListEntity;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.ClassRoomManager;
import com.fsn.growup.manager.LiveManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.SuperSwipeRefreshLayout;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsChangeFragment extends BaseFragment implements View.OnClickListener {
    private              RecyclerView         mHomeRecycleView;
    private              HomeAdapter          mAdapter;
    private SuperSwipeRefreshLayout mHomeSuperSrl;
    private RelativeLayout mHomeTitle;
    /**
     * Rebuilt by tranData on every successful load and handed to the adapter.
     */
    private List<HomeListEntity> dataList;

    private AppCompatTextView leftTitle;

    private List<HotCity> hotCities;
    /**
     * Starts null and is replaced on each location callback; passed to CityPicker when the title
     * is tapped.
     */
    private LocatedCity   locatedCity;

    private View headView;

    /**
     * Only one client is kept: initLocation destroys the previous one before creating another, and
     * onDestroy stops and destroys the last one.
     */
    private AMapLocationClient       mLocationClient;
    public  AMapLocationClientOption mLocationOption;

    private CustomDialog cancleDialog = null;

    //定位权限的申请码
    public static final int CHECK_SELF = 520;

    /**
     * Gates the permission check in onResume on Android M and later.
     */
    private boolean isNeesCheck = true;

    @Override
    public View initRootView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.fragment_home, null);
        mHomeRecycleView = (RecyclerView) view.findViewById(R.id.homeRecycleView);
        mHomeSuperSrl = (SuperSwipeRefreshLayout) view.findViewById(R.id.homeSuperSrl);
        mHomeTitle = (RelativeLayout) view.findViewById(R.id.homeTitlebBar);
        leftTitle = (AppCompatTextView) view.findViewById(R.id.homeLeftTitle);
        // Title taps go to onClick, which opens the city picker.
        leftTitle.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        // Fills hotCities before any tap can open the picker; onClick skips the picker while the
        // list is null.
        getHotCity();

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_listview_header, null);
        mHomeSuperSrl.setHeaderView(headView);

        mHomeSuperSrl.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override public void onPullDistance(int distance) {
                //下拉超过阈值后提示松开刷新
                if (distance > 160) {
                    // Once the pull passes 160, the header swaps its icon for the progress bar and
                    // shows the release prompt; shorter pulls leave it unchanged.
                    headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.VISIBLE);
                    headView.findViewById(R.id.refresh_header_icon).setVisibility(View.GONE);
                    ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_release_to_refresh);
                }

            }

            @Override
            public void onRefresh() {
                // Starts the request, then resets the header to its idle icon and pull text right
                // away without waiting for the response; the spinner itself is stopped by
                // setRefreshing(false) in loadData's callbacks.
                loadData();

                headView.findViewById(R.id.refresh_header_progressbar).setVisibility(View.GONE);
                headView.findViewById(R.id.refresh_header_icon).setVisibility(View.VISIBLE);
                ((TextView) headView.findViewById(R.id.refresh_header_textview)).setText(R.string.refresh_pull_to_refresh);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    /**
     * Granted permission starts location directly. Otherwise it shows the settings dialog when the
     * system says a rationale is due, as after an earlier denial, and else asks for the permission
     * with CHECK_SELF, answered in onRequestPermissionsResult.
     */
    private void checkLocationSelf() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                intentSetting();
            } else {
                requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, CHECK_SELF);
            }
        } else {
            initLocation(0);
        }
    }

    /**
     * Each call builds a new dialog and overwrites cancleDialog. Both buttons cancel their own
     * dialog. The "设置" button opens this app's details page in system settings.
     */
    private void intentSetting() {
        cancleDialog = new CustomDialog.Builder(getActivity()).setMessage("需要开启定位权限使用地区功能").setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setNegativeButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Targets this app's package so the settings page opens on its own permission
                // entries.
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                dialog.cancel();

            }
        }).create();
        cancleDialog.show();
    }

    /**
     * type 1 means the call came from the picker's onLocate and the result must be reported back
     * to CityPicker. type 0 only updates the title and locatedCity. A new client is created on
     * every call, and the previous one is destroyed.
     */
    private void initLocation(int type) {
        leftTitle.setText("正在定位··");

        // Destroying the old client first keeps repeated calls from resume and from the picker
        // from leaving several clients running.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Reset to a failure placeholder on each callback. The success branch then
                    // overwrites name, province and code, so a failed attempt leaves the
                    // placeholder for the picker.
                    locatedCity = new LocatedCity("定位失败", "未知", "0");
                    final Drawable drawable = getResources().getDrawable(R.drawable.home_location);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first or the icon would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    leftTitle.setCompoundDrawables(drawable, null, null, null);
                    if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        //定位成功回调信息，设置相关消息
                        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        String city     = amapLocation.getCity();//城市信息
                        String province = amapLocation.getProvince();
                        leftTitle.setText(city);
                        locatedCity.setName(city);
                        locatedCity.setProvince(province);
                        locatedCity.setCode("0");
                        if (type == 1) {
                            // A fresh LocatedCity goes to the picker with state 132, while the
                            // failure branch sends the placeholder with 321. Calls with type 0
                            // skip this because no picker is waiting.
                            CityPicker.getInstance().locateComplete(new LocatedCity(city, province, "0"), 132);
                        }
                    } else {
                        leftTitle.setText("定位失败");
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                        if (type == 1) {
                            CityPicker.getInstance().locateComplete(locatedCity, 321);
                        }
                    }
                }
            }
        });
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The second setLocationMode replaces the first, so Battery_Saving is the mode in effect.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // The network timeout is 20000 ms. With caching disabled each call asks for a fresh fix,
        // and once-location makes the client stop after one result.
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // The listener above receives the result asynchronously; until then the title shows the
        // in-progress text set at the top.
        mLocationClient.startLocation();
    }

    /**
     * Runs on the first successful load only. The grid has one span and every item takes one span,
     * so rows lay out as a single column.
     */
    private void setAdapter() {
        mAdapter = new HomeAdapter(getActivity(), dataList);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        mHomeRecycleView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mHomeRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, not only on first show.
        loadData();
        // Runtime permissions exist only from M onward, so older versions start location without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isNeesCheck) {
                checkLocationSelf();
            }
        } else {

            initLocation(0);
        }

    }

    /*
     * 注册权限申请回调
     *
     * @param requestCode  申请码
     * @param permissions  申请的权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case CHECK_SELF:
                // grantResults can be empty when the request is interrupted, hence the length
                // check; an empty or denied result leads to the settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation(0);

                } else {
                    /*权限未授予时提示去设置中开启*/
                    intentSetting();
                }
                break;
            default:

                break;
        }
    }

    /*查询首页轮播图*/
    private void loadData() {
        // Only the banner request is made; its JSON array is not read, and the rows come from
        // tranData.
        LiveManager.loadLiveBanner(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONArray>() {
            @Override
            public void httpResponseSuccess(JSONArray jsonArray) {
                // Both success and error end the refresh spinner.
                mHomeSuperSrl.setRefreshing(false);

                dataList = tranData();

                /*此过程采用模拟数据 */
                if (mAdapter == null) {
                    // The first success creates the adapter and layout manager; later successes
                    // reuse the adapter through setData.
                    setAdapter();
                } else {
                    mAdapter.setData(dataList);
                }

            }

            @Override
            public void httpResponseEror(String errorTip) {
                mHomeSuperSrl.setRefreshing(false);

                ToastUtils.showShortToast(getActivity(), errorTip);
                // An error message containing the resetLogin string sends the user to log in again
                // through errorToLogin.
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
     * Returns three rows, and itemType picks each row's kind: 0 holds two carousel images, 1 a
     * section title, and 2 a list of eight courses.
     */
    private List<HomeListEntity> tranData() {
        List<HomeListEntity> dataList = new ArrayList<>();
        HomeListEntity       entityOne;
        /*图片轮播数据*/
        entityOne = new HomeListEntity();
        entityOne.setItemType(0);
        List<String> imgList = new ArrayList<>();
        imgList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528723418555&di=695e59c79cbbd3c9f7c36d4ae289eb5c&imgtype=0&src=http%3A%2F%2Fres.tongyi.com%2Fresources%2Fnewspic%2Fmingxiao%2F20160712%2F14682851426963.jpg");
        imgList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528723418554&di=f676fedde9973174742deb4b1e7938ea&imgtype=0&src=http%3A%2F%2Fres.tongyi.com%2Fresources%2Fnewspic%2Fmingxiao%2F20160429%2F14619205391137.png");
        entityOne.setImgList(imgList);
        dataList.add(entityOne);

        entityOne = new HomeListEntity();
        entityOne.setItemType(1);
        entityOne.setTitleName("精选课程");
        dataList.add(entityOne);

        entityOne = new HomeListEntity();
        entityOne.setItemType(2);
        List<CourseInfo> itemList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            CourseInfo entityItem = new CourseInfo();
            // Even and odd indices alternate between two course templates.
            if (i % 2 == 0) {
                entityItem.setCourseImg("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528723418555&di=695e59c79cbbd3c9f7c36d4ae289eb5c&imgtype=0&src=http%3A%2F%2Fres.tongyi.com%2Fresources%2Fnewspic%2Fmingxiao%2F20160712%2F14682851426963.jpg");
                entityItem.setCourseName("中小学奥数班");
                entityItem.setCourseIntro("期中考试分数离理想分数差距大，怎么办？怎么提升成绩？");
                // Prices are built by appending the index as text, not by arithmetic. For i = 0
                // this gives current 100, original 1010 and gold 500; for i = 3 the odd branch
                // gives 123, 213 and 303.
                entityItem.setCurrectPrice("10" + i);
                entityItem.setOriginalPrice("101" + i);
                entityItem.setGold("50" + i);
            } else {
                entityItem.setCourseImg("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528723418554&di=f676fedde9973174742deb4b1e7938ea&imgtype=0&src=http%3A%2F%2Fres.tongyi.com%2Fresources%2Fnewspic%2Fmingxiao%2F20160429%2F14619205391137.png");
                entityItem.setCourseName("高中物理补习班");
                entityItem.setCourseIntro("偏科，强科不强，弱科太弱，单科补习时间未规划，怎么办？");
                entityItem.setCurrectPrice("12" + i);
                entityItem.setOriginalPrice("21" + i);
                entityItem.setGold("30" + i);

            }
            itemList.add(entityItem);
        }
        entityOne.setDataList(itemList);
        dataList.add(entityOne);

        return dataList;
    }

    /**
     * Fixed list of five hot cities for the top of the picker; each entry is name, province and
     * code.
     */
    private void getHotCity() {
        hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.homeLeftTitle:
                // hotCities is filled in initData, so this check only skips the picker if a tap
                // arrives before then.
                if (hotCities != null) {

                    CityPicker.getInstance()
                            .setFragmentManager(getFragmentManager()).setLocatedCity(locatedCity).setHotCities(hotCities).setOnPickListener(new OnPickListener() {
                        @Override
                        public void onPick(int position, City data) {
                            // A pick only changes the title text; locatedCity and the list are
                            // left as they are.
                            if (data != null) {
                                String city = data.getName();
                                leftTitle.setText(city);
                            }
                        }

                        @Override
                        public void onLocate() {
                            // The picker's locate button reruns location with type 1 so the result
                            // is reported back to the picker.
                            initLocation(1);
                        }
                    }).show();
                }
                break;
            case R.id.homeStudy:
                loadRoomList();

                break;
        }
    }

    private void loadRoomList() {
        ClassRoomManager.getRoomList(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {

            }

            @Override
            public void httpResponseEror(String errorTip) {

            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only after initLocation has run, so it may still be null here.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

    }
}
