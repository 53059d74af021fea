/*
 * Drives the login screen against the test server: a good phone and password open the main screen
 * and leave a session token, a wrong password shows the server's text and saves no token, and
 * malformed input is stopped before any request is sent.
 */
package com.fsn.growup.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fsn.growup.AppTest;
import com.fsn.growup.activity.MainFragmentActivity;
import com.fsn.growup.base.MyApplication;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = logIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        waitForToast("登陆成功");
        assertEquals(MainFragmentActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The token the app saved must be a key of the server's sessions, so the login reached the
        // server and not only the screen.
        assertTrue(server.state.sessions.containsKey(MyApplication.getToken_2(context)));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = logIn(PRESIDENT_PHONE, "654321");
        waitForToast("手机号或密码错误");
        assertNull(started(login));
        assertEquals("", MyApplication.getToken_2(context));
    }

    @Test
    public void checksComeBeforeAnyRequest() {
        assertEquals(0, requestsOf(() -> {
            // Ten digits, one fewer than an 11-digit number such as 13900000011, so the phone
            // check must fire.
            logIn("1380000000", PRESIDENT_PASSWORD);
            assertEquals("请输入正确的手机号", notice());
            logIn(PRESIDENT_PHONE, "");
            assertEquals("请输入至少6位的密码", notice());
        }));
    }
}
