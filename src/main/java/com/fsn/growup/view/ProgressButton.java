package com.fsn.growup.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download button of a list row. It shows whatever state text the caller sets ("下载",
 * "已下载") and reports clicks through OnProgressButtonClickListener. It is a TextView rather
 * than a Button so that it takes no focus and the row itself stays clickable.
 */
public class ProgressButton extends AppCompatTextView {

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener. A disabled button reports no clicks.
     */
    public void setOnProgressButtonClickListener(final OnProgressButtonClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener();
            }
        });
    }

    public interface OnProgressButtonClickListener {
        void onClickListener();
    }
}
