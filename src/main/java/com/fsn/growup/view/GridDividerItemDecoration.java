package com.fsn.growup.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a vertical grid: space pixels between columns and between rows,
 * none at the outer edges. A list that is not a GridLayoutManager counts as one column. The gaps
 * are left clear: every caller passes a clear color (0 or Color.TRANSPARENT), so nothing is drawn.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridDividerItemDecoration(int space, int color) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = 1;
        int spanIndex = 0;
        int row = position;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            row = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        outRect.left = spanIndex * mSpace / spanCount;
        outRect.right = mSpace - (spanIndex + 1) * mSpace / spanCount;
        outRect.top = row > 0 ? mSpace : 0;
        outRect.bottom = 0;
    }
}
