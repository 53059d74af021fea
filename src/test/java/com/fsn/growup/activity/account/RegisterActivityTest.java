/*
 * Registers a new number end to end: fetch a code, be refused with a wrong one, succeed with the
 * code the server issued, land on the finish screen, then log in with the new password.
 */
package com.fsn.growup.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.MainFragmentActivity;

import org.junit.Test;

public class RegisterActivityTest extends AppTest {

    private static final String PHONE = "13900000011";

    @Test
    public void registerWithACodeThenLogIn() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.inputPhoneNumEdit, PHONE);
        click(register, R.id.getCodeBtn);
        waitForToast("获取成功");
        // The issued code is read from the server's state, keyed by phone, so the test can type
        // both a wrong code and the right one.
        String code = server.state.codes.get(PHONE);
        type(register, R.id.inputPwdEdit, "abc123");
        // A wrong code is refused with the server's message.
        type(register, R.id.inputAuthCodeEdit, code.equals("000000") ? "000001" : "000000");
        click(register, R.id.commitRegister);
        waitForToast("验证码错误");
        assertNull(started(register));

        type(register, R.id.inputAuthCodeEdit, code);
        click(register, R.id.commitRegister);
        waitForToast("注册成功");
        Intent finish = started(register);
        assertEquals(FindPwdFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The default of -1 makes a missing openType extra fail, so the finish screen must be told
        // 0.
        assertEquals(0, finish.getIntExtra("openType", -1));

        LoginActivity login = logIn(PHONE, "abc123");
        waitForToast("登陆成功");
        assertEquals(MainFragmentActivity.class.getName(), started(login).getComponent().getClassName());
    }
}
