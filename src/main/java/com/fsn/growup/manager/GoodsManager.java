/*
 * Builds and sends the shop requests: each public static method creates a one-off anonymous
 * BaseHttpParams, then posts it to a fixed path appended to the Contants.host result through
 * HttpRequestManager. In that object, addOtherParams copies the call's arguments into the
 * parameter map it is handed, and addHeaderParams puts the token, uuid and unixDate values read
 * from MyApplication. The methods share no state; the only class-level values are the two paging
 * constants. Replies reach the caller only through the callback, which is typed JSONObject
 * everywhere except hot search, which uses the array variant.
 */
package com.fsn.growup.manager;

import android.content.Context;
import android.text.TextUtils;

import com.fsn.growup.base.MyApplication;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.network.BaseHttpParams;
import com.fsn.growup.network.util.HttpRequestManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.helper.Contants;
import com.google.gson.JsonArray;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品管理
 */
public class GoodsManager {

    /**
     * Row count sent as pageSize by loadGoodsEvaluate.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Page number sent as currentPageNo; in the requests built here the first page is numbered 1,
     * not 0.
     */
    public static final int FIRST_PAGE = 1;

    /**
     * 根据关键字搜索商品
     * @param context
     * @param searchStr
     * @param callback
     */
    public static void loadGoodsList(Context context,
                                     final String searchStr,
                                     final GoodsInfo goodsInfo,
                                     HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // The anonymous subclass captures searchStr, goodsInfo and context, so its two hooks use
        // the values passed to this call.
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // TextUtils.isEmpty is true for both null and "", so a missing keyword leaves out
                // the content key entirely; a string of spaces is not empty and is still sent.
                if (!TextUtils.isEmpty(searchStr)) {
                    params.put("content", searchStr);
                }
                // With a null GoodsInfo only the keyword can be sent; param, lowPrice and
                // highPrice are all left out.
                if (goodsInfo != null){
                    // The raw List is read by index below, so a null list from getSelectMap would
                    // throw at size().
                    List  list = goodsInfo.getSelectMap();
                    JsonArray jsonArray = new JsonArray();
                    for (int i=0;i<list.size();i++){
                        // Each entry is added through its toString form, so only its text reaches
                        // the request, whatever the element type.
                        jsonArray.add(list.get(i).toString());
                    }
                    // The filters go out as one JSON text value rather than as separate keys. For
                    // example, entries a and b become the string ["a","b"], and an empty list
                    // still sends "[]".
                    params.put("param",jsonArray.toString());
                    // Boxed Integers let null mean that no bound was chosen.
                    Integer startMoney = goodsInfo.getStartMoney();
                    Integer endMoney = goodsInfo.getEndMoney();
                    // Each bound is added on its own. For example, a start of 100 and a null end
                    // send lowPrice=100 with no highPrice, which leaves the range open at the top.
                    if (startMoney!=null){
                        params.put("lowPrice",startMoney);
                    }
                    if (endMoney!=null){
                        params.put("highPrice",endMoney);
                    }

                }
            }

            // Puts the same three header values used by every method in this class, read from
            // MyApplication for the given context.
            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        // goodsList below posts to this same path. A call here with a null keyword and a null
        // GoodsInfo puts no parameters, so it builds the same request.
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Shop/goodsList";
        HttpRequestManager.luanchPostHttpRequest(context, "loadGoodsList", url, baseParams, callback);
    }

    /**
     * 获取商品分类
     * @param context
     * @param callback
     */
    public static void loadFiltrateType(Context context,
                                        HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // Only the header values are set; the parameter hook adds nothing.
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Goods/goodsCategory";
        HttpRequestManager.luanchPostHttpRequest(context, "loadFiltrateType", url, baseParams, callback);
    }

    /**
     * 获取热门搜索
     * @param context
     * @param callback
     */
    public static void loadHotSearch(Context context,
                                     HttpRequestProxy.IHttpResponseCallback<JSONArray> callback) {
        // Like loadFiltrateType, this call puts no parameters, only the three headers.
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Goods/popularWord";
        // The ForArray variant types the callback for a JSONArray reply instead of the JSONObject
        // used by the other methods here.
        HttpRequestManager.luanchPostHttpRequestForArray(context, "loadFiltrateType", url, baseParams, callback);
    }

    /**
     * 获取商品详情
     * @param context
     * @param id  商品id
     * @param callback
     */
    public static void loadGoodsDetail(Context context,
                                       final String id,
                                       HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The id is put as given; unlike the optional fields elsewhere it gets no
                // emptiness check.
                params.put("id", id);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Shop/getGoodsById";
        HttpRequestManager.luanchPostHttpRequest(context, "loadGoodsDetail", url, baseParams, callback);
    }

    /**
     * 获取商品评价列表
     * @param context
     * @param goodsId 商品id
     * @param callback
     */
    public static void loadGoodsEvaluate(Context context,
                                         final String goodsId,
                                         HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("goodsId", goodsId);
                // Every call asks for page FIRST_PAGE with PAGE_SIZE rows, so this method can only
                // fetch the first 20 evaluations of a goods item.
                params.put("currentPageNo", FIRST_PAGE);
                params.put("pageSize", PAGE_SIZE);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Shop/moreGoodsEvalution";
        HttpRequestManager.luanchPostHttpRequest(context, "loadGoodsDetail", url, baseParams, callback);
    }

    /**
     * 收藏商品
     * @param context
     * @param goodsId 商品id
     * @callback
     */
    public static void loadGoodsCollect(Context context,
                                        final String goodsId,
                                        final String goodsType,
                                        HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("goodsId", goodsId);
                // goodsType is a String here, while addToCart, checkGoodsInStock and OrderInfo
                // take it as an Integer.
                params.put("goodsType", goodsType);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Shop/collectionGoods";
        HttpRequestManager.luanchPostHttpRequest(context, "loadGoodsDetail", url, baseParams, callback);
    }

    /**
     * 收藏课程
     * @param context
     * @param courseId 课程id
     * @callback
     */
    public static void loadCourseCollect(Context context,
                                        final String courseId,
                                        HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // Courses are identified by courseId and posted under the Course path instead of
                // Shop.
                params.put("courseId", courseId);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Course/collectionCourse";
        HttpRequestManager.luanchPostHttpRequest(context, "loadGoodsDetail", url, baseParams, callback);
    }

    /**
     * 加入购物车
     * @param context
     * @param goodsId  商品id
     * @param goodsPrice 商品价格
     * @param buyCount 购买数量
     * @callback
     */
    public static void addToCart(Context context,
                                        final String goodsId,
                                 final Integer goodsType,
                                        final String goodsPrice,
                                        final Integer buyCount,
                                 final String color,
                                 final String size,
                                        HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The goods id is sent under the key id, while the collect, stock-check and
                // buy-now calls use goodsId.
                params.put("id", goodsId);
                params.put("goodsType", goodsType);
                // The price is passed through as the caller's string; nothing here parses or
                // checks it.
                params.put("goodUnitPrice", goodsPrice);
                params.put("buyCount", buyCount);
                // color and size are put unconditionally, even when null or empty.
                // checkGoodsInStock, by contrast, drops empty ones.
                params.put("color",color);
                params.put("size",size);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/cart/addCommodityToCart";
        HttpRequestManager.luanchPostHttpRequest(context, "addToCart", url, baseParams, callback);
    }

    /**
     * 加入课程购物车
     * @param context
     * @param courseId 课程id
     * @callback
     */
    public static void addCourseToCart(Context context,
                             final String courseId,
                             HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // Only the course id is needed. Unlike addToCart, no price, count or variant is
                // sent.
                params.put("courseId", courseId);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/cart/addCourseToCart";
        HttpRequestManager.luanchPostHttpRequest(context, "addToCart", url, baseParams, callback);
    }

    /**
     * 检查商品是否有库存
     * @param context
     * @param goodsId 商品id
     * @param goodsType 商品类型
     * @param goodsColor   商品颜色（可不传）
     * @param goodsSize   商品大小（可不传）
     * @callback
     */
    public static void checkGoodsInStock(Context context,
                                        final String goodsId,
                                        final Integer goodsType,
                                        final String goodsColor,
                                        final String goodsSize,
                                        HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // goodsId and goodsType are always put, even when null.
                params.put("goodsId", goodsId);
                params.put("goodsType", goodsType);
                // Color and size are optional: an empty or null value leaves its key out, so a
                // check with neither asks about the goods as a whole.
                if (!TextUtils.isEmpty(goodsColor)) {
                    params.put("goodsColor", goodsColor);
                }
                if (!TextUtils.isEmpty(goodsSize)) {
                    params.put("goodsSize", goodsSize);
                }
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Shop/goodsInStock";
        HttpRequestManager.luanchPostHttpRequest(context, "checkGoodsInStock", url, baseParams, callback);
    }


    /**
     * 下单
     * @param context
     * @param addressId  地址id
     * @param goldPrice 金额
     * @param message 用户留言(可不传)
     * @param payType 支付方式
     * @param expressId 快递方式（可不传)
     * @param cartId 加入购物车id
     * @callback
     */
    public static void confirmOrder(Context context,
                                   final String addressId,
                                   final Integer goldPrice,
                                   final String message,
                                   final Integer payType,
                                   final String expressId,
                                   final String cartId,
                                   HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // goodsType is fixed to 1 for every order placed through this method, whatever the
                // arguments. courseConfirmOrder sends no goodsType at all.
                params.put("goodsType", 1);
                params.put("addressId", addressId);
                // goldPrice and payMethod are put even when null; only message, expressId and
                // cartId are skipped when empty.
                params.put("goldPrice", goldPrice);
                if (!TextUtils.isEmpty(message)) {
                    params.put("userLeaveMessage", message);
                }
                params.put("payMethod", payType);
                if (!TextUtils.isEmpty(expressId)) {
                    // The delivery choice travels under methodIds and the cart id under ids; both
                    // are single strings taken as given.
                    params.put("methodIds", expressId);
                }
                if (!TextUtils.isEmpty(cartId)) {
                    params.put("ids",cartId);
                }
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/cart/submitCommodityOrder";
        HttpRequestManager.luanchPostHttpRequest(context, "confirmOrder", url, baseParams, callback);
    }

    /**
     * 课程下单
     * @param context
     * @param message 用户留言(可不传)
     * @param payType 支付方式
     * @param cartId 加入购物车id
     * @callback
     */
    public static void courseConfirmOrder(Context context,
                                    final String message,
                                    final Integer payType,
                                    final String cartId,
                                    HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The same optional handling as confirmOrder is used, minus address, price,
                // express method and the fixed goodsType.
                if (!TextUtils.isEmpty(message)) {
                    params.put("userLeaveMessage", message);
                }
                params.put("payMethod", payType);
                if (!TextUtils.isEmpty(cartId)) {
                    params.put("ids",cartId);
                }
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/cart/submitCourseOrder";
        HttpRequestManager.luanchPostHttpRequest(context, "courseConfirmOrder", url, baseParams, callback);
    }

    /**
     * 获取立即购买的订单信息
     * @param context
     * @param goodsId 商品id
     * @param goodsType 商品类型
     * @param goodsNumber  商品数量
     * @param goodsColor  颜色
     * @param goodsSize 大小
     * @callback
     */
    public static void OrderInfo(Context context,
                                    final String goodsId,
                                    final Integer goodsType,
                                    final String goodsNumber,
                                    final String goodsColor,
                                    final String goodsSize,
                                    HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                    // All five values are put unconditionally, unlike checkGoodsInStock, which
                    // omits an empty color or size. The quantity is a String here, whereas
                    // addToCart takes buyCount as an Integer.
                    params.put("goodsType",goodsType);
                    params.put("goodsId", goodsId);
                    params.put("goodsNumber", goodsNumber);
                    params.put("goodsColor", goodsColor);
                    params.put("goodsSize", goodsSize);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/cart/buyNow";
        HttpRequestManager.luanchPostHttpRequest(context, "confirmOrder", url, baseParams, callback);
    }

    /**
     * 获取商品列表
     * @param context
     * @callback
     */
    public static void goodsList(Context context,
                                 HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        // No filter or keyword is added, so the request matches loadGoodsList called with null
        // search text and null GoodsInfo.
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Shop/goodsList";
        HttpRequestManager.luanchPostHttpRequest(context, "loadGoodsList", url, baseParams, callback);
    }
}
