/*
 * Builds and sends authenticated POST requests for order lists and order actions. Each static
 * method creates an anonymous BaseHttpParams that supplies body fields and three header fields. It
 * joins the result of Contants.host with an endpoint path, then passes the label, URL, params and
 * the caller's callback to HttpRequestManager.luanchPostHttpRequest. List methods send a fixed
 * page size and page number, and action methods send the orderId and orderType they receive. No
 * state is kept between calls, and results reach the caller only through the callback, since every
 * method returns void.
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

/**
 * Has only static methods and two constants, so callers use it without creating an instance.
 */
public class OrderManager {

    /**
     * Sent as pageSize by every list method in this class, so changing it changes how many items
     * each of those requests asks for at once.
     */
    public static final int PAGE_SIZE = 20; //每页的条数

    /**
     * Sent as currentPageNo by every list method; none of them takes a page argument, so all of
     * them always ask for this one page, and reading later pages would need a new parameter.
     */
    public static final int FIRST_PAGE = 1; //首页


    /**
     * 加载全部订单
     *
     * @param context
     * @param callback
     */
    public static void loadAllOrder(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // An anonymous subclass is used so the overrides can read the method's arguments; context
        // is declared final because an anonymous class can only capture final or effectively final
        // locals. The overrides fill the maps they are handed instead of returning values.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The int constants are autoboxed to Integer because the body map holds Object
                // values; with the current values this puts pageSize=20 and currentPageNo=1.
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                // The three header values are looked up when addHeaderParams runs, not when
                // loadAllOrder is called, so they reflect MyApplication's values at the moment the
                // params object asks for them.
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        // The path starts with a slash and is joined to the host result by plain string
        // concatenation, with no separator added here.
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/allOrders";
        // Nothing is returned to the caller; the JSONObject reply, or any failure reported by the
        // request layer, arrives only through callback.
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 加载共享物订单
     *
     * @param context
     * @param callback
     */
    public static void loadShareOrder(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Sends the same first-page request as loadAllOrder, with the same headers, but to the
        // leaseOrders path and under its own label.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/leaseOrders";
        HttpRequestManager.luanchPostHttpRequest(context, "loadShareOrder", url, baseParams, callback);
    }

    /**
     * 加载待付款订单
     *
     * @param context
     * @param callback
     */
    public static void loadWaitPayOrder(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Same fixed first page of PAGE_SIZE items and the same headers as loadAllOrder, sent to
        // the pendingPayOrders path.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/pendingPayOrders";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 加载待发货订单
     *
     * @param context
     * @param callback
     */
    public static void loadWaitSendGoodsOrder(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Same first-page request shape, sent to the tobeDeliverOrders path; only the path differs
        // from loadWaitPayOrder.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/tobeDeliverOrders";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 加载待收货订单
     *
     * @param context
     * @param callback
     */
    public static void loadWaitGetGoodsOrder(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Same first-page request shape, sent to the toReceiveOrders path.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/toReceiveOrders";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 加载已完成的订单
     *
     * @param context
     * @param callback
     */
    public static void loadFinishOrder(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Same first-page request shape, sent to the boughtOrders path.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/boughtOrders";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 加载售后列表
     *
     * @param context
     * @param callback
     */
    public static void loadAfterSaleOrder(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Same first-page request shape, sent to the aftersaleOrders path.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/aftersaleOrders";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 加载已取消的订单
     *
     * @param context
     * @param callback
     */
    public static void loadCancelOrder(final Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Same first-page request shape, sent to the cancledOrders path; this is the last of the
        // paged list methods.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/cancledOrders";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 取消订单
     *
     * @param context
     * @param orderId
     * @param orderType
     * @param callback
     */
    public static void cancelOrder(final Context context, final String orderId, final String orderType, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // The action methods from here on send no paging fields, only the order's identifiers plus
        // the shared headers. orderId and orderType are final so the anonymous class below can
        // capture them.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                // Both identifiers are put into the body exactly as passed, as strings, with no
                // checks made here.
                params.put("orderId", orderId);
                params.put("orderType", orderType);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/cancleOrder";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 取消售后订单
     *
     * @param context
     * @param orderId
     * @param orderType
     * @param callback
     */
    public static void cancelAfterSaleOrder(final Context context, final String orderId, final String orderType, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Posts orderId and orderType to the cancleApplyAftersale path under the AfterSaleOrder
        // group, not the Order group used by cancelOrder.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("orderId", orderId);
                params.put("orderType", orderType);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/AfterSaleOrder/cancleApplyAftersale";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 取消售后申请
     *
     * @param context
     * @param orderId
     * @param orderType
     * @param callback
     */
    public static void afterSalePro(final Context context, final String orderId, final String orderType, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Takes the same arguments and builds the same body and headers as cancelAfterSaleOrder.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("orderId", orderId);
                params.put("orderType", orderType);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/AfterSaleOrder/cancleApplyAftersale";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 售后申请
     *
     * @param context
     * @param orderId
     * @param orderType
     * @param callback
     */
    public static void afterSaleApply(final Context context, final String orderId, final String orderType, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Body holds only orderId and orderType; the submitAftersaleApply request carries nothing
        // else from this method.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("orderId", orderId);
                params.put("orderType", orderType);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/AfterSaleOrder/submitAftersaleApply";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 确认收货
     *
     * @param context
     * @param callback
     */
    public static void confirmReceive(final Context context, final String orderId, final String orderType, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Sends the identifiers of one order to the confirmReceive path; the callback gets the
        // server's JSONObject reply.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("orderId", orderId);
                params.put("orderType", orderType);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/confirmReceive";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 提醒发货
     *
     * @param context
     * @param callback
     */
    public static void remindSendGoods(final Context context, final String orderId, final String orderType, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Same two-field body as confirmReceive, sent to the noticeShipment path.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("orderId", orderId);
                params.put("orderType", orderType);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/noticeShipment";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * 删除取消的订单
     *
     * @param context
     * @param callback
     */
    public static void deleteCancelOrder(final Context context, final String orderId, final String orderType, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Same two-field body, sent to the deleteOrder path.
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("orderId", orderId);
                params.put("orderType", orderType);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/deleteOrder";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }

    /**
     * The only method here that sends three body fields; afterSaleId is added alongside orderId
     * and orderType as passed by the caller.
     */
    public static void OrderDetail(final Context context, final String orderId, final String orderType, final String afterSaleId, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {

            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("orderId", orderId);
                params.put("orderType", orderType);
                // afterSaleId goes into the body map whatever value the caller passes, with no
                // check made here.
                params.put("afterSaleId", afterSaleId);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }

        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Order/orderDetail";
        HttpRequestManager.luanchPostHttpRequest(context, "loadAllOrder", url, baseParams, callback);
    }
}
