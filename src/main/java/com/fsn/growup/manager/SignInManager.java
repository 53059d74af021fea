/*
 * Loads the punch list and submits a new punch, each as a POST built from an anonymous
 * BaseHttpParams that adds token, uuid and unixDate headers from MyApplication. Both methods pass
 * their params, with a name string, URL and the caller's callback, to
 * HttpRequestManager.luanchPostHttpRequest. The two are independent and keep no state.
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

public class SignInManager {

    /**
     * Empty body, so the returned list depends only on the header values.
     */
    public static void singInList(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Punch/allPunchs";
        HttpRequestManager.luanchPostHttpRequest(context, "singInList", url, httpParams, responseCallback);
    }


    /**
     * Both values are always put, even when null or empty, and the videoUri argument goes out
     * under the key videoUrl, so a call with no video still sends that key with whatever was
     * passed.
     */
    public static void singIn(Context context, final String punchContent, final String videoUri, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("punchContent", punchContent);
                params.put("videoUrl", videoUri);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Punch/submitPunch";
        HttpRequestManager.luanchPostHttpRequest(context, "singIn", url, httpParams, responseCallback);
    }

}
