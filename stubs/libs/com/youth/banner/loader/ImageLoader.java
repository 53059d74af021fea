/* Working replacement for the image carousel library's ImageLoader (com.youth.banner), written from this app's calls. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image into the page the Banner made for it. The app supplies it, usually
 * through Glide.
 */
public abstract class ImageLoader {

    /**
     * @param context   the banner's context
     * @param path      one entry of the list given to Banner.setImages
     * @param imageView the page's image view
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
