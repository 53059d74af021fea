/*
 * Offers search terms and starts a product search. The hot terms are loaded from the server, and
 * each becomes a button in both flow layouts. Tapping a term or the search icon passes the text to
 * ShoppingMallActivity as "searchTag" and closes this screen.
 */
package com.fsn.growup.activity.shop;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.manager.GoodsManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.FlowLayout;

import org.json.JSONArray;

/**
 * 模糊搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mLeftTitle;//返回键
    private EditText mSearch;//搜索框
    private ImageView mFiltrateSearch;//查出商品
    private TextView mClear;//清空搜索记录
    private FlowLayout mHotSearch;//热门搜索
    private FlowLayout mHistorySearch;//历史搜索记录
    @Override
    protected int getCurrentLayoutId() {
        return R.layout.search_layout;
    }

    @Override
    protected void initializeViews() {
        mLeftTitle = (ImageView) findViewById(R.id.leftTitle);
        mLeftTitle.setOnClickListener(this);
        mSearch = (EditText) findViewById(R.id.search);
        mFiltrateSearch = (ImageView) findViewById(R.id.filtrateSearch);
        mFiltrateSearch.setOnClickListener(this);
        mClear = (TextView) findViewById(R.id.clear);
        mClear.setOnClickListener(this);
        mHotSearch = (FlowLayout) findViewById(R.id.hotSearch);
        mHistorySearch = (FlowLayout) findViewById(R.id.historySearch);
    }

    @Override
    protected void requestRelativeDatas() {
        //****************************************动态添加搜索记录********************************************
        final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(30));
        lp.leftMargin=DPIUtil.dip2px(10);
        lp.topMargin=DPIUtil.dip2px(10);
        GoodsManager.loadHotSearch(this, new HttpRequestProxy.IHttpResponseCallback<JSONArray>() {
            @Override
            public void httpResponseSuccess(JSONArray jsonArray) {
                // Each element's "value" becomes a button, and the same response array fills both
                // the hot layout and the history layout.
                for (int i=0;i<jsonArray.length();i++){
                    String value=jsonArray.optJSONObject(i).optString("value");
                    Button btn=createBtn(value);
                    mHotSearch.addView(btn,lp);//添加到容器中
                }
                for (int i=0;i<jsonArray.length();i++){
                    String value=jsonArray.optJSONObject(i).optString("value");
                    Button btn=createBtn(value);
                    mHistorySearch.addView(btn,lp);//添加到容器中
                }
            }

            @Override
            public void httpResponseEror(String errorTip) {
                // Only errors containing the resetLogin string lead anywhere, to login; other
                // errors show no message.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    /*动态创建对象*/
    private Button createBtn(String value) {
        // Builds a centered button with 10dp side padding and 12sp text. Tapping it copies its own
        // text into the search box before searching, so the box shows the term being searched.
        int padding=DPIUtil.dip2px(10);
        Button btn=new Button(SearchActivity.this);
        btn.setGravity(Gravity.CENTER);
        btn.setBackground(getResources().getDrawable(R.drawable.search_record_bg));
        btn.setText(value);
        btn.setTextColor(getResources().getColor(R.color.font_gray));
        btn.setTextSize(12);
        //设置点击事件
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String onBtnText=btn.getText().toString();
                mSearch.setText(onBtnText);
                goToSearch(onBtnText);
            }
        });
        btn.setPadding(padding,0,padding,0);
        return btn;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftTitle:
                finish();
                break;
            case R.id.filtrateSearch://过滤查找
                // The box text is sent as typed, including an empty string.
                String search=mSearch.getText().toString();
                goToSearch(search);
                break;
        }
    }

    /*跳转至商城界面搜索*/
    private void goToSearch(String search) {
        // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing ShoppingMallActivity in
        // the task are cleared. finish() then removes this screen so Back does not return to it.
        Intent intent=new Intent(this,ShoppingMallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除其上方的Activity
        intent.putExtra("searchTag",search);
        startActivity(intent);
        finish();
    }
}
