/*
 * Callback contract handing the implementer the AbsListView that needs more items loaded.
 */
package com.fsn.growup.view.listview;

import android.widget.AbsListView;

public interface OnLoadMoreListener {
	
	/**
	 * 该方法提供了加载更多的功能
	 */
	void onLoadMore(AbsListView view);
}
