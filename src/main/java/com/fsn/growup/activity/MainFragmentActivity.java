/*
 * Hosts the three bottom tabs. initData supplies the bar icons, createFragment makes the fragment
 * for a page id, and each fragment goes into R.id.content under a tag from getFragmentTag. The
 * start page comes from the intent's "page" extra and is kept in mLaucherPage, which decides where
 * back presses lead until the user reaches page 0.
 */
package com.fsn.growup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fsn.growup.R;
import com.fsn.growup.activity.mine.MineFragment;
import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.dialog.CustomDialog;
import com.fsn.growup.navigation.MainUIConfig;
import com.fsn.growup.navigation.NavBarFragmentActivity;
import com.fsn.growup.navigation.NavigationBarIconEntity;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentActivity extends NavBarFragmentActivity {
    private static final String TAG = MainFragmentActivity.class.getSimpleName();

    private FrameLayout mNavBarFly;
    public  LinearLayout mContentLy;
    private CustomDialog cancleDialog = null;
    /**
     * Page the activity was opened on; selectChanged resets it to 0 once page 0 is shown.
     */
    private int          mLaucherPage = 0; //启动时所在的一级页面

    private boolean isNeedCheck = true;


    @Override
    public ViewGroup initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_main_activity);

        // Must run after setContentView, since the views are looked up in the layout set just
        // above.
        findView();
        return mNavBarFly;
    }

    private void findView() {
        mNavBarFly = (FrameLayout) findViewById(R.id.navigation);
        mContentLy = (LinearLayout) findViewById(R.id.content);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int startPage = 0;
        Intent startIntent = getIntent();
        if (startIntent != null && startIntent.getExtras() != null) {
            // Extras present without a "page" key still give page 0.
            startPage = startIntent.getIntExtra("page", 0);
            setLaucherPage(startPage);
        }
        changeTo(startPage);

    }

    public void setLaucherPage(int id) {
        mLaucherPage = id;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        mNavBarFly.removeAllViews();
        mContentLy.removeAllViews();
        mNavBarFly = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Opened on page 0: back from another tab returns to 0, and back on 0 calls exit and
        // closes. Opened on page N: back returns to N, and back on N closes. Example: opened with
        // page 2 and switched to 1, back goes to 2, and back again closes.
        if (mLaucherPage == 0) {
            if (getCurPage() != 0) {
                changeTo(0);
            } else {
                exit();
                super.onBackPressed();
            }
        } else {
            if (mLaucherPage != getCurPage()) {
                changeTo(mLaucherPage);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public List<NavigationBarIconEntity> initData() {
        List<NavigationBarIconEntity> list = new ArrayList<>();
        list.add(MainUIConfig.getHomeIconData());
        list.add(MainUIConfig.getSchoolIconData());
        list.add(MainUIConfig.getMineIconData());
        return list;
    }

    /*
   * Function:tab切换 ，然后创造对应的 fragment ，成功的话返回 fragment ，否则 null
   * argument:page 具体的 tab
   *
   * @param page
   * @return
   */
    @Override
    public BaseFragment createFragment(int page) {
        BaseFragment fragment;
        switch (page) {
            case 0:
                fragment = new StudyFragment();
                break;
            case 1:
                fragment = new GoodsFragment();
                break;
            case 2:
                fragment = new MineFragment();
                break;
            default:
                fragment = null;
        }

        return fragment;
    }

    @Override
    public void selectChanged(int page) {
        super.selectChanged(page);/*先执行父类操作*/

        // Reaching page 0 clears the launch page, so later back presses follow the page-0 rule.
        if (getCurPage() == 0 && mLaucherPage != 0) {
            mLaucherPage = 0; // 回到首页后重置启动页
        }

    }

    @Override
    public int getFragmentContainer() {
        return R.id.content;
    }

    /*
     * Function:在重建 fragment 时，需要 tag
     * argument:
     *
     * @param pageId
     * @return
     */
    @Override
    public String getFragmentTag(int pageId) {
        // Page 1 yields "MarketingTab1", so each page id gets a distinct tag.
        return "MarketingTab" + pageId;
    }

    @Override
    public int[] getAllFragmentPageId() {
        // Must list the same ids that createFragment handles; any other id gives a null fragment.
        return new int[] { 0, 1, 2 };
    }

     public void setFullScreen(boolean flag) {
        if (flag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Clearing removes only the fullscreen flag; the translucent status flag set above
            // stays on.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
