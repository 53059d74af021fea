/* Plain stand-in for the video player view's ScreenUtils (com.aliyun.vodplayerview), written from this app's calls. */
package com.aliyun.vodplayerview.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /**
     * @return the screen width in pixels
     */
    public static float getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
