/*
 * Sends the course, video and cloud-data requests as POSTs. Each method builds an anonymous
 * BaseHttpParams and passes it, with a name string, URL and the caller's callback, to
 * HttpRequestManager.luanchPostHttpRequest. loadStudyData, loadLiveDetail and loadVideoDetail
 * leave addHeaderParams empty and so send no token, uuid or unixDate; the other four add those
 * headers from MyApplication. No state is kept between calls, so they may be made in any order.
 */
package com.fsn.growup.manager;

import android.content.Context;

import com.fsn.growup.base.MyApplication;
import com.fsn.growup.network.BaseHttpParams;
import com.fsn.growup.network.util.HttpRequestManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.helper.Contants;

import java.util.Map;

import org.json.JSONObject;

public class SchoolManager {

    public static final int PAGE_SIZE = 20;
    public static final int FIRST_PAGE = 1;

    /**
     * Both hooks are empty, so this request carries neither body fields nor the user headers.
     */
    public static void loadStudyData(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/indexCourseAndVideo";
        HttpRequestManager.luanchPostHttpRequest(context, "loadStudyData", url, httpParams, responseCallback);
    }

    /**
     * Sends the given id under the key id as a String, exactly as passed, and with no headers.
     */
    public static void loadLiveDetail(Context context, final String videoId, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("id", videoId);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/getUserCourseById";
        HttpRequestManager.luanchPostHttpRequest(context, "loadLiveDetail", url, httpParams, responseCallback);
    }

    /**
     * Same body as loadLiveDetail, the id under key id with no headers, but sent to the video
     * endpoint.
     */
    public static void loadVideoDetail(Context context, final String videoId, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("id", videoId);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Video/getVideoById";
        HttpRequestManager.luanchPostHttpRequest(context, "loadVideoDetail", url, httpParams, responseCallback);
    }

    /**
     * Same empty body as loadStudyData but with the three headers added, so this reply can depend
     * on the stored token.
     */
    public static void loadChildSchool(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/indexCourseAndVideoOfCollege";
        HttpRequestManager.luanchPostHttpRequest(context, "loadChildSchool", url, httpParams, responseCallback);
    }

    /**
     * Both ints are boxed to Integer in the body, under courseType and type.
     */
    public static void loadMoreLive(Context context, final int courseType, final int type, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("courseType", courseType);
                params.put("type", type);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/moreLiveCourse";
        HttpRequestManager.luanchPostHttpRequest(context, "loadMoreVideo", url, httpParams, responseCallback);
    }

    /**
     * The courseType argument is sent under the key videoType here; e.g. courseType 2 and type 1
     * give videoType=2 and type=1.
     */
    public static void loadMoreVideo(Context context, final int courseType, final int type, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("videoType", courseType);
                params.put("type", type);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Video/moreVideo";
        HttpRequestManager.luanchPostHttpRequest(context, "loadMoreVideo", url, httpParams, responseCallback);
    }

    /**
     * Empty body with headers only; the reply depends on the header values alone.
     */
    public static void cloudInfo(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Cloud/allCloudDatas";
        HttpRequestManager.luanchPostHttpRequest(context, "cloudInfo", url, httpParams, responseCallback);
    }
}
