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

import stubserver.StubServer;

/** The daily task screen, opened from the mine tab: one sign-in a day. */
public class EveryDayTaskActivityTest extends AppTest {

    /** The password of the users newUser makes. */
    static final String PASSWORD = "123456";

    @Test
    public void signInForToday() {
        String phone = newUser(server, "30");
        signIn(phone, PASSWORD);
        Intent intent = fromMineTab(server, phone, R.id.dailyTask);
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
        assertEquals("35", server.state.users.get(phone).get("userGold").getAsString());

        TextView again = open(EveryDayTaskActivity.class, fromMineTab(server, phone, R.id.dailyTask))
                .findViewById(R.id.signIn);
        assertEquals("已签到", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        String phone = newUser(server, "0");
        signIn(phone, PASSWORD);
        Intent unsigned = fromMineTab(server, phone, R.id.dailyTask);
        click(open(EveryDayTaskActivity.class, unsigned), R.id.signIn);
        waitUntil("the first sign-in", () -> server.state.users.get(phone).get("userGold").getAsString().equals("5"));

        EveryDayTaskActivity stale = open(EveryDayTaskActivity.class, unsigned);
        click(stale, R.id.signIn);
        waitForToast("今日已签到");
        assertEquals("签到", ((TextView) stale.findViewById(R.id.signIn)).getText().toString());
        assertEquals("5", server.state.users.get(phone).get("userGold").getAsString());
    }

    /**
     * A new user of the stub server (a copy of the catalogue's newUser with this gold), whose
     * password is PASSWORD; returns the phone.
     */
    static String newUser(StubServer server, String gold) {
        synchronized (server.state) {
            JsonObject user = server.state.catalogue.getAsJsonObject("newUser").deepCopy();
            String uuid = server.state.newId();
            String phone = "1370000" + uuid;
            user.addProperty("uuid", uuid);
            user.addProperty("userPhone", phone);
            user.addProperty("userPassword", "e10adc3949ba59abbe56e057f20f883e");
            user.addProperty("userName", "同学" + uuid);
            user.addProperty("userGold", gold);
            server.state.users.put(phone, user);
            return phone;
        }
    }

    /** Opens the mine tab as the user of phone, waits for their profile and taps the view id. */
    static Intent fromMineTab(StubServer server, String phone, int id) {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class).putExtra("page", 2);
        MainFragmentActivity main = open(MainFragmentActivity.class, page);
        String name = server.state.users.get(phone).get("userName").getAsString();
        TextView userName = main.findViewById(R.id.userName);
        waitUntil("the profile", () -> name.equals(userName.getText().toString()));
        started(main);
        click(main, id);
        Intent next = started(main);
        assertNotNull(next);
        return next;
    }
}
