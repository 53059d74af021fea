/*
 * Shows the user's delivery addresses in a pull-to-refresh list where each one can be deleted,
 * edited or made the default, and a button opens the add screen. loadData asks the server for the
 * list, rebuilds dataList from the rAddresses array and installs a fresh adapter. It runs on every
 * onResume and every pull-down, and again after each successful delete or set-default request, so
 * the list is re-read after each change. The adapter's row callbacks look up the address by
 * position in dataList, so they rely on dataList being the list the current adapter was built
 * from.
 */
package com.fsn.growup.activity.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.fsn.growup.R;
import com.fsn.growup.adapter.ManagerAddressAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.dialog.CustomDialog;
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
 * 管理收货地址
 */
public class ManagerAddressActivity extends BaseActivity implements View.OnClickListener {
    private PullRefreshListView listView;
    private Button mAddNewAddress;
    /**
     * Holds the delete confirmation dialog so its button listeners, which are created before the
     * dialog exists, can close it; a new dialog replaces it each time a delete is asked for.
     */
    private CustomDialog cancleDialog = null;
    /**
     * Addresses from the latest successful load, in server order; adapter positions index into it,
     * so loadData reassigns it together with the adapter.
     */
    private List<AddressInfo> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.manager_address_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("管理收货地址");
        listView = (PullRefreshListView) findViewById(R.id.managerAddressListView);
        mAddNewAddress = (Button) findViewById(R.id.managerAddressAdd);
        mAddNewAddress.setOnClickListener(this);
        // A pull-down gesture simply re-runs the same load as onResume.
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                loadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Requests the address list and, on success, rebuilds the list from scratch and replaces the
     * adapter instead of updating the existing one.
     */
    private void loadData() {
        PersionManager.addressList(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // Ends the pull-refresh state before parsing, so the list stops refreshing as soon
                // as the reply arrives.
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
                    // Only the exact string "1" marks the default; "0", an empty value or a
                    // missing key (optString returns "") all give false.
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
                ToastUtils.showShortToast(ManagerAddressActivity.this, errorTip);
                displayRefrashStatus(listView);
                // An error text that contains the app's re-login message also sends the user to
                // log in; any other error only shows the toast.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    @Override
    protected void requestRelativeDatas() {
    }

    private void setAdapter(List<AddressInfo> list) {
        // Each load builds a new adapter whose callbacks read the current dataList.
        ManagerAddressAdapter mAdapter = new ManagerAddressAdapter(this, list);
        mAdapter.setListener(new ManagerAddressAdapter.onItemViewClick() {
            @Override
            public void onDelete(final int position) {
                // Deletion needs confirming first: the button labelled cancel is the dialog's
                // positive button and only closes it, while the confirm label sits on the negative
                // button and is the one that deletes.
                cancleDialog = new CustomDialog.Builder(ManagerAddressActivity.this)
                        .setMessage("是否确认删除地址")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancleDialog.cancel();
                            }
                        })
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // position is fixed when the row is tapped, but the id is read
                                // when confirm is pressed, from whatever dataList holds at that
                                // moment.
                                String addressId = dataList.get(position).getId();
                                deleteAddress(addressId);
                                cancleDialog.cancel();
                            }
                        })
                        .create();
                cancleDialog.show();


            }

            @Override
            public void onEdit(final int position) {
                // The whole AddressInfo travels as the "addressInfo" extra, so putExtra needs it
                // to be Serializable or Parcelable.
                Intent intent = new Intent(ManagerAddressActivity.this, EditAddressActivity.class);
                AddressInfo addressInfo = dataList.get(position);
                intent.putExtra("addressInfo", addressInfo);
                startActivity(intent);
            }

            @Override
            public void setDefault(final int position) {
                // Setting the default sends only the id; the new default flag shows up through the
                // reload on success.
                String addressId = dataList.get(position).getId();
                setDefaultAddress(addressId);
            }
        });
        listView.setAdapter(mAdapter);
    }

    private void deleteAddress(String addressId) {
        // On success the list is reloaded before the toast, so the deleted row disappears; on
        // error the list stays as it is.
        PersionManager.deleteAddress(this, addressId, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                loadData();
                ToastUtils.showShortToast(ManagerAddressActivity.this, "删除成功");

            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(ManagerAddressActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });

    }

    private void setDefaultAddress(String addressId) {
        // On success the list is reloaded so that the default flag moves to the chosen address;
        // errors are handled the same way as in deleteAddress.
        PersionManager.setDefaultAddress(this, addressId, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                loadData();

            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(ManagerAddressActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A newly added address appears when this screen resumes and reloads.
            case R.id.managerAddressAdd:
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivity(intent);
                break;
        }
    }
}
