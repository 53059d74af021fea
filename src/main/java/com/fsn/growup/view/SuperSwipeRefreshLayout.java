package com.fsn.growup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container around the content placed in the layout (usually a RecyclerView).
 * The header view given to setHeaderView sits just above the content, hidden by this layout's
 * top edge. A downward drag that starts while the content is scrolled to its top moves header and
 * content down by the drag distance and reports it to onPullDistance. Releasing at or beyond the
 * header's height leaves the header shown and calls onRefresh once; a shorter drag springs back.
 * setRefreshing(false) hides the header again. While disabled (setEnabled(false)) or refreshing,
 * a drag goes to the content as usual.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    private View mHeaderView;
    private OnPullRefreshListener mListener;
    private final int mTouchSlop;
    /**
     * How far header and content are moved down, in pixels.
     */
    private int mOffset;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mPullEnable;
    private float mDownY;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces any earlier header. The view may come from an inflate without a parent; it is
     * given the full width and its own height.
     */
    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    /**
     * true shows the header at its full height without calling onRefresh; false hides it and
     * ends the refresh, so a new pull can start one.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mPullEnable = false;
        moveTo(refreshing ? getHeaderHeight() : 0);
    }

    private int getHeaderHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int heightSpec = child == mHeaderView
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childTop = child == mHeaderView ? top - child.getMeasuredHeight() : top;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    /**
     * Moves header and content so that the content's top is offset pixels below its rest place.
     */
    private void moveTo(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }

    /**
     * true while any content child can still scroll up, i.e. is not at its top.
     */
    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    private boolean canPull() {
        return isEnabled() && !mRefreshing && mHeaderView != null && !canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mBeingDragged = false;
        }
        if (!canPull()) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && !mBeingDragged && ev.getY() - mDownY > mTouchSlop) {
            mBeingDragged = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mBeingDragged = false;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mHeaderView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float distance = ev.getY() - mDownY;
                if (!mBeingDragged) {
                    if (distance <= mTouchSlop || canChildScrollUp()) {
                        return true;
                    }
                    mBeingDragged = true;
                }
                onPull((int) Math.max(0, distance));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    onRelease();
                }
                return true;
        }
        return true;
    }

    private void onPull(int distance) {
        moveTo(distance);
        boolean enable = distance >= getHeaderHeight();
        if (mListener != null) {
            mListener.onPullDistance(distance);
            if (enable != mPullEnable) {
                mListener.onPullEnable(enable);
            }
        }
        mPullEnable = enable;
    }

    private void onRelease() {
        mPullEnable = false;
        if (mOffset >= getHeaderHeight() && getHeaderHeight() > 0) {
            mRefreshing = true;
            moveTo(getHeaderHeight());
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else {
            moveTo(0);
        }
    }

    /**
     * onPullDistance gets the current pull in pixels on every move of a drag; onPullEnable gets
     * true when the pull reaches the header's height (a release would refresh) and false when it
     * drops below again; onRefresh runs when such a pull is released.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }
}
