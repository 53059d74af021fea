/*
 * Phone-number format check against one precompiled pattern, and a read of the device's
 * ANDROID_ID.
 */
package com.fsn.growup.helper;

import android.content.Context;
import android.provider.Settings;

import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Utils {

    /** 大陆 11 位手机号 */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为 11 位大陆手机号
     */
    public static boolean checkPhoneNum(String phone) {
        // matches() tests the whole string, so eleven digits starting with 1 and then 3–9 pass and
        // a twelfth digit fails; a null phone throws.
        return PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * 设备唯一标识（ANDROID_ID）
     */
    public static String getPhoneOnlyNumber(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
