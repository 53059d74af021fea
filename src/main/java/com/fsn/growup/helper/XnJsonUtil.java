/*
 * Reads typed values from org.json objects and arrays without checked exceptions, returning null
 * where org.json would throw. Each method starts with a null result and calls the matching
 * org.json getter only when the container is non-null. A JSONException from a missing key, a bad
 * index or a value that cannot be coerced is swallowed, so the null stays. Results are boxed
 * types, so callers can tell "absent" apart from zero or false.
 */
package com.fsn.growup.helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XnJsonUtil {

    /*
     * JSONObject
     */
     public static JSONObject getJSONObjectOrNull(JSONObject obj, String key){
        // Returns null if obj is null, the key is missing or the value is not an object; for
        // example {"a":5} with key "a" gives null.
        JSONObject ret = null;
        try {
            if (obj != null) {
                ret = obj.getJSONObject(key);
            }
        }catch (Exception e){

        }
        return ret;
    }


    /**
     * This overload and getJSONObjectOrNull catch every Exception, while the scalar getters catch
     * only JSONException.
     */
    public static JSONArray getJSONArrayOrNull(JSONObject obj, String key){
        JSONArray ret = null;
        try {
            if (obj != null) {
                ret = obj.getJSONArray(key);
            }
        }catch (Exception e){

        }
        return ret;
    }

    public static Integer getIntOrNull(JSONObject obj, String key){
        Integer ret = null;
        try {
            if (obj != null) {
                // The value goes through org.json coercion, so {"n":"12"} yields 12 while
                // {"n":"x"} throws and yields null.
                ret = obj.getInt(key);
            }
        }catch (Exception e){

        }
        return ret;
    }

    public static Long getLongOrNull(JSONObject obj, String key){
        Long ret = null;
        try {
            if (obj != null) {
                ret = obj.getLong(key);
            }
        }catch (JSONException e){

        }
        return ret;
    }

    public static String getStringOrNull(JSONObject obj, String key){
        String ret = null;
        try {
            if (obj != null) {
                ret = obj.getString(key);
            }
        }catch (JSONException e){

        }
        return ret;
    }

    /**
     * Despite the name, this also returns null on failure; unboxing that null into a primitive
     * boolean throws NullPointerException.
     */
    public static Boolean getBoolean(JSONObject obj, String key){
        Boolean ret = null;
        try {
            if (obj != null) {
                ret = obj.getBoolean(key);
            }
        }catch (JSONException e){

        }
        return ret;
    }

    public static Double getDoubleOrNull(JSONObject obj, String key){
        Double ret = null;
        try {
            if (obj != null) {
                // Numbers stored as strings, such as "3.5", are coerced by getDouble; a
                // non-numeric string leaves the result null.
                ret = obj.getDouble(key);
            }
        }catch (JSONException e){

        }
        return ret;
    }



    /*
     * JSONArray
     */
    public static JSONObject getJSONObjectOrNull(JSONArray obj, int idx){
        // Array overloads read by position; a null array or a failing read leaves the result null.
        JSONObject ret = null;
        try {
            if (obj != null) {
                ret = obj.getJSONObject(idx);
            }
        }catch (Exception e){

        }
        return ret;
    }


    public static JSONArray getJSONArrayOrNull(JSONArray obj, int idx){
        JSONArray ret = null;
        try {
            if (obj != null) {
                ret = obj.getJSONArray(idx);
            }
        }catch (Exception e){

        }
        return ret;
    }

    /**
     * For {"n":[1,"x"]}, index 0 yields 1 and index 1 yields null because "x" cannot be coerced to
     * a number.
     */
    public static Integer getIntOrNull(JSONArray obj, int idx){
        Integer ret = null;
        try {
            if (obj != null) {
                ret = obj.getInt(idx);
            }
        }catch (JSONException e){

        }
        return ret;
    }

    public static Long getLongOrNull(JSONArray obj, int idx){
        Long ret = null;
        try {
            if (obj != null) {
                ret = obj.getLong(idx);
            }
        }catch (JSONException e){

        }
        return ret;
    }

    public static String getStringOrNull(JSONArray obj, int idx){
        String ret = null;
        try {
            if (obj != null) {
                ret = obj.getString(idx);
            }
        }catch (JSONException e){

        }
        return ret;
    }

    /**
     * Like the object overload, a null result here must not be unboxed without a check.
     */
    public static Boolean getBoolean(JSONArray obj, int idx){
        Boolean ret = null;
        try {
            if (obj != null) {
                ret = obj.getBoolean(idx);
            }
        }catch (JSONException e){

        }
        return ret;
    }

    public static Double getDoubleOrNull(JSONArray obj, int idx){
        Double ret = null;
        try {
            if (obj != null) {
                // Array overloads mirror the object ones, including which failures are swallowed,
                // so an out-of-range index behaves like a missing key.
                ret = obj.getDouble(idx);
            }
        }catch (JSONException e){

        }
        return ret;
    }

}
