/*
 * Sends the app's profile, address, team, collection and daily-task requests as POSTs. Each static
 * method builds an anonymous BaseHttpParams. Its addOtherParams hook fills the body map, and its
 * addHeaderParams hook adds token, uuid and unixDate values read from MyApplication. The method
 * then appends an endpoint path to the Contants.host result and passes a name string, the URL, the
 * params object and the caller's callback to HttpRequestManager.luanchPostHttpRequest. The class
 * keeps no state, so calls need no order, and since every method returns void the outcome reaches
 * the caller only through the callback.
 */
package com.fsn.growup.manager;

import android.content.Context;
import android.text.TextUtils;

import com.fsn.growup.base.MyApplication;
import com.fsn.growup.entity.AddressInfo;
import com.fsn.growup.entity.PersionInfo;
import com.fsn.growup.network.BaseHttpParams;
import com.fsn.growup.network.util.HttpRequestManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.helper.Contants;

import java.util.Map;

import org.json.JSONObject;

/**
 * Every member is static, so callers use the class without an instance and nothing is shared
 * between calls except the two constants.
 */
public class PersionManager {

    /**
     * Item count sent as pageSize by collectShowData, collectGoodsData and loadBuyVideo.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Sent as currentPageNo by the same three methods; none of them takes a page argument, so
     * changing either constant changes all three requests at once.
     */
    public static final int FIRST_PAGE = 1;

    /**
     * Requests user info with an empty body, so the only inputs are the three headers and the
     * reply depends entirely on what MyApplication returns for this context.
     */
    public static void persionInfo(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        // The anonymous subclass captures context and passes it again to MyApplication inside the
        // header hook, so the header values are read when the hook runs, not when this method is
        // entered.
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                // These three header lines are repeated word for word in every method of this
                // class; changing how they are built means editing each copy.
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        // The endpoint path is appended to whatever Contants.host returns for its argument, so the
        // final URL is that result followed by the path.
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/userInfo";
        // The name string, URL, params object and callback are passed on unchanged; this method
        // adds nothing after the call and returns nothing.
        HttpRequestManager.luanchPostHttpRequest(context, "persionInfo", url, httpParams, responseCallback);
    }

    /**
     * Saves personal info. userName and userGender go into the body on every call, even when null
     * or empty, while each of the other seven fields is added only when it has text.
     */
    public static void alertPersionInfo(Context context, PersionInfo info, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The getters run only when this hook runs, so any change made to info between
                // this call and the hook would be what gets sent.
                params.put("userName", info.getName());
                params.put("userGender", info.getSex());
                // One local is reused for each optional field; TextUtils.isEmpty treats both null
                // and "" as empty. Example: age "" and height "120" give a body with
                // userHeight=120 and no userAge key at all.
                String value = info.getAge();
                if (!TextUtils.isEmpty(value)) {
                    params.put("userAge", value);
                }
                value = info.getHeight();
                if (!TextUtils.isEmpty(value)) {
                    params.put("userHeight", value);
                }
                value = info.getWeight();
                if (!TextUtils.isEmpty(value)) {
                    params.put("userWeight", value);
                }

                value = info.getAddress();
                if (!TextUtils.isEmpty(value)) {
                    params.put("userAddress", value);
                }
                value = info.getPhone();
                if (!TextUtils.isEmpty(value)) {
                    params.put("userPhone", value);
                }
                // This key has no user prefix, unlike its neighbours; the body keys must match
                // what the server reads, so copy them exactly when adding a field.
                value = info.getParentPhone();
                if (!TextUtils.isEmpty(value)) {
                    params.put("parentPhone", value);
                }
                value = info.getSpecialty();
                if (!TextUtils.isEmpty(value)) {
                    params.put("userSpecialty", value);
                }
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/saveMyInfo";
        HttpRequestManager.luanchPostHttpRequest(context, "alertPersionInfo", url, httpParams, responseCallback);
    }

    /**
     * Requests the address list with an empty body, so the result depends only on the header
     * values.
     */
    public static void addressList(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/userAddress";
        HttpRequestManager.luanchPostHttpRequest(context, "addressList", url, httpParams, responseCallback);

    }

    /**
     * Updates an existing address. Every field is sent unconditionally, with no empty checks, and
     * the body is the same as addAddress's apart from the addressId key added here.
     */
    public static void alertAddress(Context context, AddressInfo addressInfo, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The id is put as returned by getId with no check, so the caller must pass an
                // AddressInfo that already carries the id of a stored address.
                params.put("addressId", addressInfo.getId());
                params.put("receiverName", addressInfo.getUser());
                params.put("receiverPhone", addressInfo.getPhoneNum());
                params.put("receiverArea", addressInfo.getAddress());
                params.put("receiverStreet", addressInfo.getDetailAddress());
                params.put("receiverDetail", addressInfo.getDetailAddress());
                // The default flag is sent as the integer 1 or 0 rather than a boolean; e.g.
                // isDefault() true gives isDefaultAddress=1.
                if (addressInfo.isDefault()) {
                    params.put("isDefaultAddress", 1);
                } else {
                    params.put("isDefaultAddress", 0);
                }
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/saveShipAddress";
        HttpRequestManager.luanchPostHttpRequest(context, "alertAddress", url, httpParams, responseCallback);
    }

    /**
     * Creates an address. The body is built like alertAddress's but without addressId, so any id
     * the AddressInfo holds is ignored here.
     */
    public static void addAddress(Context context, AddressInfo addressInfo, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("receiverName", addressInfo.getUser());
                params.put("receiverPhone", addressInfo.getPhoneNum());
                params.put("receiverArea", addressInfo.getAddress());
                params.put("receiverStreet", addressInfo.getDetailAddress());
                params.put("receiverDetail", addressInfo.getDetailAddress());
                // Same 1/0 encoding of the default flag as in alertAddress.
                if (addressInfo.isDefault()) {
                    params.put("isDefaultAddress", 1);
                } else {
                    params.put("isDefaultAddress", 0);
                }
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/addShipAddress";
        HttpRequestManager.luanchPostHttpRequest(context, "addAddress", url, httpParams, responseCallback);
    }


    /**
     * Deletes by id; the body holds only addressId, sent as the String passed in.
     */
    public static void deleteAddress(Context context, final String addressId, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("addressId", addressId);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/deleteShipAddress";
        HttpRequestManager.luanchPostHttpRequest(context, "deleteAddress", url, httpParams, responseCallback);
    }

    /**
     * Body identical to deleteAddress, only addressId, so the two requests differ only in endpoint
     * and name string.
     */
    public static void setDefaultAddress(Context context, final String addressId, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("addressId", addressId);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/setDefaultAddress";
        HttpRequestManager.luanchPostHttpRequest(context, "setDefaultAddress", url, httpParams, responseCallback);
    }

    /**
     * Saves nickname and signature. Both keys are always sent, even when a value is null or empty,
     * unlike the skipped optional fields in alertPersionInfo.
     */
    public static void alertMyProfile(Context context, final String name, final String sign, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("userNickName", name);
                params.put("userSignature", sign);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/saveMyProfile";
        HttpRequestManager.luanchPostHttpRequest(context, "alertMyProfile", url, httpParams, responseCallback);
    }

    /**
     * Sends the given code under parentInvitationCode exactly as passed, with no trimming or empty
     * check.
     */
    public static void commitFriendCode(Context context, final String friendCode, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("parentInvitationCode", friendCode);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/subInvitCode";
        HttpRequestManager.luanchPostHttpRequest(context, "commitFriendCode", url, httpParams, responseCallback);
    }

    /**
     * Empty body with headers only; the reply depends on the token, uuid and unixDate alone.
     */
    public static void teamInfo(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Partner/partnerInfo";
        HttpRequestManager.luanchPostHttpRequest(context, "getTeamCount", url, httpParams, responseCallback);
    }

    /**
     * Same empty-body, header-only request as teamInfo, sent to a different endpoint.
     */
    public static void teamList(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Partner/myTeam";
        HttpRequestManager.luanchPostHttpRequest(context, "teamList", url, httpParams, responseCallback);
    }

    /**
     * Also an empty-body, header-only request; only the endpoint and name string differ from
     * teamList.
     */
    public static void saleDetail(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Partner/partnerSaleDetail";
        HttpRequestManager.luanchPostHttpRequest(context, "saleDetail", url, httpParams, responseCallback);
    }

    /**
     * Requests collected courses with pageSize 20 and currentPageNo 1 taken from the class
     * constants; with no page argument, each call asks for that same first page.
     */
    public static void collectShowData(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/getCollectionCourse";
        HttpRequestManager.luanchPostHttpRequest(context, "collectShowVideo", url, httpParams, responseCallback);
    }

    /**
     * Same paging body as collectShowData, sent to the collected-goods endpoint.
     */
    public static void collectGoodsData(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/getCollectionGoods";
        HttpRequestManager.luanchPostHttpRequest(context, "collectShowVideo", url, httpParams, responseCallback);
    }

    /**
     * Same first-page body of 20 items, sent to the purchased-video endpoint.
     */
    public static void loadBuyVideo(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
        BaseHttpParams httpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                params.put("pageSize", PAGE_SIZE);
                params.put("currentPageNo", FIRST_PAGE);
            }

            @Override
            public void addHeaderParams(Map<String, String> requestHeader) {
                requestHeader.put("token", MyApplication.getToken_2(context));
                requestHeader.put("uuid", MyApplication.getUUid(context));
                requestHeader.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/User/getHasBuyVideo";
        HttpRequestManager.luanchPostHttpRequest(context, "loadBuyVideo", url, httpParams, responseCallback);
    }

    /**
     * Requests the share-task list with an empty body and the usual headers.
     */
    public static void loadShareList(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Fraction/shareTaskList";
        HttpRequestManager.luanchPostHttpRequest(context, "loadShareList", url, httpParams, responseCallback);
    }

    /**
     * The body is empty and no task id is passed, so the three headers are the only
     * request-specific data sent.
     */
    public static void loadShareSuccess(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Fraction/doTodayTask";
        HttpRequestManager.luanchPostHttpRequest(context, "loadShareList", url, httpParams, responseCallback);
    }

    /**
     * Sends the sign-in request with no arguments beyond the headers, built the same way as
     * loadShareSuccess.
     */
    public static void signin(Context context, HttpRequestProxy.IHttpResponseCallback<JSONObject> responseCallback) {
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
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Fraction/signInToday";
        HttpRequestManager.luanchPostHttpRequest(context, "loadShareList", url, httpParams, responseCallback);
    }
}
