package com.fsn.growup.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a vertical grid: space pixels between columns and between rows,
 * none at the outer edges. The gaps are filled with color (0 or Color.TRANSPARENT leave them
 * clear). A list that is not a GridLayoutManager counts as one column.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint;

    public GridDividerItemDecoration(int space, int color) {
        mSpace = space;
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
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

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint.getAlpha() == 0) {
            return;
        }
        Rect gap = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(gap, child, parent, state);
            int top = child.getTop() - gap.top;
            c.drawRect(child.getLeft() - gap.left, top, child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), top, child.getRight() + gap.right, child.getBottom(), mPaint);
            c.drawRect(child.getLeft(), top, child.getRight(), child.getTop(), mPaint);
        }
    }
}
