/* Plain stand-in for the sharing service's UMImage (com.umeng.socialize), written from this app's calls. */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given by its URL. Kept only; nothing loads it.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
