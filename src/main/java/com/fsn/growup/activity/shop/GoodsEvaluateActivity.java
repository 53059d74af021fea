/*
 * Lists all reviews for the product whose id arrives in the "goodsId" extra. The first load and
 * each pull-down refresh run the same request, and a returned review array replaces the list's
 * adapter.
 */
package com.fsn.growup.activity.shop;

import android.widget.AbsListView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.ClassEvaluateAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.ClassEvaluateInfo;
import com.fsn.growup.helper.TimeUtil;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.GoodsManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.listview.OnPullRefreshListener;
import com.fsn.growup.view.listview.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品评价
 */

public class GoodsEvaluateActivity extends BaseActivity {
    private PullRefreshListView mClassEvaluateList;
    private String goodsId;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.class_evaluate_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("商品评价");
        mClassEvaluateList = (PullRefreshListView) findViewById(R.id.classEvaluateList);
        goodsId=getIntent().getStringExtra("goodsId");
        mClassEvaluateList.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                refreshData();
            }
        });
    }

    @Override
    protected void requestRelativeDatas() {
        refreshData();
    }

    private void refreshData() {
        // Both the success and error handlers call displayRefrashStatus first, so the pull-down
        // indicator stops whether data or an error comes back.
        GoodsManager.loadGoodsEvaluate(this, goodsId, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject jsonObject) {
                displayRefrashStatus(mClassEvaluateList);
                JSONArray jsonArray=jsonObject.optJSONArray("userEvalutions");
                // Without a "userEvalutions" array, the list keeps whatever it showed before.
                if (jsonArray!=null)
                setAdapter(jsonArray);
            }

            @Override
            public void httpResponseEror(String errorTip) {
                displayRefrashStatus(mClassEvaluateList);
                ToastUtils.showShortToast(GoodsEvaluateActivity.this,errorTip);
                // An error containing the resetLogin string also sends the user to login.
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
     * Each refresh builds a new list and adapter, so results replace earlier rows rather than
     * being appended.
     */
    private void setAdapter(JSONArray jsonArray) {
        List<ClassEvaluateInfo> dataList = new ArrayList<ClassEvaluateInfo>();
        for (int i=0;i<jsonArray.length();i++){
            JSONObject object = jsonArray.optJSONObject(i);
            ClassEvaluateInfo bean = new ClassEvaluateInfo();
            bean.setEvaContext(object.optString("evaluationContent"));//评论内容
            long time = object.optLong("createTime");
            bean.setEvaTime(TimeUtil.getSpaceTime(time));//评论时间
            bean.setPersionImg(object.optString("userAvatarUrl"));//头像图片
            bean.setPersionName(object.optString("userName"));//投稿人
            dataList.add(bean);
        }
        ClassEvaluateAdapter mAdapter = new ClassEvaluateAdapter<ClassEvaluateInfo>(this, dataList);
        mClassEvaluateList.setAdapter(mAdapter);
    }
}
