/*
 * Shows a pull-to-refresh list of class-circle posts, with a title-bar button that opens
 * PostMessageActivity and item taps that open MessageDetailActivity. initializeViews wires the
 * title button, the pull listener and the item listener. requestRelativeDatas and a pull-down both
 * call loadData. A successful response rebuilds the whole list and installs a new adapter. An
 * error shows a toast and may send the user to login.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.ClassCircleAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.ClassCircleBean;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.listview.OnPullRefreshListener;
import com.fsn.growup.view.listview.PullRefreshListView;
import com.fsn.growup.helper.Contants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassCircleActivity extends BaseActivity {

    private PullRefreshListView listView;

    /**
     * Replaced by a new list on every successful load; the adapter built in setAdapter is handed
     * this same list object.
     */
    private List<ClassCircleBean> dataList;

    private AppCompatTextView rightIcon;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.class_circle_layout;
    }

    @Override
    protected void initializeViews() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.post_msg);
        setToolbar("班级圈", "", drawable);

        // The right-hand title view is the tap target for posting; each tap starts a new
        // PostMessageActivity.
        rightIcon =  findViewById(R.id.titleRight);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassCircleActivity.this, PostMessageActivity.class));
            }
        });

        // A pull-down on this list calls loadData, the same request that requestRelativeDatas
        // makes on the first load.
        listView = (PullRefreshListView) findViewById(R.id.circleListView);
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView view) {
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not passed on, so every row opens the detail screen with
                // no extras.
                Intent intent = new Intent(ClassCircleActivity.this, MessageDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void requestRelativeDatas() {
        loadData();
    }

    private void loadData() {
        // The success callback does not read json; it fills ten entries whose values depend on
        // whether the index is even or odd. Example: i=4 (even) gets browse 14 and follow-up 24,
        // while i=5 (odd) gets browse 25 and follow-up 35.
        PersionManager.addressList(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {

            @Override
            public void httpResponseSuccess(JSONObject json) {
                // displayRefrashStatus is called first on both the success and the error paths, so
                // the list's refresh state is handled whichever way the request ends.
                displayRefrashStatus(listView);
                dataList = new ArrayList<>();
                for (int i =0; i < 10; i++) {
                    ClassCircleBean entity = new ClassCircleBean();
                    if (i % 2 == 0) {
                        entity.setImg(Contants.host("http://203.0.113.10:8081") + "/halfStudyNet/static/avator/2018/04/tx5.jpg");
                        entity.setTitle("标题"+i);
                        entity.setPoster("张三");
                        entity.setIntro("发帖内容" + i);
                        entity.setBrowse(i+10);
                        entity.setFollowUp(i+20);
                    }
                    else {
                        entity.setImg("http://img5.duitang.com/uploads/item/201609/26/20160926124027_vxRkt.jpeg");
                        entity.setTitle("标题"+i);
                        entity.setPoster("李四");
                        entity.setIntro("发帖内容" + i);
                        entity.setBrowse(i+20);
                        entity.setFollowUp(i+30);
                    }

                    dataList.add(entity);
                }
                setAdapter(dataList);
            }

            @Override
            public void httpResponseEror(String errorMsg) {
                ToastUtils.showShortToast(ClassCircleActivity.this, errorMsg);
                displayRefrashStatus(listView);
                // Only a message containing the resetLogin string resource leads to errorToLogin;
                // any other error just shows the toast.
                if (errorMsg.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String failMsg) {

            }
        });
    }


    /**
     * Builds a fresh ClassCircleAdapter on every call, so each refresh swaps out the list's
     * adapter instead of updating the old one.
     */
    public void setAdapter(List<ClassCircleBean> dataList) {
        ClassCircleAdapter mAdapter = new ClassCircleAdapter(this, dataList);
        listView.setAdapter(mAdapter);
    }
}
