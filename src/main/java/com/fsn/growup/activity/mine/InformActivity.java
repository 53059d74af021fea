/*
 * Shows notifications in a pull-to-refresh list. Both the first load and each pull-down call
 * loadData. loadData sends PersionManager.addressList and, on success, builds five InformBean
 * entries with fixed text and dates. It then replaces the list's adapter with a new InformAdapter.
 * Errors show a toast, end the refresh state and may send the user to login.
 */
package com.fsn.growup.activity.mine;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.InformAdapter;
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

public class InformActivity extends BaseActivity {

    private PullRefreshListView listView;
    private List<InformBean> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.inform_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("通知");

        listView = findViewById(R.id.informListView);
        // A pull-down triggers the same request as the initial load.
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                loadData();

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });
    }

    @Override
    protected void requestRelativeDatas() {
        loadData();
    }

    private void loadData() {
        PersionManager.addressList(this,
                new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                    @Override
                    public void httpResponseSuccess(JSONObject json) {
                        // Ends the pull-refresh animation before the list is rebuilt; the error
                        // path does the same, so the header always settles.
                        displayRefrashStatus(listView);

                        // The response body is not read; the five entries are built from literals,
                        // with the loop index appended to the text and used as the day, for
                        // example "2018-09-0" for i = 0.
                        dataList = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            InformBean entity = new InformBean();
                            entity.setContext("您订购的中小学奥数培训课程订单已成功生成，教室编号为123456，开始时间2018-06-12 12：30，请您准时观看。" + i);
                            entity.setDate("2018-09-" + i);
                            dataList.add(entity);
                        }
                        setAdapter(dataList);
                    }

                    @Override
                    public void httpResponseEror(String errorTip) {
                        ToastUtils.showShortToast(InformActivity.this, errorTip);
                        displayRefrashStatus(listView);
                        if (errorTip.contains(getResources().getString(R.string.resetLogin))){
                            errorToLogin();
                        }
                    }

                    @Override
                    public void httpResponseFail(String errorMsg) {

                    }
                });
    }

    /**
     * Creates a new adapter on every call, so each refresh replaces the list contents instead of
     * appending to them.
     */
    public void setAdapter(List<InformBean> data) {
        InformAdapter mAdapter = new InformAdapter(this, data);
        listView.setAdapter(mAdapter);
    }

}
