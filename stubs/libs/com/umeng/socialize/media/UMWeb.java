/* Plain stand-in for the sharing service's UMWeb (com.umeng.socialize), written from this app's calls. */
package com.umeng.socialize.media;

/**
 * A link to share with its title, description and thumbnail. Kept only; nothing sends it.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
