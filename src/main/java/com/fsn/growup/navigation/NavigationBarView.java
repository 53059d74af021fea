/*
 * Provides a bar container that inflates its own layout and lets callers only add icon views to,
 * or clear them from, the inner LinearLayout.
 */
package com.fsn.growup.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fsn.growup.R;

public class NavigationBarView extends FrameLayout {

    private LinearLayout mContentLy;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        LayoutInflater.from(context).inflate(R.layout.navigation_bar_container, this, true);
        // The inflated layout must hold a LinearLayout with id navigation_content, or the cast or
        // later calls fail.
        mContentLy = (LinearLayout)findViewById(R.id.navigation_content);
    }

    public void removeAllIconView() {
        mContentLy.removeAllViews();
    }

    public void addIconView(NavigationBarIcon icon) {
        // Width 0 with weight 1 gives each icon an equal share of the width, so four icons get a
        // quarter each.
        LinearLayout.LayoutParams lyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

        mContentLy.addView(icon, lyParams);

        // Force its container to redraw.
        mContentLy.invalidate();
    }

}
