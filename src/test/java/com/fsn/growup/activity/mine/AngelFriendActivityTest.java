/*
 * Checks the invitation code screen: an empty code is stopped before any request, a valid code
 * binds the user to its inviter and moves on to the next screen, and a second code is refused by
 * the server while the screen stays open.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import org.junit.Test;

/** The invitation code screen: one inviter per user. */
public class AngelFriendActivityTest extends AppTest {

    @Test
    public void anInvitationCodeBindsTheUserToItsOwner() {
        JsonObject user = newUser("0");
        AngelFriendActivity angel = open(AngelFriendActivity.class);
        // Empty input must be refused with no request sent.
        assertEquals(0, requestsOf(() -> {
            click(angel, R.id.commit);
            assertEquals("请输入邀请码", notice());
        }));

        type(angel, R.id.angelFriendCodeInput, "GROW0203");
        click(angel, R.id.commit);
        waitForToast("提交成功");
        assertEquals(AngelFriendNextActivity.class.getName(), started(angel).getComponent().getClassName());
        assertTrue(angel.isFinishing());
        // GROW0203 binds the user to the inviter stored as 203 on the user's server record.
        assertEquals("203", user.get("inviter").getAsString());

        // The server's refusal shows, and the screen stays.
        AngelFriendActivity again = open(AngelFriendActivity.class);
        type(again, R.id.angelFriendCodeInput, "GROW0001");
        click(again, R.id.commit);
        waitForToast("您已填写过邀请码");
        assertFalse(again.isFinishing());
    }
}
