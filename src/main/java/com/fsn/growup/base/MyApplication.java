/*
 * Keeps the Application object in a static field and exposes the login session values (token, uuid
 * and unixDate) read through SharedPreferencesUtil, plus a hook that stops all HTTP requests on
 * exit.
 */
package com.fsn.growup.base;

import android.app.Application;
import android.content.Context;

import com.fsn.growup.helper.SharedPreferencesUtil;
import com.fsn.growup.network.util.HttpRequestProxy;

/**
 * 应用入口，保存应用实例并读取登陆后存储的会话信息
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance returns null if called before the application has been created.
        instance = this;
    }

    /**
     * 应用实例，在 onCreate 之后可用
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 登陆后存储的 token，未存储时为 ""
     */
    public static String getToken_2(Context context) {
        return (String) SharedPreferencesUtil.get(context, "apptoken", "");
    }

    /**
     * 登陆后存储的 uuid，未存储时为 ""
     */
    public static String getUUid(Context context) {
        return (String) SharedPreferencesUtil.get(context, "appuuid", "");
    }

    /**
     * 登陆后存储的 unixDate，未存储时为 ""
     */
    public static String getUnixDate(Context context) {
        return (String) SharedPreferencesUtil.get(context, "unixdate", "");
    }

    /**
     * 退出程序时停止所有网络请求
     */
    public void onExit() {
        HttpRequestProxy.stopAllGHttpRequests();
    }
}
