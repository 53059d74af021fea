/*
 * Shows a list of TeamPeople handed over by the calling screen, with the toolbar title taken from
 * the className extra, and makes no network request.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;

import com.fsn.growup.R;
import com.fsn.growup.adapter.TeamPeopleAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.TeamPeople;
import com.fsn.growup.view.listview.PullRefreshListView;

import java.util.List;

public class TeamListActivity extends BaseActivity {

    private PullRefreshListView listView;
    private List<TeamPeople> dataList;

    @Override
    protected int getCurrentLayoutId() {
        // Reuses the sales-detail layout, which is why the list is looked up by the sellList id.
        return R.layout.sell_detail_layout;
    }

    @Override
    protected void initializeViews() {

        Intent intent = getIntent();
        String title = intent.getStringExtra("className");
        dataList = (List<TeamPeople>) intent.getSerializableExtra("dataList");

        setToolbar(title);
        listView = (PullRefreshListView) findViewById(R.id.sellList);




    }

    @Override
    protected void requestRelativeDatas() {
        // Depends on initializeViews having already set listView and dataList from the intent.
        TeamPeopleAdapter mAdapter = new TeamPeopleAdapter(this,dataList);
        listView.setAdapter(mAdapter);
    }
}
