/*
 * Checks, through real manager calls, how the request layer hands replies to callbacks. A reply
 * without data passes the whole object on, string and array data reach success, a transport
 * failure becomes the no-connection tip, and a reply lacking "success" becomes the busy-server
 * message. The last case uses a local JDK HttpServer so that the reply can lack the field.
 */
package com.fsn.growup.network.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fsn.growup.Answer;
import com.fsn.growup.AppTest;
import com.fsn.growup.helper.MD5Util;
import com.fsn.growup.manager.GoodsManager;
import com.fsn.growup.manager.LoginManager;
import com.fsn.growup.manager.PayManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The request layer's rules for what reaches a callback; object data, success:false and a stale
 * session are in LoginManagerTest.
 */
public class HttpRequestProxyTest extends AppTest {

    @Test
    public void dataThatIsNoObject() throws Exception {
        String phone = "13900000031";
        Answer<JSONObject> noData = new Answer<>();
        LoginManager.loadVerifyCode(context, phone, MD5Util.getMD5OfFox(phone), noData);
        // Since the reply has no data, success is the whole reply, including its own "success"
        // field.
        assertTrue("without data the whole answer is handed on", noData.await().success.getBoolean("success"));

        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        Answer<JSONObject> text = new Answer<>();
        // This needs the sign-in above; its string data arrives inside an object and is read back
        // under "data".
        PayManager.ZhiFuBaoRecharge(context, text);
        String payString = text.await().success.getString("data");
        assertTrue(payString, payString.length() > 0);

        Answer<JSONArray> array = new Answer<>();
        GoodsManager.loadHotSearch(context, array);
        assertTrue(array.await().success.length() > 0);
        // Array data reaches success and leaves error unset.
        assertNull(array.error);
    }

    @Test
    public void aTransportFailureBecomesATip() throws Exception {
        Answer<JSONObject> answer = new Answer<>();
        offline(() -> LoginManager.accountManualLogin(context, PRESIDENT_PHONE, "x", answer));
        assertEquals(NO_CONNECTION, answer.await().error);
    }

    @Test
    public void anAnswerWithoutSuccessIsAServerError() throws Exception {
        // A server on this machine that answers every request with data and no "success".
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] body = "{\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            // The header gives the exact body length before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        Answer<JSONArray> array = new Answer<>();
        // backendAt sends this one request to the local server instead of the stub server.
        backendAt("http://127.0.0.1:" + other.getAddress().getPort(), () -> GoodsManager.loadHotSearch(context, array));
        try {
            assertEquals("服务器正忙，请稍后再试", array.await().error);
        } finally {
            other.stop(0);
        }
    }
}
