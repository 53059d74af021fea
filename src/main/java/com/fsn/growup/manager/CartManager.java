/*
 * Wraps the cart endpoints: listing cart entries of one goods type, deleting one item and
 * submitting items for settlement. Every method sends the same token, uuid and unixDate headers
 * from MyApplication and adds its own body fields in the addOtherParams hook. It passes the built
 * URL to HttpRequestManager. The list call uses the array variant, so its callback receives a
 * JSONArray, while the delete and settle calls receive a JSONObject.
 */
package com.fsn.growup.manager;

import android.content.Context;

import com.fsn.growup.base.MyApplication;
import com.fsn.growup.network.BaseHttpParams;
import com.fsn.growup.network.util.HttpRequestManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.helper.Contants;
import com.google.gson.JsonArray;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartManager {
    public static final int FIRST_PAGE = 1;//默认的页码
    public static final int PAGE_SIZE = 20;//默认每页显示的条目数

    /**
     * @Description 加载购物车列表
     */
    public static void loadCartList(final Context context, final Integer goodsType, HttpRequestProxy.IHttpResponseCallback<JSONArray> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // goodsType is passed through unchanged, unlike goToBalance, which remaps it.
                params.put("goodsType", goodsType);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/cart/userCartList";
        // The ForArray variant is needed because this callback is typed for a JSONArray rather
        // than a JSONObject.
        HttpRequestManager.luanchPostHttpRequestForArray(context, "loadLiveList", url, baseHttpParams, callback);
    }

    /**
     * @Description 删除课程
     */
    public static void deleteGoods(final Context context, final Integer goodsType, final String goodsId, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("goodsType", goodsType);
                // The single goodsId is wrapped in a Gson JsonArray and sent as its JSON text, so
                // goodsId "42" becomes the string ["42"].
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(goodsId);
                params.put("ids", jsonArray.toString());
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/cart/deleteShoppingGoodsBySelect";
        HttpRequestManager.luanchPostHttpRequest(context, "deleteGoods", url, baseHttpParams, callback);
    }

    /**
     * @Description 去结算课程
     */
    public static void goToBalance(final Context context, final Integer goodsType, final String goodsId, HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // Maps 0 to 1 and 1 to 2; any other value sends no goodsType at all. goodsType
                // must be non-null, because the == comparison unboxes it.
                if (goodsType == 0) {
                    params.put("goodsType", 1);
                } else if (goodsType == 1) {
                    params.put("goodsType", 2);
                }
                // Here ids is the raw goodsId string, not the JSON array text that deleteGoods
                // builds.
                params.put("ids", goodsId);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/cart/addCommoditySettlement";
        HttpRequestManager.luanchPostHttpRequest(context, "goToBalance", url, baseHttpParams, callback);
    }
}
