/*
 * Seeds one earlier punch for a new user in the stub server, opens the punch-in history, then
 * makes a new punch through the immediate-punch screen. After the post succeeds, that screen
 * finishes and starts the history again with CLEAR_TOP. The reloaded history must list both
 * punches, newest first, and show the already-punched label in place of the button. rows reads the
 * text of each history row.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

/** The punch-in history and a new punch made from it. */
public class SignInActivityTest extends AppTest {

    @Test
    public void aNewPunchShowsOnceInTheHistory() {
        JsonObject user = newUser("0");
        // The seeded punch carries the user's uuid so it belongs to this user. Its fixed
        // createTime is not today, which is why the history below still offers the punch button.
        synchronized (server.state) {
            JsonObject earlier = new JsonObject();
            earlier.addProperty("uuid", user.get("uuid").getAsString());
            earlier.addProperty("punchContent", "读完了一本绘本");
            earlier.addProperty("createTime", 1530500000000L);
            server.state.punches.add(earlier);
        }
        SignInActivity history = open(SignInActivity.class);
        waitUntil("the history", () -> rows(history).size() == 1);
        assertEquals("读完了一本绘本", rows(history).get(0));
        assertEquals(View.GONE, history.findViewById(R.id.isSignin).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.signIBtn).getVisibility());

        click(history, R.id.signIBtn);
        Intent punch = started(history);
        assertEquals(ImmediatelyActivity.class.getName(), punch.getComponent().getClassName());
        ImmediatelyActivity immediately = open(ImmediatelyActivity.class, punch);
        type(immediately, R.id.punchContent, "今天练了半小时钢琴");
        click(immediately, R.id.punchCommit);
        waitForToast("打卡成功");
        assertTrue(immediately.isFinishing());

        Intent back = started(immediately);
        assertEquals(SignInActivity.class.getName(), back.getComponent().getClassName());
        // The bit test only requires CLEAR_TOP to be among the flags; other flags may be set as
        // well.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        SignInActivity reloaded = open(SignInActivity.class, back);
        waitUntil("the new punch", () -> rows(reloaded).size() == 2);
        // The punch just made comes before the seeded one, so the history lists newest first.
        assertEquals(List.of("今天练了半小时钢琴", "读完了一本绘本"), rows(reloaded));
        // punched today: the label shows instead of the button
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.isSignin).getVisibility());
        assertEquals(View.GONE, reloaded.findViewById(R.id.signIBtn).getVisibility());
    }

    /** The texts of the history's rows. */
    private static List<String> rows(SignInActivity history) {
        // texts gathers the R.id.context text of each row in the recycler view, in row order.
        return texts(history.findViewById(R.id.recycleView), R.id.context);
    }
}
