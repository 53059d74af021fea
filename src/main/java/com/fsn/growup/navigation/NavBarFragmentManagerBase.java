/*
 * Caches fragments per page id in a SparseArray and remembers which one is shown, creating missing
 * ones through the abstract createFragment. NavBarFragmentActivity reads the cache with
 * getFragment. It fills the cache with createAddFragment on a miss or with addFragmentToList after
 * a restore, and records the shown fragment with setCurFragment.
 */
package com.fsn.growup.navigation;

import android.util.SparseArray;

import com.fsn.growup.base.BaseFragment;

public abstract class NavBarFragmentManagerBase {

    /**
     * tag.
     */
    private static final String TAG = NavBarFragmentManagerBase.class.getSimpleName();

    /**
     * 当前的fragment
     */
    protected BaseFragment mCurFragment;

    /**
     * 缓存的fragment
     */
    protected SparseArray<BaseFragment> mFragments = new SparseArray<>();


    /**
     * 创建fragment
     *
     * @param pageId 页面id标识
     * @return fragment
     */
    public abstract BaseFragment createFragment(int pageId);

    /**
     * set current fragment
     */
    public void setCurFragment(BaseFragment fragment) {
        mCurFragment = fragment;
    }

    /**
     * get current fragment
     */
    public BaseFragment getCurFragment() {
        return mCurFragment;
    }

    /**
     * 功能： 创建一个新的fragment用来显示
     *
     * @return: BaseFragment 返回一个新的BaseFragment
     * @throws
     */
    public BaseFragment createAddFragment(int pageId) {
        // A null result is returned but not cached, so the next lookup for that page tries to
        // create it again.
        BaseFragment fragment = createFragment(pageId);

        if (fragment != null) {
            addFragmentToList(pageId, fragment);
        }

        return fragment;
    }

    /**
     * 获取缓存的fragment
     *
     * @return 不存在时返回null
     */
    public BaseFragment getFragment(int pageId) {
        return getFragmentFromList(pageId);
    }

    /**
     * 功能： 向列表中添加一个fragment
     *
     * @param:pageId
     * @param:fragment
     * @throws
     */
    protected void addFragmentToList(int pageId, BaseFragment fragment) {
        // The array is rebuilt when null because onDestory sets it to null; after destroy, these
        // calls start from an empty cache. Putting an existing pageId replaces the earlier
        // fragment.
        if (mFragments == null) {
            mFragments = new SparseArray<>();
        }

        mFragments.put(pageId, fragment);
    }

    /**
     * 功能： 从列表中移除一个fragment
     *
     * @param:pageId
     * @return:
     * @throws
     */
    protected void removeFragmentFromList(int pageId) {
        if (mFragments == null) {
            mFragments = new SparseArray<>();
        }
        mFragments.remove(pageId);
    }

    /**
     * 功能： 从fragment列表中获取fragment
     *
     * @return:
     * @throws
     */
    protected BaseFragment getFragmentFromList(int pageId) {
        if (mFragments == null) {
            mFragments = new SparseArray<>();
        }
        return mFragments.get(pageId);
    }

    /**
     * 功能： 销毁
     *
     * @return:
     * @throws
     */
    public void onDestory() {
        // Only drops references; the fragments themselves are not removed from any
        // FragmentManager.
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        mCurFragment = null;
    }

}
