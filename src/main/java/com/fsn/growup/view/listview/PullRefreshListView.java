package com.fsn.growup.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with one header row for pull to refresh, added before any adapter, so the data rows
 * start at position 1 in item-click callbacks. The header is hidden while idle. A downward drag
 * that starts with the list at its top pulls the header in by the drag distance; releasing at or
 * beyond the header's height shows "正在刷新..." and calls onPullDownRefresh once. The refresh
 * state lasts until onRefreshComplete() is called; until then further pulls are ignored.
 */
public class PullRefreshListView extends ListView {

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private LinearLayout mHeaderView;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    private int mHeaderHeight;
    private final int mTouchSlop;

    private OnPullRefreshListener mOnPullRefreshListener;
    private int mState = STATE_DONE;
    /**
     * mTracking: the list was at its top while this gesture moved, from mStartY on.
     * mPulling: the gesture is pulling the header instead of scrolling the list.
     */
    private boolean mTracking;
    private boolean mPulling;
    private float mStartY;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initHeader(context);
    }

    private void initHeader(Context context) {
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.HORIZONTAL);
        mHeaderView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER_VERTICAL;
        progressParams.rightMargin = mHeaderHeight / 5;
        mHeaderView.addView(mProgressBar, progressParams);

        mHintView = new TextView(context);
        mHintView.setGravity(Gravity.CENTER_VERTICAL);
        mHeaderView.addView(mHintView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, mHeaderHeight));

        setState(STATE_DONE);
        addHeaderView(mHeaderView, null, false);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener onPullRefreshListener) {
        mOnPullRefreshListener = onPullRefreshListener;
    }

    /**
     * Ends the refresh state started by a pull: the header is hidden again and the next pull can
     * refresh. Harmless when no refresh is running.
     */
    public void onRefreshComplete() {
        mPulling = false;
        setState(STATE_DONE);
    }

    /**
     * Sets the header's text and spinner for a state. Idle hides the header and refreshing shows
     * it at full height; the pull states leave its height to the drag.
     */
    private void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        if (state == STATE_RELEASE) {
            mHintView.setText("松开刷新");
        } else if (state == STATE_REFRESHING) {
            mHintView.setText("正在刷新...");
            setHeaderPull(mHeaderHeight);
        } else {
            mHintView.setText("下拉刷新");
            if (state == STATE_DONE) {
                setHeaderPull(0);
            }
        }
    }

    /**
     * The header's visible height is the pull; its top padding hides the rest.
     */
    private void setHeaderPull(int pull) {
        mHeaderView.setPadding(0, pull - mHeaderHeight, 0, 0);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = isAtTop();
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_REFRESHING) {
                    break;
                }
                if (!mTracking && isAtTop()) {
                    mTracking = true;
                    mStartY = ev.getY();
                }
                if (!mTracking) {
                    break;
                }
                int pull = (int) (ev.getY() - mStartY);
                if (!mPulling) {
                    if (pull <= mTouchSlop) {
                        break;
                    }
                    mPulling = true;
                    // The list stops treating this gesture as a tap, long press or scroll.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                pull = Math.max(0, pull);
                setState(pull >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
                setHeaderPull(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (mPulling) {
                    mPulling = false;
                    if (mState == STATE_RELEASE) {
                        setState(STATE_REFRESHING);
                        if (mOnPullRefreshListener != null) {
                            mOnPullRefreshListener.onPullDownRefresh(this);
                        }
                    } else {
                        setState(STATE_DONE);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
