/*
 * Offers a static entry point for requests built from a BaseHttpParams and unwraps it into header
 * and body maps for HttpRequestProxy, which does the work. The shared Volley queue lives in
 * sRequestQueue here. HttpRequestProxy creates it on the first launch, and stopAllGHttpRequests
 * stops and clears it, so the next launch builds a fresh one.
 */
package com.fsn.growup.network.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.fsn.growup.network.BaseHttpParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequestManager {
    /**
     * Null until the first launch. HttpRequestProxy creates it lazily and nulls it again on stop.
     */
    public static RequestQueue sRequestQueue;

    /**
     * 根据 tag 取消网络请求
     */
    public static void cancelHttpRequestByTag(String tag) {
        HttpRequestProxy.cancelHttpRequestByTag(tag);
    }

    public static void stopAllGHttpRequests() {
        HttpRequestProxy.stopAllGHttpRequests();
    }

    public static <T> void luanchPostHttpRequest(Context context, String tag, String url,
            BaseHttpParams baseHttpParams, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {

        // Both maps go out: the headers as HTTP headers and the request params serialised as the
        // JSON body.
        HttpRequestProxy.luanchPostHttpRequest(context, tag, url,
                baseHttpParams.getHeaderParams(),
                baseHttpParams.getRequestParams(), callback);
    }

    public static <T> void luanchPostHttpRequestForArray(Context context, String tag, String url,
            BaseHttpParams baseHttpParams, HttpRequestProxy.IHttpResponseCallback<JSONArray> callback) {
        HttpRequestProxy.luanchPostHttpRequestForArray(context, tag, url,
                baseHttpParams.getHeaderParams(),
                baseHttpParams.getRequestParams(), callback);
    }

    public static <T> void luanchGetHttpRequest(Context context, String tag, String url,
            BaseHttpParams parmas,
            HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Only the headers are forwarded. Request params set on the BaseHttpParams are not sent,
        // so any query values must already be in the url.
        HttpRequestProxy.luanchGetHttpRequest(context, tag, url, parmas.getHeaderParams(),
                callback);
    }

    public static <T> void luanchGetHttpRequestForJsonArray(Context context, String tag, String url,
            BaseHttpParams parmas,
            HttpRequestProxy.IHttpResponseCallback<JSONArray> callback) {
        HttpRequestProxy.luanchGetHttpRequestForArray(context, tag, url, parmas.getHeaderParams(),
                callback);
    }

    public static <T> void luanchDeleteHttpRequest(Context context, String tag, String url,
            BaseHttpParams parmas,
            HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // As with GET, the request params are dropped and only the headers are sent.
        HttpRequestProxy.luanchDeleteHttpRequest(context, tag, url, parmas.getHeaderParams(),
                callback);
    }

    public static <T> void luanchPutHttpRequest(Context context, String tag, String url,
            BaseHttpParams parmas,
            HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        HttpRequestProxy.luanchPutHttpRequest(context, tag, url, parmas.getHeaderParams(),
                parmas.getRequestParams(), callback);
    }

}
