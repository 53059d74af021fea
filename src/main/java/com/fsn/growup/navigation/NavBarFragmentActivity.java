/*
 * Hosts a bottom navigation bar whose icons switch between fragments, one per page id; subclasses
 * supply the layout, icon data, fragments, container, tags and the list of page ids. onCreate
 * builds a NavBarViewManger, which renders the icons from initData, and a NavBarFragmentManager,
 * which caches fragments by page id. A click travels from NavBarIconListener to the view manager,
 * which highlights the icon and calls back selectChanged here. That stores mCurPage and, in one
 * transaction, hides the current fragment and shows the cached one or adds a newly created one.
 */
package com.fsn.growup.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.base.BaseFragmentActivity;
import com.fsn.growup.base.MyApplication;
import com.fsn.growup.helper.ActivityVisitHelper;

import java.util.List;

public abstract class NavBarFragmentActivity extends BaseFragmentActivity {

    /**
     * debug tag
     */
    private static final String TAG = NavBarFragmentActivity.class.getSimpleName();
    /**
     * 当前选中的导航页面
     */
    private int mCurPage = -1;
    /**
     * 父容器view
     */
    private ViewGroup mParentView;
    /**
     * 导航条view
     */
    private NavigationBarView mNavBarView;

    /**
     * 底部导航manger
     */
    private NavBarViewManagerBase mNavBarManager;
    /**
     * fragment manager
     */
    private NavBarFragmentManagerBase mFragmentManager;

    /**
     * 页面的view接口
     *
     * @return 返回的必须是view的父容器
     */
    public abstract ViewGroup initView(Bundle savedInstanceState);

    /**
     * 初始化导航条数据
     */
    public abstract List<NavigationBarIconEntity> initData();

    /**
     * 创建 fragment
     *
     * @param pageId 页面id标识
     */
    public abstract BaseFragment createFragment(int pageId);

    /**
     * 返回当前Fragment所在的容器id
     */
    public abstract int getFragmentContainer();

    /**
     * 返回Fragment的标识：tag
     *
     * @param pageId 页面标识
     */
    public abstract String getFragmentTag(int pageId);

    /**
     * 获取所有的页面
     */
    public abstract int[] getAllFragmentPageId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The view manager's constructor already calls initData and builds the
        // icons, so the navbar view exists before it is attached. The fragment cache must also
        // exist before reFindFragments fills it.
        super.onCreate(savedInstanceState);
        // 设置父view
        mParentView = initView(savedInstanceState);
        // 设置navBar的数据
        mNavBarManager = new NavBarViewManger(this);
        // 得到navbar的view
        mNavBarView = mNavBarManager.getNavBar();
        // 初始化fragmentManager
        mFragmentManager = new NavBarFragmentManager();

        // After a restore the support FragmentManager has already re-created the old fragments.
        // Putting them back in the cache by page id keeps addFragment from adding a second copy
        // under the same tag.
        if (savedInstanceState != null) {
            reFindFragments();
        }

        // 初始化默认选中
        addNavBarToMain(mParentView);
        // mCurPage is still -1 here, so this runs changeTo(-1). No icon is highlighted unless one
        // has id -1, and selectChanged(-1) leads to createFragment(-1); if that returns null, only
        // a warning is logged.
        changeTo(mCurPage);
    }

    /**
     * 恢复状态时按tag查找已存在的fragment，隐藏后重新放入缓存
     */
    private void reFindFragments() {
        // Only page ids whose tag is non-null and whose found fragment is a BaseFragment are
        // restored. They are all hidden in one transaction, so none stays visible until a page is
        // shown. mCurFragment is not set here, so the first switch hides nothing.
        int[] tags = getAllFragmentPageId();
        if (tags != null && tags.length > 0) {
            int length = tags.length;

            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            for (int i = 0; i < length; i++) {
                String fgTag = getFragmentTag(tags[i]);
                if (fgTag != null) {
                    Fragment fg = getSupportFragmentManager()
                            .findFragmentByTag(fgTag);

                    if (fg != null && fg instanceof BaseFragment) {
                        BaseFragment fragment = (BaseFragment) fg;
                        ft.hide(fragment);

                        mFragmentManager
                                .addFragmentToList(tags[i], fragment);
                    }
                }
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The managers and the bar view are torn down and nulled before super.onDestroy. After
        // this, any call that reaches changeTo or addFragment would hit a null manager.
        if (mNavBarManager != null) {
            mNavBarManager.onDestroy();
            mNavBarManager = null;
        }

        if (mFragmentManager != null) {
            mFragmentManager.onDestory();
            mFragmentManager = null;
        }

        if (mNavBarView != null) {
            mNavBarView.removeAllViews();
            mNavBarView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * 退出程序
     */
    public void exit() {
        MyApplication.getInstance().onExit();
        ActivityVisitHelper.getInstance().exit();
    }

    public NavBarViewManagerBase getNavBarViewManager() {
        return mNavBarManager;
    }

    public NavBarFragmentManagerBase getNavBarFragmentManager() {
        return mFragmentManager;
    }

    /***************************************************************************
     ** private
     ****************************************************************************/

    /**
     * 添加navbar 到 页面
     */
    private void addNavBarToMain(ViewGroup parent) {
        if (parent != null) {
            // The bar is added with FrameLayout params that fill the parent, whatever the parent's
            // type is. With a null parent the bar is never attached.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            parent.addView(mNavBarView, params);
            parent.invalidate();
        }
    }

    /**
     * 修改当前页面显示
     *
     */
    private void addFragment(int pageId) {
        // The lookup uses mCurPage rather than pageId; selectChanged sets both to the same value.
        // A cache miss creates the fragment and caches it at once, so isOld = false marks that it
        // still has to be added to the container.
        BaseFragment fragment = mFragmentManager
                .getFragment(mCurPage);
        boolean isOld = true;
        if (fragment == null) {
            isOld = false;

            fragment = mFragmentManager.createAddFragment(mCurPage);
        }
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            BaseFragment curFragment = mFragmentManager.getCurFragment();
            // hide current fragment
            if (curFragment != null) {
                // Hiding the previous fragment and showing the new one in the same transaction
                // keeps only one of these pages visible.
                ft.hide(curFragment);
            }
            // add new fragment
            if (!isOld) {
                try {
                    // If adding fails, the exception is logged, but the transaction still shows
                    // and commits. The fragment also stays in the cache and becomes current.
                    addFragment(ft, fragment, getFragmentContainer(), pageId);
                } catch (Exception e) {
                    Log.e(TAG, " add fragment " + mCurPage + " error!", e);
                }
            }
            // show new fragment
            ft.show(fragment);
            // Allowing state loss lets a switch commit even after onSaveInstanceState, but such a
            // change may be lost on restore.
            ft.commitAllowingStateLoss();

            mFragmentManager.setCurFragment(fragment);

            Log.d(TAG, " show fragment(" + mCurPage + ") success");
        } else {
            Log.w(TAG, " create fragment(" + mCurPage + ") is null!");
        }
    }

    /**
     * 删除一个fragment
     */
    private void removeFragment(BaseFragment fragment) {
        if (fragment != null) {
            // Removes the fragment from the FragmentManager only. Its entry in mFragmentManager's
            // cache and the current-fragment reference stay as they are.
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            // 移除这个
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
            Log.d(TAG, " remove fragment ");
        }
    }

    /**
     * get the cur page id .
     *
     * @return
     */
    public int getCurPage() {
        return mCurPage;
    }

    /***************************************************************************
     ** 功能 控制
     ****************************************************************************/

    /**
     * 修改显示的页面
     *
     */
    public void changeTo(int id) {
        // Bypasses the same-id check in selectChanged(NavigationBarIcon), so selectChanged(int)
        // runs even if id is already selected.
        mNavBarManager.changeTo(id);
    }

    /**
     * 功能： 添加fragment </p> 重写此方法添加fragment
     *
     * @param: ft fragmenttransaction
     * @param: fragment 创建的fragment
     * @param: containerResId 容器id
     * @throws
     */
    public void addFragment(FragmentTransaction ft, BaseFragment fragment,
                            int containerResId, int pageId) {
        // The tag from getFragmentTag must be the one reFindFragments looks up; otherwise restored
        // fragments are not found and the page is created again.
        ft.add(containerResId, fragment, getFragmentTag(pageId));
    }

    /**
     * 当navbar item 切换时做view的修改
     *
     */
    public void selectChanged(int id) {
        // set page id
        mCurPage = id;

        addFragment(mCurPage);
    }

    /***************************************************************************
     ** 内部类 NavBarFragmentManager
     ****************************************************************************/

    /**
     * fragment 的管理器，由Activity创建fragment
     */
    public class NavBarFragmentManager extends NavBarFragmentManagerBase {

        @Override
        public BaseFragment createFragment(int pageId) {
            return NavBarFragmentActivity.this.createFragment(pageId);
        }
    }

    /***************************************************************************
     ** 内部类 NavBarViewManger
     ****************************************************************************/

    /**
     * navbar 的管理器，数据和选择回调交给Activity
     */
    public class NavBarViewManger extends NavBarViewManagerBase {

        /**
         * @param context 上下文
         */
        public NavBarViewManger(Context context) {
            super(context);
        }

        @Override
        public List<NavigationBarIconEntity> initData() {
            // Runs from NavBarViewManagerBase's constructor during onCreate, before
            // mFragmentManager exists, so the activity's initData must not rely on it.
            return NavBarFragmentActivity.this.initData();
        }

        @Override
        public void selectChanged(int selectedIconId) {
            NavBarFragmentActivity.this.selectChanged(selectedIconId);
        }
    }

}
