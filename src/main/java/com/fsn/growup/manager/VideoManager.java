/*
 * Sends POST requests for video and live listings through HttpRequestManager. Each method builds
 * an anonymous BaseHttpParams whose header hook adds token, uuid and unixDate read from
 * MyApplication. It joins a path to the base URL returned by Contants.host and hands the parsed
 * response to the caller's callback. loadVideoList expects a JSON array and the other two expect a
 * JSON object.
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

public class VideoManager {

    //每页请求20条数据,第一页为1
    public static final int PAGE_SIZE = 20;
    public static final int FIRST_PAGE = 1;
    /**
     * addOtherParams adds nothing here, and the array variant of the request is used, so the
     * callback receives a JSONArray rather than a JSONObject.
     */
    public static void loadVideoList(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONArray> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> otherParams) {

            }
            @Override
            public void addHeaderParams(Map<String, String> headerParams) {
                // Header values are read from MyApplication when this hook runs, not when
                // loadVideoList is called.
                headerParams.put("token", MyApplication.getToken_2(context));
                headerParams.put("uuid", MyApplication.getUUid(context));
                headerParams.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Live/indexLive";
        HttpRequestManager.luanchPostHttpRequestForArray(context, "loadLiveList", url, baseParams, callback);
    }

    public static void loadVideo(final Context context,final String cityName, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> otherParams) {
                // The city name is the only extra body parameter this request adds.
                otherParams.put("cityName", cityName);
            }

            @Override
            public void addHeaderParams(Map<String, String> headerParams) {
                headerParams.put("token", MyApplication.getToken_2(context));
                headerParams.put("uuid", MyApplication.getUUid(context));
                headerParams.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Video/showVideo";
        // This request uses the same request tag, loadLive, as loadSchoolVideo.
        HttpRequestManager.luanchPostHttpRequest(context, "loadLive", url, baseParams, callback);
    }
    /**
     * Sends the same three headers as the other methods and no extra body parameters; the response
     * arrives as a JSONObject.
     */
    public static void loadSchoolVideo(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> otherParams) {

            }
            @Override
            public void addHeaderParams(Map<String, String> headerParams) {
                headerParams.put("token", MyApplication.getToken_2(context));
                headerParams.put("uuid", MyApplication.getUUid(context));
                headerParams.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/University/showVideo";
        HttpRequestManager.luanchPostHttpRequest(context, "loadLive", url, baseParams, callback);
    }

}
