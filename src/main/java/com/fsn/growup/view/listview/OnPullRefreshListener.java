/*
 * Callback contract handing the implementer the AbsListView whose pull-down refresh was triggered.
 */
package com.fsn.growup.view.listview;

import android.widget.AbsListView;

public interface OnPullRefreshListener {
	
	/**
	 * 该方法提供了下拉刷新的功能
	 */
	void onPullDownRefresh(AbsListView view);
}
