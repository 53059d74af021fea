package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.account.LoginActivity;
import com.fsn.growup.base.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingActivityTest extends AppTest {

    @Test
    public void logOutAfterTheConfirmDialog() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        String token = MyApplication.getToken_2(context);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.exitLogin);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.customDialogNegative).performClick();
        waitUntil("the login screen", () -> setting.isFinishing());
        Intent login = started(setting);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(server.state.sessions.containsKey(token));
        assertEquals("", MyApplication.getToken_2(context));
    }
}
