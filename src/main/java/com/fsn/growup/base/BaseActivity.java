/*
 * Template for single-layout screens that also bundles helpers subclasses share. Every setToolbar
 * overload ends in setToolbar(Toolbar, String), which installs the toolbar as the support action
 * bar with a back arrow that finishes the activity; the overloads with right-hand text then fill
 * and show rightTextView. showNoticeDialog, displayRefrashStatus and errorToLogin give subclasses
 * a one-button notice, the end of a pull refresh and a return to login.
 */
package com.fsn.growup.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.activity.account.LoginActivity;
import com.fsn.growup.helper.ActivityVisitHelper;
import com.fsn.growup.helper.LoginStoreHelper;
import com.fsn.growup.view.listview.PullRefreshListView;

/**
 * Activity 基类：onCreate 中依次 setContentView(getCurrentLayoutId())、initializeViews()、
 * requestRelativeDatas()。创建时加入 ActivityVisitHelper，销毁时移除。
 *
 * 标题栏：setToolbar(String...) 使用布局中 id 为 mainToolbar 的 Toolbar，setToolbar(Toolbar...)
 * 使用传入的 Toolbar；Toolbar 中 titleTextView 显示标题，titleRight 为右侧文字（rightTextView）。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 标题栏右侧文字，setToolbar 带右侧文字的方法设置后可用
     */
    public TextView rightTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVisitHelper.getInstance().addActivity(this);
        // The layout is set first so views exist when initializeViews runs, and data is requested
        // last so its results have views to land in.
        setContentView(getCurrentLayoutId());
        initializeViews();
        requestRelativeDatas();
    }

    @Override
    protected void onDestroy() {
        // Removal comes before super.onDestroy and pairs with the add in onCreate for each
        // activity that reaches onDestroy.
        ActivityVisitHelper.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 页面布局
     */
    protected abstract int getCurrentLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initializeViews();

    /**
     * 请求页面数据
     */
    protected abstract void requestRelativeDatas();

    /**
     * 设置布局中 mainToolbar 的标题，左侧返回按钮关闭页面
     */
    public void setToolbar(String title) {
        setToolbar((Toolbar) findViewById(R.id.mainToolbar), title);
    }

    /**
     * 设置布局中 mainToolbar 的标题和右侧文字、右侧图标（图标可为 null）
     */
    public void setToolbar(String title, String rightText, Drawable rightDrawable) {
        setToolbar((Toolbar) findViewById(R.id.mainToolbar), title, rightText);
        // rightTextView is assigned by the call just above, so this line depends on that order;
        // the drawable goes to the left of the text, and null clears any left drawable.
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
    }

    /**
     * 设置传入 Toolbar 的标题，左侧返回按钮关闭页面
     */
    public void setToolbar(Toolbar toolbar, String title) {
        // An empty title keeps the action bar from showing the activity label beside the
        // centred title text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 设置传入 Toolbar 的标题和右侧文字
     */
    public void setToolbar(Toolbar toolbar, String title, String rightText) {
        setToolbar(toolbar, title);
        // Looked up in the toolbar passed in, so after several calls the field refers to the most
        // recent toolbar.
        rightTextView = (TextView) toolbar.findViewById(R.id.titleRight);
        rightTextView.setText(rightText);
        // Shown here because the title-only overloads never touch this view.
        rightTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 提示对话框：显示 messageId 对应的文字和一个确定按钮
     */
    public void showNoticeDialog(int messageId) {
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setPositiveButton(R.string.notice_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 结束列表的下拉刷新状态
     */
    public void displayRefrashStatus(PullRefreshListView listView) {
        listView.onRefreshComplete();
    }

    /**
     * 登陆失效：清除 token，清空任务栈打开登陆页并关闭当前页面
     */
    public void errorToLogin() {
        LoginStoreHelper.deleteAccount(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; the pair empties the task so Back
        // cannot return to screens opened under the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
