/*
 * Maps a Volley error to a Chinese message for the user that says the server is busy, the network
 * is weak, or authentication failed.
 */
package com.fsn.growup.network.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class CreateVolleyErrorTip {
    public static String createErrorTipByType(VolleyError volleyError) {
        // The checks use instanceof, so a subclass takes its parent's branch. ParseError, null and
        // any unlisted type all return an empty string.
        if (volleyError instanceof ServerError) {
            return "服务器正忙，请稍后再试";
        } else if (volleyError instanceof ParseError) {
            return "";
        } else if (volleyError instanceof TimeoutError) {
            return "网络好像不太给力，请稍后再试";
        } else if (volleyError instanceof NetworkError) {
            return "网络好像不太给力，请检查网络连接";
        } else if ((volleyError instanceof AuthFailureError)) {
            return "用户认证错误，请稍后再试";
        }
        return "";
    }

}
