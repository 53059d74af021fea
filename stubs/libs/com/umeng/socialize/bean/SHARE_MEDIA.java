/* Plain stand-in for the sharing service's SHARE_MEDIA (com.umeng.socialize), written from this app's calls. */
package com.umeng.socialize.bean;

/**
 * Share targets the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN_CIRCLE
}
