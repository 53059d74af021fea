/*
 * Builds a goods filter screen from server data and sends the chosen filter back to the shop list.
 * On load, requestRelativeDatas fetches the filter categories. For each one it appends a title and
 * a row of mutually exclusive option buttons to the main layout, and keeps the groups in
 * groupList. Confirm packs the typed price range and the text of each checked option into a
 * GoodsInfo and starts ShoppingMallActivity with it. The toolbar's right text clears every group,
 * and cancel finishes. groupList stays null until a request succeeds with a non-empty list, so
 * reset and confirm before that see no groups.
 */
package com.fsn.growup.activity.shop;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.GoodsManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FiltrateActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar titleToolBar;
    private EditText mStartMoney, mEndMoney;
    private LinearLayout mMainLinearLayout;
    private Button mCancel, mConfirm;

    /**
     * Option groups in the order the server listed their categories; the selected texts built on
     * confirm follow this order. Null until a successful, non-empty load.
     */
    private List<RadioGroup> groupList;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.filtrate_layout;
    }

    @Override
    protected void initializeViews() {
        titleToolBar = (Toolbar) findViewById(R.id.filtrateTitle);
        // The title reads "筛选" (filter) and the right-hand text "重置" (reset); that right text is
        // the view dispatched as titleRight in onClick.
        setToolbar(titleToolBar, "筛选", "重置");
        mStartMoney = (EditText) findViewById(R.id.startMoney);
        mEndMoney = (EditText) findViewById(R.id.endMoney);
        mMainLinearLayout = (LinearLayout) findViewById(R.id.mainLinear);
        mCancel = (Button) findViewById(R.id.filtrateCancel);
        mCancel.setOnClickListener(this);
        mConfirm = (Button) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas() {
        // The response's "list" array holds one object per category, each with a "name" and its
        // own "list" of options; each category becomes a heading followed by a radio group.
        GoodsManager.loadFiltrateType(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject result) {
                JSONArray jsonArray = result.optJSONArray("list");
                // A missing or empty list leaves groupList null and adds no rows.
                if (jsonArray != null && jsonArray.length() > 0) {
                    groupList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        String name = object.optString("name");
                        TextView tvTitle = CreateTitle(name);
                        mMainLinearLayout.addView(tvTitle);
                        JSONArray optionList = object.optJSONArray("list");
                        RadioGroup radioGroup = CreateRadioGruop(optionList);
                        // The category name is kept as the group's tag, but the selection built on
                        // confirm reads only button texts, not this tag.
                        radioGroup.setTag(name);
                        groupList.add(radioGroup);
                        mMainLinearLayout.addView(radioGroup);
                    }
                }
            }

            @Override
            public void httpResponseEror(String errorMsg) {
                ToastUtils.showShortToast(FiltrateActivity.this, errorMsg);
                // An error whose message contains the resetLogin string is treated as an expired
                // login, and the user is sent to log in after the toast.
                if (errorMsg.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String error) {

            }
        });
    }

    /**
     * Builds a 40dp-high category heading with 10dp left padding and a width that wraps its text.
     */
    private TextView CreateTitle(String name) {
        int tvHeight = DPIUtil.dip2px(40);
        int padding10 = DPIUtil.dip2px(10);
        LinearLayout.LayoutParams tvParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tvHeight);
        TextView tvTitle = new TextView(this);
        tvTitle.setLayoutParams(tvParmas);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(16);
        tvTitle.setPadding(padding10, 0, 0, 0);
        tvTitle.setTextColor(getResources().getColor(R.color.font_black_litle));
        tvTitle.setText(name);
        return tvTitle;
    }

    private RadioGroup CreateRadioGruop(JSONArray jsonArray) {
        int groupHeight = DPIUtil.dip2px(70);
        int btnHeight = DPIUtil.dip2px(40);
        int marin10 = DPIUtil.dip2px(10);
        RadioGroup radioGroup = new RadioGroup(this);
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, groupHeight);
        // Each button has width 0 and weight 1 against a weight sum of 3, so each takes a third of
        // the space left after margins and padding; with two options the row is two thirds filled
        // from the left.
        RadioGroup.LayoutParams btnParams = new RadioGroup.LayoutParams(0, btnHeight);
        btnParams.weight = 1;
        btnParams.setMargins(marin10, 0, 0, 0);
        radioGroup.setWeightSum(3);
        radioGroup.setPadding(0, 0, marin10, 0);
        radioGroup.setGravity(Gravity.CENTER_VERTICAL);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setLayoutParams(groupParams);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            String name = jsonObject.optString("name");
            final RadioButton radioButton = new RadioButton(this);
            radioButton.setLayoutParams(btnParams);
            radioButton.setGravity(Gravity.CENTER);
            // With the radio circle removed, the background drawable and the text colour are the
            // only check indicators.
            radioButton.setButtonDrawable(null);
            radioButton.setBackground(getResources().getDrawable(R.drawable.goods_norm_cb_80_bg));
            radioButton.setText(name);
            radioButton.setTextSize(12);
            radioButton.setTextColor(getResources().getColor(R.color.font_black_litle));
            // Turns the text green while checked and back to the normal colour when unchecked,
            // including when clearCheck or a sibling's selection unchecks it.
            radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        radioButton.setTextColor(getResources().getColor(R.color.font_green));
                    } else {
                        radioButton.setTextColor(getResources().getColor(R.color.font_black_litle));
                    }
                }
            });
            radioGroup.addView(radioButton);
        }
        return radioGroup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filtrateCancel:
                finish();
                break;
            case R.id.confirm:
                // An empty price field leaves the matching GoodsInfo value unset; a non-empty one
                // is parsed as a whole number, e.g. "100" becomes 100.
                String startMoney = mStartMoney.getText().toString();
                String endMoney = mEndMoney.getText().toString();
                GoodsInfo entity = new GoodsInfo();
                if (!TextUtils.isEmpty(startMoney)) {
                    int sta = Integer.parseInt(startMoney);
                    entity.setStartMoney(sta);
                }
                if (!TextUtils.isEmpty(endMoney)) {
                    int end = Integer.parseInt(endMoney);
                    entity.setEndMoney(end);
                }

                // Raw list of selected option texts, one per group that has a checked button, in
                // group order; e.g. choosing only in the second of three categories gives a
                // one-element list.
                List selectMap = selectRadioGroup();
                entity.setSelectMap(selectMap);

                Intent intent = new Intent(this, ShoppingMallActivity.class);
                // CLEAR_TOP finishes the activities above an existing ShoppingMallActivity in the
                // task, this screen included, so the filter does not stay behind the results.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("filtType", entity);
                startActivity(intent);
                break;
            case R.id.titleRight:
                resetRadioGroup();
                break;
        }
    }

    /**
     * Unchecks every group without removing it, and does nothing before the options have loaded.
     */
    private void resetRadioGroup() {
        if (groupList != null) {
            for (int i = 0; i < groupList.size(); i++) {
                RadioGroup radioGroup = groupList.get(i);
                radioGroup.clearCheck();
            }
        }
    }

    /**
     * 遍历RadioGroup看是否有选中的RadioButton
     */
    private List selectRadioGroup() {
        List list = new ArrayList();
        if (groupList != null) {
            for (int i = 0; i < groupList.size(); i++) {
                RadioGroup radioGroup = groupList.get(i);
                // RadioGroup gives added buttons generated ids, so the checked id leads back to
                // the button; with nothing checked the id is -1, no view is found and the group is
                // skipped.
                RadioButton btn = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                if (btn != null) {
                    String selectTv = btn.getText().toString();
                    list.add(selectTv);
                }
            }
        }
        return list;
    }
}
