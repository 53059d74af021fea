/*
 * Builds the header and body maps for one request. The constructor creates them with common
 * entries, then hands each to a subclass hook to add its own, and the getters give the same maps
 * to HttpRequestManager.
 */
package com.fsn.growup.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseHttpParams {
    private Map<String, String> headerParams;
    private Map<String, Object> requestParams;

    public BaseHttpParams(Context context) {
        buildCommonHeaderParams(context.getApplicationContext());
        buildCommonRequestParams(context.getApplicationContext());
        // These hooks run inside the superclass constructor, so subclass fields are not yet
        // initialised when they are called.
        addHeaderParams(headerParams);
        addOtherParams(requestParams);
    }

    private void buildCommonHeaderParams(Context context) {
        headerParams = new HashMap<String, String>();
        headerParams.put("Content-Type", "application/json");

    }

    private void buildCommonRequestParams(Context context) {
        requestParams = new HashMap<String, Object>();
    }

    public Map<String, Object> getRequestParams() {
        return requestParams;
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    public abstract void addHeaderParams(Map<String, String> headerParams);

    public abstract void addOtherParams(Map<String, Object> requestParams);
}
