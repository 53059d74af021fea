/*
 * Builds the bottom navigation bar and tracks which icon is selected. The constructor takes icon
 * entities from initData, turns each into a NavigationBarIcon through NavigationBarViewAdapter,
 * wires one shared NavBarIconListener and caches the icons by id. A selection arrives either
 * through changeTo or through a click via selectChanged(NavigationBarIcon). Both paths highlight
 * the icon with selectItem and then call the abstract selectChanged(int) so the owner can switch
 * pages, and the badge and number helpers look icons up by the same id.
 */
package com.fsn.growup.navigation;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理view的改变
 */
public abstract class NavBarViewManagerBase implements NavBarManagerAble {

    private static String TAG = NavBarViewManagerBase.class.getSimpleName();

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 当前点击的icon
     */
    protected NavigationBarIcon mCurNavBarIcon;

    /**
     * 按id缓存的icon
     */
    protected SparseArray<NavigationBarIcon> icons = new SparseArray<>();

    /**
     * icon数据列表
     */
    protected List<NavigationBarIconEntity> mDatas = new ArrayList<NavigationBarIconEntity>();

    /**
     * NavigationBarViewAdapter
     */
    protected NavigationBarViewAdapter mNavViewAdapter;

    /**
     * 导航条view
     */
    protected NavigationBarView mNavViewBar;

    /**
     * 当前选中的id
     */
    protected int mSelectedIconId = -1;

    /**
     * 标志选中的fragment已加载
     */
    protected boolean mSelectIsAdded = false;

    /**
     * NavBarIconListener
     */
    protected NavBarIconListener mNavBarListener;


    /**
     * NavBarViewManager
     */
    public NavBarViewManagerBase(Context context) {
        // initData is abstract and is called from this constructor, before any subclass field
        // initializers run, so a subclass must return data without relying on its own fields. A
        // null list is replaced by an empty one, which gives a bar with no icons.
        icons.clear();
        mContext = context;
        this.mDatas = initData();
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<NavigationBarIconEntity>();
        }
        mNavViewAdapter = new NavigationBarViewAdapter(mContext, this.mDatas);
        mNavViewBar = new NavigationBarView(mContext);
        mNavBarListener = new NavBarIconListener(mContext, this);
        createNavBar();
    }

    /**
     * Actitity/Fragment destroy 回调
     */
    public void onDestroy() {
        // mDatas is the very list initData returned, so clearing it also empties that list for
        // whoever holds it. The context and views are dropped here, so the manager must not be
        // used afterwards.
        if (mNavViewBar != null) {
            mNavViewBar.removeAllViews();
            mNavViewBar = null;
        }
        mNavBarListener = null;
        icons.clear();
        mDatas.clear();
        mNavViewAdapter = null;
        mContext = null;
        mCurNavBarIcon = null;
    }

    /**
     * 初始化导航条数据
     */
    public abstract List<NavigationBarIconEntity> initData();


    /**
     * 创建底部导航条
     */
    protected void createNavBar() {
        // Each adapter view is cast to NavigationBarIcon, so the adapter must return that type.
        // Icons are cached under getNavBarIconId(); if two icons share an id, both appear in the
        // bar but only the later one stays in the cache.
        if (mNavViewAdapter.getCount() > 0) {
            int count = mNavViewAdapter.getCount();
            for (int i = 0; i < count; ++i) {
                View icon = mNavViewAdapter.getView(i, null, mNavViewBar);
                NavigationBarIcon navBarIcon = (NavigationBarIcon) icon;
                navBarIcon.setOnClickListener(mNavBarListener);
                mNavViewBar.addIconView(navBarIcon);

                // cache the view
                icons.put(navBarIcon.getNavBarIconId(), navBarIcon);

            }
        }
    }

    /**
     * 功能： 返回navbar的整体
     *
     * @return NavigationBarView
     * @throws
     */
    public NavigationBarView getNavBar() {
        return mNavViewBar;
    }

    /**
     * 功能： 按id获取缓存的icon
     *
     * @return NavigationBarIcon
     * @throws
     */
    public NavigationBarIcon getNavBarIcon(int pageId) {
        return icons.get(pageId);
    }

    /***************************************************************************
     ** 选择切换
     ** {@link NavigationBarIcon}
     ****************************************************************************/

    /**
     * 语义：将对应id的icon设为选择态，并将其他icon设为非选择态
     *
     * @param: 要选择的NavigationBarIcon的id
     */
    public void selectItem(int iconId) {
        // An id with no cached icon changes nothing, not even mSelectedIconId. Selecting the icon
        // that is already selected deselects and then reselects it, so it ends up selected.
        NavigationBarIcon icon = icons.get(iconId);
        if (icon != null) {
            selectOnly(icon, mCurNavBarIcon);
            mCurNavBarIcon = icon;
            mSelectedIconId = iconId;
        }
    }

    /**
     * get selected id
     *
     * @return: int 已经选择的icon的id
     * @throws
     */
    public int getSelectedId() {
        return this.mSelectedIconId;
    }

    /**
     * 修改视图布局.
     *
     * @param: selectedIconId 需要选中的id
     */
    public void changeTo(int selectedIconId) {

        // Unlike the click path, there is no same-id check: selectChanged(int) always runs, even
        // when no icon has that id. Setting mSelectIsAdded then lets the click guard filter repeat
        // taps.
        selectItem(selectedIconId);
        // 选择改变
        selectChanged(selectedIconId);
        mSelectIsAdded = true;
    }

    /**
     * 功能：当选中的条目发生改变时触发
     *
     * @param: bottomItem
     * @return:
     * @throws
     */
    @Override
    public void selectChanged(NavigationBarIcon icon) {
        int selectedIconId = icon.getNavBarIconId();
        // For example, with icon 0 selected after changeTo(0), tapping icon 0 does nothing, while
        // tapping icon 2 selects it and calls selectChanged(2). Before any changeTo,
        // mSelectIsAdded is false, so even a first tap on the current id goes through.
        if (mSelectedIconId != selectedIconId || !mSelectIsAdded) {
            selectItem(selectedIconId);

            // 选择改变
            selectChanged(selectedIconId);
            mSelectIsAdded = true;
        }
    }

    /**
     * 选中当前的navbarIcon
     */
    private void selectOnly(NavigationBarIcon curIcon,
                            NavigationBarIcon oldIcon) {
        if (oldIcon != null) {
            setIconIsSelect(oldIcon, false);
        }

        if (curIcon != null) {
            setIconIsSelect(curIcon, true);
        }
    }

    /**
     * 设置该条目是否是选择态
     *
     * @param:
     * @param:
     * @return:
     */
    private void setIconIsSelect(NavigationBarIcon icon, boolean isSelect) {
        if (icon != null) {
            icon.setIsSelect(isSelect);
        }
    }

    /**
     * 选择changed
     *
     * @param iconId
     */
    public abstract void selectChanged(int iconId);

    /***************************************************************************
     * navbar item 红点控制
     ****************************************************************************/

    /**
     * 显示某个navbaricon的红点
     */
    public void showNavBarIconPoint(int pageId) {
        // The badge and number helpers below do nothing for an id that has no cached icon.
        NavigationBarIcon icon = getNavBarIcon(pageId);
        if (icon != null) {
            icon.showPoint();
        }
    }

    /**
     * 隐藏某个navbaricon的红点
     */
    public void hideNavBarIconPoint(int pageId) {
        NavigationBarIcon icon = getNavBarIcon(pageId);
        if (icon != null) {
            icon.hidePoint();
        }
    }

    /***************************************************************************
     * navbaritem数字
     ****************************************************************************/

    /**
     * 设置某个navbaricon显示的数字
     */
    public void setNavBarIconNum(int pageId, String num) {
        NavigationBarIcon icon = getNavBarIcon(pageId);
        if (icon != null) {
            icon.setNum(num);
        }
    }

    /**
     * 隐藏某个navbaricon显示的数字
     */
    public void hideNavBarIconNum(int pageId) {

        NavigationBarIcon icon = getNavBarIcon(pageId);
        if (icon != null) {
            icon.hideNumText();
        }
    }

    /**
     * 显示某个navbaricon显示的数字
     */
    public void showNavBarIconNum(int pageId) {

        NavigationBarIcon icon = getNavBarIcon(pageId);
        if (icon != null) {
            icon.showNumText();
        }
    }


}
