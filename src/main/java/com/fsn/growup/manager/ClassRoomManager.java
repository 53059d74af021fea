/*
 * Fetches a room list with one GET to a fixed external URL, through BaseHttpParams hooks that add
 * neither body fields nor headers, and returns the JSONObject through the callback.
 */
package com.fsn.growup.manager;

import android.content.Context;

import com.fsn.growup.network.BaseHttpParams;
import com.fsn.growup.network.util.HttpRequestManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.helper.Contants;

import java.util.Map;

import org.json.JSONObject;

public class ClassRoomManager {
    public static void getRoomList(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {

            }
        };
        // The URL is complete as written rather than built from Contants.host, so it does not
        // follow the app's configured host.
        String url = "http://global.talk-cloud.net/WebAPI/getroomlist/0/YOUR_TALKCLOUD_KEY";
        HttpRequestManager.luanchGetHttpRequest(context, "getRoomList", url, baseHttpParams, callback);
    }

}
