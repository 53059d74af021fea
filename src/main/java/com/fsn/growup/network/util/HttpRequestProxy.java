/*
 * Builds Volley JSON requests, queues them on one shared queue and turns each reply into a call on
 * an IHttpResponseCallback. The public luanch methods fix the HTTP method and DEFAULT_TIMEOUT.
 * launchHttpRequest and launchHttpRequestForArray create the queue on demand and choose a builder,
 * and the create methods attach listeners that unwrap the server's reply envelope. Replies to POST
 * and PUT are judged by a boolean success field, replies to GET and DELETE by a status string.
 * Object variants deliver a JSONObject and array variants the JSONArray under data.
 */
package com.fsn.growup.network.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.fsn.growup.helper.XnJsonUtil;
import com.fsn.growup.network.ForJsonRequest;
import com.fsn.growup.network.okvolley.OkVolley;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上网代理api
 */
public class HttpRequestProxy {
    protected static final String TAG = HttpRequestProxy.class.getSimpleName();

    /**
     * Milliseconds, so ten seconds per attempt. Every request here gets zero retries, so this is
     * the only attempt it has.
     */
    protected static final int DEFAULT_TIMEOUT = 1000 * 10;


    /**
     * 根据 tag 取消网络请求
     */
    public static void cancelHttpRequestByTag(String tag) {
        // Before the first launch or after stopAllGHttpRequests the queue is null and this does
        // nothing. Otherwise Volley cancels every queued request whose tag equals tag, and
        // cancelled requests deliver to neither listener.
        if (HttpRequestManager.sRequestQueue != null) {
            HttpRequestManager.sRequestQueue.cancelAll(tag);
        }
    }

    public static void stopAllGHttpRequests() {
        if (HttpRequestManager.sRequestQueue != null) {
            // Clearing the field after stop makes the next launch build a new queue instead of
            // adding to the stopped one.
            HttpRequestManager.sRequestQueue.stop();
            HttpRequestManager.sRequestQueue = null;
        }
    }

    /**
     * POST请求
     * 
     * @param context
     * @param tag 标识
     * @param url 接口路径
     * @param headers 请求头
     * @param params Post请求参数
     * @param callback 请求回调
     */
    public static <T> void luanchPostHttpRequest(Context context, String tag, String url,
            Map<String, String> headers,
            Map<String, Object> params, IHttpResponseCallback<JSONObject> callback) {
        // params become the JSON body, and the reply is read through its success, data and msg
        // fields.
        launchHttpRequest(context, Request.Method.POST, DEFAULT_TIMEOUT, tag, url, headers, params,
                callback);
    }

    /**
     * POST请求 用于请求返回数组的情况
     * 
     * @param context
     * @param tag 标识
     * @param url 接口路径
     * @param headers 请求头
     * @param params Post请求参数
     * @param callback 请求回调
     */
    public static <T> void luanchPostHttpRequestForArray(Context context, String tag, String url,
            Map<String, String> headers, Map<String, Object> params, IHttpResponseCallback<JSONArray> callback) {
        // Same body and success rule as luanchPostHttpRequest, but the callback receives the
        // JSONArray under data.
        launchHttpRequestForArray(context, Request.Method.POST, DEFAULT_TIMEOUT, tag, url, headers,
                params, callback);
    }

    /**
     * Get请求
     * 
     * @param context
     * @param tag 标识
     * @param url 接口路径
     * @param callback 请求回调
     */
    public static <T> void luanchGetHttpRequest(Context context, String tag, String url,
            Map<String, String> header,
            IHttpResponseCallback<JSONObject> callback) {
        // params is null because the GET builder never reads it, so only url and headers reach the
        // server.
        launchHttpRequest(context, Request.Method.GET, DEFAULT_TIMEOUT, tag, url, header, null,
                callback);
    }

    /**
     * 用于请求返回数组的情况 可以从data 中取出需要的值
     */

    public static <T> void luanchGetHttpRequestForArray(Context context, String tag, String url,
            Map<String, String> header,
            IHttpResponseCallback<JSONArray> callback) {
        launchHttpRequestForArray(context, Request.Method.GET, DEFAULT_TIMEOUT, tag, url, header,
                null,
                callback);
    }

    /**
     * Delete请求
     */
    public static <T> void luanchDeleteHttpRequest(Context context, String tag, String url,
            Map<String, String> headers,
            IHttpResponseCallback<JSONObject> callback) {
        // DELETE goes through the GET builder, so it sends no body and its reply is judged by
        // status, not success.
        launchHttpRequest(context, Request.Method.DELETE, DEFAULT_TIMEOUT, tag, url, headers, null,
                callback);
    }

    /**
     * PUT请求
     */
    public static <T> void luanchPutHttpRequest(Context context, String tag, String url,
            Map<String, String> headers,
            Map<String, Object> params, IHttpResponseCallback<JSONObject> callback) {
        // PUT shares the POST builder: params become the JSON body and the reply is judged by
        // success.
        launchHttpRequest(context, Request.Method.PUT, DEFAULT_TIMEOUT, tag, url, headers, params,
                callback);
    }

    private static <T> void launchHttpRequest(Context context, int method, int timeOut, String tag,
            String url,
            Map<String, String> headers,
            Map<String, Object> params, IHttpResponseCallback<JSONObject> callback) {
        // The queue is built from the application context rather than the caller's, which may be
        // an Activity. It is then shared by every later request until stopAllGHttpRequests clears
        // it.
        if (HttpRequestManager.sRequestQueue == null) {
            HttpRequestManager.sRequestQueue = OkVolley
                    .newRequestQueue(context.getApplicationContext());
        }

        ForJsonRequest httpRequest = null;
        // POST and PUT send params as a JSON body, while DELETE and any other method, GET
        // included, go without one. If a builder rejects the callback, its
        // IllegalArgumentException reaches the caller and nothing is queued.
        if (method == Request.Method.POST) {
            httpRequest = createPostHttpRequest(method, url, headers, params, callback);
        } else if (method == Request.Method.PUT) {
            httpRequest = createPostHttpRequest(method, url, headers, params, callback);
        } else if (method == Request.Method.DELETE) {
            httpRequest = createGetHttpRequest(method, url, headers, callback);
        } else {
            httpRequest = createGetHttpRequest(method, url, headers, callback);
        }
        // cancelHttpRequestByTag matches against this tag, so requests launched with the same tag
        // are cancelled together.
        httpRequest.setTag(tag);
        // Caching is off, so every call goes to the network even when Volley holds an earlier
        // reply for the url.
        httpRequest.setShouldCache(false);
        // Zero retries: a request that gets no reply within timeOut fails at once and reaches the
        // error listener as a TimeoutError.
        httpRequest.setRetryPolicy(new DefaultRetryPolicy(timeOut,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Log.e("Request ", ">>>> tag is" + tag + "   url is" + url);

        HttpRequestManager.sRequestQueue.add(httpRequest);
    }

    private static <T> void launchHttpRequestForArray(Context context, int method,
            int timeOut,
            String tag,
            String url,
            Map<String, String> headers,
            Map<String, Object> params, IHttpResponseCallback<JSONArray> callback) {
        // Same lazy creation as launchHttpRequest, on the same shared field.
        if (HttpRequestManager.sRequestQueue == null) {
            HttpRequestManager.sRequestQueue = OkVolley
                    .newRequestQueue(context.getApplicationContext());
        }

        ForJsonRequest httpRequest = null;
        // GET goes without a body, while PUT and POST send params as a JSON body.
        if (method == Request.Method.GET) {
            httpRequest = createGetHttpRequestForArray(method, url, headers, callback);
        } else if (method == Request.Method.DELETE) {

        } else if (method == Request.Method.PUT) {
            httpRequest = createPostHttpRequestForArray(method, url, headers, params, callback);
        } else {
            httpRequest = createPostHttpRequestForArray(method, url, headers, params, callback);
        }
        httpRequest.setTag(tag);
        httpRequest.setShouldCache(false);
        httpRequest.setRetryPolicy(new DefaultRetryPolicy(timeOut,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Log.e("Request", ">>>> tag is" + tag + "url is" + url);
        HttpRequestManager.sRequestQueue.add(httpRequest);
    }

    /**
     * create HTTP POST request --------------
     */
    private static <T> ForJsonRequest createPostHttpRequest(int method, String url,
            Map<String, String> headers,
            Map<String, Object> params, final IHttpResponseCallback<JSONObject> callback) {

        // The listeners below hold the callback until the queued request finishes, so a Context
        // such as an Activity is refused before anything is built.
        if (callback instanceof Context) {
            throw new IllegalArgumentException("callback is context, will be leak memory");
        }

        // Each entry of params becomes a key of the body. For example, a map holding page=1 and
        // size=20 is sent as a JSON object with "page":1 and "size":20.
        String strBody = new JSONObject(params).toString();
        ForJsonRequest jsonHttpRequest = new ForJsonRequest(method, url, strBody, headers,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject jsonResponse) {

                        // With a null callback the reply is dropped.
                        if (callback != null) {
                            // A null reply gets the same generic tip as a ServerError.
                            if (jsonResponse == null) {
                                callback.httpResponseEror(CreateVolleyErrorTip
                                        .createErrorTipByType(new ServerError()));
                            } else {
                                // This POST path reads a boolean "success". The GET path reads a
                                // "status" string instead. Without one it is a server error.
                                Boolean success = XnJsonUtil.getBoolean(jsonResponse, "success");
                                if (success != null) {
                                    //success
                                    if (success) {
                                        // Result order: an object under data is delivered as is.
                                        // Otherwise a non-null string under data is wrapped as
                                        // {"data": that string}, and when both lookups give null
                                        // the whole reply is delivered. Example:
                                        // {"success":true,"data":"ok"} delivers {"data":"ok"}, and
                                        // {"success":true} delivers itself.
                                        JSONObject reponseJsonObj = XnJsonUtil.getJSONObjectOrNull(
                                                jsonResponse, "data");
                                        if (reponseJsonObj == null) {
                                            String dataString = XnJsonUtil.getStringOrNull(
                                                    jsonResponse, "data");
                                            try {
                                                // put declares the checked JSONException. If it were
                                                // thrown, only the stack trace is printed, and the
                                                // empty wrapper is still delivered when dataString
                                                // is non-null.
                                                reponseJsonObj = new JSONObject();
                                                reponseJsonObj.put("data", dataString);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Tested after building the wrapper, so a null data
                                            // string always ends with the full reply.
                                            if (dataString == null) {
                                                reponseJsonObj = jsonResponse;
                                            }
                                        }
                                        callback.httpResponseSuccess(reponseJsonObj);
                                    } else {
                                        //fail
                                        String errorStr = XnJsonUtil.getStringOrNull(
                                                jsonResponse,
                                                "msg");

                                        // A false success goes to httpResponseEror carrying the
                                        // msg value as read, never to httpResponseFail, which only
                                        // the GET builders call.
                                        callback.httpResponseEror(errorStr);
                                    }
                                } else {
                                    // Reached when getBoolean returns null.
                                    callback.httpResponseEror(CreateVolleyErrorTip
                                            .createErrorTipByType(new ServerError()));
                                }

                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    // Timeouts, network and HTTP errors, and replies that are not a JSON object
                    // end here. The last arrive as a ParseError from ForJsonRequest, for which
                    // CreateVolleyErrorTip gives an empty string.
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.httpResponseEror(CreateVolleyErrorTip
                                .createErrorTipByType(volleyError));
                    }
                });

        return jsonHttpRequest;
    }

    private static <T> ForJsonRequest createPostHttpRequestForArray(int method, String url,
            Map<String, String> headers,
            Map<String, Object> params, final IHttpResponseCallback<JSONArray> callback) {

        // Same Context guard and JSON body as createPostHttpRequest.
        if (callback instanceof Context) {
            throw new IllegalArgumentException("callback is context, will be leak memory");
        }

        String strBody = new JSONObject(params).toString();
        ForJsonRequest jsonHttpRequest = new ForJsonRequest(method, url, strBody, headers,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject jsonResponse) {

                        if (callback != null) {
                            if (jsonResponse == null) {
                                callback.httpResponseEror(CreateVolleyErrorTip
                                        .createErrorTipByType(new ServerError()));
                            } else {
                                // Same "success" flag as createPostHttpRequest; without one it
                                // is a server error.
                                Boolean success = XnJsonUtil.getBoolean(
                                        jsonResponse, "success");
                                if (success == null) {
                                    callback.httpResponseEror(CreateVolleyErrorTip
                                            .createErrorTipByType(new ServerError()));
                                } else if (success) {
                                    //sucess
                                    JSONArray responseJsonArray = XnJsonUtil.getJSONArrayOrNull(
                                            jsonResponse, "data");
                                    // Unlike the object variant there is no fallback to the whole
                                    // reply: the callback gets exactly what getJSONArrayOrNull
                                    // returns for data.
                                    callback.httpResponseSuccess(responseJsonArray);
                                } else {
                                    String errorStr = XnJsonUtil.getStringOrNull(
                                            jsonResponse,
                                            "msg");
                                    // Failures again go to httpResponseEror with msg, not to
                                    // httpResponseFail.
                                    callback.httpResponseEror(errorStr);
                                }

                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    // Volley errors map to a tip the same way as in createPostHttpRequest.
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.httpResponseEror(CreateVolleyErrorTip
                                .createErrorTipByType(volleyError));
                    }
                });

        return jsonHttpRequest;
    }

    // -------- create HTTP GET request -----------------------------
    private static <T> ForJsonRequest createGetHttpRequest(int method, String url,
            Map<String, String> headers, final IHttpResponseCallback<JSONObject> callback) {
        // Same Context guard as the POST builders.
        if (callback instanceof Context) {
            throw new IllegalArgumentException("callback is context, will be leak memory");
        }

        // Uses the body-less ForJsonRequest constructor, so only method, url and headers describe
        // the request.
        ForJsonRequest httpRequest = new ForJsonRequest(method, url,
                headers, new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject jsonResponse) {

                        if (callback != null) {
                            if (jsonResponse == null) {
                                callback.httpResponseEror(CreateVolleyErrorTip
                                        .createErrorTipByType(new ServerError()));
                            } else {
                                String status = XnJsonUtil.getStringOrNull(jsonResponse, "status");
                                // status must be exactly SUCCESS or FAIL, case included. Null or
                                // any other value, such as "success" or "OK", falls to the generic
                                // server-error tip in the last branch.
                                if (status != null && (status.equals("SUCCESS") || status.equals("FAIL"))) {
                                    if (status.equals("SUCCESS")) {
                                        //sucess
                                        JSONObject reponseJsonObj = XnJsonUtil.getJSONObjectOrNull(
                                                jsonResponse, "data");
                                        // An object under data is delivered alone, otherwise the
                                        // whole reply. {"status":"SUCCESS","data":{"id":1}}
                                        // delivers {"id":1}, while a string under data is not
                                        // wrapped as on the POST path and the full reply is
                                        // delivered instead.
                                        if (reponseJsonObj != null) {
                                            callback.httpResponseSuccess(reponseJsonObj);
                                        } else {
                                            callback.httpResponseSuccess(jsonResponse);
                                        }
                                    } else {
                                        String errorCode = XnJsonUtil.getStringOrNull(jsonResponse,
                                                "error_code");
                                        String errorStr = XnJsonUtil.getStringOrNull(
                                                jsonResponse,
                                                "error_msg");
                                        // FAIL is the only reply routed to httpResponseFail,
                                        // carrying error_msg. Network and parse errors still use
                                        // httpResponseEror.
                                        callback.httpResponseFail(errorStr);
                                    }
                                } else {
                                    //请求失败 给出错误信息 status返回null
                                    callback.httpResponseEror(CreateVolleyErrorTip
                                            .createErrorTipByType(new ServerError()));

                                }

                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    // Volley errors become a tip through CreateVolleyErrorTip, as in the POST
                    // builders.
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.httpResponseEror(CreateVolleyErrorTip
                                .createErrorTipByType(volleyError));
                    }
                });

        return httpRequest;
    }

    // -------- create HTTP GET request -----------------------------
    private static <T> ForJsonRequest createGetHttpRequestForArray(int method, String url,
            Map<String, String> headers, final IHttpResponseCallback<JSONArray> callback) {
        // Same Context guard as createGetHttpRequest.
        if (callback instanceof Context) {
            throw new IllegalArgumentException("callback is context, will be leak memory");
        }

        ForJsonRequest httpRequest = new ForJsonRequest(method, url,
                headers, new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject jsonResponse) {

                        if (callback != null) {
                            if (jsonResponse == null) {
                                callback.httpResponseEror(CreateVolleyErrorTip
                                        .createErrorTipByType(new ServerError()));
                            } else {
                                String status = XnJsonUtil.getStringOrNull(jsonResponse, "status");
                                // Same exact SUCCESS or FAIL rule as createGetHttpRequest.
                                if (status != null && (status.equals("SUCCESS") || status.equals("FAIL"))) {
                                    if (status.equals("SUCCESS")) {
                                        //sucess
                                        JSONArray responseJsonArray = XnJsonUtil.getJSONArrayOrNull(
                                                jsonResponse, "data");
                                        // No fallback to the whole reply: the callback receives
                                        // exactly what getJSONArrayOrNull returns for data.
                                        callback.httpResponseSuccess(responseJsonArray);
                                    } else {
                                        String errorCode = XnJsonUtil.getStringOrNull(jsonResponse,
                                                "error_code");
                                        String errorStr = XnJsonUtil.getStringOrNull(
                                                jsonResponse,
                                                "error_msg");
                                        // FAIL hands error_msg to httpResponseFail, as in
                                        // createGetHttpRequest.
                                        callback.httpResponseFail(errorStr);
                                    }
                                } else {
                                    //请求失败 给出错误信息 status返回null
                                    callback.httpResponseEror(CreateVolleyErrorTip
                                            .createErrorTipByType(new ServerError()));

                                }

                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.httpResponseEror(CreateVolleyErrorTip
                                .createErrorTipByType(volleyError));
                    }
                });

        return httpRequest;
    }

    // ---------------------------------------------------------------------------------------//
    /**
     * http请求回调接口
     * 
     * @param <T>
     */
    public interface IHttpResponseCallback<T> {
        /**
         * Get网络请求 或者 POST 网络请求成功回调
         * 
         * @param responseEntity 泛型类型
         */
        public void httpResponseSuccess(T responseEntity);

        /**
         * 服务器返回请求失败
         * 
         * @param errorReason 错误提示信息
         */
        public void httpResponseFail(String errorReason);

        /**
         * 网络请求异常
         * 
         * @param errorReason 错误异常
         */
        public void httpResponseEror(String errorReason);

    }
}
