/*
 * Tests the daily sign-in screen, reached from the mine tab: a sign-in raises the user's gold by
 * 5, shows the reward popup and disables the button, and a reopened screen stays signed in. A
 * second sign-in from a stale screen is refused by the server. fromMineTab opens the main screen's
 * mine page, waits for the user's profile and returns the intent that a tapped view starts; the
 * partner test uses it too.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.MainFragmentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The daily task screen, opened from the mine tab: one sign-in a day. */
public class EveryDayTaskActivityTest extends AppTest {

    @Test
    public void signInForToday() {
        JsonObject user = newUser("30");
        Intent intent = fromMineTab(user, R.id.dailyTask);
        // The mine tab hands the user's gold, 30 here, to the task screen as a string extra.
        assertEquals("30", intent.getStringExtra("gold"));

        EveryDayTaskActivity task = open(EveryDayTaskActivity.class, intent);
        TextView button = task.findViewById(R.id.signIn);
        assertEquals("30", ((TextView) task.findViewById(R.id.currentIntegral)).getText().toString());
        assertEquals("签到", button.getText().toString());
        click(task, R.id.signIn);
        waitUntil("the reward popup", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        assertEquals("已签到", button.getText().toString());
        assertFalse(button.isEnabled());
        // 30 before, plus 5 for signing in.
        assertEquals("35", user.get("userGold").getAsString());

        TextView again = open(EveryDayTaskActivity.class, fromMineTab(user, R.id.dailyTask))
                .findViewById(R.id.signIn);
        assertEquals("已签到", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        JsonObject user = newUser("0");
        Intent unsigned = fromMineTab(user, R.id.dailyTask);
        click(open(EveryDayTaskActivity.class, unsigned), R.id.signIn);
        // Starting from 0 gold, the first sign-in leaves 5.
        waitUntil("the first sign-in", () -> gold(user).equals("5"));

        // Reuses the intent taken before the sign-in, so this screen still offers 签到.
        EveryDayTaskActivity stale = open(EveryDayTaskActivity.class, unsigned);
        click(stale, R.id.signIn);
        waitForToast("今日已签到");
        assertEquals("签到", ((TextView) stale.findViewById(R.id.signIn)).getText().toString());
        // The refused sign-in adds nothing, so gold stays at 5.
        assertEquals("5", gold(user));
    }

    /** The user's gold at the server, read under its lock. */
    private String gold(JsonObject user) {
        // Reads under the same server.state lock that the edits in these tests take.
        synchronized (server.state) {
            return user.get("userGold").getAsString();
        }
    }

    /** Opens the mine tab as the signed-in user, waits for their profile and taps the view id. */
    static Intent fromMineTab(JsonObject user, int id) {
        // page 2 opens the main screen on the mine tab.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class).putExtra("page", 2);
        MainFragmentActivity main = open(MainFragmentActivity.class, page);
        String name = user.get("userName").getAsString();
        TextView userName = main.findViewById(R.id.userName);
        waitUntil("the profile", () -> name.equals(userName.getText().toString()));
        // Called once and its result dropped before the tap, so the intent read after the tap is
        // the one the tap started.
        started(main);
        click(main, id);
        Intent next = started(main);
        assertNotNull(next);
        return next;
    }
}
