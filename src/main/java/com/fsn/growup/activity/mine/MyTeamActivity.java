/*
 * Fetches the user's team from PersionManager.teamList and sorts the members into up to three
 * tiers. Tier 0 holds common users, tier 1 gold partners and tier 2 diamond partners, and they are
 * stored in a map keyed by those numbers. The teamAmount field in the reply decides how many tiers
 * are read and which rows are made visible. Tapping a row passes that tier's list to
 * TeamListActivity through IntentTeamList. Each successful reply replaces the whole map.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.TeamPeople;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mDiamondRelative, mGoldRelative, mCommonRelative;
    /**
     * Keys are 0 (common), 1 (gold) and 2 (diamond), matching the constants used in onClick. The
     * map is null until the first successful reply.
     */
    private Map<Integer, List<TeamPeople>> map;
    @Override
    protected int getCurrentLayoutId() {
        return R.layout.my_team_layout;
    }

    @Override
    protected void initializeViews() {
        // The title is a Chinese literal meaning my team.
        setToolbar("我的团队");
        mDiamondRelative = (RelativeLayout) findViewById(R.id.diamondRelative);
        mDiamondRelative.setOnClickListener(this);
        mGoldRelative = (RelativeLayout) findViewById(R.id.goldRelative);
        mGoldRelative.setOnClickListener(this);
        mCommonRelative = (RelativeLayout) findViewById(R.id.commonRelative);
        mCommonRelative.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas() {
        // The success handler sets visibility on the row fields, so it relies on initializeViews
        // having assigned them.
        PersionManager.teamList(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                JSONObject object = json.optJSONObject("teamMap");
                String teamAmount = object.optString("teamAmount");
                // A new map is made on every reply, so tiers from an earlier reply do not remain.
                map = new HashMap<>();
                // With "1", only key 0 is filled and the gold and diamond rows keep their layout
                // visibility. Any value other than "1", "2" or "3" leaves the map empty, so every
                // row tap returns early.
                if (teamAmount.equals("1")) {
                    List<TeamPeople> dataList = new ArrayList<TeamPeople>();
                    JSONObject commonObject = object.optJSONObject("teamUser");//普通用户
                    JSONArray commonList = commonObject.optJSONArray("list");
                    int i;
                    // Each member copies phone, name and address. Missing keys become "" through
                    // optString, and the order of the server array is kept.
                    for (i = 0; i < commonList.length(); i++) {
                        JSONObject item = commonList.optJSONObject(i);
                        TeamPeople entity = new TeamPeople();
                        entity.setPhone(item.optString("userPhone"));
                        entity.setName(item.optString("userName"));
                        entity.setAddress(item.optString("userAddress"));
                        dataList.add(entity);
                    }
                    map.put(0, dataList);
                } else if (teamAmount.equals("2")) {
                    int i;
                    List<TeamPeople> dataList = new ArrayList<TeamPeople>();
                    JSONObject commonObject = object.optJSONObject("teamUser");//普通用户
                    JSONArray commonList = commonObject.optJSONArray("list");
                    for (i = 0; i < commonList.length(); i++) {
                        JSONObject item = commonList.optJSONObject(i);
                        TeamPeople entity = new TeamPeople();
                        entity.setPhone(item.optString("userPhone"));
                        entity.setName(item.optString("userName"));
                        entity.setAddress(item.optString("userAddress"));
                        dataList.add(entity);
                    }
                    map.put(0, dataList);
                    // The row is shown before its list is parsed, so it appears even when the gold
                    // list turns out to be empty.
                    mGoldRelative.setVisibility(View.VISIBLE);
                    List<TeamPeople> dataList1 = new ArrayList<TeamPeople>();
                    JSONObject goldObject = object.optJSONObject("teamGold");//金牌合伙人
                    JSONArray goldList = goldObject.optJSONArray("list");
                    for (i = 0; i < goldList.length(); i++) {
                        JSONObject item = goldList.optJSONObject(i);
                        TeamPeople entity = new TeamPeople();
                        entity.setPhone(item.optString("userPhone"));
                        entity.setName(item.optString("userName"));
                        entity.setAddress(item.optString("userAddress"));
                        dataList1.add(entity);
                    }
                    map.put(1, dataList1);
                } else if (teamAmount.equals("3")) {
                    int i;
                    List<TeamPeople> dataList = new ArrayList<TeamPeople>();
                    JSONObject commonObject = object.optJSONObject("teamUser");//普通用户
                    JSONArray commonList = commonObject.optJSONArray("list");
                    for (i = 0; i < commonList.length(); i++) {
                        JSONObject item = commonList.optJSONObject(i);
                        TeamPeople entity = new TeamPeople();
                        entity.setPhone(item.optString("userPhone"));
                        entity.setName(item.optString("userName"));
                        entity.setAddress(item.optString("userAddress"));
                        dataList.add(entity);
                    }
                    map.put(0, dataList);

                    List<TeamPeople> dataList2 = new ArrayList<TeamPeople>();
                    mGoldRelative.setVisibility(View.VISIBLE);
                    JSONObject goldObject = object.optJSONObject("teamGold");//金牌合伙人
                    JSONArray goldList = goldObject.optJSONArray("list");
                    for (i = 0; i < goldList.length(); i++) {
                        JSONObject item = goldList.optJSONObject(i);
                        TeamPeople entity = new TeamPeople();
                        entity.setPhone(item.optString("userPhone"));
                        entity.setName(item.optString("userName"));
                        entity.setAddress(item.optString("userAddress"));
                        dataList2.add(entity);
                    }
                    map.put(1, dataList2);

                    List<TeamPeople> dataList3 = new ArrayList<TeamPeople>();
                    mDiamondRelative.setVisibility(View.VISIBLE);
                    JSONObject diamondObject = object.optJSONObject("teamDiamond");//钻石合伙人
                    JSONArray diamondList = diamondObject.optJSONArray("list");
                    for (i = 0; i < diamondList.length(); i++) {
                        JSONObject item = diamondList.optJSONObject(i);
                        TeamPeople entity = new TeamPeople();
                        entity.setPhone(item.optString("userPhone"));
                        entity.setName(item.optString("userName"));
                        entity.setAddress(item.optString("userAddress"));
                        dataList3.add(entity);
                    }
                    map.put(2, dataList3);
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }

            @Override
            public void httpResponseEror(String errorTip) {
                // On an error the map is left as it was, so rows keep their last data or stay
                // inert if no reply has succeeded yet.
                ToastUtils.showShortToast(MyTeamActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each row passes its display title and its tier key. The diamond key is 2 and the gold
        // key is 1, so the keys do not follow the order of the rows.
        switch (view.getId()) {
            case R.id.commonRelative:
                IntentTeamList("用户", 0);
                break;
            case R.id.diamondRelative:
                IntentTeamList("钻石合伙人", 2);
                break;
            case R.id.goldRelative:
                IntentTeamList("金牌合伙人", 1);
                break;
        }
    }

    /**
     * The list travels as a Serializable extra, so both the list and TeamPeople must be
     * serializable. Until a team request has brought the list of this key, the tap does nothing.
     */
    private void IntentTeamList(String name, Integer key) {
        if (map == null || map.get(key) == null) {
            return;
        }
        Intent intent = new Intent(this, TeamListActivity.class);
        intent.putExtra("className", name);
        intent.putExtra("dataList", (Serializable) map.get(key));
        startActivity(intent);
    }
}
