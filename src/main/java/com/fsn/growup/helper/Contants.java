package com.fsn.growup.helper;

/**
 * 常量
 */
public class Contants {

    /** 微信开放平台 AppID (WXAPIFactory.createWXAPI, PayReq.appId) */
    public static String APP_ID = "wx0000000000000000";

    /** 首次登录时上传手机设备号 */
    public static boolean APP_IS_FIRST_LOGIN = true;

    /**
     * The scheme, host and port of a backend address the code names: the setting (system property)
     * growup.server when it is set, else the address itself.
     */
    public static String host(String address) {
        return System.getProperty("growup.server", address);
    }
}
