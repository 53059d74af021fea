/*
 * A daily check-in screen that loads the user's check-in history through SignInManager.singInList
 * and shows it as a timeline in a RecyclerView. The reply's isPunchToday flag chooses between
 * showing the signed label and showing the check-in button. Each entry in punchs becomes a HashMap
 * row holding a title, a fixed text, a month and a day. The check-in button opens
 * ImmediatelyActivity.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.TimeLineAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.SignInManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    private Button mSignIBtn;
    private RecyclerView mRecycleView;
    /**
     * Row maps read by TimeLineAdapter and DividerItemDecoration, keyed ItemTitle, ItemText,
     * ItemMouth and ItemDay.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    private LinearLayout mNoRecordLinear;
    private TextView mIsSign;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.sing_in_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("每日打卡");
        mNoRecordLinear = (LinearLayout) findViewById(R.id.noRecordLinear);
        mSignIBtn = (Button) findViewById(R.id.signIBtn);
        mSignIBtn.setOnClickListener(this);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mIsSign = (TextView) findViewById(R.id.isSignin);
    }

    @Override
    protected void requestRelativeDatas() {
        initData();
    }

    public void initData() {
        // The list is replaced before each request, so calling initData again starts from an empty
        // history rather than duplicating rows.
        listItem = new ArrayList<>();
       SignInManager.singInList(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                JSONArray jsonArray = json.optJSONArray("punchs");
                // Only the exact string "1" counts as checked in; a missing flag gives an empty
                // string and shows the button.
                boolean punchedToday = "1".equals(json.optString("isPunchToday"));
                // The "signed" label shows once the user has checked in today, the check-in button
                // until then.
                mIsSign.setVisibility(punchedToday ? View.VISIBLE : View.GONE);
                mSignIBtn.setVisibility(punchedToday ? View.GONE : View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    String time = object.optString("createTime");
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("ItemTitle", object.optString("punchContent"));
                    // Every row gets the same constant text, not a value from the punch object.
                    map.put("ItemText","0："+ "10");
                    map.put("ItemMouth",changeMouth(time));
                    map.put("ItemDay",changeDay(time));
                    listItem.add(map);
                }
                setAdapter();
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(SignInActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    SignInActivity.this.errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {
            }
        });
    }

    public void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        //设置固定大小
        mRecycleView.setHasFixedSize(true);
        //添加分割线
        mRecycleView.addItemDecoration(new DividerItemDecoration(this,listItem));
        // The same listItem instance goes to both the divider and the adapter, so both see the
        // same rows.
        TimeLineAdapter adapter = new TimeLineAdapter(this, listItem);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signIBtn:
                startActivity(
                        new Intent(SignInActivity.this, ImmediatelyActivity.class));
                break;
        }

    }

    /**
     * Reads createTime as milliseconds since the epoch and formats its two-digit month in the
     * device's default time zone, so a time in the third month gives "03". Text that is not a
     * whole number makes new Long throw NumberFormatException.
     */
    private String changeMouth(String res){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
        long lt = new Long(res);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);

        return res;
    }

    /**
     * Parses createTime the same way as changeMouth but returns the two-digit day of the month, so
     * the fifth gives "05".
     */
    private String changeDay(String res){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
        long lt = new Long(res);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);

        return res;
    }
}
