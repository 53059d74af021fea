/*
 * Extends Volley's JSON object request so callers can supply their own headers and a raw string
 * body. It turns each response body into a JSONObject and reports any decode or parse failure to
 * the error listener as a ParseError.
 */
package com.fsn.growup.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForJsonRequest extends JsonObjectRequest {

    private Map<String, String> headers;
    private String strRequest;

    public ForJsonRequest(int method, String url,
            Map<String, String> header,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Body-less form, used for GET and DELETE by HttpRequestProxy. strRequest stays null, so
        // no body is logged.
        super(method, url, listener, errorListener);
        this.headers = header;

    }

    // ------------------------- POST请求 ------------------------------------
    public ForJsonRequest(int method, String url, String requestBody, Map<String, String> header,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);

        this.strRequest = requestBody;
        this.headers = header;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        // A null header map falls back to Volley's default headers instead of sending none.
        return headers != null ? headers : super.getHeaders();

    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> volleyResponse = null;
        try {
            // The charset comes from the Content-Type response header and defaults to utf-8 when
            // that header names none.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            if (strRequest != null) {
                Log.e("Request body is----->", strRequest);
            }

            Log.e("Response>>>>>>>>----->", "" + jsonString);
            // The body must be a JSON object at the top level. A body such as [1,2] or plain text
            // throws JSONException and becomes a ParseError.
            volleyResponse = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            volleyResponse = Response.error(new ParseError(je));
        }
        return volleyResponse;
    }

    @Override
    public String getBodyContentType() {
        // With Volley's default params encoding this yields application/json; charset=UTF-8.
        return "application/json; charset=" + getParamsEncoding();
    }
}
