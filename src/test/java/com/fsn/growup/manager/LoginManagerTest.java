/*
 * Runs one account through LoginManager against the stub server: it requests a code, registers,
 * fails to log in with a wrong password and succeeds with the right one, stores the session, then
 * logs out twice. The second logout is refused because the first already ended the session. call
 * turns each callback-based request into a blocking wait on an Answer. The second test reads the
 * URL of a login request that is queued but never sent, to check which address is used when no
 * backend setting is given.
 */
package com.fsn.growup.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fsn.growup.Answer;
import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.base.MyApplication;
import com.fsn.growup.helper.LoginStoreHelper;
import com.fsn.growup.helper.MD5Util;
import com.fsn.growup.network.okvolley.OkVolley;
import com.fsn.growup.network.util.HttpRequestManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The account round trip through LoginManager and the stub server. */
public class LoginManagerTest extends AppTest {

    private static final String PHONE = "13900000001";

    @Test
    public void registerLogInAndOut() {
        // The phone's hash from getMD5OfFox is sent alongside the phone itself.
        String md5Phone = MD5Util.getMD5OfFox(PHONE);
        assertNull(call(answer -> LoginManager.loadVerifyCode(context, PHONE, md5Phone, answer)).error);
        // The code is read from the stub server's state, keyed by phone, since no message is
        // really sent.
        String code = server.state.codes.get(PHONE);

        // LoginManager receives the password already hashed, and the same hash is used for
        // registering and for logging in.
        String password = MD5Util.getMD5OfFox("secret1");
        assertNull(call(answer -> LoginManager.register(context, PHONE, password, code, md5Phone, answer)).error);

        // A different hash for the same phone gives the wrong-phone-or-password message.
        assertEquals("手机号或密码错误", call(answer -> LoginManager.accountManualLogin(context, PHONE,
                MD5Util.getMD5OfFox("secret2"), answer)).error);
        JSONObject session = call(answer -> LoginManager.accountManualLogin(context, PHONE, password, answer)).success;
        // Storing the login reply is what gives the app a non-empty token.
        LoginStoreHelper.storeAccount(context, session);
        assertFalse(MyApplication.getToken_2(context).isEmpty());

        assertNull(call(answer -> LoginManager.exitLogin(context, answer)).error);
        // This second logout sends a session that the first logout already ended, so the error
        // must contain the resetLogin text.
        String stale = call(answer -> LoginManager.exitLogin(context, answer)).error;
        assertTrue(stale, stale.contains(context.getString(R.string.resetLogin)));
    }

    /**
     * Passes a fresh Answer to the request as its callback and waits for it; the result carries
     * either success or error, and each test reads the one it expects.
     */
    private static Answer<JSONObject> call(java.util.function.Consumer<Answer<JSONObject>> request) {
        Answer<JSONObject> answer = new Answer<>();
        request.accept(answer);
        return answer.await();
    }

    @Test
    public void withoutTheSettingTheSessionGoesOverHttps() {
        // The queue is stopped first, so the request is only read here and never sent.
        HttpRequestProxy.stopAllGHttpRequests();
        // A new queue is installed and stopped right away, so the login request lands in it and
        // stays there.
        HttpRequestManager.sRequestQueue = OkVolley.newRequestQueue(context);
        HttpRequestManager.sRequestQueue.stop();
        // A null backend stands for the setting being absent.
        backendAt(null, () -> LoginManager.accountManualLogin(context, PHONE, "x", new Answer<>()));
        List<String> urls = new ArrayList<>();
        // cancelAll takes a filter, and List.add returns true, so every queued request is both
        // recorded and cancelled.
        HttpRequestManager.sRequestQueue.cancelAll(request -> urls.add(request.getUrl()));
        // Cleared so that the stopped queue is not left in place for later requests.
        HttpRequestManager.sRequestQueue = null;
        // Exactly one request was queued, and it targets the HTTPS login path on port 8082.
        assertEquals(Arrays.asList("https://203.0.113.1:8082/growthGood/Login/userLogin"), urls);
    }
}
