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
        assertTrue("without data the whole answer is handed on", noData.await().success.getBoolean("success"));

        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        Answer<JSONObject> text = new Answer<>();
        PayManager.ZhiFuBaoRecharge(context, text);
        String payString = text.await().success.getString("data");
        assertTrue(payString, payString.length() > 0);

        Answer<JSONArray> array = new Answer<>();
        GoodsManager.loadHotSearch(context, array);
        assertTrue(array.await().success.length() > 0);
        assertNull(array.error);
    }

    @Test
    public void aTransportFailureBecomesATip() throws Exception {
        String server = System.getProperty("growup.server");
        // Port 1 of the loopback: nothing listens there, and no socket of this JVM can take it,
        // as a port just freed could be taken again (or connect to itself).
        System.setProperty("growup.server", "http://127.0.0.1:1");
        try {
            Answer<JSONObject> answer = new Answer<>();
            LoginManager.accountManualLogin(context, PRESIDENT_PHONE, "x", answer);
            assertEquals("网络好像不太给力，请检查网络连接", answer.await().error);
        } finally {
            System.setProperty("growup.server", server);
        }
    }
}
