/*
 * Sends authenticated POST requests that start or check payments and recharges through the WeChat
 * and Alipay paths. Each method builds an anonymous BaseHttpParams with the same three headers
 * used by OrderManager, joins Contants.host with a path and hands the request to
 * HttpRequestManager. The two order-payment methods send orderType, orderId and isMergeOrder, and
 * the status method expects a JSONArray reply. The recharge methods send no body fields.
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

public class PayManager {

    /**
     * orderType and isMergeOrder are Integer here, unlike the String orderType taken by
     * OrderManager, so they go into the body map as numbers.
     */
    public static void WeXinPay(Context context, final Integer orderType, final String orderId, final Integer isMergeOrder, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("orderType", orderType);
                params.put("orderId", orderId);
                params.put("isMergeOrder", isMergeOrder);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/wxPay/wxPrePay";
        HttpRequestManager.luanchPostHttpRequest(context, "loadLiveList", url, baseParams, callback);
    }

    /**
     * Builds the same three-field body and headers as WeXinPay, but posts to the alipay
     * createOrder path.
     */
    public static void ZhiFuBaoPay(Context context, final Integer orderType, final String orderId, final Integer isMergeOrder, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("orderType", orderType);
                params.put("orderId", orderId);
                params.put("isMergeOrder", isMergeOrder);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Pay/alipay/createOrder";
        HttpRequestManager.luanchPostHttpRequest(context, "ZhiFuBaoPay", url, baseParams, callback);
    }

    /**
     * 支付宝同步返回
     *
     * @param context
     * @param orderType
     * @param orderId
     * @param callback
     */
    public static void ZfbPayStatus(Context context, final String orderType, final String orderId, HttpRequestProxy.IHttpResponseCallback<JSONArray> callback) {
        // Unlike the other methods here, orderType is a String and the callback is typed for
        // JSONArray, so the reply is handled by the array variant of the request call.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("orderType", orderType);
                params.put("orderId", orderId);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Pay/alipay/returnUrl";
        // luanchPostHttpRequestForArray is used instead of luanchPostHttpRequest so the reply
        // matches the JSONArray callback.
        HttpRequestManager.luanchPostHttpRequestForArray(context, "ZfbPayStatus", url, baseParams, callback);
    }

    /**
     * Takes no order arguments; the empty addOtherParams below sends no body fields, so the
     * request carries only the three headers.
     */
    public static void ZhiFuBaoRecharge(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/alipay/toBeVip";
        HttpRequestManager.luanchPostHttpRequest(context, "ZhiFuBaoRecharge", url, baseParams, callback);
    }
    /**
     * Same header-only request as ZhiFuBaoRecharge, sent to the wxpay handDeposit path.
     */
    public static void WxRecharge(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/wxpay/handDeposit";
        HttpRequestManager.luanchPostHttpRequest(context, "WxRecharge", url, baseParams, callback);
    }
}
