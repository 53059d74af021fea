/*
 * Fetches the user's sales records through PersionManager.saleDetail and lists them. The request
 * starts from the base class data hook. On success, each object in the saleDetails array becomes a
 * SellDetailEntity, and the whole list is bound with a new SellDetailAdapter.
 */
package com.fsn.growup.activity.mine;

import com.fsn.growup.R;
import com.fsn.growup.adapter.SellDetailAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.SellDetailEntity;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.listview.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellDetailActivity extends BaseActivity {

    private PullRefreshListView listView;
    private List<SellDetailEntity> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.sell_detail_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("销售详情");
        listView = (PullRefreshListView) findViewById(R.id.sellList);
    }

    @Override
    protected void requestRelativeDatas() {
        PersionManager.saleDetail(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                JSONArray jsonArray = json.optJSONArray("saleDetails");
                // A missing or empty saleDetails array leaves the list view as it was, so no
                // adapter is set on the first load.
                if (jsonArray != null && jsonArray.length() > 0) {
                    dataList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        SellDetailEntity entity = new SellDetailEntity();
                        // The JSON keys differ from the entity fields: saleTime feeds sellTime,
                        // commissionAmount feeds deduction, and saleAmount feeds sellPrice; an
                        // absent key becomes an empty string through optString.
                        entity.setGoodsName(object.optString("goodsName"));
                        entity.setSellTime(object.optString("saleTime"));
                        entity.setDeduction(object.optString("commissionAmount"));
                        entity.setSellPrice(object.optString("saleAmount"));
                        dataList.add(entity);
                    }
                    SellDetailAdapter mAdapter = new SellDetailAdapter(SellDetailActivity.this, dataList);
                    listView.setAdapter(mAdapter);
                }
            }

            @Override
            public void httpResponseEror(String errorTip) {
                // Unlike the other screens, errors are not toasted here; only text containing
                // resetLogin does anything, by sending the user to login.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    SellDetailActivity.this.errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }
}
