/*
 * Reads and writes single values in a private preferences file, choosing the typed putter from the
 * value's runtime class.
 */
package com.fsn.growup.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，文件名 foxneng
 */
public class SharedPreferencesUtil {

    /** 存储文件名 */
    private static final String FILE_NAME = "foxneng";

    /**
     * 按值的类型存储：String、Boolean 或 Long
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // Values of any other type, such as Integer or null, match no branch, so apply() commits
        // no change for them. apply() updates memory at once and disk in the background, so a
        // following get already sees the value.
        editor.apply();
    }

    /**
     * 返回存储的值（保持存储时的类型），没有该 key 时返回 defaultObject
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (!sp.contains(key)) {
            return defaultObject;
        }
        // getAll returns the stored object in its own type, so a Long read with an Integer default
        // still comes back as a Long. Callers must cast to the type they stored.
        return sp.getAll().get(key);
    }
}
