package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The invitation code screen: one inviter per user. */
public class AngelFriendActivityTest extends AppTest {

    @Test
    public void anInvitationCodeBindsTheUserToItsOwner() {
        String phone = EveryDayTaskActivityTest.newUser(server, "0");
        signIn(phone, EveryDayTaskActivityTest.PASSWORD);
        AngelFriendActivity angel = open(AngelFriendActivity.class);
        int sent = server.requests();
        click(angel, R.id.commit);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("请输入邀请码", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertEquals(sent, server.requests());

        type(angel, R.id.angelFriendCodeInput, "GROW0203");
        click(angel, R.id.commit);
        waitForToast("提交成功");
        assertEquals(AngelFriendNextActivity.class.getName(), started(angel).getComponent().getClassName());
        assertTrue(angel.isFinishing());
        assertEquals("203", server.state.users.get(phone).get("inviter").getAsString());

        AngelFriendActivity again = open(AngelFriendActivity.class);
        type(again, R.id.angelFriendCodeInput, "GROW0001");
        click(again, R.id.commit);
        waitForToast("您已填写过邀请码");
        assertFalse(again.isFinishing());
        assertEquals("203", server.state.users.get(phone).get("inviter").getAsString());
    }
}
