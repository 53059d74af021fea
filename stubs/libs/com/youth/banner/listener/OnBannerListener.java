/* Working replacement for the image carousel library's OnBannerListener (com.youth.banner), written from this app's calls. */
package com.youth.banner.listener;

/**
 * Told which banner page was tapped.
 */
public interface OnBannerListener {

    /**
     * @param position the tapped page, the index of its image in the list given to setImages
     */
    void OnBannerClick(int position);
}
