/*
 * Builds a started Volley RequestQueue whose network layer sends requests through OkHttp. For each
 * request, OkHttpStack clones the shared client and sets its timeouts. It then builds an OkHttp
 * request from the merged headers, method and body, executes it synchronously, and rewraps the
 * reply as an Apache HttpResponse for BasicNetwork. The template client is the only state shared
 * between requests.
 */
package com.fsn.growup.network.okvolley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley 请求队列，网络层用 OkHttp 发送请求
 */
public class OkVolley {

    /** 磁盘缓存目录（应用缓存目录下） */
    private static final String DEFAULT_CACHE_DIR = "volley";

    /**
     * 创建并启动一个请求队列（Volley 默认磁盘缓存，OkHttp 网络层）
     */
    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        Network network = new BasicNetwork(new OkHttpStack(new OkHttpClient()));
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // start() launches the cache and network dispatcher threads, so requests added to the
        // returned queue run without further calls.
        queue.start();
        return queue;
    }

    /**
     * 用 OkHttpClient 实现 Volley 的 HttpStack
     */
    private static class OkHttpStack implements HttpStack {

        /**
         * Template client; performRequest changes only its clones.
         */
        private final OkHttpClient mClient;

        OkHttpStack(OkHttpClient client) {
            this.mClient = client;
        }

        @Override
        public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
                throws IOException, AuthFailureError {
            // Each request gets its own copy of the client, so its timeout does not leak into
            // other requests.
            OkHttpClient client = mClient.clone();
            // One timeout value from the Volley request applies to connecting, reading and writing
            // alike; for example, 2500 ms bounds each of these phases separately rather than the
            // whole call.
            int timeoutMs = request.getTimeoutMs();
            client.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
            client.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
            client.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

            com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder();
            builder.url(request.getUrl());

            Map<String, String> headers = new HashMap<String, String>();
            headers.putAll(request.getHeaders());
            // These are added after the request's own headers, so additionalHeaders (such as cache
            // validators from BasicNetwork) win when a key appears in both; keys compare
            // case-sensitively here.
            headers.putAll(additionalHeaders);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            setConnectionParametersForRequest(builder, request);

            // execute() blocks the calling thread until the response headers arrive; its
            // IOException propagates to BasicNetwork.
            Response okResponse = client.newCall(builder.build()).execute();

            // Apache's status line needs a ProtocolVersion, a code and a reason phrase;
            // parseProtocol supplies the first from OkHttp's negotiated protocol.
            BasicStatusLine statusLine = new BasicStatusLine(parseProtocol(okResponse.protocol()),
                    okResponse.code(), okResponse.message());
            BasicHttpResponse response = new BasicHttpResponse(statusLine);
            response.setEntity(entityFromOkHttpResponse(okResponse));

            Headers responseHeaders = okResponse.headers();
            // Headers are copied by index, so a header name that repeats, such as Set-Cookie,
            // stays as separate entries in order.
            for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                response.addHeader(new BasicHeader(responseHeaders.name(i), responseHeaders.value(i)));
            }
            return response;
        }

        private static BasicHttpEntity entityFromOkHttpResponse(Response response) throws IOException {
            BasicHttpEntity entity = new BasicHttpEntity();
            ResponseBody body = response.body();
            // The entity wraps the live body stream rather than a copied byte array, so the
            // response body is read later by whoever consumes the entity.
            entity.setContent(body.byteStream());
            entity.setContentLength(body.contentLength());
            entity.setContentEncoding(response.header("Content-Encoding"));
            // contentType() may be null when the response has no Content-Type header, so it is set
            // only when present.
            if (body.contentType() != null) {
                entity.setContentType(body.contentType().toString());
            }
            return entity;
        }

        /** The methods HttpRequestProxy sends: GET, POST, PUT and DELETE. */
        private static void setConnectionParametersForRequest(com.squareup.okhttp.Request.Builder builder,
                Request<?> request) throws AuthFailureError {
            switch (request.getMethod()) {
                case Request.Method.GET:
                    builder.get();
                    break;
                case Request.Method.DELETE:
                    builder.delete();
                    break;
                case Request.Method.POST:
                    builder.post(createRequestBody(request));
                    break;
                case Request.Method.PUT:
                    builder.put(createRequestBody(request));
                    break;
                default:
                    // Every other Volley method constant, such as HEAD or PATCH, ends here with an
                    // exception.
                    throw new IllegalStateException("Unknown method type.");
            }
        }

        /**
         * OkHttp needs a body for POST and PUT: a request without one sends an empty body.
         */
        private static RequestBody createRequestBody(Request<?> request) throws AuthFailureError {
            byte[] body = request.getBody();
            if (body == null) {
                body = new byte[0];
            }
            // The media type comes from getBodyContentType(), so OkHttp sends the Content-Type the
            // Volley request declares.
            return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        }

        private static ProtocolVersion parseProtocol(Protocol protocol) {
            switch (protocol) {
                case HTTP_1_0:
                    return new ProtocolVersion("HTTP", 1, 0);
                case HTTP_1_1:
                    return new ProtocolVersion("HTTP", 1, 1);
                case SPDY_3:
                    return new ProtocolVersion("SPDY", 3, 1);
                case HTTP_2:
                    return new ProtocolVersion("HTTP", 2, 0);
            }
            // Reached only for a Protocol constant not listed above; Java needs this line because
            // an enum switch without a default does not count as returning.
            throw new IllegalStateException("Unknown protocol");
        }
    }
}
