/*
 * Shows a pull-to-refresh list of classes and opens the class management screen for a tapped row.
 * Loading starts from requestRelativeDatas and again on each pull-down, both through loadData. Its
 * success callback replaces dataList and installs a new adapter over that list. The item click
 * handler reads the same dataList field, so click targets come from the most recent successful
 * load. The class name travels to ClassManagerActivity under the extra key "className".
 */
package com.fsn.growup.activity.study;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.ClassListAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.ClassListInfo;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.listview.OnPullRefreshListener;
import com.fsn.growup.view.listview.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassListActivity extends BaseActivity {
    private PullRefreshListView listView;
    private List<ClassListInfo> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.class_list_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("班级管理");
        listView = (PullRefreshListView) findViewById(R.id.classListView);
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Row positions run one ahead of dataList indices here: position 1 reads
                // dataList[0] and position 7 reads dataList[6].
                ClassListInfo entity = dataList.get(position-1);
                String className = entity.getClassName();
                Intent intent = new Intent(ClassListActivity.this, ClassManagerActivity.class);
                intent.putExtra("className", className);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void requestRelativeDatas() {
        loadData();
    }

    /**
     * Both the first request and every pull-down land here; the success callback does not read the
     * response object.
     */
    private void loadData() {
        PersionManager.addressList(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject jsonObject) {
                displayRefrashStatus(listView);
                dataList = new ArrayList<>();
                // Builds exactly seven rows; the index i, from 0 to 6, is appended to both the
                // name and the member text, so the suffixes run 0 through 6.
                for(int i=0;i<7;i++){
                    ClassListInfo entity = new ClassListInfo();
                    entity.setClassName("少儿舞蹈培训班"+i);
                    entity.setClassMember("张三李四"+i);
                    dataList.add(entity);
                }
                setAdapter(dataList);
            }

            @Override
            public void httpResponseFail(String s) {

            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(ClassListActivity.this, errorTip);
                // displayRefrashStatus is called on this error path as well as on success.
                displayRefrashStatus(listView);
                // Only errors whose text contains the resetLogin string resource send the user to
                // login; any other error just shows the toast.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }

    /**
     * A new adapter is made for each load, and the same List object backs both the adapter and
     * dataList, so click lookups match the rows shown.
     */
    public void setAdapter(List<ClassListInfo> data) {
        ClassListAdapter mAdapter = new ClassListAdapter<ClassListInfo>(this, data);
        listView.setAdapter(mAdapter);
    }
}
