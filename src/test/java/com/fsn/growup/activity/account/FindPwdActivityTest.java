/*
 * Seeds a user with a hashed first password in the server's state, then goes through the reset
 * screens: request a code, enter the code the server stored, set a new password and finish. It
 * then logs in with the new password.
 */
package com.fsn.growup.activity.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.MainFragmentActivity;
import com.fsn.growup.helper.MD5Util;
import com.google.gson.JsonObject;

import org.junit.Test;

public class FindPwdActivityTest extends AppTest {

    private static final String PHONE = "13900000021";

    @Test
    public void resetAForgottenPasswordThenLogIn() {
        // The user is added under server.state's monitor, and the password is stored hashed with
        // MD5Util.getMD5OfFox.
        synchronized (server.state) {
            JsonObject user = new JsonObject();
            user.addProperty("uuid", server.state.newId());
            user.addProperty("userPhone", PHONE);
            user.addProperty("userPassword", MD5Util.getMD5OfFox("first1"));
            server.state.users.put(PHONE, user);
        }

        FindPwdActivity find = open(FindPwdActivity.class);
        type(find, R.id.inputPhoneNumEdit, PHONE);
        click(find, R.id.getCodeBtn);
        waitForToast("获取成功");
        // The code is read back from what the server recorded for this phone number.
        type(find, R.id.inputAuthCodeEdit, server.state.codes.get(PHONE));
        click(find, R.id.forgetPwdNext);
        // The next step starts only after the server answers, so the start is awaited rather than
        // read at once.
        Intent next = waitForStart(find);
        assertEquals(PHONE, next.getStringExtra("phone"));

        FindPwdNextActivity step = open(FindPwdNextActivity.class, next);
        type(step, R.id.inputPwdEdit, "second2");
        click(step, R.id.forgetPwdNext);
        FindPwdFinishActivity done = open(FindPwdFinishActivity.class, waitForStart(step));
        assertEquals("重置密码成功", ((TextView) done.findViewById(R.id.finishDetail)).getText().toString());
        click(done, R.id.backToLogin);
        assertEquals(LoginActivity.class.getName(), started(done).getComponent().getClassName());

        // Logging in with the new password proves the reset reached the server's stored user.
        LoginActivity login = logIn(PHONE, "second2");
        waitForToast("登陆成功");
        assertEquals(MainFragmentActivity.class.getName(), started(login).getComponent().getClassName());
    }
}
