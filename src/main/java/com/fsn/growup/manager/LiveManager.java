/*
 * Sends the live-stream requests in the same way as the other managers here: each call builds an
 * anonymous BaseHttpParams, appends a path to the Contants.host result, and lets
 * HttpRequestManager deliver the reply to the caller's callback. The banner call uses the array
 * variant, the city call sends one parameter, and the stream-address call puts nothing in either
 * map.
 */
package com.fsn.growup.manager;

import android.content.Context;

import com.fsn.growup.base.MyApplication;
import com.fsn.growup.network.BaseHttpParams;
import com.fsn.growup.network.util.HttpRequestManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.helper.Contants;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播管理
 */
public class LiveManager {

    public static final int PAGE_SIZE = 20;
    public static final int FIRST_PAGE = 1;


    /**
     * 获取直播bannner
     * @param context
     * @param callback
     */
    public static void loadLiveBanner(Context context,
                                      HttpRequestProxy.IHttpResponseCallback<JSONArray> callback) {
        // The banner request carries only the three header values and no parameters.
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Live/indexLive";
        // The array variant passes a JSONArray reply to the callback.
        HttpRequestManager.luanchPostHttpRequestForArray(context, "loadLiveList", url, baseParams, callback);
    }

    /**
     * 根据城市分类获取直播列表
     * @param context
     * @param callback
     */
    public static void loadLive(Context context,
                                final String cityName,
                                HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // cityName is put as given, with no emptiness check, so a null or empty city is
                // still handed over under this key.
                params.put("cityName", cityName);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Live/showLive";
        HttpRequestManager.luanchPostHttpRequest(context, "loadLive", url, baseParams, callback);
    }

    /**
     * 获取直播地址
     * @param context
     * @param callback
     */
    public static void loadLiveUrl(Context context,
                                   HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Both hooks are empty here: no parameters and no token, uuid or unixDate header are put,
        // unlike the two calls above.
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {

            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/LiveManager/createLive";
        HttpRequestManager.luanchPostHttpRequest(context, "loadLiveUrl", url, baseParams, callback);
    }

}
