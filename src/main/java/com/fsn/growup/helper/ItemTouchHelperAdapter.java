/*
 * Callbacks a list adapter implements to reorder an item or delete one.
 */
package com.fsn.growup.helper;

public interface ItemTouchHelperAdapter {
    //数据交换
    void onItemMove(int fromPosition, int toPosition);
    //数据删除
    void onItemDelete(int position);
}
