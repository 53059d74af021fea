/*
 * Saves login fields from a server JSON response into preferences, reads an AccountInfo back from
 * the "app.info" preferences, and clears the stored token on logout.
 */
package com.fsn.growup.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fsn.growup.entity.AccountInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 登陆信息存储和获取
 */
public class LoginStoreHelper {

    public static void storeAccount(Context context, JSONObject json) {

        // optString returns an empty string for a missing key, so absent fields are stored as
        // empty strings rather than skipped.
        final String token = json.optString("token");
        final String uuid = json.optString("uuid");
        final String unixDate = json.optString("unixDate");
        SharedPreferencesUtil.put(context, "apptoken", token);
        SharedPreferencesUtil.put(context, "appuuid", uuid);
        SharedPreferencesUtil.put(context, "unixdate", unixDate);
    }

    public static AccountInfo parseAccount(Context context) {
        AccountInfo accountInfo = null;

        SharedPreferences sp = context.getSharedPreferences("app.info", Context.MODE_PRIVATE);
        String account = sp.getString("account", null);
        // Returns null when no "account" entry exists or it is empty, so callers must check;
        // malformed JSON is not caught, and Gson's parse exception reaches the caller.
        if (!TextUtils.isEmpty(account)) {
            accountInfo =  new Gson().fromJson(account, AccountInfo.class);
        }
        return accountInfo;
    }

    public static void deleteAccount(Context context) {
        // Only the token is blanked; the uuid and unixdate entries keep their values.
        SharedPreferencesUtil.put(context, "apptoken", "");
    }

}
