/*
 * Sends four POST requests for the companion-study screens: the home course-and-video list, the
 * staged video list, the institution subject list and the institution course list. Each static
 * method builds an anonymous BaseHttpParams that adds no body fields and adds the token, uuid and
 * unixDate headers from MyApplication. It then joins the Contants host with a fixed path and hands
 * both to HttpRequestManager, which delivers a JSONObject to the caller's callback. No state is
 * kept between calls, so they can run in any order.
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

public class BanStudyManager {
    public static final int FIRST_PAGE = 1;//默认的页码
    public static final int PAGE_SIZE = 20;//默认每页显示的条目数

    /**
     * @Description 加载首页课程列表
     */
    public static void loadHomeList(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // The anonymous subclass supplies the per-request hooks; context is final so the inner
        // class can capture it for the header lookups.
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            // No extra body fields are added for this endpoint.
            @Override
            public void addOtherParams(Map<String, Object> params) {
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                // These three values are read from MyApplication when this hook runs, not when
                // loadHomeList is entered, so they reflect what the app holds at that moment.
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        // The host part comes from Contants.host given a default base; the path picks the combined
        // course-and-video endpoint.
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/banIndexCourseAndVideo";
        // The method returns nothing; the result reaches the caller only through callback.
        HttpRequestManager.luanchPostHttpRequest(context, "loadHomeList", url, baseHttpParams, callback);
    }

    /**
     * @Description 加载视频直播列表
     */
    public static void loadVideo(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Same header-only setup as loadHomeList.
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Video/stageVideo";
        // The request is tagged loadLive, not loadVideo.
        HttpRequestManager.luanchPostHttpRequest(context, "loadLive", url, baseHttpParams, callback);
    }

    /**
     * @Description 陪同学习机构科目列表
     */
    public static void subjectsOrganization(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Sends no body fields; only the identity headers differ between users.
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/accompanyStudyMechanismList";
        HttpRequestManager.luanchPostHttpRequest(context, "subjectsOrganization", url, baseHttpParams, callback);
    }

    /**
     * @Description 陪同学习机构课程列表
     */
    public static void organizationoCourse(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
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
        // The path differs from subjectsOrganization only by the Course suffix, so the two are
        // easy to swap by mistake.
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/accompanyStudyMechanismCourseList";
        HttpRequestManager.luanchPostHttpRequest(context, "organizationoCourse", url, baseHttpParams, callback);
    }
}
