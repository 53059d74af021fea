package com.fsn.growup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Time line drawn to the left of a vertical list of check-ins. Each row is moved right to make room
 * for its date, taken from the row's map in listItem ("ItemDay" large, "ItemMouth" + "月" below),
 * and for a line running down the rows with a dot beside each row's middle. listItem must be the
 * list the adapter shows, in the same order; rows past its end get no date.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final ArrayList<HashMap<String, Object>> mListItem;
    private final int mLeftWidth;
    private final float mLineX;
    private final float mTextRight;
    private final float mDotRadius;
    private final Paint mLinePaint;
    private final Paint mDotPaint;
    private final Paint mDayPaint;
    private final Paint mMonthPaint;

    public DividerItemDecoration(Context context, ArrayList<HashMap<String, Object>> listItem) {
        mListItem = listItem;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mLeftWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, metrics);
        mLineX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, metrics);
        mTextRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, metrics);
        mDotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setColor(Color.rgb(0xFF, 0x8C, 0x00));
        mDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDayPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        mDayPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics));
        mDayPaint.setTextAlign(Paint.Align.RIGHT);
        mMonthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMonthPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        mMonthPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics));
        mMonthPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mLeftWidth, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float left = child.getLeft() - mLeftWidth;
            float centerY = (child.getTop() + child.getBottom()) / 2f;
            c.drawLine(left + mLineX, child.getTop(), left + mLineX, child.getBottom(), mLinePaint);
            c.drawCircle(left + mLineX, centerY, mDotRadius, mDotPaint);

            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mListItem.size()) {
                continue;
            }
            HashMap<String, Object> item = mListItem.get(position);
            c.drawText(String.valueOf(item.get("ItemDay")), left + mTextRight, centerY, mDayPaint);
            c.drawText(item.get("ItemMouth") + "月", left + mTextRight, centerY - mMonthPaint.ascent(), mMonthPaint);
        }
    }
}
