/*
 * Loads course data for browsing: a paged course search by city and area, one course's detail, an
 * area's campus list, a course's evaluations and the signed-in user's own courses. Each method
 * fills an anonymous BaseHttpParams with its body fields and the shared token, uuid and unixDate
 * headers. It appends a fixed path to the Contants host and posts through HttpRequestManager,
 * which returns a JSONObject via the callback. The paged calls always ask for page FIRST_PAGE with
 * PAGE_SIZE entries, and no paging state is kept here.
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

public class CourseManager {
    public static final int FIRST_PAGE = 1;//默认的页码
    public static final int PAGE_SIZE = 20;//默认每页显示的条目数

    /**
     * @Description 加载所有课程列表
     */
    public static void loadAllCourse(final Context context, final String cityName, final String areaName, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // Paging is fixed: every call asks for page 1 with 20 entries, because both values
                // come from the constants rather than from parameters.
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
                // Both names are sent exactly as given; this method applies no defaults or
                // trimming.
                params.put("areaName", areaName);
                params.put("cityName", cityName);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                // The headers are read from MyApplication each time the hook runs, so a token
                // changed between calls is picked up on the next request.
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/GetCourseByParam";
        HttpRequestManager.luanchPostHttpRequest(context, "loadCourseList", url, baseHttpParams, callback);
    }

    /**
     * @Description 加载课程详情
     */
    public static void loadCourseDetail(final Context context, final String typeId, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The typeId argument is sent under the key id.
                params.put("id", typeId);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/getUserCourseById";
        HttpRequestManager.luanchPostHttpRequest(context, "loadCourseDetail", url, baseHttpParams, callback);
    }

    /**
     * @Description 加载区域校区列表
     */
    public static void loadAreaSchool(final Context context, final String areaName, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // Only areaName is sent; unlike loadAllCourse, no city is paired with it.
                params.put("areaName", areaName);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        // The path points at the campus list under area, not under Course.
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/area/getCampusList";
        HttpRequestManager.luanchPostHttpRequest(context, "loadCourseDetail", url, baseHttpParams, callback);
    }

    /**
     * @Description 加载更多评价
     */
    public static void loadMoreEvaluate(final Context context, final String courseId, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // Like loadAllCourse, this fixes page 1 of 20, so repeated calls send the same
                // page request.
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
                // courseId goes under id, the same key loadCourseDetail uses for typeId.
                params.put("id", courseId);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/courseEvalution/getListByCourseId";
        HttpRequestManager.luanchPostHttpRequest(context, "loadMoreEvaluate", url, baseHttpParams, callback);
    }

    /**
     * @Description 加载用户的课程
     */
    public static void loadUserCourse(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            // Sends no body fields; the only per-user data in this request are the headers below.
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
        // The result comes back through callback as a JSONObject, the same type the other methods
        // in this class use.
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/getUserCourseListByUserId";
        HttpRequestManager.luanchPostHttpRequest(context, "loadUserCourse", url, baseHttpParams, callback);
    }
}
