/*
 * Wraps the account calls: login, registration, logout, sending and checking a verification code,
 * password reset, and upload of a device identifier. Each method builds an anonymous
 * BaseHttpParams and posts it via HttpRequestManager to a path under /growthGood/Login. The five
 * methods that take a phone number or account leave the header hook empty. Logout and the device
 * upload put the token, uuid and unixDate values from MyApplication. Registration, code check and
 * reset use the same userPhone, validCode and md5Token keys, and the code request shares userPhone
 * and md5Token with them.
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
 * 用户登录管理
 */
public class LoginManager {

    /**
     * 账户名密码登录
     * @param context
     * @param account
     * @param pwd
     * @param callback
     */
    public static void accountManualLogin(Context context,
                                          final String account,
                                          final String pwd,
                                          HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The account argument goes under userPhone, the same key the phone-based calls
                // below use.
                params.put("userPhone", account);
                params.put("userPassword", pwd);
            }

            // No token headers are put for login.
            @Override
            public void addHeaderParams(Map<String, String> params) {
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Login/userLogin";
        HttpRequestManager.luanchPostHttpRequest(context, "accountManualLogin", url, baseHttpParams, callback);
    }

    /**
     * 注册
     * @param context
     * @param phone
     * @param pwd
     * @param validCode
     * @param md5
     * @param callback
     */
    public static void register(Context context,
                                final String phone,
                                final String pwd,
                                final String validCode,
                                final String md5,
                                HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // Registration combines the login keys with the validCode and md5Token pair that
                // authCode also sends.
                params.put("userPhone", phone);
                params.put("userPassword", pwd);
                params.put("validCode", validCode);
                // The parameter named md5 is sent under the key md5Token, matching the other
                // code-based calls.
                params.put("md5Token", md5);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Login/userRegist";
        HttpRequestManager.luanchPostHttpRequest(context, "register", url, baseHttpParams, callback);
    }

    /**
     * 退出登录
     * @param context
     * @param callback
     */
    public static void exitLogin(Context context,
                                 HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                // Logout is one of only two calls in this class that put the token, uuid and
                // unixDate headers.
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Login/userLogout";
        HttpRequestManager.luanchPostHttpRequest(context, "exitLogin", url, baseHttpParams, callback);
    }

    /**
     * 获取验证码
     * @param context
     * @param phone
     * @param callback
     */
    public static void loadVerifyCode(Context context,
                                      final String phone,
                                      final String md5Token,
                                      HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The code request sends the phone and md5Token only; its header map stays empty.
                params.put("userPhone", phone);
                params.put("md5Token", md5Token);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Login/getVerificationCode";
        HttpRequestManager.luanchPostHttpRequest(context, "loadVerifyCode", url, baseHttpParams, callback);
    }

    /**
     * 验证验证码
     * @param context
     * @param phone
     * @param callback
     */
    public static void authCode(Context context,
                                final String phone,
                                final String validCode,
                                final String md5Token,
                                HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The check sends the same phone and md5Token as the code request, plus the code
                // the user entered.
                params.put("userPhone", phone);
                params.put("validCode", validCode);
                params.put("md5Token", md5Token);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Login/validCode";
        HttpRequestManager.luanchPostHttpRequest(context, "authCode", url, baseHttpParams, callback);
    }

    /**
     * 重置密码
     * @param context
     * @param phone
     * @param pwd
     * @param validCode
     * @param md5Token
     * @param callback
     */
    public static void resetPwd(Context context,
                                final String phone,
                                final String pwd,
                                final String validCode,
                                final String md5Token,
                                HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // Reset uses the same four keys as register but posts to resetPassword.
                params.put("userPhone", phone);
                params.put("userPassword", pwd);
                params.put("validCode", validCode);
                params.put("md5Token", md5Token);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Login/resetPassword";
        HttpRequestManager.luanchPostHttpRequest(context, "resetPwd", url, baseHttpParams, callback);
    }

    /**
     * 上传当前手机设备Id
     * @param context
     * @param iemNum
     * @param callback
     */
    public static void putPhoneInfo(Context context,
                                    final String iemNum,
                                    HttpRequestProxy.IHttpResponseCallback<JSONObject> callback) {
        BaseHttpParams baseHttpParams = new BaseHttpParams(context) {
            @Override
            public void addOtherParams(Map<String, Object> params) {
                // The platform value is fixed to "android" for every upload, and the caller's
                // identifier goes under deviceIdentifier.
                params.put("devicePlatform", "android");
                params.put("deviceIdentifier", iemNum);
            }

            @Override
            public void addHeaderParams(Map<String, String> params) {
                // Unlike the other calls that send a phone number, this upload includes the token
                // headers.
                params.put("token", MyApplication.getToken_2(context));
                params.put("uuid", MyApplication.getUUid(context));
                params.put("unixDate", MyApplication.getUnixDate(context));
            }
        };
        String url = Contants.host("https://203.0.113.1:8082") + "/growthGood/Login/userUpLoadIdentier";
        HttpRequestManager.luanchPostHttpRequest(context, "putPhoneInfo", url, baseHttpParams, callback);
    }
}
