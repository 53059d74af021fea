/*
 * Lists the organisations for a subject and opens a detail screen for the tapped one. The title
 * comes from the "tag" extra sent by StudyActivity. loadData runs on the first request and on
 * every pull-down. Its success callback maps each element of the response's "mechanism" array into
 * a SubjectInfo, replaces dataList and installs a fresh adapter. A tapped row's whole SubjectInfo
 * is passed to SubjectDetailActivity, which reads it back as a Serializable extra.
 */
package com.fsn.growup.activity.study;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.SubjectAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.SubjectInfo;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.BanStudyManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.listview.OnPullRefreshListener;
import com.fsn.growup.view.listview.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectActivity extends BaseActivity {
    private PullRefreshListView listView;
    private List<SubjectInfo> dataList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.subject_layout;
    }

    @Override
    protected void initializeViews() {
        String tag = getIntent().getStringExtra("tag");
        setToolbar(tag);

        listView = (PullRefreshListView) findViewById(R.id.subjectListView);
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(AbsListView pullRefreshView) {
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Row positions run one ahead of dataList indices: position 1 picks dataList[0].
                SubjectInfo entity = dataList.get(position-1);
                Intent intent = new Intent(SubjectActivity.this, SubjectDetailActivity.class);
                // SubjectDetailActivity casts getSerializableExtra("entity") back to SubjectInfo,
                // so the key and the serializable form must match on both sides.
                intent.putExtra("entity",entity);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void requestRelativeDatas() {
        loadData();
    }

    private void loadData() {
        BanStudyManager.subjectsOrganization(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject jsonObject) {
                // Called first on success and also on the error path, so both outcomes pass
                // through it.
                displayRefrashStatus(listView);
                dataList = new ArrayList<>();
                //mechanism  cAddress name info phone coverUrl picUrls
                JSONArray jsonArray = jsonObject.optJSONArray("mechanism");
                // Each array element becomes one row, in response order. Any string key that is
                // missing comes back from optString as an empty string, not null.
                for(int i=0;i<jsonArray.length();i++){
                    SubjectInfo entity = new SubjectInfo();
                    JSONObject object = jsonArray.optJSONObject(i);
                    List<String> bannerList = new ArrayList<String>();
                    // An organisation without "picUrls" gets an empty banner list.
                    JSONArray banners = object.optJSONArray("picUrls");
                    for(int j =0;banners != null && j<banners.length();j++){
                        bannerList.add(banners.optString(j));
                    }
                    entity.setBannerList(bannerList);
                    entity.setSchoolAddress(object.optString("cAddress"));
                    entity.setSchoolName(object.optString("name"));
                    // The distance text comes from the row index, not from the response: the first
                    // row reads "0KM" and the fourth reads "3KM".
                    entity.setSchoolKm(i+"KM");
                    entity.setSchoolImg(object.optString("coverUrl"));
                    entity.setIntro(object.optString("info"));
                    entity.setPhone(object.optString("phone"));
                    dataList.add(entity);
                }
                setAdapter(dataList);
            }

            @Override
            public void httpResponseFail(String s) {

            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(SubjectActivity.this, errorTip);
                displayRefrashStatus(listView);
                // Errors whose text contains the resetLogin string resource also send the user to
                // login after the toast.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }

    /**
     * The same List object is assigned to dataList and bound to the adapter, which keeps click
     * lookups aligned with the rows shown.
     */
    public void setAdapter(List<SubjectInfo> data) {
        SubjectAdapter mAdapter = new SubjectAdapter<SubjectInfo>(this, data);
        listView.setAdapter(mAdapter);
    }
}
