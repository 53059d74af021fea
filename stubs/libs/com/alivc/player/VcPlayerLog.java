/* Plain stand-in for the video player's VcPlayerLog (com.alivc.player), written from this app's calls. */
package com.alivc.player;

import android.util.Log;

/**
 * Player log: writes to the Android log.
 */
public class VcPlayerLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
