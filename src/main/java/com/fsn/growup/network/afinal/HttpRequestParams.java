/*
 * Collects string headers and string request parameters and has no link to BaseHttpParams. The
 * constructor seeds both maps with the same seven common entries, and callers then add parameters
 * with put and read both maps back.
 */
package com.fsn.growup.network.afinal;

import android.content.Context;

import com.fsn.growup.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Http 请求参数配置
 */

public class HttpRequestParams {
    private Map<String, String> headerParams;
    private Map<String, String> requestParams;

    public HttpRequestParams() {
        buildCommonHeaderParams(MyApplication.getInstance());
        buildCommonRequestParams(MyApplication.getInstance());
    }

    private void buildCommonHeaderParams(Context context) {
        headerParams = new HashMap<String, String>();

        headerParams.put("app_name", "zintao");
        headerParams.put("platform", "android");
        // Taken at construction, not when the request is sent. The body map reads the clock again,
        // so the two datetime values can differ by a few milliseconds.
        headerParams.put("datetime", String.valueOf(System.currentTimeMillis()));
        headerParams.put("ticks", "com.cherrystaff.app");
        headerParams.put("system", "android");
        headerParams.put("utm", "0");
        headerParams.put("app_network", "0");

    }

    private void buildCommonRequestParams(Context context) {
        requestParams = new HashMap<String, String>();

        requestParams.put("app_name", "zintao");
        requestParams.put("platform", "android");
        requestParams.put("datetime", String.valueOf(System.currentTimeMillis()));
        requestParams.put("ticks", "com.cherrystaff.app");
        requestParams.put("system", "android");
        requestParams.put("utm", "0");
        requestParams.put("app_network", "0");
    }

    public void put(String key, String value) {
        // Null keys or values are dropped silently. An existing key, including any seeded one, is
        // overwritten.
        if (key != null && value != null) {
            requestParams.put(key, value);
        }
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

}
