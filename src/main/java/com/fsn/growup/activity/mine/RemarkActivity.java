/*
 * Shows a list of notifications in a pull-to-refresh ListView. The first data request from the
 * base class hook and each pull-down gesture both go through loadData. loadData calls
 * PersionManager.addressList and, on success, rebuilds dataList and installs a fresh
 * InformAdapter. On an error reply the message is toasted, and a message containing the resetLogin
 * string sends the user to login through the base class.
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

public class RemarkActivity extends BaseActivity {

    private PullRefreshListView listView;
    private List<InformBean> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.inform_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("通知");
        listView = (PullRefreshListView) findViewById(R.id.informListView);
        // Pull-down reuses the same loader as the first request, so a refresh replaces the whole
        // list rather than adding to it.
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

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
                // The refresh status is settled before the list is rebuilt; the error path does
                // the same after its toast.
                displayRefrashStatus(listView);
                // The response body is not read here: the list always holds five InformBean
                // entries built from fixed text, with the loop index 0 to 4 appended to both the
                // content and the date strings.
                dataList = new ArrayList<>();
                for (int j = 0; j < 5; j++) {
                    InformBean entity = new InformBean();
                    entity.setContext("您订购的中小学奥数培训课程订单已成功生成，教室编号为123456，开始时间2018-06-12 12：30，请您准时观看。" + j);
                    entity.setDate("2018-09-" + j);
                    dataList.add(entity);
                }
                // A new adapter is created on every successful load instead of updating the old
                // one, so the list shows exactly the entries built above.
                setAdapter(dataList);
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(RemarkActivity.this, errorTip);
                displayRefrashStatus(listView);
                // Only errors whose text contains the resetLogin resource string redirect to
                // login; any other error stays on this screen after the toast.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    RemarkActivity.this.errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {
            }
        });
    }

    public void setAdapter(List<InformBean> data) {
        InformAdapter mAdapter = new InformAdapter(RemarkActivity.this, data);
        listView.setAdapter(mAdapter);
    }

}
