/*
 * Lists work items in a pull-to-refresh ListView and opens WorkDetailActivity for a tapped item.
 * The first load and every pull-down call loadData, which sends PersionManager.addressList and, on
 * success, rebuilds dataList and binds a new WorkAdapter. The tapped entry's id travels to the
 * detail screen as the id extra.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.WorkAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.InformBean;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.listview.OnPullRefreshListener;
import com.fsn.growup.view.listview.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkActivity extends BaseActivity {

    private PullRefreshListView listView;
    private List<InformBean> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.work_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("作业");
        listView = (PullRefreshListView) findViewById(R.id.workListView);
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is shifted down by one before indexing, so position 1 opens
                // dataList entry 0.
                InformBean entity = dataList.get(i-1);
                String id = entity.getId();
                Intent intent = new Intent(WorkActivity.this, WorkDetailActivity.class);
                // WorkDetailActivity reads this value back with the same id key.
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void requestRelativeDatas() {
        loadData();
    }

    private void loadData() {
        PersionManager.addressList(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                displayRefrashStatus(listView);
                dataList = new ArrayList<>();
                // The reply body is not read: the list always holds five entries whose content and
                // date text end with the index 0 to 4.
                for (int j = 0; j < 5; j++) {
                    InformBean entity = new InformBean();
                    entity.setContext("亲子活动"+j);
                    entity.setDate("亲子活动简介" + j);
                    dataList.add(entity);
                }
                setAdapter(dataList);
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(WorkActivity.this, errorTip);
                displayRefrashStatus(listView);
                // Errors are toasted after the refresh status is settled; only text containing
                // resetLogin leads to login.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    WorkActivity.this.errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {
            }
        });
    }

    public void setAdapter(List<InformBean> data) {
        // A new adapter is created on each load, so the list shows exactly the five entries just
        // built.
        WorkAdapter mAdapter = new WorkAdapter(WorkActivity.this, data);
        listView.setAdapter(mAdapter);
    }

}
