/*
 * Exercises the mine tab inside the main activity against the stub server's user records. One test
 * signs in as the president and waits for the profile header. It checks that the daily task row
 * forwards the user's gold and that each row starts its screen, then proves a pause and resume
 * reloads the profile. Another test signs in as two other accounts to see rows hidden or shown by
 * role and level. The last removes the session at the server to drive the redirect to login.
 * mineTab selects the tab and waits for its views, and name reads the header's user name.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.MainFragmentActivity;
import com.fsn.growup.activity.account.LoginActivity;
import com.fsn.growup.activity.address.ManagerAddressActivity;
import com.fsn.growup.activity.shop.CartActivity;
import com.fsn.growup.activity.shop.OrderListActivity;
import com.fsn.growup.activity.shop.ShoppingMallActivity;
import com.fsn.growup.base.MyApplication;
import com.fsn.growup.navigation.NavigationBarIcon;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The mine tab: the profile header, the role and level gates and the rows' screens. */
public class MineFragmentTest extends AppTest {

    @Test
    public void showsTheProfileAndOpensEachRow() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        // The controller is kept, unlike in the other tests, so this same activity can later be
        // paused and resumed.
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = mineTab(controller.get());
        JsonObject user = server.state.users.get(PRESIDENT_PHONE);
        waitUntil("the profile", () -> name(main).equals(user.get("userName").getAsString()));
        assertNotNull("the avatar is loaded", ((ImageView) main.findViewById(R.id.userImg)).getDrawable());

        click(main, R.id.dailyTask);
        Intent task = started(main);
        assertEquals(EveryDayTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(user.get("userGold").getAsString(), task.getStringExtra("gold"));

        // A LinkedHashMap keeps insertion order, so rows are tapped in the listed order. Each row
        // must be visible and its click must start exactly the mapped screen.
        Map<Integer, Class<? extends Activity>> rows = new LinkedHashMap<>();
        rows.put(R.id.addressRelative, ManagerAddressActivity.class);
        rows.put(R.id.cartTextView, CartActivity.class);
        rows.put(R.id.collectTextView, CollectActivity.class);
        rows.put(R.id.downloadTextView, DownLoadActivity.class);
        rows.put(R.id.friendRelative, AngelFriendNextActivity.class);
        rows.put(R.id.memberRelative, MemberCenterActivity.class);
        rows.put(R.id.orderTextView, OrderListActivity.class);
        rows.put(R.id.persionInfoRelative, PersionInfoActivity.class);
        rows.put(R.id.presidentRelative, ShoppingMallActivity.class);
        rows.put(R.id.schoolRelative, ChildSchoolActivity.class);
        rows.put(R.id.settingRelative, SettingActivity.class);
        rows.put(R.id.signInRelative, SignInActivity.class);
        // started is called right after each click, so each row's launch is checked on its own
        // intent; the null from started at the end of the stale-session test shows an intent is
        // not handed out twice.
        for (Map.Entry<Integer, Class<? extends Activity>> row : rows.entrySet()) {
            assertEquals(View.VISIBLE, main.findViewById(row.getKey()).getVisibility());
            click(main, row.getKey());
            assertEquals(row.getValue().getName(), started(main).getComponent().getClassName());
        }

        // Every resume asks again.
        String name;
        // The record is changed under the lock the tests use for every edit of server.state, and
        // the old name is kept for the restore below.
        synchronized (server.state) {
            name = user.get("userName").getAsString();
            user.addProperty("userName", "新校长");
        }
        // Only a pause and resume happens here, with no new tab tap. The header reaching the new
        // name therefore shows the profile is fetched again on resume.
        try {
            controller.pause().resume();
            waitUntil("the new name", () -> name(main).equals("新校长"));
        } finally {
            // The finally block restores the name even when the wait fails, because the president
            // record in server.state is also the one other tests sign in with.
            synchronized (server.state) {
                user.addProperty("userName", name);
            }
        }
    }

    @Test
    public void rowsFollowTheRoleAndTheLevel() {
        // Role 1, level 4: neither the president nor the partner row.
        signIn("13800000701", "123456");
        MainFragmentActivity ordinary = mineTab(open(MainFragmentActivity.class));
        waitUntil("the profile", () -> name(ordinary).equals("赵家长"));
        assertEquals(View.GONE, ordinary.findViewById(R.id.presidentRelative).getVisibility());
        assertEquals(View.GONE, ordinary.findViewById(R.id.friendRelative).getVisibility());
        assertEquals(View.VISIBLE, ordinary.findViewById(R.id.schoolRelative).getVisibility());

        // Role 2, level 3: the partner row only.
        signIn("13800000702", "123456");
        MainFragmentActivity teacher = mineTab(open(MainFragmentActivity.class));
        // This waits only until the header no longer shows its text from before the profile
        // arrived; this account's name itself is not asserted.
        waitUntil("the profile", () -> !name(teacher).equals("用户"));
        assertEquals(View.GONE, teacher.findViewById(R.id.presidentRelative).getVisibility());
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.friendRelative).getVisibility());
    }

    @Test
    public void aStaleSessionGoesToTheLoginScreen() {
        signIn("13800000701", "123456");
        // Dropping the token at the server while the app still holds it leaves the app with a
        // session the server no longer knows. Opening the tab then has to take the re-login path.
        synchronized (server.state) {
            server.state.sessions.remove(MyApplication.getToken_2(context));
        }
        MainFragmentActivity main = mineTab(open(MainFragmentActivity.class));
        waitUntil("the login screen", main::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(context.getString(R.string.resetLogin)));
        Intent login = started(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks that this one flag is set, whatever other
        // flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("", MyApplication.getToken_2(context));
        // Once the login intent has been taken, nothing else was started, so the redirect launches
        // one screen only; the line above shows the local token is also cleared.
        assertNull(started(main));
    }

    /** Taps the mine tab of the bottom bar. */
    private static MainFragmentActivity mineTab(MainFragmentActivity main) {
        // Taps the third NavigationBarIcon that findAll returns under the navigation view. This
        // relies on the mine tab being at index 2 of that list.
        findAll(main.findViewById(R.id.navigation), NavigationBarIcon.class).get(2).performClick();
        // The userName view only exists once the mine tab's layout is in place, so its presence
        // marks the tab as shown.
        waitUntil("the mine tab", () -> main.findViewById(R.id.userName) != null);
        return main;
    }

    private static String name(Activity main) {
        return ((TextView) main.findViewById(R.id.userName)).getText().toString();
    }
}
