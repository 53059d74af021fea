/*
 * Lets the user pick a delivery address and hands it back to the screen that started this one. The
 * list is loaded from the server on each resume and pull-down, parsed from rAddresses into
 * dataList by the same rules as the management screen, and shown through a SelectAddressAdapter.
 * Tapping a row returns that AddressInfo as the result and closes the screen. The add button and
 * the toolbar's right-hand text lead to the add and management screens, and the list is re-read
 * when the user comes back.
 */
package com.fsn.growup.activity.address;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.fsn.growup.R;
import com.fsn.growup.adapter.SelectAddressAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.AddressInfo;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.listview.OnPullRefreshListener;
import com.fsn.growup.view.listview.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择收货地址
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mMainToolbar;
    private AppCompatTextView mTitleTextView;
    private PullRefreshListView listView;
    private Button mAddNewAddress;
    /**
     * Addresses from the latest load; the item click handler indexes into it.
     */
    private List<AddressInfo> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.select_address_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("选择收货地址", "管理", null);
        // The right-hand toolbar text set up by the call above sends its clicks to this activity's
        // onClick.
        rightTextView.setOnClickListener(this);
        mTitleTextView = (AppCompatTextView) this.findViewById(R.id.titleTextView);
        mMainToolbar = (Toolbar) this.findViewById(R.id.mainToolbar);
        listView = (PullRefreshListView) findViewById(R.id.selectAddressListView);
        mAddNewAddress = (Button) findViewById(R.id.addNewAddress);
        mAddNewAddress.setOnClickListener(this);
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // List view positions run one ahead of dataList here: a tap at position 1 reads
                // dataList.get(0), the first address.
                AddressInfo addressInfo = dataList.get(position - 1);
                intent.putExtra("addressInfo", addressInfo);
                // The chosen address goes back as the "addressInfo" extra with RESULT_OK, so the
                // caller reads it in its activity result; finish() then closes this screen at
                // once.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        PersionManager.addressList(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                displayRefrashStatus(listView);
                JSONArray jsonArray = json.optJSONArray("rAddresses");
                dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    AddressInfo entity = new AddressInfo();
                    JSONObject object = jsonArray.optJSONObject(i);

                    entity.setId(object.optString("id"));
                    entity.setUser(object.optString("receiverName"));
                    entity.setPhoneNum(object.optString("receiverPhone"));
                    entity.setAddress(object.optString("receiverArea"));
                    entity.setDetailAddress(object.optString("receiverDetail"));
                    // Same rule as the management screen: only "1" marks the default address.
                    if (TextUtils.equals(object.optString("isDefaultAddress"), "1")) {
                        entity.setDefault(true);
                    } else {
                        entity.setDefault(false);
                    }
                    dataList.add(entity);
                }
                setAdapter(dataList);
            }

            @Override
            public void httpResponseEror(String errorTip) {
                // Ends the pull-refresh state and shows the error; a re-login error also sends
                // the user to log in.
                displayRefrashStatus(listView);
                ToastUtils.showShortToast(SelectAddressActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    private void setAdapter(List<AddressInfo> list) {
        // Each load replaces the adapter rather than updating it.
        SelectAddressAdapter mAdapter = new SelectAddressAdapter(this, list);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void requestRelativeDatas() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addNewAddress:
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivity(intent);
                break;
            // Opens address management; changes made there show up here because onResume reloads
            // the list.
            case R.id.titleRight:
                Intent intent1 = new Intent(this, ManagerAddressActivity.class);
                startActivity(intent1);
                break;

        }
    }
}
